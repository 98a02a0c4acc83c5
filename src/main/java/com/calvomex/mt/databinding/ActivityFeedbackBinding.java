/*
 * Maps the activity_feedback layout to typed fields. bind finds content, submit, text_feedback and
 * the title include in that order and packs them into a final holder, and getRoot hands back the
 * LinearLayout at the top. When any of the four ids is absent, bind throws a NullPointerException
 * naming it, so a layout edit that drops or renames one fails at bind time rather than at first
 * use.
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
 * Binds activity_feedback. content is the text box the user types into; submit sends it.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; the LinearLayout type rests on the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView textFeedback;

  /**
   * Wraps the included title; its root view is titleLayout.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView submit, @NonNull TextView textFeedback,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.content = content;
    this.submit = submit;
    this.textFeedback = textFeedback;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the boolean is applied by the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the return and lands on the throw after the block, so nothing after the first
    // missing id is looked up.
    missingId: {
      id = R.id.content;
      // An EditText: the typed text is read back on submit.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text_feedback;
      TextView textFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textFeedback == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is found as a plain View and wrapped in its own binding.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The plain View is converted into its own binding, and the binding, not the View, is what
      // the constructor stores.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // The cast requires activity_feedback's top view to be a LinearLayout; another root class
      // throws ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, content, submit, textFeedback,
          binding_titleLayout);
    }
    // Example: if only text_feedback is absent, id still holds R.id.text_feedback here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
