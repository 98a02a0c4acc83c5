/*
 * Wraps dialog_login, exposing the app name, a close control, two login buttons, and an agreement
 * row made of protocolLayout, its status image and two texts. inflate builds the tree, and bind
 * resolves all eight ids in alphabetical order, throwing a NullPointerException that names the
 * first one missing. The private constructor stores each view once in a final field, and getRoot
 * returns the LinearLayout to show as the dialog's content.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds dialog_login: the two login buttons and the agreement row that must be ticked first.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView loginTb;

  @NonNull
  public final TextView loginWechat;

  @NonNull
  public final TextView protocol;

  /**
   * protocolLayout, protocolStatus and protocolText are separate lookups. bind does not check that
   * the last two sit inside protocolLayout.
   */
  @NonNull
  public final LinearLayout protocolLayout;

  /**
   * bind sets no image or state on it, so whatever the layout file gives is what shows first.
   */
  @NonNull
  public final ImageView protocolStatus;

  @NonNull
  public final TextView protocolText;

  /**
   * Seven of the eight views are TextViews or layouts passed by position. A swapped argument
   * compiles but binds the wrong view, so keep this order matching the fields.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull TextView close, @NonNull TextView loginTb, @NonNull TextView loginWechat,
      @NonNull TextView protocol, @NonNull LinearLayout protocolLayout,
      @NonNull ImageView protocolStatus, @NonNull TextView protocolText) {
    this.rootView = rootView;
    this.appName = appName;
    this.close = close;
    this.loginTb = loginTb;
    this.loginWechat = loginWechat;
    this.protocol = protocol;
    this.protocolLayout = protocolLayout;
    this.protocolStatus = protocolStatus;
    this.protocolText = protocolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // app_name comes first alphabetically, so a missing app_name is the one reported even when
      // others are missing too.
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.login_tb;
      TextView loginTb = ViewBindings.findChildViewById(rootView, id);
      if (loginTb == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      TextView loginWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.protocol_layout;
      LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.protocol_status;
      ImageView protocolStatus = ViewBindings.findChildViewById(rootView, id);
      if (protocolStatus == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      // The cast requires dialog_login's root element to be a LinearLayout, and it runs only after
      // all eight lookups succeed.
      return new DialogLoginBinding((LinearLayout) rootView, appName, close, loginTb, loginWechat,
          protocol, protocolLayout, protocolStatus, protocolText);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
