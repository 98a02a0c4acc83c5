/*
 * Binds the item_live_detail_header layout, exposing fifteen required views under a RelativeLayout
 * root: two ImageViews, eight TextViews, two LinearLayouts, two nested RelativeLayouts and a
 * RoundedImageView. Callers inflate through an overload or hand an existing view to bind, and both
 * paths end in bind. bind resolves the ids one by one and constructs the binding only if all
 * fifteen are present; otherwise it throws, naming the first absent id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvomex.mt.R;

public final class ItemLiveDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView blackBg;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView gmv;

  @NonNull
  public final LinearLayout layoutLevel;

  @NonNull
  public final RelativeLayout layoutLiveText;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final RoundedImageView profile;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView textGoodProduct;

  @NonNull
  public final TextView textLiving;

  @NonNull
  public final TextView viewLive;

  /**
   * Private, so bind is the only caller and every argument has already been checked non-null.
   */
  private ItemLiveDetailHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView blackBg, @NonNull TextView fansCount, @NonNull TextView gmv,
      @NonNull LinearLayout layoutLevel, @NonNull RelativeLayout layoutLiveText,
      @NonNull RelativeLayout layoutProfile, @NonNull TextView level, @NonNull TextView name,
      @NonNull TextView productCount, @NonNull RoundedImageView profile,
      @NonNull LinearLayout tagContainer, @NonNull TextView textGoodProduct,
      @NonNull TextView textLiving, @NonNull TextView viewLive) {
    this.rootView = rootView;
    this.bg = bg;
    this.blackBg = blackBg;
    this.fansCount = fansCount;
    this.gmv = gmv;
    this.layoutLevel = layoutLevel;
    this.layoutLiveText = layoutLiveText;
    this.layoutProfile = layoutProfile;
    this.level = level;
    this.name = name;
    this.productCount = productCount;
    this.profile = profile;
    this.tagContainer = tagContainer;
    this.textGoodProduct = textGoodProduct;
    this.textLiving = textLiving;
    this.viewLive = viewLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout so callers of getRoot need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLiveDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params be applied while attaching stays off in the inflater;
    // addView attaches when asked and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_live_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break to one shared error path. id is set before
    // each lookup so that path knows which view was missing, checked in the order bg, black_bg,
    // fans_count, gmv, layout_level, layout_live_text, layout_profile, level, name, product_count,
    // profile, tag_container, text_good_product, text_living, view_live.
    missingId: {
      id = R.id.bg;
      // Assigning to an ImageView local enforces the type; a view with this id of another class
      // throws ClassCastException.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.black_bg;
      ImageView blackBg = ViewBindings.findChildViewById(rootView, id);
      if (blackBg == null) {
        break missingId;
      }

      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.gmv;
      TextView gmv = ViewBindings.findChildViewById(rootView, id);
      if (gmv == null) {
        break missingId;
      }

      id = R.id.layout_level;
      LinearLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layout_live_text;
      RelativeLayout layoutLiveText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveText == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.product_count;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.profile;
      // The same id name appears in other item layouts above, but here it is resolved only beneath
      // this rootView.
      RoundedImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.text_good_product;
      TextView textGoodProduct = ViewBindings.findChildViewById(rootView, id);
      if (textGoodProduct == null) {
        break missingId;
      }

      id = R.id.text_living;
      TextView textLiving = ViewBindings.findChildViewById(rootView, id);
      if (textLiving == null) {
        break missingId;
      }

      id = R.id.view_live;
      TextView viewLive = ViewBindings.findChildViewById(rootView, id);
      if (viewLive == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ItemLiveDetailHeaderBinding((RelativeLayout) rootView, bg, blackBg, fansCount, gmv,
          layoutLevel, layoutLiveText, layoutProfile, level, name, productCount, profile,
          tagContainer, textGoodProduct, textLiving, viewLive);
    }
    // Example: if every view through profile resolves but tag_container is missing, id is
    // R.id.tag_container, and getResourceName turns it into a package:type/entry string appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
