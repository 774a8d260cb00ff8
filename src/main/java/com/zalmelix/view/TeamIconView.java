/*
 * Fills an ImageView with vertical stripes, one per colour taken from a Teamcolour. setColors
 * wraps the colour array in a private Drawable and sets it as the image, which the ImageView then
 * sizes and draws. That Drawable splits its bounds into equal-width bands from left to right and
 * passes alpha and colour filter on to its single Paint.
 */
package com.zalmelix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalmelix.data.model.Teamcolour;

/**
 * An ImageView that shows a team's icon colours as vertical stripes, one stripe per colour.
 */
public class TeamIconView extends ImageView {
    public TeamIconView(Context context) {
        super(context);
    }

    public TeamIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the image with stripes of the team's icon colours, so a later setImageResource
     * still shows a plain icon in the same view.
     */
    public void setColors(Teamcolour teamcolour) {
        setImageDrawable(new StripesDrawable(teamcolour.getTeamIconColors()));
    }

    private static class StripesDrawable extends Drawable {
        private final int[] colors;
        private final Paint paint = new Paint();

        StripesDrawable(int[] colors) {
            this.colors = colors;
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // Edges are width*i/n with the multiplication first, so the bands meet without
                // gaps: width 100 and 3 colours give 0–33, 33–66 and 66–100, the last ending
                // exactly at the right edge; an empty array draws nothing.
                canvas.drawRect(bounds.left + bounds.width() * i / colors.length, bounds.top,
                        bounds.left + bounds.width() * (i + 1) / colors.length, bounds.bottom, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
