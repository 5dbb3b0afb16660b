/*
 * Binds a layout made of a single RelativeLayout, with no includes and no id-mapped views. The
 * binding holds nothing beyond that root, kept privately. invalidateAll sets one dirty bit and
 * requests a rebind, executeBindings clears it, and no variables or field changes are accepted.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class EmptyItemBinding extends EmptyBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout container;
    private long dirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    public EmptyItemBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Both maps are null, so the size 1 covers only the root, and mapBindings fills slot 0 and
        // nothing else.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, EmptyItemBinding.sIncludes, EmptyItemBinding.sViewsWithIds));
    }
    
    private EmptyItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0);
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
            // With zero local fields, bit 0 (value 1) is the whole-layout flag.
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
