/*
 * Connects a created pack row's twelve mapped views to StickerPackItemBinding's fields.
 * mapBindings fills a 13-slot array from the root, with the root in slot 0 and each id in
 * sViewsWithIds in its own slot. The private constructor then casts the slots and passes them to
 * the base class in the base's parameter order. After that only mDirtyFlags changes: invalidateAll
 * sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it,
 * each under the instance lock.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.welbevia.wastickers3.R;

/**
 * Binding for a created pack row: pack views first, then the ad holders. It binds no variables.
 */
public class RowLayoutCreatedSpListBinding extends StickerPackItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pack_layout, 1);
        sViewsWithIds.put(R.id.tray_image, 2);
        sViewsWithIds.put(R.id.pack_name, 3);
        sViewsWithIds.put(R.id.sticker_count, 4);
        sViewsWithIds.put(R.id.options_button, 5);
        sViewsWithIds.put(R.id.sticker_one, 6);
        sViewsWithIds.put(R.id.sticker_two, 7);
        sViewsWithIds.put(R.id.sticker_three, 8);
        sViewsWithIds.put(R.id.sticker_four, 9);
        sViewsWithIds.put(R.id.ad_container, 10);
        sViewsWithIds.put(R.id.ad_view, 11);
        sViewsWithIds.put(R.id.native_ad_layout, 12);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public RowLayoutCreatedSpListBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the highest slot, 12, plus one; a new id needs both a slot in the map and a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RowLayoutCreatedSpListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the ad holders first, then options, row, texts and images, with
        // sticker_four before sticker_one. The slot numbers follow the map, so a swapped index
        // would hand a view to the wrong field and still compile.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (AdView) bindings[11]
                , (NativeAdLayout) bindings[12]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[9]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the row dirty and schedules its first binding pass, which binds nothing.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until executeBindings runs, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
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
