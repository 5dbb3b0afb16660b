/*
 * Concrete binding for the crop editor layout, whose root LinearLayout is kept privately because
 * the parent has no field for it. The constructor fills a 24-slot array with mapBindings: slot 0
 * is the tagged root and slots 1 to 23 come from the id table. Each slot is cast to the type the
 * parent constructor expects, and a first rebind is scheduled. No variables are bound, so
 * setVariable returns false and executeBindings only clears dirtyFlags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.imageCropView.CropImageView;
import com.welbevia.wastickers3.imageCropView.ImageCutView;

public class CropEditorBinding extends CropEditorBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Twenty-three id entries plus the root give the 24 slots passed to mapBindings. Adding a
        // view means adding an entry here and raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362171, 1);
        sViewsWithIds.put(2131362205, 2);
        sViewsWithIds.put(2131361963, 3);
        sViewsWithIds.put(2131362245, 4);
        sViewsWithIds.put(2131361964, 5);
        sViewsWithIds.put(2131362017, 6);
        sViewsWithIds.put(2131361886, 7);
        sViewsWithIds.put(2131361968, 8);
        sViewsWithIds.put(2131362042, 9);
        sViewsWithIds.put(2131361889, 10);
        sViewsWithIds.put(2131362033, 11);
        sViewsWithIds.put(2131361981, 12);
        sViewsWithIds.put(2131362224, 13);
        sViewsWithIds.put(2131362057, 14);
        sViewsWithIds.put(2131362005, 15);
        sViewsWithIds.put(2131362241, 16);
        sViewsWithIds.put(2131362041, 17);
        sViewsWithIds.put(2131361990, 18);
        sViewsWithIds.put(2131362231, 19);
        sViewsWithIds.put(2131362043, 20);
        sViewsWithIds.put(2131361991, 21);
        sViewsWithIds.put(2131362232, 22);
        sViewsWithIds.put(2131361908, 23);
    }

    /**
     * Starts with every bit set, so a rebind is pending from construction until executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;

    public CropEditorBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private CropEditorBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 7 is the CropImageView, passed as the first view, and slot 8 is the ImageCutView,
        // passed as the sixth. If a layout view's type differs from its cast, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (CropImageView) bindings[7], (CardView) bindings[10], (CardView) bindings[23], (ImageView) bindings[3], (ImageView) bindings[5], (ImageCutView) bindings[8], (ImageView) bindings[12], (ImageView) bindings[18], (ImageView) bindings[21], (ImageView) bindings[15], (RelativeLayout) bindings[6], (LinearLayout) bindings[11], (LinearLayout) bindings[17], (LinearLayout) bindings[9], (LinearLayout) bindings[20], (LinearLayout) bindings[14], (FrameLayout) bindings[1], (Toolbar) bindings[2], (TextView) bindings[13], (TextView) bindings[19], (TextView) bindings[22], (TextView) bindings[16], (TextView) bindings[4]);
        // Slot 0 is stored only here because the parent constructor takes no root layout argument.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so the library can find it from the view.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the same lock that invalidateAll and
            // hasPendingBindings take.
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
