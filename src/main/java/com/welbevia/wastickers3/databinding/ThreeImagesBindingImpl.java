/*
 * Concrete binding for a LinearLayout holding three images. mapBindings fills a 4-slot array: the
 * tagged root in slot 0 and one id-mapped image in each of slots 1 to 3. The constructor passes
 * the images to the parent, keeps the root privately and schedules a first rebind. No variables
 * are bound, so a rebind only clears dirtyFlags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ThreeImagesBindingImpl extends ThreeImagesBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Three ids plus the root give the count of 4 passed to mapBindings. Slot numbers here
        // must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361978, 1);
        sViewsWithIds.put(2131361988, 2);
        sViewsWithIds.put(2131361985, 3);
    }

    /**
     * All bits set at start, so the binding reports pending work until executeBindings runs.
     */
    private long dirtyFlags = -1;

    public ThreeImagesBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThreeImagesBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots do not follow field order: firstImage is slot 1, secondImage is slot 3 and
        // thirdImage is slot 2.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2]);
        // The root is held only here because the parent constructor has no parameter for it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates the root view with this binding so the library can look it up from the view.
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
