/*
 * Wraps common_container, giving the home-list adapter a typed handle on one RelativeLayout inside
 * a FrameLayout root. bind finds that single id or throws with its name.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds common_container, the activity block of the home list. The adapter places the ad cards in
 * container with RelativeLayout.LayoutParams.
 */
public final class CommonContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Children added here without params get RelativeLayout's wrap_content defaults.
   */
  @NonNull
  public final RelativeLayout container;

  private CommonContainerBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a list as parent with attachToParent false suits a RecyclerView item: the root gets
    // layout params of the parent's type, and the RecyclerView adds it itself.
    View root = inflater.inflate(R.layout.common_container, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException.
      return new CommonContainerBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
