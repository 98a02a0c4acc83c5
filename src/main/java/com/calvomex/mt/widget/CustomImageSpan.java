/*
 * Draws an icon inline with text, centred vertically on the line. setText builds a span with an
 * icon at the front of a title and sets the title's text size. getSize reports the icon's width
 * and rewrites the line's font metrics. draw translates the canvas so the icon sits midway between
 * the line's top and bottom.
 */
package com.calvomex.mt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calvomex.mt.R;
import com.calvomex.mt.utils.CommUtils;

public class CustomImageSpan extends ImageSpan {
    public CustomImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CustomImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CustomImageSpan(Drawable d) {
        super(d);
    }

    /**
     * The product type picks the leading icon: 3 or 4 give icon_dou, 5 gives icon_pin, 6 gives
     * icon_jd, and any other value gives icon_tb.
     */
    public static void setText(TextView textView, int type, String title, int fontSize) {
        int res = R.mipmap.icon_tb;
        // There are two leading spaces. The first character is covered by the icon span (0 to 1),
        // and the second leaves a gap between the icon and the title.
        SpannableString span = new SpannableString("  "+title);
        if (type == 3 || type == 4){
            res = R.mipmap.icon_dou;
        }else  if (type == 5){//pdd
            res = R.mipmap.icon_pin;
        } else if (type == 6){//京东
            res = R.mipmap.icon_jd;
        }
        // The icon is made square, with both sides set to the same converted size that the title
        // text uses.
        int size = CommUtils.getFontSize(fontSize);
        Drawable drawable = textView.getResources().getDrawable(res);
        drawable.setBounds(0, 0, size, size);
        CustomImageSpan imageSpan = new CustomImageSpan(drawable);
        span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(CommUtils.getFontSize(fontSize));
        // The size span starts at index 1, so it covers the gap and the title but not the icon
        // character.
        span.setSpan(ass, 1,span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // fm is null when only the width is needed. Otherwise the metrics are set from half
            // the icon height plus or minus a quarter of the font height. For example, an icon 40
            // high with a font height of 32 gives top 12 and bottom 28, so ascent is -28 and
            // descent is 12.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The span's width is the drawable's right bound. If reading the drawable throws, a
            // fixed 20 is returned instead.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable d = getDrawable();
            canvas.save();
            // This centres the icon between the line's top and bottom. For a line from 0 to 60
            // with an icon 40 high, transY is (60 - 0 - 40) / 2 + 0 = 10.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            // Restoring undoes the translate, so later drawing on this canvas starts from its own
            // coordinates.
            canvas.restore();
        } catch (Exception e) {
        }
    }


}
