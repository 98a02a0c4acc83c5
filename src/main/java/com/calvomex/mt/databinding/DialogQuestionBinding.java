/*
 * Binds the dialog_question layout, a LinearLayout root with confirm, content and title text
 * views. inflate creates the tree without attaching it, optionally adds it to a parent, and passes
 * it to bind. bind searches the root's descendants for each id in turn. It returns a binding
 * holding all three views, or throws for the first id it fails to find.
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
 * Binds dialog_question, a one-button dialog: title, content and confirm.
 */
public final class DialogQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Only reachable through bind, which passes views it has already checked for null.
   */
  private DialogQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_question, parent, false);
    // addView runs after inflation rather than through the inflater's attach flag, so bind
    // receives the inflated root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogQuestionBinding((LinearLayout) rootView, confirm, content, title);
    }
    // Reached only by a break, when id still holds the lookup that failed; e.g. if content is
    // absent, id is R.id.content and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
