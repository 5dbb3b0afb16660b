/*
 * Concrete binding for the single-button layout. mapBindings fills a 4-slot array: the tagged root
 * in slot 0 plus three id entries. The constructor casts the slots into the parent's fields and
 * schedules a first rebind. With no variables, setVariable returns false and executeBindings only
 * resets dirtyFlags under the lock.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ButtonImageRelativeBindingImpl extends ButtonImageRelativeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Three ids plus the root give the count of 4 passed to mapBindings. Adding a view means
        // adding an entry and raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362019, 1);
        sViewsWithIds.put(2131361853, 2);
        sViewsWithIds.put(2131361982, 3);
    }

    /**
     * All bits set at start, so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ButtonImageRelativeBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ButtonImageRelativeBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 is the button, slot 3 the image, slot 0 the frame root and slot 1 the container.
        // A layout view of another type fails this cast.
        super(bindingComponent, root, 0, (Button) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[0], (RelativeLayout) bindings[1]);
        this.frameLayout.setTag(null);
        // Associates the root view with this binding for later lookup by the library.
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
