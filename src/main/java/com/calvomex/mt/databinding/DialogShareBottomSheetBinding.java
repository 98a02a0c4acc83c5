/*
 * Binds the dialog_share_bottom_sheet layout, whose LinearLayout root holds a title, a description
 * and three LinearLayout containers, each with its own label TextView. inflate produces a detached
 * tree and hands it to bind, which checks the eight ids in alphabetical order and stores them
 * through the private constructor. Each box and its label are separate fields, so both can be
 * reached without further lookups. A missing id stops the lookup at that point and raises an
 * exception that names it.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds dialog_share_bottom_sheet: three share targets, each a clickable box around its label.
 */
public final class DialogShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The outer box of the circle share target, kept apart from its label textCircle.
   */
  @NonNull
  public final LinearLayout circle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final TextView textCircle;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textWechat;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wechat;

  /**
   * Nine parameters in the order bind passes them: the root first, then the views sorted by id
   * name.
   */
  private DialogShareBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circle, @NonNull TextView desc, @NonNull LinearLayout save,
      @NonNull TextView textCircle, @NonNull TextView textSave, @NonNull TextView textWechat,
      @NonNull TextView title, @NonNull LinearLayout wechat) {
    this.rootView = rootView;
    this.circle = circle;
    this.desc = desc;
    this.save = save;
    this.textCircle = textCircle;
    this.textSave = textSave;
    this.textWechat = textWechat;
    this.title = title;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circle;
      // Typed as LinearLayout, so if this id sits on another view type the assignment fails with
      // ClassCastException instead of returning null.
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.text_circle;
      TextView textCircle = ViewBindings.findChildViewById(rootView, id);
      if (textCircle == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      // text_wechat is looked up separately from the wechat box checked last, so the message tells
      // which of the two is absent.
      id = R.id.text_wechat;
      TextView textWechat = ViewBindings.findChildViewById(rootView, id);
      if (textWechat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wechat;
      LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      return new DialogShareBottomSheetBinding((LinearLayout) rootView, circle, desc, save,
          textCircle, textSave, textWechat, title, wechat);
    }
    // Builds the message from the id left in place by the failed step; e.g. if only the last check
    // fails, the name ends in id/wechat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
