/*
 * Binds a layout with no includes. mapBindings() fills a sixteen-slot array, where slot 0 is the
 * root LinearLayout kept here and slots 1 to 15 are the views found by the listed ids. The private
 * constructor casts each slot and passes it to LocalSpDetailsBinding in that constructor's
 * parameter order, which differs from slot order. No variables are bound, so invalidateAll(),
 * executeBindings() and hasPendingBindings() only set, clear and test mDirtyFlags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class StickerListBinding extends LocalSpDetailsBinding {

    /**
     * Null means mapBindings() resolves no included layouts, only the fifteen ids below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each id's slot must match a cast below. For example, the id at slot 15 becomes the first
        // constructor argument, an AdView, and the id at slot 7 becomes the last, a TextView.
        sViewsWithIds.put(2131362171, 1);
        sViewsWithIds.put(2131362207, 2);
        sViewsWithIds.put(2131361963, 3);
        sViewsWithIds.put(2131361989, 4);
        sViewsWithIds.put(2131361986, 5);
        sViewsWithIds.put(2131362011, 6);
        sViewsWithIds.put(2131362235, 7);
        sViewsWithIds.put(2131361977, 8);
        sViewsWithIds.put(2131362221, 9);
        sViewsWithIds.put(2131362031, 10);
        sViewsWithIds.put(2131362129, 11);
        sViewsWithIds.put(2131361927, 12);
        sViewsWithIds.put(2131361824, 13);
        sViewsWithIds.put(2131361840, 14);
        sViewsWithIds.put(2131361823, 15);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public StickerListBinding(DataBindingComponent bindingComponent, View root) {
        // The size 16 covers slot 0 for the root plus slots 1 to 15; a smaller size would leave
        // slot 15 with no place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private StickerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not slot order. A changed layout id
        // mapping therefore needs both the table above and this list to be updated.
        super(bindingComponent, root, 0
                , (AdView) bindings[15]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (View) bindings[12]
                , (ImageView) bindings[3]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[10]
                , (RecyclerView) bindings[11]
                , (FrameLayout) bindings[1]
                , (Toolbar) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
        );
        // The root is kept only so its layout tag can be cleared before setRootTag() attaches this
        // binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves the flags from -1 to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long localDirtyFlags = 0;
        // Read and clear share the lock used by invalidateAll(), so a concurrent reset cannot be lost in
        // between.
        synchronized(this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, so any earlier value is replaced by 0x1. The
                // result stays nonzero, so work is still pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set. The initial -1 keeps it true until executeBindings() runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
