/*
 * Wraps an inflated item_dou_main_live layout and exposes its five required child views as typed
 * public fields. Callers either inflate the layout through an inflate overload or pass an existing
 * view to bind; both routes end in bind, which builds the object only when every child id is
 * found.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class ItemDouMainLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View iconMore;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView textLive;

  @NonNull
  public final TextView textMore;

  private ItemDouMainLiveBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull View iconMore, @NonNull RelativeLayout textLayout, @NonNull TextView textLive,
      @NonNull TextView textMore) {
    this.rootView = rootView;
    this.container = container;
    this.iconMore = iconMore;
    this.textLayout = textLayout;
    this.textLive = textLive;
    this.textMore = textMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDouMainLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDouMainLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching happens once below, while parent still supplies
    // layout params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_dou_main_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDouMainLiveBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up id, so a break leaves it on the first missing view,
    // checked in the order container, icon_more, text_layout, text_live, text_more.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_more;
      View iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.text_live;
      TextView textLive = ViewBindings.findChildViewById(rootView, id);
      if (textLive == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ItemDouMainLiveBinding((RelativeLayout) rootView, container, iconMore, textLayout,
          textLive, textMore);
    }
    // Example: with only text_live absent, id is R.id.text_live and the message ends with its
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
