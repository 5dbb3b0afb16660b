/*
 * Abstract holder for a tabbed screen: an ad view and two holder layouts, menu and refresh images,
 * a container, a recycler, a frame, a CustomTabLayout, a toolbar and a ViewPager, all kept as
 * public final fields. There is no included binding here, so the constructor only stores what the
 * subclass hands in.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.welbevia.wastickers3.customTabLayout.CustomTabLayout;

public abstract class TabbedBaseBinding extends ViewDataBinding
{
    public final AdView adView;
    public final LinearLayout adHolder;
    public final LinearLayout bannerContainer;
    public final ImageView menuButton;
    public final ImageView refreshButton;
    public final RelativeLayout container;
    public final RecyclerView recyclerView;
    public final FrameLayout frameLayout;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    
    /**
     * Arguments are matched by position. TabbedBinding must pass them in this order, and the two
     * ImageViews or the two LinearLayouts could be swapped without a compile error.
     */
    protected TabbedBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount, final AdView adView, final LinearLayout adHolder, final LinearLayout bannerContainer, final ImageView menuButton, final ImageView refreshButton, final RelativeLayout container, final RecyclerView recyclerView, final FrameLayout frameLayout, final CustomTabLayout tabLayout, final Toolbar toolbar, final ViewPager viewPager) {
        super(dataBindingComponent, view, localFieldCount);
        this.adView = adView;
        this.adHolder = adHolder;
        this.bannerContainer = bannerContainer;
        this.menuButton = menuButton;
        this.refreshButton = refreshButton;
        this.container = container;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
