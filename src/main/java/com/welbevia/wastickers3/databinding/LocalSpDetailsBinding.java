/*
 * Keeps the fifteen views of a created pack's details screen in public final fields, assigned once
 * by the protected constructor from views a concrete subclass has already found. The toolbar here
 * is a plain support Toolbar view, not an included binding, so nothing is marked as contained. The
 * banner is a play-services AdView, held beside its holder and banner container layouts.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * Abstract binding for the details of a created sticker pack: an ad, the header images and texts,
 * the enable button, the sticker list, a status-bar spacer and the toolbar. A concrete subclass
 * supplies the views.
 */
public abstract class LocalSpDetailsBinding extends ViewDataBinding {
  public final AdView adView;

  public final LinearLayout adHolder;

  public final LinearLayout bannerContainer;

  /**
   * A plain View, the only field not typed as a specific widget.
   */
  public final View divider;

  public final ImageView backImage;

  public final ImageView whitelistedImage;

  public final ImageView deleteImage;

  public final ImageView addImage;

  public final ImageView trayImage;

  /**
   * Typed FrameLayout, not Button, so only View and layout methods are available on it.
   */
  public final FrameLayout enableButton;

  public final RecyclerView localStickerList;

  public final FrameLayout paddingLayout;

  public final Toolbar toolbar;

  public final TextView publisherLabel;

  public final TextView packNameText;

  /**
   * Parameters follow the field order; with five ImageViews in a row, two of them passed swapped
   * still compile but wire the wrong image.
   */
  protected LocalSpDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AdView adView, LinearLayout adHolder, LinearLayout bannerContainer,
      View divider, ImageView backImage, ImageView whitelistedImage, ImageView deleteImage,
      ImageView addImage, ImageView trayImage, FrameLayout enableButton,
      RecyclerView localStickerList, FrameLayout paddingLayout, Toolbar toolbar,
      TextView publisherLabel, TextView packNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adHolder = adHolder;
    this.bannerContainer = bannerContainer;
    this.divider = divider;
    this.backImage = backImage;
    this.whitelistedImage = whitelistedImage;
    this.deleteImage = deleteImage;
    this.addImage = addImage;
    this.trayImage = trayImage;
    this.enableButton = enableButton;
    this.localStickerList = localStickerList;
    this.paddingLayout = paddingLayout;
    this.toolbar = toolbar;
    this.publisherLabel = publisherLabel;
    this.packNameText = packNameText;
  }
}
