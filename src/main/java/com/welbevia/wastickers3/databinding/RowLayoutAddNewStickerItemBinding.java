/*
 * Connects the add tile's card and icon to AddPackItemBinding's fields, with the SquareLayout root
 * in slot 0 of a three-slot array filled by mapBindings. After construction only mDirtyFlags
 * changes, under the instance lock: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.utils.SquareLayout;

/**
 * Binding for the add tile of the create-pack grid. It binds no variables.
 */
public class RowLayoutAddNewStickerItemBinding extends AddPackItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_card, 1);
        sViewsWithIds.put(R.id.add_icon, 2);
    }

    // views
    private final SquareLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public RowLayoutAddNewStickerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at 0, add_card at 1 and add_icon at 2; a new mapped id needs
        // both an entry above and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowLayoutAddNewStickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to CardView and slot 2 to ImageView; each cast must match the view type
        // that id has in the layout, or construction throws.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (SquareLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings stays true until
        // the first executeBindings.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
