/*
 * Wraps dialog_image_view: a PhotoView from the picture library for the zoomable image, and three
 * TextViews for close, previous and next. bind finds the four views in alphabetical order and
 * throws naming the first one absent. The private constructor then keeps them in final fields for
 * the dialog to wire up.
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
 * Binds dialog_image_view: a zoomable image with close, previous and next buttons.
 */
public final class DialogImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView next;

  /**
   * Typed as the picture library's PhotoView, so zoom handling comes from that class rather than
   * from plain ImageView.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView previous;

  private DialogImageViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull TextView next, @NonNull PhotoView photoView, @NonNull TextView previous) {
    this.rootView = rootView;
    this.close = close;
    this.next = next;
    this.photoView = photoView;
    this.previous = previous;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // The lookup's result is cast to PhotoView on assignment. If the layout declared another
      // class under photo_view, this line throws ClassCastException instead of yielding null.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogImageViewBinding((RelativeLayout) rootView, close, next, photoView,
          previous);
    }
    // photo_view's name reaches this message only when close and next were both found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
