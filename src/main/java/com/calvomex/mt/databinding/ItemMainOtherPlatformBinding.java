/*
 * Builds or wraps the item_main_other_platform view tree and exposes its button container, scroll
 * view and progress bar as final fields. inflate makes the tree and passes the root to bind. bind
 * checks the three ids in order and either returns a complete binding or throws for the first one
 * absent.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * The platform button row of the home list: buttons placed by margins in a RelativeLayout that
 * scrolls sideways, with a progress bar that shows the scroll position.
 */
public final class ItemMainOtherPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the static factories call this, after all three views were found.
   */
  private ItemMainOtherPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalScrollView = horizontalScrollView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainOtherPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false gives the root layout params derived from parent without attaching
   * it; the addView below does the single attach and needs a non-null parent when attachToParent
   * is true.
   */
  @NonNull
  public static ItemMainOtherPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_other_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainOtherPlatformBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.container;
      // Buttons are placed with RelativeLayout.LayoutParams margins.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view that has this id but another type throws
      // ClassCastException at this assignment instead of returning null.
      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMainOtherPlatformBinding((LinearLayout) rootView, container,
          horizontalScrollView, progressBar);
    }
    // getResourceName gives the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout lacking progress_bar, two lookups pass, the break leaves id at
    // R.id.progress_bar, and the message ends with package:id/progress_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
