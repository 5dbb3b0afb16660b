/*
 * Binds a settings layout whose root LinearLayout includes toolbar_main at slot 1, with seventeen
 * id-mapped views in slots 2 to 18. One of those views is keyed by R.id.feedback_layout. The
 * private constructor casts the slots, among them twelve LinearLayouts, a SwitchCompat, two
 * TextViews and an AdView, into the SettingsBaseBinding constructor, then clears the root tag and
 * starts a full rebind. The dirty-flag word is guarded by the instance lock, and each bind,
 * invalidation and pending check also covers the toolbar binding. setVariable and onFieldChange
 * accept nothing.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welbevia.wastickers3.R;

public class SettingsBinding extends SettingsBaseBinding
{
    /**
     * Nineteen slots. Slot 0 is the root, slot 1 the toolbar include inside it, and slots 2 to 18
     * come from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;
    
    static {
        (sIncludes = new IncludedLayouts(19)).setIncludes(0, new String[] { "toolbar_main" }, new int[] { 1 }, new int[] { 2131558533 });
        (sViewsWithIds = new SparseIntArray()).put(2131362171, 2);
        // Each key maps to its own slot. Putting a key that is already present into a
        // SparseIntArray replaces the earlier slot, so a duplicate key would leave one slot
        // unfilled.
        SettingsBinding.sViewsWithIds.put(2131362055, 3);
        SettingsBinding.sViewsWithIds.put(2131362240, 4);
        SettingsBinding.sViewsWithIds.put(2131362180, 5);
        SettingsBinding.sViewsWithIds.put(2131362032, 6);
        SettingsBinding.sViewsWithIds.put(2131362035, 7);
        SettingsBinding.sViewsWithIds.put(2131362038, 8);
        SettingsBinding.sViewsWithIds.put(2131362054, 9);
        SettingsBinding.sViewsWithIds.put(2131362051, 10);
        SettingsBinding.sViewsWithIds.put(2131362050, 11);
        SettingsBinding.sViewsWithIds.put(2131362237, 12);
        SettingsBinding.sViewsWithIds.put(2131362047, 13);
        SettingsBinding.sViewsWithIds.put(2131362040, 14);
        SettingsBinding.sViewsWithIds.put(2131361824, 15);
        SettingsBinding.sViewsWithIds.put(2131361840, 16);
        SettingsBinding.sViewsWithIds.put(2131361823, 17);
        SettingsBinding.sViewsWithIds.put(R.id.feedback_layout, 18);
    }
    
    public SettingsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The count 19 must stay above the highest slot (18).
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 19, SettingsBinding.sIncludes, SettingsBinding.sViewsWithIds));
    }
    
    private SettingsBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The last argument, slot 18, is the view keyed by R.id.feedback_layout. Like the rest it
        // is matched by position, so a new slot must be added to the id map, to the array size and
        // to this list together.
        super(dataBindingComponent, view, 1, (AdView)array[17], (LinearLayout)array[15], (LinearLayout)array[16], (LinearLayout)array[6], (LinearLayout)array[7], (LinearLayout)array[8], (LinearLayout)array[14], (LinearLayout)array[13], (LinearLayout)array[11], (LinearLayout)array[10], (LinearLayout)array[9], (LinearLayout)array[3], (FrameLayout)array[2], (SwitchCompat)array[5], (ToolbarBaseBinding)array[1], (TextView)array[12], (TextView)array[4], (LinearLayout)array[18]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 1, one above the single local field id.
            this.dirtyFlags = 2L;
        }
        // The toolbar binding is invalidated as well, so the next pass rebinds it together with
        // this one.
        this.toolbar.invalidateAll();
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
