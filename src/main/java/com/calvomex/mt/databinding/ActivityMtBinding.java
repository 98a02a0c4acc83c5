/*
 * Maps activity_mt to eight typed fields: four TextViews, two RelativeLayout containers, an
 * ImageView and the title include. bind looks them up in alphabetical order of id, wraps the
 * include in an ActivityTitleBinding, and returns a final holder only when all eight exist.
 * Otherwise it throws a NullPointerException naming the first absent id. getRoot returns the top
 * LinearLayout.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_mt: header image, buy box, share box with the code text, and the rules.
 */
public final class ActivityMtBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot; its type rests on the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  /**
   * Typed RelativeLayout; the layout must declare this class under buy_layout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout buyLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView desc;

  /**
   * Found under header_img as an ImageView.
   */
  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final TextView sharePoster;

  /**
   * Nested binding; the include's root is titleLayout.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding titleLayout;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ActivityMtBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull RelativeLayout buyLayout, @NonNull TextView content, @NonNull TextView desc,
      @NonNull ImageView headerImg, @NonNull RelativeLayout shareLayout,
      @NonNull TextView sharePoster, @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyLayout = buyLayout;
    this.content = content;
    this.desc = desc;
    this.headerImg = headerImg;
    this.shareLayout = shareLayout;
    this.sharePoster = sharePoster;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done by addView below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_mt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records id before the lookup, so a break reports the first absent view and skips
    // the rest.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      RelativeLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      // Here content is a TextView, while other bindings take the same R.id.content as an
      // EditText; the id value is shared across layouts, and each binding casts to its own type.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_img;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_poster;
      TextView sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is found as a plain View and wrapped in its own binding.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include, last in the sequence, is turned into its binding just before the constructor.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // Argument order must match the parameters; several share the TextView type, so a swap would
      // compile but mix up views.
      return new ActivityMtBinding((LinearLayout) rootView, buy, buyLayout, content, desc,
          headerImg, shareLayout, sharePoster, binding_titleLayout);
    }
    // Example: a missing share_poster yields a message ending in its full resource name, with
    // share_poster after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
