/*
 * Binds a stats card layout with no variables. Its constructor maps seven slots, the root plus six
 * views with ids, casts six of them into the superclass fields and keeps the root LinearLayout
 * privately; the remaining methods only keep one dirty flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class CardStatsItemBinding extends CardStatsBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 6 and the root slot 0, hence the count of 7 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.headerText, 2);
        sViewsWithIds.put(R.id.primaryCard, 3);
        sViewsWithIds.put(R.id.leadingText, 4);
        sViewsWithIds.put(R.id.secondaryCard, 5);
        sViewsWithIds.put(R.id.trailingText, 6);
    }
    private final LinearLayout mRootView;
    private long mDirtyFlags = -1;
    public CardStatsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3 (primaryCard) becomes leadingCard, slot 5 (secondaryCard) trailingCard, slot 4
     * (leadingText) subtitleText and slot 6 (trailingText) footerText; slots 1 and 2 keep their
     * names.
     */
    private CardStatsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (CardView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        // The root has no superclass field, so it is kept here and its tag cleared before
        // setRootTag ties this binding to it.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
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
            // Nonzero flags mean a rebind is still due; the check runs under the same lock that
            // invalidateAll and executeBindings use.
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
