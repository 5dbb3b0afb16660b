/*
 * Binds the drawer layout. The public constructor maps the view tree into a nine-slot array, where
 * slot 0 holds the DrawerLayout root, slot 1 the app bar binding and slots 2 to 8 the menu
 * entries. It then hands these slots to DrawerBaseBinding. The class holds no variables, so
 * setVariable() and onFieldChange() always return false, and a rebind only clears its own flags
 * before running the app bar's bindings. invalidateAll() and hasPendingBindings() both pass
 * through to the app bar, so the two bindings go dirty together.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class DrawerBinding extends DrawerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // the included app bar layout takes slot 1
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
                , new String[] {"app_bar_dashboard"}
                , new int[] {1}
                , new int[] {2131558440});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to an array slot, and the slot must match a cast in the
        // private constructor. For example, the id put at slot 2 becomes menuExit and the one at
        // slot 8 becomes menuFeedback.
        sViewsWithIds.put(2131362079, 2);
        sViewsWithIds.put(2131362036, 3);
        sViewsWithIds.put(2131362037, 4);
        sViewsWithIds.put(2131362049, 5);
        sViewsWithIds.put(2131362059, 6);
        sViewsWithIds.put(2131362039, 7);
        sViewsWithIds.put(2131362053, 8);
    }

    // fields
    private long mDirtyFlags = -1L;

    public DrawerBinding(DataBindingComponent bindingComponent, View root) {
        // The size 9 must cover the highest slot used, which is 8. With a smaller size,
        // mapBindings() would have no place for the last menu entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TabbedBaseBinding) bindings[1]
                , (DrawerLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[2]
        );
        // mapBindings() has already read the root's layout tag, so it is cleared before
        // setRootTag() ties this binding to the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2, also invalidates the app bar, and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags = 0;
        synchronized(this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The app bar binding is passed to executeBindingsOn(...) only after this binding's own flags are cleared.
        executeBindingsOn(this.appBarDashboard);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.appBarDashboard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar counts here even when this binding's own flags are 0, for
        // example after only the child was invalidated.
        if (appBarDashboard.hasPendingBindings()) {
            return true;
        }
        return false;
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
