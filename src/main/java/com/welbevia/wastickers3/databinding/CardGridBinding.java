/*
 * Binds a card-grid layout whose root LinearLayout includes toolbar_main at slot 1, with thirteen
 * more views taken from the id map into slots 2 to 14. The public constructor maps the tree into a
 * fifteen-slot array. The private constructor casts the slots into the base-class fields, clears
 * the root tag and starts a full rebind. State is one dirty-flag word under the instance lock, and
 * every bind pass, invalidation and pending check also covers the toolbar binding. No variables or
 * observed fields are accepted.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CardGridBinding extends CardGridBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;
    
    static {
        (sIncludes = new IncludedLayouts(15)).setIncludes(0, new String[] { "toolbar_main" }, new int[] { 1 }, new int[] { 2131558533 });
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 2);
        CardGridBinding.sViewsWithIds.put(2131361905, 3);
        CardGridBinding.sViewsWithIds.put(2131361994, 4);
        CardGridBinding.sViewsWithIds.put(2131361903, 5);
        CardGridBinding.sViewsWithIds.put(2131361993, 6);
        CardGridBinding.sViewsWithIds.put(2131361892, 7);
        CardGridBinding.sViewsWithIds.put(2131361992, 8);
        CardGridBinding.sViewsWithIds.put(2131361907, 9);
        CardGridBinding.sViewsWithIds.put(2131362018, 10);
        CardGridBinding.sViewsWithIds.put(2131362104, 11);
        CardGridBinding.sViewsWithIds.put(2131362023, 12);
        CardGridBinding.sViewsWithIds.put(2131362246, 13);
        CardGridBinding.sViewsWithIds.put(2131362238, 14);
    }
    
    public CardGridBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The size 15 is one more than the highest slot, 14.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, CardGridBinding.sIncludes, CardGridBinding.sViewsWithIds));
    }
    
    private CardGridBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order. For example, cardFirst is
        // slot 7 and cardFourth slot 9, while titleText is slot 14 and subtitleText slot 13. The 1
        // reserves a single local field id.
        super(dataBindingComponent, view, 1, (CardView)array[7], (CardView)array[5], (CardView)array[3], (CardView)array[9], (ImageView)array[8], (ImageView)array[6], (ImageView)array[4], (RelativeLayout)array[10], (LinearLayout)array[12], (ProgressBar)array[11], (FrameLayout)array[2], (ToolbarBaseBinding)array[1], (TextView)array[14], (TextView)array[13]);
        // All bits are set until invalidateAll below replaces them with the single whole-layout
        // bit.
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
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
        this.executeBindingsOn(this.toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 1, just above the one local field id, and marks the whole layout
            // for rebinding.
            this.dirtyFlags = 2L;
        }
        // The toolbar is invalidated too, so its own views rebind and not just this binding's
        // flag.
        this.toolbar.invalidateAll();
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
