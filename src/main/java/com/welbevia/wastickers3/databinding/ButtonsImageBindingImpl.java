/*
 * Concrete binding that locates five views with one mapBindings call: slot 0 is the tagged root
 * and slots 1 to 4 come from the id table. It hands them to the parent and requests an initial
 * rebind. Nothing is bound to variables, so each rebind just clears the dirty flags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ButtonsImageBindingImpl extends ButtonsImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry ties a view id to the array slot read by the constructor. Slots and casts
        // must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362019, 1);
        sViewsWithIds.put(2131361852, 2);
        sViewsWithIds.put(2131361854, 3);
        sViewsWithIds.put(2131361983, 4);
    }

    /**
     * -1 sets every bit, so the binding reports pending work until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ButtonsImageBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonsImageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Example: slot 3 becomes secondaryButton and slot 1 the RelativeLayout container. Slot 0
        // is the root FrameLayout.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[4], (FrameLayout) bindings[0], (RelativeLayout) bindings[1]);
        this.frameLayout.setTag(null);
        // Links the root view back to this binding so the library can retrieve it from the view.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
