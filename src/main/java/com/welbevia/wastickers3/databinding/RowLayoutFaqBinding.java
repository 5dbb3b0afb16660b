/*
 * Connects a question and answer row's two TextViews to HtmlItemBinding's fields, with the
 * LinearLayout root in slot 0 of a three-slot array from mapBindings. Afterwards only mDirtyFlags
 * changes, under the instance lock: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.R;

/**
 * Binding for a question and answer row. It binds no variables.
 */
public class RowLayoutFaqBinding extends HtmlItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_text, 1);
        sViewsWithIds.put(R.id.answer_text, 2);
    }

    // views
    private final LinearLayout rootLayout;

    // fields
    private long mDirtyFlags = -1L;

    public RowLayoutFaqBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowLayoutFaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the answer first, slot 2 (answer_text), then slot 1 (question_text);
        // swapping the indexes would swap the two fields without any compile error.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings runs.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
