/*
 * Binds a layout with a root LinearLayout, a RelativeLayout container, two included bindings and
 * six further views found by id. The public constructor maps the inflated view tree into a
 * ten-slot array, and the private constructor casts each slot into the inherited fields. All
 * binding state is one dirty-flag word guarded by the instance lock. invalidateAll sets it and
 * asks for a rebind; executeBindings clears it and runs a pass on both included bindings;
 * hasPendingBindings reports it together with theirs. No layout variables or observed fields are
 * handled.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class AdListBinding extends LoadingBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final RelativeLayout container;
    private long dirtyFlags;
    
    static {
        (sIncludes = new IncludedLayouts(10)).setIncludes(1, new String[] { "layout_try_again" }, new int[] { 3 }, new int[] { 2131558495 });
        // The root is slot 0 and the container is slot 1. The root includes toolbar_main at slot
        // 2, and the container includes layout_try_again at slot 3. Slots 4 to 9 come from the id
        // map.
        AdListBinding.sIncludes.setIncludes(0, new String[] { "toolbar_main" }, new int[] { 2 }, new int[] { 2131558533 });
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 4);
        AdListBinding.sViewsWithIds.put(2131362125, 5);
        AdListBinding.sViewsWithIds.put(2131362104, 6);
        AdListBinding.sViewsWithIds.put(2131361824, 7);
        AdListBinding.sViewsWithIds.put(2131361840, 8);
        AdListBinding.sViewsWithIds.put(2131361823, 9);
    }
    
    public AdListBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The size 10 is one more than the highest slot, 9. The array goes through this(...)
        // because Java allows no local work before a delegating constructor call, so mapBindings
        // runs once and all casts reuse its result.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 10, AdListBinding.sIncludes, AdListBinding.sViewsWithIds));
    }
    
    private AdListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The casts are not in slot order: the AdView is slot 9, the RecyclerView slot 5 and the
        // ToolbarBaseBinding slot 2. The count 2 gives the superclass two local field ids.
        super(dataBindingComponent, view, 2, (AdView)array[9], (LinearLayout)array[7], (LinearLayout)array[8], (LayoutTryAgainBinding)array[3], (ProgressBar)array[6], (RecyclerView)array[5], (FrameLayout)array[4], (ToolbarBaseBinding)array[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag(null);
        (this.container = (RelativeLayout)array[1]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbarBinding);
        this.executeBindingsOn(this.loadingInclude);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 is bit 2, the first bit above the two local field ids, so only the
            // whole-layout flag is set.
            this.dirtyFlags = 4L;
        }
        this.toolbarBinding.invalidateAll();
        this.loadingInclude.invalidateAll();
        this.requestRebind();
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
