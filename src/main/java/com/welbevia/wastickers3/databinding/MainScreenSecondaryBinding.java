/*
 * Binds a main-screen layout that declares no variables and includes layout_try_again through a
 * child binding. Views are mapped into 21 slots; 20 go to the superclass fields and the root
 * RelativeLayout stays private. invalidateAll, hasPendingBindings and executeBindings each also
 * act on the child, so its state is kept in step with this binding.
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

public class MainScreenSecondaryBinding extends BaseMainScreenBinding {

    /**
     * Size 21 covers every slot; setIncludes records that the layout_try_again include lives
     * inside slot 0 and binds into slot 1.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(21);
        sIncludes.setIncludes(0, new String []{"layout_try_again"},
            new int[]{1}, new int[]{R.layout.layout_try_again});
        // Slots 2 to 20 go to views found by id; slots 0 and 1 are taken by the root and the
        // include.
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
    public MainScreenSecondaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order is the superclass's, so slot numbers jump: slot 8 comes first as a
     * CardView, slot 1 is cast to LayoutTryAgainBinding, and the final TextView is slot 4. The 1
     * after root reserves a local-field slot in ViewDataBinding.
     */
    private MainScreenSecondaryBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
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
        // Kept only here, since no superclass field takes the root; clearing its tag precedes
        // setRootTag.
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a pending rebind; bit 0 is not set by this method.
                mDirtyFlags = 0x2l;
        }
        // Forwarding keeps the try-again binding from lagging behind a full invalidation.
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
        // Reports true when only the child has work, even if this binding's flags are already
        // zero.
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
        // Executes any pending bindings of the child within the same pass.
        executeBindingsOn(layoutTryAgain);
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
