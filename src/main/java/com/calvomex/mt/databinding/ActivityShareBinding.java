/*
 * Holds typed references to the share screen's views, looked up once by id from an inflated
 * activity_share tree. Both inflate overloads build the tree detached and hand it to bind, which
 * checks each required id in turn and either builds the binding or throws, naming the first id it
 * could not find. The nested title bar is bound by ActivityTitleBinding.bind, so that bar's own
 * required views are checked there. After construction every field is final and non-null, so
 * callers read them without null checks.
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
 * Binds activity_share. rootLayout is the poster that is drawn to a bitmap; cover sits in it
 * directly, since its layout params are read as RelativeLayout.LayoutParams.
 */
public final class ActivityShareBinding implements ViewBinding {
  /**
   * The outer LinearLayout returned by getRoot. rootLayout is found among its descendants, so the
   * two are never the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView code;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView copyRecommend;

  @NonNull
  public final TextView copyShareContent;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout layoutRecommend;

  @NonNull
  public final TextView mainPicText;

  @NonNull
  public final TextView otherPic;

  @NonNull
  public final ImageView platformLogo;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView recommendContent;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView selected;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final TextView shareContent;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView textRecommend;

  @NonNull
  public final TextView textShareContent;

  @NonNull
  public final TextView tip;

  /**
   * A binding, not a View. Use title.getRoot() for the bar itself, and title.back, title.share and
   * the rest for its parts.
   */
  @NonNull
  public final ActivityTitleBinding title;

  /**
   * Private, so instances come only from bind. The arguments follow the field order, and most of
   * them are TextViews, so swapping two would still compile but point the fields at the wrong
   * views.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView code,
      @NonNull LinearLayout container, @NonNull TextView copyRecommend,
      @NonNull TextView copyShareContent, @NonNull ImageView cover,
      @NonNull LinearLayout layoutRecommend, @NonNull TextView mainPicText,
      @NonNull TextView otherPic, @NonNull ImageView platformLogo, @NonNull TextView price,
      @NonNull TextView productTitle, @NonNull TextView rebate, @NonNull TextView recommendContent,
      @NonNull RelativeLayout rootLayout, @NonNull TextView selected,
      @NonNull LinearLayout shareContainer, @NonNull TextView shareContent,
      @NonNull TextView shareTitle, @NonNull TextView textRecommend,
      @NonNull TextView textShareContent, @NonNull TextView tip,
      @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.code = code;
    this.container = container;
    this.copyRecommend = copyRecommend;
    this.copyShareContent = copyShareContent;
    this.cover = cover;
    this.layoutRecommend = layoutRecommend;
    this.mainPicText = mainPicText;
    this.otherPic = otherPic;
    this.platformLogo = platformLogo;
    this.price = price;
    this.productTitle = productTitle;
    this.rebate = rebate;
    this.recommendContent = recommendContent;
    this.rootLayout = rootLayout;
    this.selected = selected;
    this.shareContainer = shareContainer;
    this.shareContent = shareContent;
    this.shareTitle = shareTitle;
    this.textRecommend = textRecommend;
    this.textShareContent = textShareContent;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the whole inflated tree, the view to pass to setContentView; rootLayout is only a
    // part of it.
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params of the parent's type, while false keeps the
    // inflater from attaching it; the explicit addView below does that instead. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the root is already in
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field-name order, so when several views are absent the first in that order is
    // reported. If price and tip were both missing, the message would name price.
    missingId: {
      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.container;
      // The row that receives the extra product images.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copy_recommend;
      TextView copyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (copyRecommend == null) {
        break missingId;
      }

      id = R.id.copy_share_content;
      TextView copyShareContent = ViewBindings.findChildViewById(rootView, id);
      if (copyShareContent == null) {
        break missingId;
      }

      id = R.id.cover;
      // Found anywhere below the root. bind does not check that cover's parent is rootLayout, so
      // reading its params as RelativeLayout.LayoutParams relies on the layout file keeping it
      // there.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      LinearLayout layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.main_pic_text;
      TextView mainPicText = ViewBindings.findChildViewById(rootView, id);
      if (mainPicText == null) {
        break missingId;
      }

      id = R.id.other_pic;
      TextView otherPic = ViewBindings.findChildViewById(rootView, id);
      if (otherPic == null) {
        break missingId;
      }

      id = R.id.platform_logo;
      ImageView platformLogo = ViewBindings.findChildViewById(rootView, id);
      if (platformLogo == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.rebate;
      TextView rebate = ViewBindings.findChildViewById(rootView, id);
      if (rebate == null) {
        break missingId;
      }

      id = R.id.recommend_content;
      TextView recommendContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendContent == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // Looked up by id like the others rather than taken as the root. Drawing it captures only
      // its own subtree.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.share_content;
      TextView shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.text_recommend;
      TextView textRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textRecommend == null) {
        break missingId;
      }

      id = R.id.text_share_content;
      TextView textShareContent = ViewBindings.findChildViewById(rootView, id);
      if (textShareContent == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and wrapped in its own binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // If the included bar lacks one of its own ids, the exception comes from this call and names
      // that inner id, not title.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // The cast holds only while activity_share's root element is a LinearLayout. Otherwise
      // ClassCastException is thrown here, after every lookup has already succeeded.
      return new ActivityShareBinding((LinearLayout) rootView, code, container, copyRecommend,
          copyShareContent, cover, layoutRecommend, mainPicText, otherPic, platformLogo, price,
          productTitle, rebate, recommendContent, rootLayout, selected, shareContainer,
          shareContent, shareTitle, textRecommend, textShareContent, tip, binding_title);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // that int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout edit that drops a required id
    // surfaces here, as soon as the layout is inflated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
