/*
 * Concrete binding for the two-button layout with a frame root. Construction runs mapBindings once
 * to fill a 5-slot array: slot 0 is the tagged root and slots 1 to 4 come from the ids in
 * sViewsWithIds. The views are cast, passed to the parent, and a first rebind is scheduled. No
 * variables or observed fields exist, so a rebind only clears dirtyFlags.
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

public class ActionBarButtonsBindingImpl extends ActionBarButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The constructor's casts must agree
        // with these slots, or inflation fails with a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362019, 1);
        sViewsWithIds.put(2131361852, 2);
        sViewsWithIds.put(2131361854, 3);
        sViewsWithIds.put(2131361983, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     * Guarded by this.
     */
    private long dirtyFlags = -1;

    public ActionBarButtonsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActionBarButtonsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 becomes primaryButton, slot 3 secondaryButton, slot 4 imageView, slot 0
        // frameLayout and slot 1 container.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[4], (FrameLayout) bindings[0], (RelativeLayout) bindings[1]);
        this.frameLayout.setTag(null);
        // Links the root view to this binding so the library can look the binding up from the
        // view.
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
