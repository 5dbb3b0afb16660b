package android.databinding;

/**
 * The app's binding component type. No binding adapters take instance parameters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
