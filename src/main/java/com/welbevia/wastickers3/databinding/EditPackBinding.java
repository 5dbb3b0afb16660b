/*
 * Abstract binding that holds a button, three EditText fields, a relative container, a frame and
 * an included toolbar binding as final fields. All of them are assigned once by a subclass
 * constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Abstract binding for the app feedback screen. A concrete subclass maps the layout's views and
 * passes them to this constructor.
 */
public abstract class EditPackBinding extends ViewDataBinding {
  public final Button button;

  public final EditText etEmail;

  public final EditText etMessage;

  public final EditText etName;

  public final RelativeLayout container;

  public final FrameLayout frameLayout;

  public final ToolbarBaseBinding toolbarBinding;

  /**
   * The three EditText parameters share a type, so a subclass must keep this order; a swap
   * compiles silently. _localFieldCount goes to the library base class to size its observed-field
   * tracking.
   */
  protected EditPackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText etEmail, EditText etMessage, EditText etName,
      RelativeLayout container, FrameLayout frameLayout, ToolbarBaseBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etName = etName;
    this.container = container;
    this.frameLayout = frameLayout;
    this.toolbarBinding = toolbarBinding;
    // Registers the included toolbar binding as a child of this one, so the library handles its
    // pending bindings together with this binding's.
    setContainedBinding(this.toolbarBinding);
  }
}
