/*
 * Binds the views of R.layout.activity_detail to typed final fields, so callers reach them without
 * doing their own id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up every required id under the root in a fixed order and fails fast on the first one
 * that is absent. Only after all lookups succeed does the private constructor store the views. The
 * title section is wrapped in an ActivityTitleBinding instead of being kept as a raw view, and
 * each field then refers to the same view for the object's whole lifetime.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding so getRoot exposes the top-level RelativeLayout; every other field is
 * public final and is set once by the constructor.
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library Banner class, so bind fails with a ClassCastException, not the
   * missing-view error, if the view under R.id.banner is of another type.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView buy;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView desc;

  /**
   * Declared as plain View, so only base View methods are available on it without a cast, and any
   * view class is accepted under its id.
   */
  @NonNull
  public final View descDivider;

  @NonNull
  public final RelativeLayout descLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final View dividerContainer;

  @NonNull
  public final View dividerShop;

  /**
   * Also a plain View, so the view under R.id.fail_image can be of any class.
   */
  @NonNull
  public final View failImage;

  @NonNull
  public final TextView failText;

  @NonNull
  public final RelativeLayout failView;

  @NonNull
  public final TextView fav;

  @NonNull
  public final TextView goCoupon;

  @NonNull
  public final LinearLayout guessLayout;

  @NonNull
  public final TextView invite;

  @NonNull
  public final RelativeLayout layoutShop;

  @NonNull
  public final RelativeLayout layoutTip;

  /**
   * Holds the nested binding for the included title section, not a view; its inner views are
   * reached through this object.
   */
  @NonNull
  public final ActivityTitleBinding layoutTitle;

  @NonNull
  public final TextView location;

  @NonNull
  public final View locationDivider;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView notice;

  /**
   * The only FrameLayout among the fields; bind accepts it only if the view under
   * R.id.notice_layout is a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout noticeLayout;

  @NonNull
  public final TextView openTb;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout promise;

  @NonNull
  public final View promiseDivider;

  @NonNull
  public final TextView promiseText;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView refundMoney;

  @NonNull
  public final TextView refundProduct;

  /**
   * Its id, R.id.scrollView, is the one id in this layout written in camel case, so the field name
   * is the id unchanged rather than converted from snake case.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shareFriend;

  @NonNull
  public final View shopMoreIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView shopType;

  @NonNull
  public final TextView tipRebate;

  @NonNull
  public final TextView tipShare;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewShop;

  @NonNull
  public final TextView volumn;

  /**
   * Private, so instances come only from bind, which checks every argument for null first. The
   * argument order must match the call in bind exactly: many parameters share the TextView or View
   * type, so a swap would still compile and silently wire the wrong view.
   */
  private ActivityDetailBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout bottomLayout, @NonNull TextView buy,
      @NonNull RelativeLayout container, @NonNull TextView coupon,
      @NonNull LinearLayout couponLayout, @NonNull TextView desc, @NonNull View descDivider,
      @NonNull RelativeLayout descLayout, @NonNull TextView descText,
      @NonNull LinearLayout detailContainer, @NonNull View dividerContainer,
      @NonNull View dividerShop, @NonNull View failImage, @NonNull TextView failText,
      @NonNull RelativeLayout failView, @NonNull TextView fav, @NonNull TextView goCoupon,
      @NonNull LinearLayout guessLayout, @NonNull TextView invite,
      @NonNull RelativeLayout layoutShop, @NonNull RelativeLayout layoutTip,
      @NonNull ActivityTitleBinding layoutTitle, @NonNull TextView location,
      @NonNull View locationDivider, @NonNull TextView locationText, @NonNull TextView more,
      @NonNull TextView notice, @NonNull FrameLayout noticeLayout, @NonNull TextView openTb,
      @NonNull TextView price, @NonNull LinearLayout promise, @NonNull View promiseDivider,
      @NonNull TextView promiseText, @NonNull TextView recommendText,
      @NonNull TextView refundMoney, @NonNull TextView refundProduct,
      @NonNull ScrollView scrollView, @NonNull TextView shareFriend, @NonNull View shopMoreIcon,
      @NonNull TextView shopName, @NonNull TextView shopType, @NonNull TextView tipRebate,
      @NonNull TextView tipShare, @NonNull TextView title, @NonNull TextView viewShop,
      @NonNull TextView volumn) {
    this.rootView = rootView;
    this.banner = banner;
    this.bottomLayout = bottomLayout;
    this.buy = buy;
    this.container = container;
    this.coupon = coupon;
    this.couponLayout = couponLayout;
    this.desc = desc;
    this.descDivider = descDivider;
    this.descLayout = descLayout;
    this.descText = descText;
    this.detailContainer = detailContainer;
    this.dividerContainer = dividerContainer;
    this.dividerShop = dividerShop;
    this.failImage = failImage;
    this.failText = failText;
    this.failView = failView;
    this.fav = fav;
    this.goCoupon = goCoupon;
    this.guessLayout = guessLayout;
    this.invite = invite;
    this.layoutShop = layoutShop;
    this.layoutTip = layoutTip;
    this.layoutTitle = layoutTitle;
    this.location = location;
    this.locationDivider = locationDivider;
    this.locationText = locationText;
    this.more = more;
    this.notice = notice;
    this.noticeLayout = noticeLayout;
    this.openTb = openTb;
    this.price = price;
    this.promise = promise;
    this.promiseDivider = promiseDivider;
    this.promiseText = promiseText;
    this.recommendText = recommendText;
    this.refundMoney = refundMoney;
    this.refundProduct = refundProduct;
    this.scrollView = scrollView;
    this.shareFriend = shareFriend;
    this.shopMoreIcon = shopMoreIcon;
    this.shopName = shopName;
    this.shopType = shopType;
    this.tipRebate = tipRebate;
    this.tipShare = tipShare;
    this.title = title;
    this.viewShop = viewShop;
    // After this last assignment every field is set, and because all are final none is ever
    // reassigned.
    this.volumn = volumn;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against, so
    // the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the inflated root rather
    // than the parent. Passing parent still lets the inflater build the root's layout params for
    // that parent's type.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // Attaching is done by hand here. A true flag with a null parent throws NullPointerException
    // at addView, so true must be paired with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout. rootView must be a RelativeLayout, or the
   * cast at the end throws ClassCastException, and it does so only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only when
    // a lookup has broken out.
    missingId: {
      // Lookups follow a fixed order, so when several views are missing the message names the
      // earliest one. For example, with both banner and buy absent, id still holds R.id.banner at
      // the first break.
      id = R.id.banner;
      // findChildViewById searches beneath rootView and returns null rather than throwing when
      // nothing has the id.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_divider;
      View descDivider = ViewBindings.findChildViewById(rootView, id);
      if (descDivider == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      RelativeLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.divider_container;
      View dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.divider_shop;
      View dividerShop = ViewBindings.findChildViewById(rootView, id);
      if (dividerShop == null) {
        break missingId;
      }

      id = R.id.fail_image;
      View failImage = ViewBindings.findChildViewById(rootView, id);
      if (failImage == null) {
        break missingId;
      }

      id = R.id.fail_text;
      TextView failText = ViewBindings.findChildViewById(rootView, id);
      if (failText == null) {
        break missingId;
      }

      id = R.id.fail_view;
      RelativeLayout failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.go_coupon;
      TextView goCoupon = ViewBindings.findChildViewById(rootView, id);
      if (goCoupon == null) {
        break missingId;
      }

      id = R.id.guess_layout;
      LinearLayout guessLayout = ViewBindings.findChildViewById(rootView, id);
      if (guessLayout == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      RelativeLayout layoutShop = ViewBindings.findChildViewById(rootView, id);
      if (layoutShop == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RelativeLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Fetched as a plain View because it is wrapped in a binding on the next step instead of
      // being stored directly.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Bound before the remaining lookups run. If ActivityTitleBinding.bind throws, its exception
      // propagates and this method's missing-id message is never built.
      ActivityTitleBinding binding_layoutTitle = ActivityTitleBinding.bind(layoutTitle);

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_divider;
      View locationDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationDivider == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      FrameLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.open_tb;
      TextView openTb = ViewBindings.findChildViewById(rootView, id);
      if (openTb == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.promise;
      LinearLayout promise = ViewBindings.findChildViewById(rootView, id);
      if (promise == null) {
        break missingId;
      }

      id = R.id.promise_divider;
      View promiseDivider = ViewBindings.findChildViewById(rootView, id);
      if (promiseDivider == null) {
        break missingId;
      }

      id = R.id.promise_text;
      TextView promiseText = ViewBindings.findChildViewById(rootView, id);
      if (promiseText == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.refund_money;
      TextView refundMoney = ViewBindings.findChildViewById(rootView, id);
      if (refundMoney == null) {
        break missingId;
      }

      id = R.id.refund_product;
      TextView refundProduct = ViewBindings.findChildViewById(rootView, id);
      if (refundProduct == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_friend;
      TextView shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.shop_more_icon;
      View shopMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopMoreIcon == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shop_type;
      TextView shopType = ViewBindings.findChildViewById(rootView, id);
      if (shopType == null) {
        break missingId;
      }

      id = R.id.tip_rebate;
      TextView tipRebate = ViewBindings.findChildViewById(rootView, id);
      if (tipRebate == null) {
        break missingId;
      }

      id = R.id.tip_share;
      TextView tipShare = ViewBindings.findChildViewById(rootView, id);
      if (tipShare == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_shop;
      TextView viewShop = ViewBindings.findChildViewById(rootView, id);
      if (viewShop == null) {
        break missingId;
      }

      // Last required id; getting past this check means every view argument below is non-null.
      id = R.id.volumn;
      TextView volumn = ViewBindings.findChildViewById(rootView, id);
      if (volumn == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the layoutTitle slot receives the
      // nested binding rather than the raw view.
      return new ActivityDetailBinding((RelativeLayout) rootView, banner, bottomLayout, buy,
          container, coupon, couponLayout, desc, descDivider, descLayout, descText, detailContainer,
          dividerContainer, dividerShop, failImage, failText, failView, fav, goCoupon, guessLayout,
          invite, layoutShop, layoutTip, binding_layoutTitle, location, locationDivider,
          locationText, more, notice, noticeLayout, openTb, price, promise, promiseDivider,
          promiseText, recommendText, refundMoney, refundProduct, scrollView, shareFriend,
          shopMoreIcon, shopName, shopType, tipRebate, tipShare, title, viewShop, volumn);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code catching that type also catches a layout mismatch.
    // No instance is created, because the constructor never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
