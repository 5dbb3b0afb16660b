/*
 * Concrete binding that resolves a 5-slot view array with mapBindings. The array holds the tagged
 * frame root in slot 0 and four id-mapped views in slots 1 to 4. The views are cast into the
 * parent's fields, and invalidateAll schedules the first rebind. With no variables or observed
 * fields, executeBindings only resets dirtyFlags.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ButtonsLinearBindingImpl extends ButtonsLinearBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Four entries plus the root
        // give the 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362019, 1);
        sViewsWithIds.put(2131361852, 2);
        sViewsWithIds.put(2131361854, 3);
        sViewsWithIds.put(2131361983, 4);
    }

    /**
     * Begins with every bit set, so a rebind is pending from construction; access is synchronized
     * on this.
     */
    private long dirtyFlags = -1;

    public ButtonsLinearBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonsLinearBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 is cast to LinearLayout. If the layout's view at that id is of another type,
        // construction throws ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[4], (FrameLayout) bindings[0], (LinearLayout) bindings[1]);
        this.frameLayout.setTag(null);
        // Registers this binding on the root view so the library can find it from that view.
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
