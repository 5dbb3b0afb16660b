/*
 * Binds a radio-button layout with no variables to SortDialogBinding's fields. It maps eight
 * slots, the root and seven views with ids, casts them in the superclass's argument order and tags
 * the root with this binding; rebinds only reset one dirty flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.welbevia.wastickers3.R;

public class RadioGroupBinding extends SortDialogBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; container takes slot 1 and the six buttons take slots 2 to 7, though not
     * in letter order.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.buttonA, 2);
        sViewsWithIds.put(R.id.buttonF, 3);
        sViewsWithIds.put(R.id.buttonD, 4);
        sViewsWithIds.put(R.id.buttonB, 5);
        sViewsWithIds.put(R.id.buttonC, 6);
        sViewsWithIds.put(R.id.buttonE, 7);
    }
    private long mDirtyFlags = -1;
    public RadioGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RadioGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Buttons are passed in letter order A to F, which means slots 2, 5, 6, 4, 7 and 3; the
        // root FrameLayout and the LinearLayout with id container come first.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[3]
            );
        // container is a SortDialogBinding field; its tag is cleared before setRootTag ties this
        // binding to the root.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // the layout has no variables; only the dirty flags are reset
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
