/*
 * Binds a card layout that declares no variables. The public constructor has the data-binding
 * library walk the inflated views into a four-slot array, and the private one casts the slots into
 * the superclass fields. The dirty-flag methods only record and clear one flag, so a rebind pass
 * touches no views.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

public class CardPreviewItemBinding extends CardPreviewBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a slot after slot 0, the root, which is why mapBindings is asked for 4
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.captionText, 2);
        sViewsWithIds.put(R.id.headlineText, 3);
    }
    private long mDirtyFlags = -1;
    public CardPreviewItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3, id headlineText, becomes titleText and slot 2, id captionText, becomes subtitleText;
     * a view of another type in any slot throws ClassCastException.
     */
    private CardPreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (CardView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // container is the root; its tag is cleared before setRootTag attaches this binding to the
        // root.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // the layout has no variables; only the dirty flags are reset
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
