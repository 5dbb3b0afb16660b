/*
 * Binds a row layout with no variables by mapping its views into four slots, casting them into the
 * superclass fields and tagging the root with this binding; afterwards its rebind pass only clears
 * a dirty flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class CardRowItemBinding extends CardRowBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids here take slots 1 to 3, matching the count of 4 given to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.leadingCard, 3);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    public CardRowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass order, not slot order: the root LinearLayout (slot 0)
     * becomes contentLayout, the view with id container (slot 1) becomes trailingCard and id
     * titleText (slot 2) becomes labelText.
     */
    private CardRowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (LinearLayout) bindings[0]
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            );
        contentLayout.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
