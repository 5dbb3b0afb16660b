/*
 * Binds the sticker pack layout. mapBindings() fills an eleven-slot array, where slot 0 is the
 * root LinearLayout kept here, slot 1 is the toolbar binding and slots 2 to 10 are views found by
 * id. These go to StickerPackBaseBinding through the private constructor. It holds no variables,
 * so a rebind clears its flags and runs the toolbar. invalidateAll() and hasPendingBindings() also
 * pass through to the toolbar, so the two bindings go dirty and clean together.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class StickerPackBinding extends StickerPackBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // the included toolbar layout takes slot 1
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[] {"toolbar_main"}
                , new int[] {1}
                , new int[] {2131558533});
        sViewsWithIds = new SparseIntArray();
        // Slots must match the constructor's casts. For example, slot 2 becomes frameContainer,
        // slot 3 stickerList, slots 6 and 7 the add and share buttons, and slot 10 adView.
        sViewsWithIds.put(2131362171, 2);
        sViewsWithIds.put(2131362128, 3);
        sViewsWithIds.put(2131362020, 4);
        sViewsWithIds.put(2131361893, 5);
        sViewsWithIds.put(2131361946, 6);
        sViewsWithIds.put(2131361948, 7);
        sViewsWithIds.put(2131361824, 8);
        sViewsWithIds.put(2131361840, 9);
        sViewsWithIds.put(2131361823, 10);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public StickerPackBinding(DataBindingComponent bindingComponent, View root) {
        // The size 11 equals the IncludedLayouts size and covers slot 10, the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private StickerPackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 differs from the 0 used by the classes without an include.
        super(bindingComponent, root, 1
                , (AdView) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (CardView) bindings[5]
                , (FloatingActionButton) bindings[6]
                , (FloatingActionButton) bindings[7]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (FrameLayout) bindings[2]
                , (ToolbarBaseBinding) bindings[1]
        );
        // The root is not a base field. It is kept here only so its layout tag can be cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags from -1 to 0x2, invalidates the toolbar as well and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags = 0;
        synchronized(this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar binding is passed to executeBindingsOn(...) only after this binding's own flags are cleared.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value here makes hasPendingBindings() report true until
                // executeBindings() sets it back to 0.
                mDirtyFlags = 0x2L;
        }
        // The child toolbar is reset together with this binding, before requestRebind() is called.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar counts as pending here even when this binding's own flags are already 0.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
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
