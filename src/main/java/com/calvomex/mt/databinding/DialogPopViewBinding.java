/*
 * Binds the dialog_pop_view layout: a RelativeLayout root holding a close TextView and a PhotoView
 * from the picture library. Both inflate paths inflate the tree detached and then call bind, which
 * finds close first and photo_view second. If either is missing it raises an exception naming that
 * id; otherwise the private constructor stores both views.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * Binds dialog_pop_view: the pop-up ad image and its close button.
 */
public final class DialogPopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final PhotoView photoView;

  private DialogPopViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.close = close;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves it to the caller to
    // place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // Looked up as a PhotoView; any other view type that carries the photo_view id fails this
      // assignment with ClassCastException.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; the lookups above do not check the root's
      // type.
      return new DialogPopViewBinding((RelativeLayout) rootView, close, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
