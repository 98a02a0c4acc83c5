/*
 * Wraps activity_webview: a RelativeLayout container and a nested title-bar binding reached
 * through the include id layout_title rather than title. bind looks up container, then
 * layout_title, and either builds the binding or throws naming the first missing id.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_webview. container starts empty; the screen adds its WebView to it.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so a child added without params gets RelativeLayout's defaults,
   * wrap_content in both directions.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Named after the include's id, so unlike the title field of the other screen bindings it is
   * layoutTitle; its parts are layoutTitle.back, layoutTitle.appTitle and so on.
   */
  @NonNull
  public final ActivityTitleBinding layoutTitle;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull ActivityTitleBinding layoutTitle) {
    this.rootView = rootView;
    this.container = container;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // The include is found as a plain View and wrapped in its own binding.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Fails inside this call, naming the bar's inner id, if the included layout lacks one of
      // them.
      ActivityTitleBinding binding_layoutTitle = ActivityTitleBinding.bind(layoutTitle);

      // The cast requires activity_webview's root element to be a LinearLayout, or
      // ClassCastException is thrown.
      return new ActivityWebviewBinding((LinearLayout) rootView, container, binding_layoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
