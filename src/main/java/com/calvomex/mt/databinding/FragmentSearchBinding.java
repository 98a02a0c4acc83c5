/*
 * Binds fragment_search, a LinearLayout root holding sort TextViews, price and coupon
 * RelativeLayouts, plain View markers and a RecyclerView, to non-null public fields. Both inflate
 * overloads end in bind. bind looks up thirteen children by id in a fixed order and throws at the
 * first absent one, so a returned binding always has every field set. The refresh field is not
 * looked up: it is the root itself, so refresh and getRoot() return the same LinearLayout.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout couponLayout;

  /**
   * couponSwitch, dividerSort, iconCoupon and iconPrice are found as plain View, so bind accepts
   * any widget class under those ids.
   */
  @NonNull
  public final View couponSwitch;

  @NonNull
  public final View dividerSort;

  @NonNull
  public final View iconCoupon;

  @NonNull
  public final View iconPrice;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same instance as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final TextView sortCommission;

  @NonNull
  public final TextView sortDefault;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final TextView sortPrice;

  @NonNull
  public final TextView sortVolume;

  @NonNull
  public final TextView textCoupon;

  /**
   * Arguments follow the field order. rootView and refresh arrive as one object.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout couponLayout, @NonNull View couponSwitch, @NonNull View dividerSort,
      @NonNull View iconCoupon, @NonNull View iconPrice, @NonNull RelativeLayout priceLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout refresh,
      @NonNull TextView sortCommission, @NonNull TextView sortDefault,
      @NonNull RelativeLayout sortLayout, @NonNull TextView sortPrice,
      @NonNull TextView sortVolume, @NonNull TextView textCoupon) {
    this.rootView = rootView;
    this.couponLayout = couponLayout;
    this.couponSwitch = couponSwitch;
    this.dividerSort = dividerSort;
    this.iconCoupon = iconCoupon;
    this.iconPrice = iconPrice;
    this.priceLayout = priceLayout;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.sortCommission = sortCommission;
    this.sortDefault = sortDefault;
    this.sortLayout = sortLayout;
    this.sortPrice = sortPrice;
    this.sortVolume = sortVolume;
    this.textCoupon = textCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind gets the layout root itself. The parent, which
    // may be null, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    // The lookups below run in a fixed order, and that order decides which name the error reports.
    // If coupon_layout and text_coupon are both absent, the message names coupon_layout.
    missingId: {
      id = R.id.coupon_layout;
      RelativeLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_switch;
      View couponSwitch = ViewBindings.findChildViewById(rootView, id);
      if (couponSwitch == null) {
        break missingId;
      }

      id = R.id.divider_sort;
      View dividerSort = ViewBindings.findChildViewById(rootView, id);
      if (dividerSort == null) {
        break missingId;
      }

      id = R.id.icon_coupon;
      View iconCoupon = ViewBindings.findChildViewById(rootView, id);
      if (iconCoupon == null) {
        break missingId;
      }

      id = R.id.icon_price;
      View iconPrice = ViewBindings.findChildViewById(rootView, id);
      if (iconPrice == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No missing-id check guards this field, because it is the root cast directly. A root that
      // is not a LinearLayout fails here with ClassCastException before the later ids are checked.
      // id still holds recycler_view at this point, but nothing breaks out before it is
      // reassigned.
      LinearLayout refresh = (LinearLayout) rootView;

      id = R.id.sort_commission;
      TextView sortCommission = ViewBindings.findChildViewById(rootView, id);
      if (sortCommission == null) {
        break missingId;
      }

      id = R.id.sort_default;
      TextView sortDefault = ViewBindings.findChildViewById(rootView, id);
      if (sortDefault == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      RelativeLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sort_price;
      TextView sortPrice = ViewBindings.findChildViewById(rootView, id);
      if (sortPrice == null) {
        break missingId;
      }

      id = R.id.sort_volume;
      TextView sortVolume = ViewBindings.findChildViewById(rootView, id);
      if (sortVolume == null) {
        break missingId;
      }

      id = R.id.text_coupon;
      TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textCoupon == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same object already stored in
      // refresh.
      return new FragmentSearchBinding((LinearLayout) rootView, couponLayout, couponSwitch,
          dividerSort, iconCoupon, iconPrice, priceLayout, recyclerView, refresh, sortCommission,
          sortDefault, sortLayout, sortPrice, sortVolume, textCoupon);
    }
    // getResourceName returns the package:type/entry form. If sort_price is the first child not
    // found, the message ends in ":id/sort_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
