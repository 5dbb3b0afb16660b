/*
 * Binds a native-ad card layout without variables. Eight slots, the root plus seven views with
 * ids, are mapped and cast into the superclass fields, and the root is tagged with this binding;
 * later rebinds only reset one dirty flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class NativeAdCardsItemBinding extends NativeAdCardsBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and the seven ids fill slots 1 to 7, hence a count of 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.adChoicesContainer, 2);
        sViewsWithIds.put(R.id.adLayout, 3);
        sViewsWithIds.put(R.id.primaryCard, 4);
        sViewsWithIds.put(R.id.previewText, 5);
        sViewsWithIds.put(R.id.secondaryCard, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
    }
    private long mDirtyFlags = -1;
    public NativeAdCardsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Names change on the way: slot 2 (adChoicesContainer) becomes container, slot 1 (id
     * container) becomes tertiaryCard, slot 5 (previewText) becomes titleText and slot 0, the
     * root, becomes adContainer.
     */
    private NativeAdCardsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (CardView) bindings[4]
            , (CardView) bindings[6]
            , (FrameLayout) bindings[0]
            , (CardView) bindings[1]
            , (com.facebook.ads.NativeAdLayout) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        // adContainer is the root, so this clears the root's tag before setRootTag ties the
        // binding to it.
        adContainer.setTag(null);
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
            // A nonzero value left by invalidateAll signals that a rebind pass is still owed.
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
