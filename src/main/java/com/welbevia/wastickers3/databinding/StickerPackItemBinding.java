/*
 * Holds a created pack row's views as public final fields, filled once by the protected
 * constructor from views a subclass supplies. RowLayoutCreatedSpListBinding maps the row's ids to
 * slots and passes each cast view in here.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

/**
 * Abstract binding for a created pack row: the pack name, count, tray and four sticker images, the
 * row and options views, and the ad holders. A concrete subclass supplies the views.
 */
public abstract class StickerPackItemBinding extends ViewDataBinding {
  public final LinearLayout adContainer;

  public final AdView adView;

  public final NativeAdLayout nativeAdLayout;

  public final ImageView optionsButton;

  public final LinearLayout packLayout;

  public final TextView packName;

  public final TextView stickerCount;

  /**
   * The four sticker fields run in alphabetical order (four, one, three, two), and the constructor
   * takes them in that same order, not by number.
   */
  public final ImageView stickerFour;

  public final ImageView stickerOne;

  public final ImageView stickerThree;

  public final ImageView stickerTwo;

  public final ImageView trayImage;

  /**
   * The six ImageView and two TextView parameters can be passed in the wrong order without a
   * compile error, which would bind the wrong views.
   */
  protected StickerPackItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adContainer, AdView adView, NativeAdLayout nativeAdLayout,
      ImageView optionsButton, LinearLayout packLayout, TextView packName, TextView stickerCount,
      ImageView stickerFour, ImageView stickerOne, ImageView stickerThree, ImageView stickerTwo,
      ImageView trayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adView = adView;
    this.nativeAdLayout = nativeAdLayout;
    this.optionsButton = optionsButton;
    this.packLayout = packLayout;
    this.packName = packName;
    this.stickerCount = stickerCount;
    this.stickerFour = stickerFour;
    this.stickerOne = stickerOne;
    this.stickerThree = stickerThree;
    this.stickerTwo = stickerTwo;
    this.trayImage = trayImage;
  }
}
