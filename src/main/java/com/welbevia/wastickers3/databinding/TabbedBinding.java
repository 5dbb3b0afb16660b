/*
 * Binds a tabbed layout whose root LinearLayout has no includes, plus eleven id-mapped views in
 * slots 1 to 11. The private constructor casts them into the base-class fields and starts a full
 * rebind. With no variables, observed fields or child bindings, a bind pass only clears the dirty
 * flag.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.welbevia.wastickers3.customTabLayout.CustomTabLayout;

public class TabbedBinding extends TabbedBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;
    
    static {
        // With no includes, the toolbar arrives as a plain Toolbar view from slot 2 rather than as
        // a binding.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 1);
        TabbedBinding.sViewsWithIds.put(2131362207, 2);
        TabbedBinding.sViewsWithIds.put(2131362182, 3);
        TabbedBinding.sViewsWithIds.put(2131362003, 4);
        TabbedBinding.sViewsWithIds.put(2131361997, 5);
        TabbedBinding.sViewsWithIds.put(2131362256, 6);
        TabbedBinding.sViewsWithIds.put(2131362123, 7);
        TabbedBinding.sViewsWithIds.put(2131362126, 8);
        TabbedBinding.sViewsWithIds.put(2131361824, 9);
        TabbedBinding.sViewsWithIds.put(2131361840, 10);
        TabbedBinding.sViewsWithIds.put(2131361823, 11);
    }
    
    public TabbedBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The 12 slots are the root at 0 plus the eleven mapped ones.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, TabbedBinding.sIncludes, TabbedBinding.sViewsWithIds));
    }
    
    private TabbedBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 0 declares no local fields. frameLayout is slot 1, menuButton slot 5 and
        // refreshButton slot 4, so the cast order differs from slot order.
        super(dataBindingComponent, view, 0, (AdView)array[11], (LinearLayout)array[9], (LinearLayout)array[10], (ImageView)array[5], (ImageView)array[4], (RelativeLayout)array[7], (RecyclerView)array[8], (FrameLayout)array[1], (CustomTabLayout)array[3], (Toolbar)array[2], (ViewPager)array[6]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no local fields, the whole-layout flag is bit 0, value 1. hasPendingBindings
            // stays true until executeBindings clears it.
            this.dirtyFlags = 1L;
        }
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
