/*
 * Binds a loading native-ad panel with no variables to the six fields of NativeAdPanelBinding.
 * Seven slots are mapped, six are cast into those fields and the root FrameLayout is kept
 * privately; the dirty-flag methods then track one flag without touching any view.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class NativeAdLoadingBinding extends NativeAdPanelBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and ids fill slots 1 to 6, giving the count of 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adChoicesContainer, 1);
        sViewsWithIds.put(R.id.adLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.footerLayout, 4);
        sViewsWithIds.put(R.id.adProgressBar, 5);
        sViewsWithIds.put(R.id.actionsLayout, 6);
    }
    private final FrameLayout mRootView;
    private long mDirtyFlags = -1;
    public NativeAdLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NativeAdLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (adChoicesContainer) becomes container and slot 5 (adProgressBar) becomes
        // progressBar; slots 6, 4, 2 and 3 fill actionsLayout, footerLayout, adLayout and
        // titleText in superclass order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (com.facebook.ads.NativeAdLayout) bindings[2]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[3]
            );
        // The superclass has no field for the root, so it is kept here with its tag cleared ahead
        // of setRootTag.
        this.mRootView = (FrameLayout) bindings[0];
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
            // Reading and clearing in one locked step means an invalidateAll that lands afterwards
            // keeps its flag for the next pass.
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
