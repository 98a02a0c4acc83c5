/*
 * Turns the item_main_today_item layout into an object of typed references for one pager page.
 * Either inflate overload builds the view tree and hands its root to bind, or a caller passes an
 * already inflated root to bind directly. bind looks up twelve child views one by one and calls
 * the private constructor only when every lookup has succeeded. The fields are final and set once
 * there, so a binding stays tied to the one tree it was built from.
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
 * One page of the "today" pager: two product cards side by side, layout1 and layout2, each with
 * picture, sales line, title, coupon and price.
 */
public final class ItemMainTodayItemBinding implements ViewBinding {
  /**
   * The object getRoot returns: the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coupon1;

  @NonNull
  public final TextView coupon2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final ImageView pic1;

  @NonNull
  public final ImageView pic2;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView volume1;

  @NonNull
  public final TextView volume2;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private ItemMainTodayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView coupon1,
      @NonNull TextView coupon2, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull ImageView pic1, @NonNull ImageView pic2, @NonNull TextView price1,
      @NonNull TextView price2, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView volume1, @NonNull TextView volume2) {
    this.rootView = rootView;
    this.coupon1 = coupon1;
    this.coupon2 = coupon2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.price1 = price1;
    this.price2 = price2;
    this.title1 = title1;
    this.title2 = title2;
    this.volume1 = volume1;
    this.volume2 = volume2;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the page root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root then gets no layout params from a parent, and nothing is
   * attached.
   */
  @NonNull
  public static ItemMainTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws NullPointerException at addView,
   * after the inflation has already run.
   */
  @NonNull
  public static ItemMainTodayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // ViewPager2 pages must fill the pager, so the layout root is match_parent both ways.
    View root = inflater.inflate(R.layout.item_main_today_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTodayItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a miss can be reported by name.
    int id;
    // Each lookup that returns null breaks out past the return to the shared throw below. Lookups
    // go in alphabetical order of id name, so if both pic2 and title1 were absent, id would be
    // R.id.pic2 when the block breaks.
    missingId: {
      id = R.id.coupon1;
      TextView coupon1 = ViewBindings.findChildViewById(rootView, id);
      if (coupon1 == null) {
        break missingId;
      }

      id = R.id.coupon2;
      TextView coupon2 = ViewBindings.findChildViewById(rootView, id);
      if (coupon2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      // Hidden by the adapter when the page has only one product.
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.pic1;
      ImageView pic1 = ViewBindings.findChildViewById(rootView, id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.pic2;
      ImageView pic2 = ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.volume1;
      TextView volume1 = ViewBindings.findChildViewById(rootView, id);
      if (volume1 == null) {
        break missingId;
      }

      id = R.id.volume2;
      TextView volume2 = ViewBindings.findChildViewById(rootView, id);
      if (volume2 == null) {
        break missingId;
      }

      // All twelve found; the root must be a LinearLayout.
      return new ItemMainTodayItemBinding((LinearLayout) rootView, coupon1, coupon2, layout1,
          layout2, pic1, pic2, price1, price2, title1, title2, volume1, volume2);
    }
    // Names the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing pic1 the message ends with id/pic1. Throwing here instead of returning null
    // keeps the NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
