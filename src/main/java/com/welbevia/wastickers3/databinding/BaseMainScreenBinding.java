/*
 * Declares no views of its own: it is a FragmentTemplatesBinding under another name. Any
 * BaseMainScreenBinding can therefore be handed to code written for FragmentTemplatesBinding,
 * which sees the same nineteen views and the included try-again binding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Abstract binding for the home feed. It holds the same views as the pack categories tab, whose base
 * declares them: three cards, three buttons, banners, the pack list with its refresh layout and
 * progress bars, texts and the included try-again layout.
 */
public abstract class BaseMainScreenBinding extends FragmentTemplatesBinding {
  /**
   * Protected, so only a concrete subclass can create one, and it passes in views it has already
   * found.
   */
  protected BaseMainScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView headerCard, CardView footerCard, CardView infoCard,
      FloatingActionButton secondaryFab, FloatingActionButton primaryFab,
      FloatingActionButton tertiaryFab, ImageView headerImage, LayoutTryAgainBinding layoutTryAgain,
      LinearLayout bottomLayout, LinearLayout messageLayout, LinearLayout loadingLayout,
      RelativeLayout progressBarLayout, ProgressBar loadingProgressBar, ProgressBar progressBar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView previewText,
      TextView statusText, TextView messageText, TextView subtitleText) {
    // Arguments pass through in exactly the declared order. Many of them share a type (three
    // CardViews, three buttons, four TextViews), so swapping two of the same type still compiles
    // but binds the wrong view.
    super(_bindingComponent, _root, _localFieldCount, headerCard, footerCard, infoCard, secondaryFab,
        primaryFab, tertiaryFab, headerImage, layoutTryAgain, bottomLayout, messageLayout, loadingLayout,
        progressBarLayout, loadingProgressBar, progressBar, recyclerView, swipeRefreshLayout, previewText,
        statusText, messageText, subtitleText);
  }
}
