/*
 * Binds fragment_usercenter, a ScrollView root holding text, image, layout and divider views, to
 * seventeen non-null public fields. Both inflate overloads hand the inflated root to bind. bind
 * looks up each child by id in a fixed order, returns a binding only when all are present, and
 * otherwise throws NullPointerException naming the first missing id. The root is held privately
 * and is reached through getRoot().
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvomex.mt.R;

public final class FragmentUsercenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is not one of the looked-up children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout commonService;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView copy;

  @NonNull
  public final RelativeLayout dataBordBg;

  /**
   * Found as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View dividerIncome;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout other;

  @NonNull
  public final LinearLayout otherService;

  /**
   * RoundedImageView comes from the makeramen library. bind casts whatever has this id to that
   * class.
   */
  @NonNull
  public final RoundedImageView profile;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView textCommon;

  @NonNull
  public final TextView textOther;

  @NonNull
  public final TextView todayIncome;

  @NonNull
  public final TextView todayOrders;

  @NonNull
  public final RelativeLayout tools;

  /**
   * Arguments follow the field order. All of them were null-checked in bind before this call.
   */
  private FragmentUsercenterBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout commonService, @NonNull RelativeLayout container,
      @NonNull TextView copy, @NonNull RelativeLayout dataBordBg, @NonNull View dividerIncome,
      @NonNull ImageView headerBg, @NonNull TextView inviteCode, @NonNull TextView name,
      @NonNull RelativeLayout other, @NonNull LinearLayout otherService,
      @NonNull RoundedImageView profile, @NonNull TextView remain, @NonNull TextView textCommon,
      @NonNull TextView textOther, @NonNull TextView todayIncome, @NonNull TextView todayOrders,
      @NonNull RelativeLayout tools) {
    this.rootView = rootView;
    this.commonService = commonService;
    this.container = container;
    this.copy = copy;
    this.dataBordBg = dataBordBg;
    this.dividerIncome = dividerIncome;
    this.headerBg = headerBg;
    this.inviteCode = inviteCode;
    this.name = name;
    this.other = other;
    this.otherService = otherService;
    this.profile = profile;
    this.remain = remain;
    this.textCommon = textCommon;
    this.textOther = textOther;
    this.todayIncome = todayIncome;
    this.todayOrders = todayOrders;
    this.tools = tools;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures bind gets the ScrollView root itself. parent only contributes
    // layout parameters and may be null.
    View root = inflater.inflate(R.layout.fragment_usercenter, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsercenterBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    // The seventeen lookups run top to bottom, so when several ids are absent the error reports
    // the earliest. For example, if name and tools are both missing, it reports name.
    missingId: {
      id = R.id.common_service;
      LinearLayout commonService = ViewBindings.findChildViewById(rootView, id);
      if (commonService == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.data_bord_bg;
      RelativeLayout dataBordBg = ViewBindings.findChildViewById(rootView, id);
      if (dataBordBg == null) {
        break missingId;
      }

      id = R.id.divider_income;
      View dividerIncome = ViewBindings.findChildViewById(rootView, id);
      if (dividerIncome == null) {
        break missingId;
      }

      id = R.id.header_bg;
      ImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.other;
      RelativeLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_service;
      LinearLayout otherService = ViewBindings.findChildViewById(rootView, id);
      if (otherService == null) {
        break missingId;
      }

      id = R.id.profile;
      // The generic lookup casts to RoundedImageView. A view with this id of another class throws
      // ClassCastException instead of the missing-id error.
      RoundedImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = R.id.text_common;
      TextView textCommon = ViewBindings.findChildViewById(rootView, id);
      if (textCommon == null) {
        break missingId;
      }

      id = R.id.text_other;
      TextView textOther = ViewBindings.findChildViewById(rootView, id);
      if (textOther == null) {
        break missingId;
      }

      id = R.id.today_income;
      TextView todayIncome = ViewBindings.findChildViewById(rootView, id);
      if (todayIncome == null) {
        break missingId;
      }

      id = R.id.today_orders;
      TextView todayOrders = ViewBindings.findChildViewById(rootView, id);
      if (todayOrders == null) {
        break missingId;
      }

      id = R.id.tools;
      RelativeLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ScrollView.
      return new FragmentUsercenterBinding((ScrollView) rootView, commonService, container, copy,
          dataBordBg, dividerIncome, headerBg, inviteCode, name, other, otherService, profile,
          remain, textCommon, textOther, todayIncome, todayOrders, tools);
    }
    // getResourceName yields package:type/entry. If today_income is the first child not found, the
    // message ends in ":id/today_income".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
