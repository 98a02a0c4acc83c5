/*
 * Wraps the activity_login layout as a typed holder of its title include and a WebView. bind
 * checks layout_title first and turns it into an ActivityTitleBinding, then finds web_view, and
 * only with both present builds the object. Otherwise it throws a NullPointerException naming the
 * absent id. inflate creates the tree and can attach it to a parent before binding.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_login: the title over a WebView. The PDD authorisation screen reuses it.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; the include's root is layoutTitle.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding layoutTitle;

  /**
   * Typed as WebView, so a layout that declares a different class under web_view fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityTitleBinding layoutTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; that is left to the optional
    // addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Precondition: parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break exits to the throw below the block, with id set to the lookup that failed.
    missingId: {
      id = R.id.layout_title;
      // The include is found as a plain View and wrapped in its own binding.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title is bound before web_view is looked up, so when both are absent the error names
      // layout_title.
      ActivityTitleBinding binding_layoutTitle = ActivityTitleBinding.bind(layoutTitle);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, binding_layoutTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
