/*
 * Binds a native-ad grid layout with no variables to NativeAdBinding's fields. Ten slots, the root
 * plus nine views with ids, are mapped and cast in that superclass's argument order. The binding
 * is tagged onto the root, and later rebinds only clear one dirty flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class NativeAdGridBinding extends NativeAdBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 9 after the root in slot 0, which sets mapBindings' count to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.adChoicesContainer, 2);
        sViewsWithIds.put(R.id.adLayout, 3);
        sViewsWithIds.put(R.id.admobContainer, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.primaryCard, 6);
        sViewsWithIds.put(R.id.previewText, 7);
        sViewsWithIds.put(R.id.secondaryCard, 8);
        sViewsWithIds.put(R.id.subtitleText, 9);
    }
    private long mDirtyFlags = -1;
    public NativeAdGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NativeAdGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor rather than slot numbers, for instance
        // slot 2 comes first and the root, slot 0, is fourth; a view of another type in any slot
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (CardView) bindings[6]
            , (CardView) bindings[8]
            , (FrameLayout) bindings[0]
            , (CardView) bindings[1]
            , (com.facebook.ads.NativeAdLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            );
        // mediaContainer comes from NativeAdBinding; its tag is cleared before setRootTag attaches
        // this binding to the root.
        mediaContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag and requesting a rebind makes hasPendingBindings report
                // true until executeBindings clears it.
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
