package com.calvomex.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A pull-to-refresh container for one content view. setRefreshHeader puts a header above the
 * content. Pulling the content down from its top past the header's height and letting go calls
 * the listener's onRefresh and keeps the header shown until refreshComplete.
 */
public class RefreshLayout extends ViewGroup {

    /**
     * Told when the user has pulled far enough and let go.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private View header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    // How far the header and content are pulled down, in pixels.
    private int offset;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A second call replaces the header.
     */
    public void setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the header again; pulls are taken again from here on.
     */
    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        return isEnabled() && header != null && content() != null && !refreshing;
    }

    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        if (header instanceof ShopView) {
            ((ShopView) header).setState(refreshing ? ShopView.REFRESHING
                    : offset >= header.getHeight() ? ShopView.RELEASE : ShopView.PULL);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(
                width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        View content = content();
        if (content != null) {
            content.measure(innerWidth, MeasureSpec.makeMeasureSpec(
                    height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the content, outside this view's bounds until pulled in.
        int top = getPaddingTop() + offset;
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(getPaddingLeft(), top - header.getMeasuredHeight(),
                    getPaddingLeft() + header.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, e.g. an empty list.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (dragging) {
                    // Half the finger's travel, so the pull feels heavy.
                    moveTo(Math.max(0, (int) ((ev.getY() - downY - touchSlop) / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // A drag starts on a downward move past the touch slop while the content is at its top.
    private void startDragIfPulled(MotionEvent ev) {
        if (!dragging && ev.getY() - downY > touchSlop && !content().canScrollVertically(-1)) {
            dragging = true;
        }
    }

    private void release() {
        int threshold = header.getHeight();
        if (threshold > 0 && offset >= threshold) {
            refreshing = true;
            moveTo(threshold);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            moveTo(0);
        }
    }
}
