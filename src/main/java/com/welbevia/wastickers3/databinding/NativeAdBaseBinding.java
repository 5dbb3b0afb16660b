/*
 * Holds the thirteen views of a pack row as public final fields, set once by the protected
 * constructor; a concrete subclass finds the views and passes them in. Ads from two libraries
 * share the row: a play-services AdView for the banner, and the Facebook audience network's
 * NativeAdLayout with its own container.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

/**
 * Abstract binding for a pack row: cards, images, texts, a banner ad and the native ad holders. A
 * concrete subclass supplies the views.
 */
public abstract class NativeAdBaseBinding extends ViewDataBinding {
  public final AdView bannerAdView;

  public final LinearLayout nativeAdContainer;

  public final CardView card;

  public final ImageView collageImage;

  public final ImageView downloadButton;

  public final ImageView openButton;

  public final ImageView premiumBadge;

  public final ImageView trayImage;

  /**
   * collageCard is declared apart from card, after trayImage, and the constructor keeps that
   * position.
   */
  public final CardView collageCard;

  public final NativeAdLayout nativeAdLayout;

  public final TextView packNameText;

  public final TextView categoryText;

  public final TextView stickerCountText;

  /**
   * Parameters run in field order; with five ImageViews and three TextViews, a swapped pair still
   * compiles but shows data in the wrong place.
   */
  protected NativeAdBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AdView bannerAdView, LinearLayout nativeAdContainer, CardView card,
      ImageView collageImage, ImageView downloadButton, ImageView openButton,
      ImageView premiumBadge, ImageView trayImage, CardView collageCard,
      NativeAdLayout nativeAdLayout, TextView packNameText, TextView categoryText,
      TextView stickerCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdView = bannerAdView;
    this.nativeAdContainer = nativeAdContainer;
    this.card = card;
    this.collageImage = collageImage;
    this.downloadButton = downloadButton;
    this.openButton = openButton;
    this.premiumBadge = premiumBadge;
    this.trayImage = trayImage;
    this.collageCard = collageCard;
    this.nativeAdLayout = nativeAdLayout;
    this.packNameText = packNameText;
    this.categoryText = categoryText;
    this.stickerCountText = stickerCountText;
  }
}
