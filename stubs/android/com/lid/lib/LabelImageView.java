package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Stand-in for the label image view that ProductItemBinding.icon names (com.lid.lib.LabelImageView,
 * which no registry here serves): an ImageView that draws a text label over its top-left corner
 * while the label is switched on. Only the members the app calls are here.
 */
public class LabelImageView extends ImageView {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visual;
    private String label = "";

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.parseColor("#F2434B"));
        text.setColor(Color.WHITE);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setLabelVisual(boolean visual) {
        this.visual = visual;
        invalidate();
    }

    public void setLabelText(String text) {
        label = text == null ? "" : text;
        invalidate();
    }

    /** Size in pixels. */
    public void setLabelTextSize(int size) {
        text.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visual || label.isEmpty()) {
            return;
        }
        // A band as wide as the text plus half its height on each side, in the top-left corner.
        Paint.FontMetrics fm = text.getFontMetrics();
        float pad = text.getTextSize() / 2;
        float height = fm.descent - fm.ascent + pad;
        canvas.drawRect(0, 0, text.measureText(label) + 2 * pad, height, background);
        canvas.drawText(label, pad, pad / 2 - fm.ascent, text);
    }
}
