/*
 * Binds the views of the activity_order_platform layout to typed fields. The inflate overloads
 * load the layout and pass its root to bind, which resolves each required ID under that root,
 * wraps the included title view in an ActivityTitleBinding, and builds the binding through the
 * private constructor. When any ID is absent, bind throws, naming the first missing one in its
 * lookup order.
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

import com.calvomex.mt.R;

public final class ActivityOrderPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLife;

  @NonNull
  public final LinearLayout layoutShop;

  /**
   * This is a nested binding for the included view with R.id.layout_title, not a View.
   */
  @NonNull
  public final ActivityTitleBinding layoutTitle;

  @NonNull
  public final RelativeLayout lifeContainer;

  @NonNull
  public final RelativeLayout shopContainer;

  @NonNull
  public final TextView titleLife;

  @NonNull
  public final TextView titleShop;

  /**
   * The life and shop fields come in same-typed pairs: two LinearLayouts, two RelativeLayouts and
   * two TextViews. Swapping a pair in the call from bind compiles silently but exchanges the two
   * sections.
   */
  private ActivityOrderPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLife, @NonNull LinearLayout layoutShop,
      @NonNull ActivityTitleBinding layoutTitle, @NonNull RelativeLayout lifeContainer,
      @NonNull RelativeLayout shopContainer, @NonNull TextView titleLife,
      @NonNull TextView titleShop) {
    this.rootView = rootView;
    this.layoutLife = layoutLife;
    this.layoutShop = layoutShop;
    this.layoutTitle = layoutTitle;
    this.lifeContainer = lifeContainer;
    this.shopContainer = shopContainer;
    this.titleLife = titleLife;
    this.titleShop = titleShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that parent only supplies LayoutParams and the returned view is the
    // layout root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_order_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPlatformBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run in alphabetical field order, so if both R.id.life_container and R.id.title_shop
    // are absent, only life_container is reported.
    missingId: {
      id = R.id.layout_life;
      LinearLayout layoutLife = ViewBindings.findChildViewById(rootView, id);
      if (layoutLife == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      LinearLayout layoutShop = ViewBindings.findChildViewById(rootView, id);
      if (layoutShop == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The included title view is wrapped before the remaining lookups run.
      ActivityTitleBinding binding_layoutTitle = ActivityTitleBinding.bind(layoutTitle);

      id = R.id.life_container;
      RelativeLayout lifeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lifeContainer == null) {
        break missingId;
      }

      id = R.id.shop_container;
      RelativeLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.title_life;
      TextView titleLife = ViewBindings.findChildViewById(rootView, id);
      if (titleLife == null) {
        break missingId;
      }

      id = R.id.title_shop;
      TextView titleShop = ViewBindings.findChildViewById(rootView, id);
      if (titleShop == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException after all
      // lookups have succeeded.
      return new ActivityOrderPlatformBinding((LinearLayout) rootView, layoutLife, layoutShop,
          binding_layoutTitle, lifeContainer, shopContainer, titleLife, titleShop);
    }
    // For example, a missing R.id.shop_container leaves id at that value, and the message ends
    // with its resolved name of the form package:id/shop_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
