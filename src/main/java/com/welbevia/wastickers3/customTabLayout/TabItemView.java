/*
 * A plain View that holds a tab's title, icon and count in package-visible fields, with no drawing
 * of its own.
 */
package com.welbevia.wastickers3.customTabLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabItemView extends View {

    CharSequence title;
    Drawable icon;
    int count;

    public TabItemView(Context context) {
        super(context);
    }
}
