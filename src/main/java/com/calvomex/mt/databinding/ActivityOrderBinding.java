/*
 * Holds typed references to activity_order: a MagicIndicator under the id tab, the title include
 * and a ViewPager. bind finds them in that order, wraps the include in an ActivityTitleBinding,
 * and returns a final holder. A missing id produces a NullPointerException naming it. inflate
 * builds the tree and can attach it to a parent before binding.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvomex.mt.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_order: a two-title MagicIndicator strip kept in step with the pager.
 */
public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A MagicIndicator, not the TabLayout that other bindings store under the same field name, so
   * code written against one type will not compile against the other.
   */
  @NonNull
  public final MagicIndicator tab;

  /**
   * Nested binding; its root view is title.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding title;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tab,
      @NonNull ActivityTitleBinding title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is for layout params only; the boolean is honoured by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break jumps to the throw below, with id naming the lookup that failed.
    missingId: {
      id = R.id.tab;
      // Looked up first, so if tab is absent no other id is checked.
      MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and wrapped in its own binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The include becomes its binding before viewPager is looked up.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityOrderBinding((LinearLayout) rootView, tab, binding_title, viewPager);
    }
    // Example: without viewPager, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
