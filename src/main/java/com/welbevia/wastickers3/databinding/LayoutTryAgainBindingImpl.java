/*
 * Finds its two views through mapBindings and a static id table, then behaves like the other
 * view-only bindings, where the dirty flags only record a pending first pass. mapBindings fills
 * slot 0 with the root and the id table sends the retry button to slot 1. The array of size 2
 * therefore yields the error layout at index 0 and the button at index 1.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbevia.wastickers3.R;

/**
 * Binding for layout_try_again. The root is the error layout; the retry button is mapped by id.
 */
public class LayoutTryAgainBindingImpl extends LayoutTryAgainBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must stay below the array size 2 passed to mapBindings; adding another id would
        // need size 3 and a new slot.
        sViewsWithIds.put(R.id.retry_button, 1);
    }

    // fields
    private long mDirtyFlags = -1L;

    public LayoutTryAgainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutTryAgainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the button and slot 0 to the layout, matching the superclass's parameter
        // order.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // errorLayout is the root, so its mapping tag is cleared before setRootTag marks it as
        // this binding's root.
        this.errorLayout.setTag(null);
        setRootTag(root);
        // Schedules the first, empty pass; hasPendingBindings stays true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
