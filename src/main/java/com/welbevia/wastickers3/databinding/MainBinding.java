/*
 * Binds the main layout. The root LinearLayout is slot 0, and a FrameLayout at slot 1 includes
 * layout_try_again at slot 2; 21 more views come from the id map into slots 3 to 23. The public
 * constructor builds the 24-slot array, and the private one casts each slot into the base-class
 * fields and keeps the two outer layouts privately. Dirty flags sit under the instance lock, and
 * invalidateAll, executeBindings and hasPendingBindings each also act on the try-again binding. No
 * variables or observed fields are handled.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class MainBinding extends MainBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final FrameLayout containerLayout;
    private long dirtyFlags;
    
    static {
        (sIncludes = new IncludedLayouts(24)).setIncludes(1, new String[] { "layout_try_again" }, new int[] { 2 }, new int[] { 2131558495 });
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 3);
        MainBinding.sViewsWithIds.put(2131362207, 4);
        MainBinding.sViewsWithIds.put(2131361963, 5);
        MainBinding.sViewsWithIds.put(2131361995, 6);
        MainBinding.sViewsWithIds.put(2131361986, 7);
        MainBinding.sViewsWithIds.put(2131362011, 8);
        MainBinding.sViewsWithIds.put(2131362235, 9);
        MainBinding.sViewsWithIds.put(2131361977, 10);
        MainBinding.sViewsWithIds.put(2131361999, 11);
        MainBinding.sViewsWithIds.put(2131362223, 12);
        MainBinding.sViewsWithIds.put(2131361894, 13);
        MainBinding.sViewsWithIds.put(2131361829, 14);
        MainBinding.sViewsWithIds.put(2131362004, 15);
        MainBinding.sViewsWithIds.put(2131361998, 16);
        MainBinding.sViewsWithIds.put(2131362225, 17);
        MainBinding.sViewsWithIds.put(2131362000, 18);
        MainBinding.sViewsWithIds.put(2131362104, 19);
        MainBinding.sViewsWithIds.put(2131361927, 20);
        MainBinding.sViewsWithIds.put(2131361824, 21);
        MainBinding.sViewsWithIds.put(2131361840, 22);
        MainBinding.sViewsWithIds.put(2131361823, 23);
    }
    
    public MainBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The size 24 is one more than the highest slot, 23.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 24, MainBinding.sIncludes, MainBinding.sViewsWithIds));
    }
    
    private MainBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots are read out of order and many share a type, so each index alone decides which
        // view lands in which field. For example, imageFirst is slot 5, imageSecond slot 10 and
        // the AdView slot 23.
        super(dataBindingComponent, view, 1, (AdView)array[23], (LinearLayout)array[21], (LinearLayout)array[14], (LinearLayout)array[22], (LinearLayout)array[13], (View)array[20], (ImageView)array[5], (ImageView)array[10], (ImageView)array[7], (ImageView)array[6], (ImageView)array[16], (ImageView)array[11], (ImageView)array[18], (ImageView)array[15], (ImageView)array[8], (LayoutTryAgainBinding)array[2], (ProgressBar)array[19], (FrameLayout)array[3], (Toolbar)array[4], (TextView)array[12], (TextView)array[17], (TextView)array[9]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        (this.containerLayout = (FrameLayout)array[1]).setTag(null);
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
        // Only the try-again include gets a pass, because the toolbar here is a plain view with no
        // binding of its own.
        this.executeBindingsOn(this.tryAgain);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.tryAgain.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 1, one above the single local field id, and flags the whole
            // layout.
            this.dirtyFlags = 2L;
        }
        this.tryAgain.invalidateAll();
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
