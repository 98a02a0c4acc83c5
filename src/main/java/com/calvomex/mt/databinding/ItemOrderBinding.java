/*
 * Wraps the item_order layout in an object that holds ten checked child views plus the root.
 * inflate builds the tree from R.layout.item_order without attaching it, adds it to the parent
 * only on request, then hands the root to bind. bind can also be called on a root inflated
 * elsewhere. It returns a binding only when every lookup succeeds and otherwise throws naming the
 * first missing id, so no instance holds a null view.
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
 * One order of the order list: shop and status line, product picture and title, rebate, price,
 * order time and the rebate loss tip.
 */
public final class ItemOrderBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTip;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView redInfo;

  @NonNull
  public final TextView shopTitle;

  /**
   * Only bind calls this, after all ten lookups have succeeded, so each field is non-null from
   * construction on.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconInfo,
      @NonNull ImageView image, @NonNull TextView orderStatus, @NonNull TextView orderTip,
      @NonNull TextView orderType, @NonNull TextView productPrice, @NonNull TextView productTitle,
      @NonNull TextView rebate, @NonNull TextView redInfo, @NonNull TextView shopTitle) {
    this.rootView = rootView;
    this.iconInfo = iconInfo;
    this.image = image;
    this.orderStatus = orderStatus;
    this.orderTip = orderTip;
    this.orderType = orderType;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.rebate = rebate;
    this.redInfo = redInfo;
    this.shopTitle = shopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding afterwards keeps the item root as the value
   * handed to bind. Passing true to LayoutInflater.inflate would return the parent instead.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so the exception below can name it.
    int id;
    // The labeled block lets each failed lookup break out to one shared throw. Lookups follow
    // alphabetical id order, so with both order_tip and rebate missing the message names
    // order_tip.
    missingId: {
      id = R.id.icon_info;
      // Made INVISIBLE rather than GONE, so it keeps its space in the row.
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_tip;
      TextView orderTip = ViewBindings.findChildViewById(rootView, id);
      if (orderTip == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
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

      id = R.id.red_info;
      TextView redInfo = ViewBindings.findChildViewById(rootView, id);
      if (redInfo == null) {
        break missingId;
      }

      id = R.id.shop_title;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      // Casting the root throws if the layout root is not a LinearLayout.
      return new ItemOrderBinding((LinearLayout) rootView, iconInfo, image, orderStatus, orderTip,
          orderType, productPrice, productTitle, rebate, redInfo, shopTitle);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name. For example, when shop_title is absent
    // after the nine lookups before it succeeded, the message ends with id/shop_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
