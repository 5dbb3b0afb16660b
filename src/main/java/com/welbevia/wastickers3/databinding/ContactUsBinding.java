/*
 * Each view of the contact form arrives already found and is kept in a public final field, so it
 * can be read but never replaced after construction. The toolbar comes in as a binding of its own,
 * not as a view.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Abstract binding for the contact form: four text inputs in their layouts, a send button, a
 * status-bar spacer and the included toolbar. A concrete subclass supplies the views.
 */
public abstract class ContactUsBinding extends ViewDataBinding {
  public final LinearLayout btnSend;

  public final TextInputEditText etContact;

  public final TextInputEditText etEmail;

  public final TextInputEditText etMessage;

  public final TextInputEditText etName;

  public final FrameLayout viewStatusBar;

  public final TextInputLayout tilContact;

  public final TextInputLayout tilEmail;

  public final TextInputLayout tilMessage;

  public final TextInputLayout tilName;

  public final ToolbarBaseBinding toolbar;

  /**
   * The four edit texts come in the order contact, email, message, name, and the four input
   * layouts in the same order; passing two of them swapped still compiles but attaches each edit
   * text to the wrong field.
   */
  protected ContactUsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnSend, TextInputEditText etContact,
      TextInputEditText etEmail, TextInputEditText etMessage, TextInputEditText etName,
      FrameLayout viewStatusBar, TextInputLayout tilContact, TextInputLayout tilEmail,
      TextInputLayout tilMessage, TextInputLayout tilName, ToolbarBaseBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etContact = etContact;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etName = etName;
    this.viewStatusBar = viewStatusBar;
    this.tilContact = tilContact;
    this.tilEmail = tilEmail;
    this.tilMessage = tilMessage;
    this.tilName = tilName;
    this.toolbar = toolbar;
    // Marking the toolbar binding as contained ties its rebinding to this binding.
    setContainedBinding(this.toolbar);
  }
}
