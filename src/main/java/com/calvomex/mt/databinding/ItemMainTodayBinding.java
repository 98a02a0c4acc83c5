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
import androidx.viewpager2.widget.ViewPager2;

import com.calvomex.mt.R;

/**
 * The "today" row of the home list: three tab texts, a ViewPager2 of ItemMainTodayItemBinding pages
 * and a container for the page indicator dots.
 */
public final class ItemMainTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView todayDesc;

  @NonNull
  public final TextView todayText1;

  @NonNull
  public final TextView todayText2;

  @NonNull
  public final TextView todayText3;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemMainTodayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView todayDesc, @NonNull TextView todayText1, @NonNull TextView todayText2,
      @NonNull TextView todayText3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.todayDesc = todayDesc;
    this.todayText1 = todayText1;
    this.todayText2 = todayText2;
    this.todayText3 = todayText3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attachment, if asked for, happens once below.
    View root = inflater.inflate(R.layout.item_main_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTodayBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so lookup order decides which id is reported.
    int id;
    missingId: {
      id = R.id.container;
      // Holds the indicator dots, added with LinearLayout.LayoutParams.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.today_desc;
      TextView todayDesc = ViewBindings.findChildViewById(rootView, id);
      if (todayDesc == null) {
        break missingId;
      }

      id = R.id.today_text1;
      TextView todayText1 = ViewBindings.findChildViewById(rootView, id);
      if (todayText1 == null) {
        break missingId;
      }

      id = R.id.today_text2;
      TextView todayText2 = ViewBindings.findChildViewById(rootView, id);
      if (todayText2 == null) {
        break missingId;
      }

      id = R.id.today_text3;
      TextView todayText3 = ViewBindings.findChildViewById(rootView, id);
      if (todayText3 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This id is spelled viewPager, as in the other pager layouts, and must match the layout file
      // exactly.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new ItemMainTodayBinding((LinearLayout) rootView, container, todayDesc, todayText1,
          todayText2, todayText3, viewPager);
    }
    // Reports the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
