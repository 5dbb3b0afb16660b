/*
 * Gathers the crop screen's twenty-three views into public final fields, which the protected
 * constructor assigns once from views a concrete subclass has found in the inflated layout. The
 * shape choice appears as four parallel groups, each with a tab, an icon and a label: free hand,
 * full, oval and rectangle. Because these fields share types across the groups, the parameter
 * order is the only thing that ties each view to its shape.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.wastickers3.imageCropView.CropImageView;
import com.welbevia.wastickers3.imageCropView.ImageCutView;

/**
 * Abstract binding for the crop screen: the crop view and cut frame, the shape tabs with their
 * icons and labels, the toolbar icons and texts. A concrete subclass supplies the views.
 */
public abstract class CropEditorBaseBinding extends ViewDataBinding {
  /**
   * The crop view and the cut frame are the app's own imageCropView classes, not platform widgets.
   */
  public final CropImageView cropImageView;

  public final CardView shapeCard;

  public final CardView resetTrimCard;

  public final ImageView cropCustomCancel;

  public final ImageView cropCustomSave;

  public final ImageCutView cropFrame;

  public final ImageView freeHandIcon;

  public final ImageView fullIcon;

  public final ImageView ovalIcon;

  public final ImageView rectIcon;

  public final RelativeLayout cropContainer;

  public final LinearLayout freeHandTab;

  public final LinearLayout fullTab;

  /**
   * freeHandControls is a LinearLayout like the tabs but is not one of the four shape tabs; it
   * sits between fullTab and ovalTab only in declaration order.
   */
  public final LinearLayout freeHandControls;

  public final LinearLayout ovalTab;

  public final LinearLayout rectTab;

  public final FrameLayout paddingLayout;

  /**
   * This Toolbar is the support v7 widget, not android.widget.Toolbar.
   */
  public final Toolbar cropToolbar;

  public final TextView freehandLabel;

  public final TextView fullLabel;

  public final TextView ovalLabel;

  public final TextView rectLabel;

  public final TextView cropTitle;

  /**
   * Parameters follow the field order. With six ImageViews, five LinearLayouts and five TextViews,
   * two of the same type passed swapped still compile but bind the wrong view.
   */
  protected CropEditorBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CropImageView cropImageView, CardView shapeCard, CardView resetTrimCard,
      ImageView cropCustomCancel, ImageView cropCustomSave, ImageCutView cropFrame,
      ImageView freeHandIcon, ImageView fullIcon, ImageView ovalIcon, ImageView rectIcon,
      RelativeLayout cropContainer, LinearLayout freeHandTab, LinearLayout fullTab,
      LinearLayout freeHandControls, LinearLayout ovalTab, LinearLayout rectTab,
      FrameLayout paddingLayout, Toolbar cropToolbar, TextView freehandLabel, TextView fullLabel,
      TextView ovalLabel, TextView rectLabel, TextView cropTitle) {
    // No included layout is held here, so nothing is marked as contained.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImageView = cropImageView;
    this.shapeCard = shapeCard;
    this.resetTrimCard = resetTrimCard;
    this.cropCustomCancel = cropCustomCancel;
    this.cropCustomSave = cropCustomSave;
    this.cropFrame = cropFrame;
    this.freeHandIcon = freeHandIcon;
    this.fullIcon = fullIcon;
    this.ovalIcon = ovalIcon;
    this.rectIcon = rectIcon;
    this.cropContainer = cropContainer;
    this.freeHandTab = freeHandTab;
    this.fullTab = fullTab;
    this.freeHandControls = freeHandControls;
    this.ovalTab = ovalTab;
    this.rectTab = rectTab;
    this.paddingLayout = paddingLayout;
    this.cropToolbar = cropToolbar;
    this.freehandLabel = freehandLabel;
    this.fullLabel = fullLabel;
    this.ovalLabel = ovalLabel;
    this.rectLabel = rectLabel;
    this.cropTitle = cropTitle;
  }
}
