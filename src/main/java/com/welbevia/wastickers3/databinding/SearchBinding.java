/*
 * Binds the search layout, which includes no other layouts. mapBindings() fills an eleven-slot
 * array, where slot 0 is the root LinearLayout kept here and slots 1 to 10 are the views found by
 * id. The private constructor passes these to SearchBaseBinding in its parameter order. No
 * variables are bound, so the flag cycle in invalidateAll(), executeBindings() and
 * hasPendingBindings() is the only state the class manages.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class SearchBinding extends SearchBaseBinding {

    /**
     * A null here means mapBindings() looks for no included layouts, only the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's casts. For example, slot 10 becomes adView,
        // slot 6 searchEditText and slot 1 frameContainer.
        sViewsWithIds.put(2131362171, 1);
        sViewsWithIds.put(2131362207, 2);
        sViewsWithIds.put(2131361963, 3);
        sViewsWithIds.put(2131362220, 4);
        sViewsWithIds.put(2131361988, 5);
        sViewsWithIds.put(2131361941, 6);
        sViewsWithIds.put(2131362127, 7);
        sViewsWithIds.put(2131361824, 8);
        sViewsWithIds.put(2131361840, 9);
        sViewsWithIds.put(2131361823, 10);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // The size 11 covers slot 0 for the root plus the ten id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 matches onFieldChange(), which always returns false.
        super(bindingComponent, root, 0
                , (AdView) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (EditText) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[7]
                , (FrameLayout) bindings[1]
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
        );
        // The root LinearLayout is not a base field. It is kept here only to clear its layout tag
        // before setRootTag() ties this binding to the root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first rebind.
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
                // Sets bit 0x1, then calls requestRebind(). hasPendingBindings() stays true until executeBindings() clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags decide the result, since it contains no child binding.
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
