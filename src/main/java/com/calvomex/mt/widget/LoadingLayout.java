/*
 * An overlay that switches between a spinning loading image, an empty-content message and a
 * no-network view with a retry button. init inflates the layout once and caches its child views.
 * The show and hide methods change which views are visible and start or cancel a rotation animator
 * on the image. That animator is cancelled on detach and restarted on attach while the image is
 * still visible.
 */
package com.calvomex.mt.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvomex.mt.R;

public class LoadingLayout extends RelativeLayout {

    private ImageView mImageView;
    private ObjectAnimator mAnimator;
    private TextView mEmptyTipTextView;


    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The retry listener is kept here, and setOnCliclListener also applies it straight to the
     * cached retry view.
     */
    private OnClickListener mListener;

    private View mEmptyView;
    private View mNoNetworkView;
    private View mRetryView;

    private TextView mRetryTextView;

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        // The inflated content is added with MATCH_PARENT, so the state views fill this layout.
        // Inflating with a null parent ignores the root's own layout params.
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRetryView = contentView.findViewById(R.id.retry);
        if (null != mListener) {
            mRetryView.setOnClickListener(mListener);
        }
        mNoNetworkView = contentView.findViewById(R.id.no_network);

        // Only the no-network view is hidden here. The image and empty views keep whatever
        // visibility the layout file gives them.
        mNoNetworkView.setVisibility(View.GONE);
        mRetryTextView = contentView.findViewById(R.id.retry_text);

        mEmptyTipTextView = contentView.findViewById(R.id.empty_tip);

        mImageView = contentView.findViewById(R.id.image);
        mEmptyView = contentView.findViewById(R.id.empty);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Of the public methods, only this one sets the layout itself back to VISIBLE. The empty
     * view's visibility is not changed here.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        mNoNetworkView.setVisibility(View.GONE);
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Spins again if it was still loading when it was detached.
        if (null != mAnimator && mImageView.getVisibility() == View.VISIBLE)
            startAnimation();
    }

    public void setEmptyTip(String tip) {
        mEmptyTipTextView.setText(tip);
    }

    /**
     * This hides the no-network view and stops the spinner but does not change this layout's own
     * visibility.
     */
    public void showEmptyTipView() {
        mEmptyView.setVisibility(VISIBLE);
        mNoNetworkView.setVisibility(View.GONE);
        dismiss();
    }

    private void startAnimation() {
        // Returning early stops repeated showLoading calls from replacing a running animator. A
        // cancelled animator is replaced by a fresh one that starts again from 0°.
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        mImageView.setVisibility(View.VISIBLE);
        mAnimator = ObjectAnimator.ofFloat(mImageView, "rotation", 0f, 360f);
        mAnimator.setDuration(600);
        // 10000 repeats of 600 ms is about 100 minutes of spinning, not an endless loop. dismiss()
        // or leaving the window cancels it earlier.
        mAnimator.setRepeatCount(10000);
        mAnimator.start();
    }

    /**
     * The image is hidden as well as the animator cancelled. onAttachedToWindow checks the image's
     * visibility to decide whether loading was still in progress.
     */
    private void dismiss() {
        mImageView.setVisibility(View.GONE);
        if (null != mAnimator)
            mAnimator.cancel();
    }

    public void showNoNetwork() {
        mNoNetworkView.setVisibility(View.VISIBLE);
        dismiss();
    }

    /**
     * Sets the whole overlay to GONE. Only showLoading makes it visible again.
     */
    public void hide() {
        setVisibility(View.GONE);
        dismiss();
    }

    public void setOnCliclListener(OnClickListener listener) {
        mListener = listener;
        if (null != mRetryView) {
            mRetryView.setOnClickListener(mListener);
        }
    }

    public void setRetryText(String text) {
        mRetryTextView.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the animator from updating the image's rotation while the
        // view is off the window.
        if (null != mAnimator)
            mAnimator.cancel();
    }
}
