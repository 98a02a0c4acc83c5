/*
 * Wraps activity_topic, pairing its RecyclerView with a nested binding for the included title bar.
 * inflate creates the tree detached, and bind resolves recycleview first and then the title
 * include, throwing on the first id it cannot find. Both fields are final and set once in the
 * private constructor.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_topic: a product list under the title. The similar-products screen uses it too.
 */
public final class ActivityTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * A binding rather than a view: title.getRoot() is the bar itself, and its buttons are fields of
   * title.
   */
  @NonNull
  public final ActivityTitleBinding title;

  private ActivityTopicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleview,
      @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topic, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // recycleview is checked before title, so if both ids are missing the message names
      // recycleview.
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and wrapped in its own binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // A bar that lacks one of its own ids fails inside this call, and the message names the
      // inner id.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // The cast throws ClassCastException unless activity_topic's root element is a LinearLayout,
      // and every screen that reuses this binding shares that rule.
      return new ActivityTopicBinding((LinearLayout) rootView, recycleview, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
