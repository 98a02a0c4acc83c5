/*
 * A view binding for activity_code. It holds the code field, the submit button and the included
 * title, which is wrapped in its own binding. Both inflate overloads end in bind, which checks
 * code, submit and title in that order and throws NullPointerException naming the first id that is
 * not found. The first required view that is missing stops the lookup, so later views are not
 * searched for.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_code: the inviter code field and its submit button under the title.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ActivityTitleBinding title;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView submit, @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.code = code;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, for example as an activity's whole content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; added to the parent only when asked.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    // When this is true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The included title is bound with its own binding class.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCodeBinding((LinearLayout) rootView, code, submit, binding_title);
    }
    // getResourceName gives the full package:type/name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
