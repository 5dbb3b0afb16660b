/*
 * Binds the main screen layout, which has no variables but includes layout_try_again with its own
 * binding. The constructor maps 21 slots, hands 20 of them to the superclass and keeps the root
 * RelativeLayout. Invalidation, the pending check and each rebind pass are forwarded to the
 * included binding, so a refresh of this binding also reaches the child.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class MainScreenBinding extends BaseMainScreenBinding {

    /**
     * The include sits under slot 0, the root, and its binding goes into slot 1; the size of 21
     * matches the slot count.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(21);
        sIncludes.setIncludes(0, new String []{"layout_try_again"},
            new int[]{1}, new int[]{R.layout.layout_try_again});
        // Ids fill slots 2 to 20, leaving slot 0 for the root and slot 1 for the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBarLayout, 2);
        sViewsWithIds.put(R.id.loadingLayout, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
        sViewsWithIds.put(R.id.previewText, 5);
        sViewsWithIds.put(R.id.messageLayout, 6);
        sViewsWithIds.put(R.id.infoCard, 7);
        sViewsWithIds.put(R.id.headerCard, 8);
        sViewsWithIds.put(R.id.primaryFab, 9);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.loadingProgressBar, 13);
        sViewsWithIds.put(R.id.footerCard, 14);
        sViewsWithIds.put(R.id.headerImage, 15);
        sViewsWithIds.put(R.id.secondaryFab, 16);
        sViewsWithIds.put(R.id.tertiaryFab, 17);
        sViewsWithIds.put(R.id.bottomLayout, 18);
        sViewsWithIds.put(R.id.messageText, 19);
        sViewsWithIds.put(R.id.statusText, 20);
    }
    private final RelativeLayout mRootView;
    private long mDirtyFlags = -1;
    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * One local field is reserved here, where the card bindings pass 0; arguments follow the
     * superclass order, so slot 1, the included binding, is cast to LayoutTryAgainBinding and
     * becomes the eighth argument.
     */
    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CardView) bindings[8]
            , (CardView) bindings[14]
            , (CardView) bindings[7]
            , (FloatingActionButton) bindings[16]
            , (FloatingActionButton) bindings[9]
            , (FloatingActionButton) bindings[17]
            , (ImageView) bindings[15]
            , (LayoutTryAgainBinding) bindings[1]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ProgressBar) bindings[13]
            , (ProgressBar) bindings[12]
            , (RecyclerView) bindings[11]
            , (SwipeRefreshLayout) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[4]
            );
        // The root RelativeLayout has no superclass field, so it is kept here with its tag
        // cleared.
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L sets bit 1 while bit 0 stays clear, in line with the one local field
                // reserved in the constructor.
                mDirtyFlags = 0x2l;
        }
        // The included binding is invalidated too, so a full refresh also rebinds the try-again
        // layout.
        layoutTryAgain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers waiting for bindings to
        // settle see the child as well.
        if (layoutTryAgain.hasPendingBindings()) {
            return true;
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
        // Runs the included binding's pending work inside this pass, after the parent's flags are
        // cleared.
        executeBindingsOn(layoutTryAgain);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
