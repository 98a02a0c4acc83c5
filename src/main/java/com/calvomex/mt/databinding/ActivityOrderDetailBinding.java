/*
 * Binds the views of the activity_order_detail layout to typed fields so callers can reach them
 * without their own findViewById calls. Either inflate overload loads the layout and hands its
 * root to bind. bind looks up each required view by ID under that root, wraps the included title
 * view in an ActivityTitleBinding, and passes the results to the private constructor. bind returns
 * a binding only when every lookup succeeds; otherwise it throws, naming the first ID that was not
 * found. The result holds only final references, so it stays tied to the one view tree it was
 * built from.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and set
 * once, so a binding always refers to the views of a single inflated tree. Inflating the layout
 * again needs a new binding.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. It is typed RelativeLayout because
   * bind casts the root it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This field is a nested binding, not a View. It is built by ActivityTitleBinding.bind from the
   * view with R.id.layout_title, so the included layout's own views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final ActivityTitleBinding layoutTitle;

  @NonNull
  public final TextView orderCreateTime;

  @NonNull
  public final View orderCreateTimeDivider;

  @NonNull
  public final TextView orderEarnTime;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final View orderIdDivider;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final View orderNumDivider;

  @NonNull
  public final TextView orderPayPrice;

  @NonNull
  public final View orderPayPriceDivider;

  @NonNull
  public final View orderRebateDivider;

  @NonNull
  public final View orderRebateTextDivider;

  @NonNull
  public final TextView orderRefund;

  @NonNull
  public final View orderRefundDivider;

  @NonNull
  public final TextView orderRefundMoney;

  @NonNull
  public final View orderRefundMoneyDivider;

  @NonNull
  public final TextView orderRefundMoneyText;

  @NonNull
  public final View orderRefundRebateDivider;

  @NonNull
  public final TextView orderRefundRebateMoney;

  @NonNull
  public final TextView orderRefundRebateText;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final View orderStatusDivider;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final View orderTextDivider;

  @NonNull
  public final TextView orderTip;

  @NonNull
  public final View orderTipDivider;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout productLayout;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView rebateReceiveStatus;

  @NonNull
  public final TextView rebateReceiveTime;

  /**
   * Filled from R.id.rebate_receiveTime_divider, whose ID mixes camel case into an otherwise
   * underscored name. Renaming that ID in the layout must be matched by the lookup in bind, or
   * bind will fail to compile or will report the view as missing.
   */
  @NonNull
  public final View rebateReceiveTimeDivider;

  @NonNull
  public final TextView rebateText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOrderCreateTime;

  @NonNull
  public final TextView textOrderEarnTime;

  @NonNull
  public final TextView textOrderId;

  @NonNull
  public final TextView textOrderNum;

  @NonNull
  public final TextView textOrderPayPrice;

  @NonNull
  public final TextView textOrderRefund;

  @NonNull
  public final TextView textOrderStatus;

  @NonNull
  public final TextView textRebate;

  @NonNull
  public final TextView textRebateReceiveStatus;

  @NonNull
  public final TextView textRebateReceiveTime;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final TextView title;

  /**
   * Arguments are matched by position, and many share the type TextView or View. Swapping two of
   * the same type in the call from bind still compiles but points fields at the wrong views. The
   * parameter order must therefore match the argument order used in bind.
   */
  private ActivityOrderDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ActivityTitleBinding layoutTitle, @NonNull TextView orderCreateTime,
      @NonNull View orderCreateTimeDivider, @NonNull TextView orderEarnTime,
      @NonNull TextView orderId, @NonNull View orderIdDivider, @NonNull TextView orderNum,
      @NonNull View orderNumDivider, @NonNull TextView orderPayPrice,
      @NonNull View orderPayPriceDivider, @NonNull View orderRebateDivider,
      @NonNull View orderRebateTextDivider, @NonNull TextView orderRefund,
      @NonNull View orderRefundDivider, @NonNull TextView orderRefundMoney,
      @NonNull View orderRefundMoneyDivider, @NonNull TextView orderRefundMoneyText,
      @NonNull View orderRefundRebateDivider, @NonNull TextView orderRefundRebateMoney,
      @NonNull TextView orderRefundRebateText, @NonNull TextView orderStatus,
      @NonNull View orderStatusDivider, @NonNull TextView orderText,
      @NonNull View orderTextDivider, @NonNull TextView orderTip, @NonNull View orderTipDivider,
      @NonNull TextView orderType, @NonNull TextView price, @NonNull RelativeLayout productLayout,
      @NonNull TextView rebate, @NonNull TextView rebateReceiveStatus,
      @NonNull TextView rebateReceiveTime, @NonNull View rebateReceiveTimeDivider,
      @NonNull TextView rebateText, @NonNull ScrollView scrollView,
      @NonNull TextView textOrderCreateTime, @NonNull TextView textOrderEarnTime,
      @NonNull TextView textOrderId, @NonNull TextView textOrderNum,
      @NonNull TextView textOrderPayPrice, @NonNull TextView textOrderRefund,
      @NonNull TextView textOrderStatus, @NonNull TextView textRebate,
      @NonNull TextView textRebateReceiveStatus, @NonNull TextView textRebateReceiveTime,
      @NonNull RelativeLayout tipLayout, @NonNull TextView title) {
    // No null checks happen here, because @NonNull is only an annotation. Non-null values are
    // guaranteed only because bind breaks out before calling this constructor when any lookup
    // returns null.
    this.rootView = rootView;
    this.image = image;
    this.layoutTitle = layoutTitle;
    this.orderCreateTime = orderCreateTime;
    this.orderCreateTimeDivider = orderCreateTimeDivider;
    this.orderEarnTime = orderEarnTime;
    this.orderId = orderId;
    this.orderIdDivider = orderIdDivider;
    this.orderNum = orderNum;
    this.orderNumDivider = orderNumDivider;
    this.orderPayPrice = orderPayPrice;
    this.orderPayPriceDivider = orderPayPriceDivider;
    this.orderRebateDivider = orderRebateDivider;
    this.orderRebateTextDivider = orderRebateTextDivider;
    this.orderRefund = orderRefund;
    this.orderRefundDivider = orderRefundDivider;
    this.orderRefundMoney = orderRefundMoney;
    this.orderRefundMoneyDivider = orderRefundMoneyDivider;
    this.orderRefundMoneyText = orderRefundMoneyText;
    this.orderRefundRebateDivider = orderRefundRebateDivider;
    this.orderRefundRebateMoney = orderRefundRebateMoney;
    this.orderRefundRebateText = orderRefundRebateText;
    this.orderStatus = orderStatus;
    this.orderStatusDivider = orderStatusDivider;
    this.orderText = orderText;
    this.orderTextDivider = orderTextDivider;
    this.orderTip = orderTip;
    this.orderTipDivider = orderTipDivider;
    this.orderType = orderType;
    this.price = price;
    this.productLayout = productLayout;
    this.rebate = rebate;
    this.rebateReceiveStatus = rebateReceiveStatus;
    this.rebateReceiveTime = rebateReceiveTime;
    this.rebateReceiveTimeDivider = rebateReceiveTimeDivider;
    this.rebateText = rebateText;
    this.scrollView = scrollView;
    this.textOrderCreateTime = textOrderCreateTime;
    this.textOrderEarnTime = textOrderEarnTime;
    this.textOrderId = textOrderId;
    this.textOrderNum = textOrderNum;
    this.textOrderPayPrice = textOrderPayPrice;
    this.textOrderRefund = textOrderRefund;
    this.textOrderStatus = textOrderStatus;
    this.textRebate = textRebate;
    this.textRebateReceiveStatus = textRebateReceiveStatus;
    this.textRebateReceiveTime = textRebateReceiveTime;
    this.tipLayout = tipLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
   * The caller must place getRoot() into the view hierarchy itself.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Otherwise addView is called on null and a
   * NullPointerException is thrown after the layout has already been inflated.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so LayoutInflater only uses parent to build the root's
    // LayoutParams and returns the layout root itself. With true, the inflater would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind. If a required view is missing, the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Each lookup runs in a fixed order (alphabetical by field name), and the first null ends the
   * search. A view that exists but has a different type fails with a ClassCastException instead of
   * the missing-ID message. The same happens if rootView is not a RelativeLayout, which is caught
   * only at the final cast.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Every break jumps past the return to the code after this block. The only normal exit is the
    // return at the end, so reaching the code after the block always means the most recent lookup
    // failed.
    missingId: {
      id = R.id.image;
      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment. That cast is why a wrongly typed view throws rather than being treated as
      // missing.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // The included title layout is fetched as a plain View, since only its root is needed here.
      // ActivityTitleBinding then resolves the views inside it.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup and before any later lookups. Anything
      // ActivityTitleBinding.bind throws therefore surfaces before the remaining IDs are checked.
      ActivityTitleBinding binding_layoutTitle = ActivityTitleBinding.bind(layoutTitle);

      id = R.id.order_create_time;
      TextView orderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (orderCreateTime == null) {
        break missingId;
      }

      id = R.id.order_create_time_divider;
      View orderCreateTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderCreateTimeDivider == null) {
        break missingId;
      }

      id = R.id.order_earn_time;
      TextView orderEarnTime = ViewBindings.findChildViewById(rootView, id);
      if (orderEarnTime == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_id_divider;
      View orderIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderIdDivider == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.order_num_divider;
      View orderNumDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderNumDivider == null) {
        break missingId;
      }

      id = R.id.order_pay_price;
      TextView orderPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPayPrice == null) {
        break missingId;
      }

      id = R.id.order_pay_price_divider;
      View orderPayPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderPayPriceDivider == null) {
        break missingId;
      }

      id = R.id.order_rebate_divider;
      View orderRebateDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderRebateDivider == null) {
        break missingId;
      }

      id = R.id.order_rebate_text_divider;
      View orderRebateTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderRebateTextDivider == null) {
        break missingId;
      }

      id = R.id.order_refund;
      TextView orderRefund = ViewBindings.findChildViewById(rootView, id);
      if (orderRefund == null) {
        break missingId;
      }

      id = R.id.order_refund_divider;
      View orderRefundDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundDivider == null) {
        break missingId;
      }

      id = R.id.order_refund_money;
      TextView orderRefundMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundMoney == null) {
        break missingId;
      }

      id = R.id.order_refund_money_divider;
      View orderRefundMoneyDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundMoneyDivider == null) {
        break missingId;
      }

      id = R.id.order_refund_money_text;
      TextView orderRefundMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundMoneyText == null) {
        break missingId;
      }

      id = R.id.order_refund_rebate_divider;
      View orderRefundRebateDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundRebateDivider == null) {
        break missingId;
      }

      id = R.id.order_refund_rebate_money;
      TextView orderRefundRebateMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundRebateMoney == null) {
        break missingId;
      }

      id = R.id.order_refund_rebate_text;
      TextView orderRefundRebateText = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundRebateText == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_status_divider;
      View orderStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusDivider == null) {
        break missingId;
      }

      id = R.id.order_text;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.order_text_divider;
      View orderTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderTextDivider == null) {
        break missingId;
      }

      id = R.id.order_tip;
      TextView orderTip = ViewBindings.findChildViewById(rootView, id);
      if (orderTip == null) {
        break missingId;
      }

      id = R.id.order_tip_divider;
      View orderTipDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderTipDivider == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_layout;
      RelativeLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.rebate;
      TextView rebate = ViewBindings.findChildViewById(rootView, id);
      if (rebate == null) {
        break missingId;
      }

      id = R.id.rebate_receive_status;
      TextView rebateReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (rebateReceiveStatus == null) {
        break missingId;
      }

      id = R.id.rebate_receive_time;
      TextView rebateReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (rebateReceiveTime == null) {
        break missingId;
      }

      // This lookup uses the mixed-case ID that feeds the rebateReceiveTimeDivider field.
      id = R.id.rebate_receiveTime_divider;
      View rebateReceiveTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (rebateReceiveTimeDivider == null) {
        break missingId;
      }

      id = R.id.rebate_text;
      TextView rebateText = ViewBindings.findChildViewById(rootView, id);
      if (rebateText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_order_create_time;
      TextView textOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (textOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.text_order_earn_time;
      TextView textOrderEarnTime = ViewBindings.findChildViewById(rootView, id);
      if (textOrderEarnTime == null) {
        break missingId;
      }

      id = R.id.text_order_id;
      TextView textOrderId = ViewBindings.findChildViewById(rootView, id);
      if (textOrderId == null) {
        break missingId;
      }

      id = R.id.text_order_num;
      TextView textOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNum == null) {
        break missingId;
      }

      id = R.id.text_order_pay_price;
      TextView textOrderPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOrderPayPrice == null) {
        break missingId;
      }

      id = R.id.text_order_refund;
      TextView textOrderRefund = ViewBindings.findChildViewById(rootView, id);
      if (textOrderRefund == null) {
        break missingId;
      }

      id = R.id.text_order_status;
      TextView textOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (textOrderStatus == null) {
        break missingId;
      }

      id = R.id.text_rebate;
      TextView textRebate = ViewBindings.findChildViewById(rootView, id);
      if (textRebate == null) {
        break missingId;
      }

      id = R.id.text_rebate_receive_status;
      TextView textRebateReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (textRebateReceiveStatus == null) {
        break missingId;
      }

      id = R.id.text_rebate_receive_time;
      TextView textRebateReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (textRebateReceiveTime == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every view was found and the binding can be
      // built.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fixes the root type that getRoot returns. The arguments follow the constructor's
      // parameter order exactly, including the wrapped title binding in place of the raw
      // layoutTitle view.
      return new ActivityOrderDetailBinding((RelativeLayout) rootView, image, binding_layoutTitle,
          orderCreateTime, orderCreateTimeDivider, orderEarnTime, orderId, orderIdDivider,
          orderNum, orderNumDivider, orderPayPrice, orderPayPriceDivider, orderRebateDivider,
          orderRebateTextDivider, orderRefund, orderRefundDivider, orderRefundMoney,
          orderRefundMoneyDivider, orderRefundMoneyText, orderRefundRebateDivider,
          orderRefundRebateMoney, orderRefundRebateText, orderStatus, orderStatusDivider, orderText,
          orderTextDivider, orderTip, orderTipDivider, orderType, price, productLayout, rebate,
          rebateReceiveStatus, rebateReceiveTime, rebateReceiveTimeDivider, rebateText, scrollView,
          textOrderCreateTime, textOrderEarnTime, textOrderId, textOrderNum, textOrderPayPrice,
          textOrderRefund, textOrderStatus, textRebate, textRebateReceiveStatus,
          textRebateReceiveTime, tipLayout, title);
    }
    // id still holds the value set just before the failed lookup. For example, if R.id.price is
    // absent, id equals R.id.price and the name resolves to the form package:id/price. This String
    // shares its name with the block label, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to handle it. A layout that lacks any
    // required ID fails at bind time with the message prefix followed by the resolved resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
