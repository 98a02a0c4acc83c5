/*
 * Header line for RefreshLayout. setState picks "pull to refresh", "release to refresh" or
 * "refreshing", and RefreshLayout calls it as a pull crosses the header's height.
 */
package com.calvomex.mt.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvomex.mt.R;

/**
 * The header that RefreshLayout shows above its content: one line saying what letting go does.
 */
public class ShopView extends TextView {
    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    public ShopView(Context context) {
        super(context);
        // 16dp turned into pixels, for example 32 at density 2. This padding makes up most of the
        // header height, which RefreshLayout uses as its release threshold.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        setState(PULL);
    }

    void setState(int state) {
        setText(state == PULL ? "下拉刷新" : state == RELEASE ? "松开刷新" : "正在刷新");
    }
}
