/*
 * Connects the native ad layout's views to the fields of NativeAdBaseBinding and tracks whether a
 * rebind is pending. The public constructor has mapBindings fill a 14-slot array from the root
 * view using sViewsWithIds. The private constructor then casts each slot and hands the views to
 * the base class. After that, mDirtyFlags is the only state: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it, each under the instance
 * lock.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

/**
 * Binding for the native ad layout, rooted at a LinearLayout. It binds no variables, so only the
 * dirty flags ever change.
 */
public class NativeAdBaseBindingImpl extends NativeAdBaseBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are mapped by this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id with the slot index as value; built once in the static block and shared by
     * every instance.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 13 with no gaps. Each must match the type cast at that index: slot
        // 13 is read as the NativeAdLayout and slot 12 as the AdView.
        sViewsWithIds.put(2131362045, 1);
        sViewsWithIds.put(2131362006, 2);
        sViewsWithIds.put(2131362011, 3);
        sViewsWithIds.put(2131362173, 4);
        sViewsWithIds.put(2131361999, 5);
        sViewsWithIds.put(2131362223, 6);
        sViewsWithIds.put(2131362226, 7);
        sViewsWithIds.put(2131361902, 8);
        sViewsWithIds.put(2131362001, 9);
        sViewsWithIds.put(2131361986, 10);
        sViewsWithIds.put(2131361824, 11);
        sViewsWithIds.put(2131361823, 12);
        sViewsWithIds.put(2131362072, 13);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public NativeAdBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 14 is the root in slot 0 plus the 13 mapped ids. Adding an id means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The array comes from mapBindings, and a slot whose id is not found under the root keeps
     * Java's default null, which is passed on to the base field as is.
     */
    private NativeAdBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. Moving a slot means
        // changing its cast, not its argument position.
        super(bindingComponent, root, 0
                , (AdView) bindings[12]
                , (LinearLayout) bindings[11]
                , (CardView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (CardView) bindings[1]
                , (NativeAdLayout) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // Slot 0 always holds the root view itself.
        this.rootLayout = (LinearLayout) bindings[0];
        // rootLayout and root are the same view, so this clears the root's tag before setRootTag
        // stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings, so hasPendingBindings
        // returns true until that pass runs.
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
                // Any nonzero value marks the binding dirty; only bit 0 is ever set, since there
                // are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released; the pass it schedules ends in executeBindings, which
        // resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused and the caller learns it was not
        // handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }
}
