/*
 * Abstract holder for a main-screen layout: an ad view, four linear rows, a divider, eight images
 * plus a tray image, a try-again include, a progress bar, a frame, a toolbar and three text views.
 * The subclass constructor supplies every view, and this constructor keeps them as public final
 * fields. Only the try-again binding is registered as a contained child; the toolbar here is a
 * plain Toolbar view, not an included binding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public abstract class MainBaseBinding extends ViewDataBinding
{
    public final AdView adView;
    public final LinearLayout linearFirst;
    public final LinearLayout linearSecond;
    public final LinearLayout linearThird;
    public final LinearLayout linearFourth;
    public final View divider;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    public final ImageView imageSeventh;
    public final ImageView imageEighth;
    public final ImageView trayImage;
    public final LayoutTryAgainBinding tryAgain;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;
    public final TextView categoryText;
    public final TextView textSecond;
    public final TextView packNameText;
    
    /**
     * Arguments are matched by position only. Any reordering here must be mirrored in
     * MainBinding's cast list, where same-typed ImageView and LinearLayout slots could be swapped
     * without any compile error.
     */
    protected MainBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount, final AdView adView, final LinearLayout linearFirst, final LinearLayout linearSecond, final LinearLayout linearThird, final LinearLayout linearFourth, final View divider, final ImageView imageFirst, final ImageView imageSecond, final ImageView imageThird, final ImageView imageFourth, final ImageView imageFifth, final ImageView imageSixth, final ImageView imageSeventh, final ImageView imageEighth, final ImageView trayImage, final LayoutTryAgainBinding tryAgain, final ProgressBar progressBar, final FrameLayout frameLayout, final Toolbar toolbar, final TextView categoryText, final TextView textSecond, final TextView packNameText) {
        super(dataBindingComponent, view, localFieldCount);
        this.adView = adView;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.linearThird = linearThird;
        this.linearFourth = linearFourth;
        this.divider = divider;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.imageEighth = imageEighth;
        this.trayImage = trayImage;
        this.tryAgain = tryAgain;
        // This registers the included try-again binding as a child of this binding. It reads the
        // field, so it must come after the assignment above.
        this.setContainedBinding((ViewDataBinding)this.tryAgain);
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.categoryText = categoryText;
        this.textSecond = textSecond;
        this.packNameText = packNameText;
    }
}
