/*
 * Concrete binding for the two-card text layout. One mapBindings call fills a 6-slot array: slot 0
 * is the tagged root and slots 1 to 5 come from five id entries. The constructor casts each slot
 * into the parent's fields and schedules a rebind. No variables are bound, so a rebind only clears
 * dirtyFlags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardTextBindingImpl extends CardTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Five ids plus the root give the count of 6 passed to mapBindings. A new view needs an
        // entry here and a higher count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362019, 1);
        sViewsWithIds.put(2131361900, 2);
        sViewsWithIds.put(2131362234, 3);
        sViewsWithIds.put(2131361912, 4);
        sViewsWithIds.put(2131362247, 5);
    }

    /**
     * -1 marks every bit dirty, so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1;

    public CardTextBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardTextBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Example: firstCard comes from slot 2 and secondCard from slot 4, titleText from slot 3
        // and subtitleText from slot 5. A type mismatch in the layout throws ClassCastException
        // here.
        super(bindingComponent, root, 0, (CardView) bindings[2], (CardView) bindings[4], (FrameLayout) bindings[0], (LinearLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
        this.frameLayout.setTag(null);
        // Attaches this binding to the root view so the library can return it for that view.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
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
