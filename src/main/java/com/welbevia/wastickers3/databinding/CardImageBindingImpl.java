/*
 * Concrete binding for the three-card layout. mapBindings fills 5 slots, the tagged frame root
 * plus four id-mapped views, and the constructor casts them into the parent's fields. Card slots
 * do not follow field order. A first rebind is requested, and with no variables, executeBindings
 * only clears the dirty flags under the lock.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CardImageBindingImpl extends CardImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to the slot read by the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361899, 1);
        sViewsWithIds.put(2131361901, 2);
        sViewsWithIds.put(2131361895, 3);
        sViewsWithIds.put(2131361982, 4);
    }

    /**
     * Starts with all bits set so the binding is pending until its first execution.
     */
    private long dirtyFlags = -1;

    public CardImageBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardImageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Example: firstCard is taken from slot 3, secondCard from slot 1 and thirdCard from slot
        // 2, with the image in slot 4.
        super(bindingComponent, root, 0, (CardView) bindings[3], (CardView) bindings[1], (CardView) bindings[2], (ImageView) bindings[4], (FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        // Ties the root view to this binding for lookup through the library.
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
