/*
 * A LinearLayout kept square, with its height following its width. onMeasure measures children
 * with the width spec for both sides. onLayout copies the width into the layout params' height and
 * lays the children out in a square box.
 */
package com.welbevia.wastickers3.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The height always follows the width.
        int size = r - l;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // setLayoutParams asks for another layout pass, so the parent picks up the new height.
        layoutParams.height = size;
        setLayoutParams(layoutParams);

        setMeasuredDimension(size, size);

        super.onLayout(changed, l, t, r, t + size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Passing the exact width spec for both dimensions makes the children square; a width of
        // 300 gives 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
