/*
 * Binds the views of the activity_pin layout: a TabLayout, a ViewPager and an included title
 * layout. inflate loads the layout and passes its root to bind, which resolves each ID in turn and
 * wraps the title view in an ActivityTitleBinding. bind throws, naming the first ID it could not
 * find.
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

import com.google.android.material.tabs.TabLayout;
import com.calvomex.mt.R;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  /**
   * Here R.id.title identifies an included layout and is exposed as a nested ActivityTitleBinding,
   * not as a plain view.
   */
  @NonNull
  public final ActivityTitleBinding title;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPinBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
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
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams because false is passed. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // This ID is written in camel case (viewPager), unlike the underscored IDs elsewhere. The
      // layout must use exactly this name for the lookup to succeed.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPinBinding((LinearLayout) rootView, tab, binding_title, viewPager);
    }
    // If R.id.viewPager is absent, id holds that value and the thrown message ends with a name of
    // the form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
