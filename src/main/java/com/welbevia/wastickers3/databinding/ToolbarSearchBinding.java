/*
 * Binds a layout with no variables that includes toolbar_main through a child binding. Nine slots
 * are mapped: the root RelativeLayout and an inner LinearLayout stay private, and seven values,
 * among them the child binding, go to EditPackBinding's fields. Invalidation, the pending check
 * and each rebind pass also reach the child.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welbevia.wastickers3.R;

public class ToolbarSearchBinding extends EditPackBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include lives inside slot 1, the inner LinearLayout, and its binding lands in slot
        // 2; 9 is the total slot count.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, new String []{"toolbar_main"},
            new int[]{2}, new int[]{R.layout.toolbar_main});
        // Ids take slots 3 to 8 after the root, the LinearLayout and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.NameText, 4);
        sViewsWithIds.put(R.id.PublisherText, 5);
        sViewsWithIds.put(R.id.PublisherUrlText, 6);
        sViewsWithIds.put(R.id.applyButton, 7);
        sViewsWithIds.put(R.id.languageLayout, 8);
    }
    private final RelativeLayout mRootView;
    private final LinearLayout mContentLayout;
    private long mDirtyFlags = -1;
    public ToolbarSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolbarSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved; in superclass order slot 7 (applyButton) comes first and
        // slot 2 is cast to ToolbarBaseBinding last. The id contentLayout in slot 3 is a
        // FrameLayout, not the private LinearLayout.
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[4]
            , (RelativeLayout) bindings[8]
            , (FrameLayout) bindings[3]
            , (ToolbarBaseBinding) bindings[2]
            );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // Neither the root nor the LinearLayout holding the include has a superclass field, so
        // both are kept here with their tags cleared.
        this.mContentLayout = (LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L leaves bit 0 clear, matching the one local field reserved in the
                // constructor.
                mDirtyFlags = 0x2l;
        }
        // toolbarBinding is invalidated as well, so a full refresh also reaches it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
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
        // Runs toolbarBinding's pending bindings inside this pass.
        executeBindingsOn(toolbarBinding);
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
