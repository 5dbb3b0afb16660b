/*
 * Holds the settings screen's views as public final fields that screen code reads directly. A
 * subclass constructor finds the views and passes them in, in this constructor's parameter order,
 * and each is stored once. The toolbar is itself a binding rather than a view, so it is registered
 * with setContainedBinding and treated as part of this binding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * Abstract binding for the settings screen: an ad, the setting rows, a status-bar spacer, the
 * sound switch, two texts, the included toolbar and the feedback row. A concrete subclass
 * supplies the views.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
  public final AdView adView;

  public final LinearLayout adHolder;

  public final LinearLayout bannerContainer;

  public final LinearLayout battery;

  public final LinearLayout contactUs;

  public final LinearLayout disclaimer;

  public final LinearLayout privacyPolicy;

  public final LinearLayout rate;

  public final LinearLayout share;

  public final LinearLayout terms;

  public final LinearLayout website;

  public final LinearLayout soundLayout;

  public final FrameLayout statusBar;

  public final SwitchCompat soundSwitch;

  /**
   * A nested binding, not a View; its own views are reached through its fields.
   */
  public final ToolbarBaseBinding toolbar;

  public final TextView sectionText;

  public final TextView soundText;

  public final LinearLayout feedback;

  /**
   * Eleven parameters are LinearLayouts, so a subclass that passes them in the wrong order still
   * compiles but gives the fields the wrong rows. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected SettingsBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AdView adView, LinearLayout adHolder, LinearLayout bannerContainer,
      LinearLayout battery, LinearLayout contactUs, LinearLayout disclaimer,
      LinearLayout privacyPolicy, LinearLayout rate, LinearLayout share, LinearLayout terms,
      LinearLayout website, LinearLayout soundLayout, FrameLayout statusBar,
      SwitchCompat soundSwitch, ToolbarBaseBinding toolbar, TextView sectionText,
      TextView soundText, LinearLayout feedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adHolder = adHolder;
    this.bannerContainer = bannerContainer;
    this.battery = battery;
    this.contactUs = contactUs;
    this.disclaimer = disclaimer;
    this.privacyPolicy = privacyPolicy;
    this.rate = rate;
    this.share = share;
    this.terms = terms;
    this.website = website;
    this.soundLayout = soundLayout;
    this.statusBar = statusBar;
    this.soundSwitch = soundSwitch;
    this.toolbar = toolbar;
    // Must follow the assignment above, because before it this.toolbar still reads as null.
    setContainedBinding(this.toolbar);
    this.sectionText = sectionText;
    this.soundText = soundText;
    this.feedback = feedback;
  }
}
