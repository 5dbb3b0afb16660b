/*
 * Binds the preview layout. mapBindings() fills an eight-slot array, where slot 0 is the root
 * LinearLayout kept here, slot 1 is the toolbar binding and slots 2 to 7 are the views found by
 * id. The private constructor casts the slots into PreviewBaseBinding's fields. There are no
 * variables, so a rebind only clears the flags and runs the toolbar. Invalidation and pending
 * checks both cover the toolbar as well.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class PreviewBinding extends PreviewBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // the included toolbar layout takes slot 1
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[] {"toolbar_main"}
                , new int[] {1}
                , new int[] {2131558533});
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the constructor's casts. For example, slot 7 becomes
        // adView, slots 3 and 4 become topCard and bottomCard, and slot 2 becomes frameContainer.
        sViewsWithIds.put(2131362171, 2);
        sViewsWithIds.put(2131361904, 3);
        sViewsWithIds.put(2131361906, 4);
        sViewsWithIds.put(2131361824, 5);
        sViewsWithIds.put(2131361840, 6);
        sViewsWithIds.put(2131361823, 7);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public PreviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 must equal the IncludedLayouts size and cover slot 7, the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AdView) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (CardView) bindings[3]
                , (CardView) bindings[4]
                , (FrameLayout) bindings[2]
                , (ToolbarBaseBinding) bindings[1]
        );
        // The root sits outside the base class's fields, so it is kept privately, only so its
        // layout tag can be cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags from -1 to 0x2, invalidates the toolbar and schedules the first rebind.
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
        // Returns true if either this binding or its toolbar is still dirty.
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
