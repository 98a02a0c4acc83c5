/*
 * Binds the activity_income layout to fourteen public fields: text views for the totals,
 * settlement and border captions, three RelativeLayout containers, and the title include as a
 * nested binding. bind looks the ids up in alphabetical order, and that order decides which id an
 * error reports when several are absent. Only a full set reaches the private constructor, so every
 * field of a returned object is non-null. The inflate overloads differ only in whether the new
 * tree is attached to a parent.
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

/**
 * Binds activity_income. The header totals and both bordered boxes sit in RelativeLayouts, because
 * the screen casts their layout params to RelativeLayout.LayoutParams.
 */
public final class ActivityIncomeBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot; typed LinearLayout because bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastMonthBorderText;

  /**
   * Typed RelativeLayout to match the lookup in bind; if the layout switches this view to another
   * class, the field type must change too.
   */
  @NonNull
  public final RelativeLayout layoutBorderLastMonth;

  @NonNull
  public final RelativeLayout layoutBorderToday;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView settle;

  @NonNull
  public final TextView textMoneyDesc;

  @NonNull
  public final TextView textSettleTime;

  /**
   * Nested binding for the include; its views are reached through title, and its root through
   * title.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding title;

  @NonNull
  public final TextView todayBorderText;

  @NonNull
  public final TextView totalFans;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView totalOrders;

  /**
   * Every argument has already been checked for null by bind, the only caller.
   */
  private ActivityIncomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastMonthBorderText, @NonNull RelativeLayout layoutBorderLastMonth,
      @NonNull RelativeLayout layoutBorderToday, @NonNull RelativeLayout layoutHeader,
      @NonNull TextView question, @NonNull TextView remain, @NonNull TextView settle,
      @NonNull TextView textMoneyDesc, @NonNull TextView textSettleTime,
      @NonNull ActivityTitleBinding title, @NonNull TextView todayBorderText,
      @NonNull TextView totalFans, @NonNull TextView totalMoney, @NonNull TextView totalOrders) {
    this.rootView = rootView;
    this.lastMonthBorderText = lastMonthBorderText;
    this.layoutBorderLastMonth = layoutBorderLastMonth;
    this.layoutBorderToday = layoutBorderToday;
    this.layoutHeader = layoutHeader;
    this.question = question;
    this.remain = remain;
    this.settle = settle;
    this.textMoneyDesc = textMoneyDesc;
    this.textSettleTime = textSettleTime;
    this.title = title;
    this.todayBorderText = todayBorderText;
    this.totalFans = totalFans;
    this.totalMoney = totalMoney;
    this.totalOrders = totalOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below, which fails on a
    // null parent.
    View root = inflater.inflate(R.layout.activity_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before looking it up, so a break leaves id naming the first absent view,
    // and the lookups after it never run.
    missingId: {
      id = R.id.last_month_border_text;
      // findChildViewById is generic, so a view of the wrong class fails with ClassCastException
      // at this assignment rather than taking the missing-id path.
      TextView lastMonthBorderText = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthBorderText == null) {
        break missingId;
      }

      id = R.id.layout_border_last_month;
      RelativeLayout layoutBorderLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderLastMonth == null) {
        break missingId;
      }

      id = R.id.layout_border_today;
      RelativeLayout layoutBorderToday = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderToday == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = R.id.settle;
      TextView settle = ViewBindings.findChildViewById(rootView, id);
      if (settle == null) {
        break missingId;
      }

      id = R.id.text_money_desc;
      TextView textMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyDesc == null) {
        break missingId;
      }

      id = R.id.text_settle_time;
      TextView textSettleTime = ViewBindings.findChildViewById(rootView, id);
      if (textSettleTime == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and wrapped in its own binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The include is tenth in the sequence; if it is absent, today_border_text and the three
      // total ids are not checked at all.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      id = R.id.today_border_text;
      TextView todayBorderText = ViewBindings.findChildViewById(rootView, id);
      if (todayBorderText == null) {
        break missingId;
      }

      id = R.id.total_fans;
      TextView totalFans = ViewBindings.findChildViewById(rootView, id);
      if (totalFans == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_orders;
      TextView totalOrders = ViewBindings.findChildViewById(rootView, id);
      if (totalOrders == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; most are TextViews, so swapping
      // two would still compile but bind the wrong views.
      return new ActivityIncomeBinding((LinearLayout) rootView, lastMonthBorderText,
          layoutBorderLastMonth, layoutBorderToday, layoutHeader, question, remain, settle,
          textMoneyDesc, textSettleTime, binding_title, todayBorderText, totalFans, totalMoney,
          totalOrders);
    }
    // Example: if total_orders is the only absent id, every earlier lookup succeeds, and the
    // message names total_orders with its full package:id prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
