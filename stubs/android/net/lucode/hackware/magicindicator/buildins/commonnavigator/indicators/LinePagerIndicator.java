/*
 * Draws one rounded line at the bottom of the view. Its left and right edges move separately from
 * the current title towards the next, each driven by its own interpolator, and its colour is
 * blended between per-page colours.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator, which no registry here serves: a rounded
 * line under the current title that slides to the next one as the pager scrolls. By default it
 * spans the title's width; MODE_EXACTLY makes it lineWidth wide, centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private ViewGroup titles;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any value is stored here, and every value other than MODE_EXACTLY spans the title's full
     * width. The library rejects modes it does not know and has a wrap-content mode that fits the
     * line to the text.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * One colour per page, repeated when there are fewer colours than pages.
     */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.getChildCount() == 0) {
            return;
        }
        int last = titles.getChildCount() - 1;
        View current = titles.getChildAt(Math.min(position, last));
        View next = titles.getChildAt(Math.min(position + 1, last));
        float startFraction = startInterpolator.getInterpolation(positionOffset);
        float endFraction = endInterpolator.getInterpolation(positionOffset);
        line.left = left(current) + (left(next) - left(current)) * startFraction;
        line.right = right(current) + (right(next) - right(current)) * endFraction;
        line.bottom = getHeight() - yOffset;
        line.top = line.bottom - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(position % colors.size());
            int to = colors.get((position + 1) % colors.size());
            paint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(View title) {
        return mode == MODE_EXACTLY
                ? (title.getLeft() + title.getRight() - lineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mode == MODE_EXACTLY
                ? (title.getLeft() + title.getRight() + lineWidth) / 2 : title.getRight();
    }
}
