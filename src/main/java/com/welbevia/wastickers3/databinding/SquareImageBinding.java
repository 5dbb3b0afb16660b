package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.welbevia.wastickers3.utils.SquareLayout;

/**
 * Binding for a layout whose root is a SquareLayout. It binds no variables, so the dirty flags are
 * its only state.
 */
public class SquareImageBinding extends SquareImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the bindings index cast in the private constructor, and must
        // stay below the count of 3 given to mapBindings.
        sViewsWithIds.put(2131362174, 1);
        sViewsWithIds.put(2131361987, 2);
    }

    // fields
    private long mDirtyFlags = -1L;

    public SquareImageBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 covers the root in slot 0 and the two mapped ids in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SquareImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (SquareLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        this.squareLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long localDirtyFlags = 0;
        // Reading and clearing happen under the same lock that invalidateAll() uses, so a bit set by invalidateAll() is
        // never lost between the read and the clear.
        synchronized(this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty with bit 0x1, then calls requestRebind().
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags start at -1 (all bits set), so this returns true until executeBindings() clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
