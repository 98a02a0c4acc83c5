/*
 * Wraps activity_splash so the splash screen reaches its countdown TextView through a field rather
 * than an id lookup. inflate builds the tree, and bind checks the single required id.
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

/**
 * Binds activity_splash, whose only bound view is the countdown text.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView remainTime;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView remainTime) {
    this.rootView = rootView;
    this.remainTime = remainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so activity_splash must keep that class as its root
      // element or this line throws ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, remainTime);
    }
    // Reached only through the break, when remain_time is absent below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
