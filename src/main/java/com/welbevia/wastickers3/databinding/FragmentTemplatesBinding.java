/*
 * Holds nineteen views and one included binding as public final fields, set once by the protected
 * constructor from views a concrete subclass has found. The included try-again layout arrives as
 * its own LayoutTryAgainBinding rather than as a view. BaseMainScreenBinding passes its twenty
 * view arguments straight through to this constructor, so any change to this parameter list has to
 * be made there as well.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
 * Abstract binding for the pack categories tab and, through BaseMainScreenBinding, the home feed:
 * cards, buttons, banners, the list with its refresh layout and progress bars, texts and the
 * included try-again layout.
 */
public abstract class FragmentTemplatesBinding extends ViewDataBinding {
  public final CardView headerCard;

  public final CardView footerCard;

  public final CardView infoCard;

  /**
   * The buttons are declared secondary, primary, tertiary, and the constructor takes them in that
   * order, not in the order their names suggest.
   */
  public final FloatingActionButton secondaryFab;

  public final FloatingActionButton primaryFab;

  public final FloatingActionButton tertiaryFab;

  public final ImageView headerImage;

  /**
   * A binding rather than a view, so its retry button and error layout are reached through it.
   */
  public final LayoutTryAgainBinding layoutTryAgain;

  public final LinearLayout bottomLayout;

  public final LinearLayout messageLayout;

  public final LinearLayout loadingLayout;

  public final RelativeLayout progressBarLayout;

  /**
   * Two ProgressBars sit next to each other in the parameter list, so swapping them still
   * compiles.
   */
  public final ProgressBar loadingProgressBar;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView previewText;

  public final TextView statusText;

  public final TextView messageText;

  public final TextView subtitleText;

  protected FragmentTemplatesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView headerCard, CardView footerCard, CardView infoCard,
      FloatingActionButton secondaryFab, FloatingActionButton primaryFab,
      FloatingActionButton tertiaryFab, ImageView headerImage, LayoutTryAgainBinding layoutTryAgain,
      LinearLayout bottomLayout, LinearLayout messageLayout, LinearLayout loadingLayout,
      RelativeLayout progressBarLayout, ProgressBar loadingProgressBar, ProgressBar progressBar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView previewText,
      TextView statusText, TextView messageText, TextView subtitleText) {
    // The local field count goes to ViewDataBinding as the subclass gives it.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerCard = headerCard;
    this.footerCard = footerCard;
    this.infoCard = infoCard;
    this.secondaryFab = secondaryFab;
    this.primaryFab = primaryFab;
    this.tertiaryFab = tertiaryFab;
    this.headerImage = headerImage;
    this.layoutTryAgain = layoutTryAgain;
    // Marked as contained right after it is stored, so the included binding rebinds through this
    // one.
    setContainedBinding(this.layoutTryAgain);
    this.bottomLayout = bottomLayout;
    this.messageLayout = messageLayout;
    this.loadingLayout = loadingLayout;
    this.progressBarLayout = progressBarLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.previewText = previewText;
    this.statusText = statusText;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
  }
}
