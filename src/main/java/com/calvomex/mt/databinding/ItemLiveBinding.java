/*
 * Binds the item_live layout, exposing nine required views under a RelativeLayout root: five
 * TextViews, two LinearLayout containers, a nested RelativeLayout and a RoundedImageView. The
 * inflate overloads create the tree and pass it to bind, and bind can also wrap a view inflated
 * elsewhere. bind looks up each id in turn and constructs the binding only once all nine are
 * found, so every public field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvomex.mt.R;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fans;

  @NonNull
  public final RelativeLayout layoutLiveText;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout productContainer;

  @NonNull
  public final RoundedImageView profile;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView textLiving;

  @NonNull
  public final TextView viewLive;

  @NonNull
  public final TextView viewMore;

  /**
   * Private, so instances come only from bind after all nine lookups succeed.
   */
  private ItemLiveBinding(@NonNull RelativeLayout rootView, @NonNull TextView fans,
      @NonNull RelativeLayout layoutLiveText, @NonNull TextView name,
      @NonNull LinearLayout productContainer, @NonNull RoundedImageView profile,
      @NonNull LinearLayout tagContainer, @NonNull TextView textLiving,
      @NonNull TextView viewLive, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.fans = fans;
    this.layoutLiveText = layoutLiveText;
    this.name = name;
    this.productContainer = productContainer;
    this.profile = profile;
    this.tagContainer = tagContainer;
    this.textLiving = textLiving;
    this.viewLive = viewLive;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when asked, and then needs a non-null parent or
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break from this block leaves it on the first
    // missing view in the order fans, layout_live_text, name, product_container, profile,
    // tag_container, text_living, view_live, view_more.
    missingId: {
      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.layout_live_text;
      RelativeLayout layoutLiveText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.product_container;
      // The LinearLayout type is enforced by the assignment; a view with this id of another class
      // throws ClassCastException.
      LinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.profile;
      RoundedImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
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

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemLiveBinding((RelativeLayout) rootView, fans, layoutLiveText, name,
          productContainer, profile, tagContainer, textLiving, viewLive, viewMore);
    }
    // Example: if fans through profile resolve but tag_container does not, id is
    // R.id.tag_container and the message appends its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
