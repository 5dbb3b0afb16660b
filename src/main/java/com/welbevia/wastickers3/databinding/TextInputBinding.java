/*
 * Binds a form layout with four TextInputLayouts, each wrapping a TextInputEditText, plus an
 * included toolbar. mapBindings() fills a twelve-slot array, where slot 0 is the root LinearLayout
 * kept here, slot 1 is the toolbar binding and slots 2 to 11 are views found by id. The private
 * constructor passes these to ContactUsBinding. The base class's toolbar field is then used to
 * rebind, invalidate and query the child along with this binding. No variables are bound, so
 * setVariable() and onFieldChange() always return false.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputBinding extends ContactUsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // the included toolbar layout takes slot 1
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
                , new String[] {"toolbar_main"}
                , new int[] {1}
                , new int[] {2131558533});
        sViewsWithIds = new SparseIntArray();
        // Slots must match the constructor's casts. For example, slot 2 becomes the FrameLayout
        // argument, slot 11 the first LinearLayout argument, and slots 3, 5, 7 and 9 the four
        // TextInputLayouts.
        sViewsWithIds.put(2131362171, 2);
        sViewsWithIds.put(2131362199, 3);
        sViewsWithIds.put(2131361940, 4);
        sViewsWithIds.put(2131362197, 5);
        sViewsWithIds.put(2131361935, 6);
        sViewsWithIds.put(2131362200, 7);
        sViewsWithIds.put(2131361942, 8);
        sViewsWithIds.put(2131362198, 9);
        sViewsWithIds.put(2131361939, 10);
        sViewsWithIds.put(2131361909, 11);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public TextInputBinding(DataBindingComponent bindingComponent, View root) {
        // The size 12 equals the IncludedLayouts size and covers slot 11, the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ContactUsBinding's parameter order, not slot order. The toolbar binding
        // from slot 1 comes last.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[11]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[10]
                , (TextInputEditText) bindings[4]
                , (TextInputEditText) bindings[8]
                , (FrameLayout) bindings[2]
                , (TextInputLayout) bindings[5]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[7]
                , (ToolbarBaseBinding) bindings[1]
        );
        // The root is kept only to clear its layout tag before setRootTag() attaches this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2, invalidates the toolbar and schedules the first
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
        // The included toolbar binding is passed to executeBindingsOn(...) only after this binding's own flags are
        // cleared.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated before requestRebind(), so the scheduled pass finds both
        // bindings dirty.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts here even after this binding's own flags reach 0.
        if (toolbar.hasPendingBindings()) {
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
