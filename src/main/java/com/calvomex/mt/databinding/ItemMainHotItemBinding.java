/*
 * Turns an inflated item_main_hot_item tree into a holder of its seven child views plus the
 * LinearLayout root. Both inflate overloads end in bind. bind resolves the children by id in a
 * fixed order (buy, desc, divider, pic, price, shop_type, title) and throws a NullPointerException
 * naming the first one that is absent. A layout edit that drops or renames one of these ids
 * therefore fails when the row is inflated, not when the view is first used. The fields are final
 * and set once in the private constructor, so bind is the only way to build the holder.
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
 * One product row of the home hot sale list, ending in a divider that the last row hides.
 */
public final class ItemMainHotItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView desc;

  /**
   * Typed as View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView shopType;

  @NonNull
  public final TextView title;

  private ItemMainHotItemBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull TextView desc, @NonNull View divider, @NonNull ImageView pic,
      @NonNull TextView price, @NonNull TextView shopType, @NonNull TextView title) {
    this.rootView = rootView;
    this.buy = buy;
    this.desc = desc;
    this.divider = divider;
    this.pic = pic;
    this.price = price;
    this.shopType = shopType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container; callers that need them
    // must set them or use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_main_hot_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its root is a LinearLayout that holds all
   * seven ids.
   */
  @NonNull
  public static ItemMainHotItemBinding bind(@NonNull View rootView) {
    // Last id tried; reported when its lookup fails.
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      // A plain View; only its visibility is changed.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.shop_type;
      TextView shopType = ViewBindings.findChildViewById(rootView, id);
      if (shopType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reachable only when all seven views were found.
      return new ItemMainHotItemBinding((LinearLayout) rootView, buy, desc, divider, pic, price,
          shopType, title);
    }
    // The missing id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
