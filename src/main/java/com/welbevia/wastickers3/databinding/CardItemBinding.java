/*
 * Binds a small layout whose root RelativeLayout holds a CardView and a FrameLayout, found by id
 * into slots 2 and 1, with no includes. With no variables, no observed fields and no child
 * bindings, a bind pass only clears the dirty flag. hasPendingBindings is therefore true only
 * between invalidateAll and the next executeBindings.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class CardItemBinding extends CardBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout container;
    private long dirtyFlags;
    
    static {
        // With no includes, mapBindings receives null here, and only the id map fills slots 1 and
        // 2 next to the root in slot 0.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 1);
        CardItemBinding.sViewsWithIds.put(2131361898, 2);
    }
    
    public CardItemBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, CardItemBinding.sIncludes, CardItemBinding.sViewsWithIds));
    }
    
    private CardItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (CardView)array[2], (FrameLayout)array[1]);
        this.dirtyFlags = -1L;
        (this.container = (RelativeLayout)array[0]).setTag(null);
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
            // With zero local fields, the whole-layout flag is bit 0, value 1.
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
