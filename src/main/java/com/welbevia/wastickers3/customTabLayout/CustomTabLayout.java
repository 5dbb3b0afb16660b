/*
 * Adds nothing to TabLayout; it has only the context-and-attributes constructor, so it is made by
 * inflating layout XML.
 */
package com.welbevia.wastickers3.customTabLayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The dashboard's tab strip; the support library's TabLayout does the work.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
