/*
 * Draws a round recording indicator: a filled disc colored by whether value is above zero, an
 * outlined circle, and an arc that sweeps clockwise from the top in proportion to value over max
 * value. The constructor reads line width, colors, value and max value from the RecordTimer
 * attributes and then builds the two stroke paints. onSizeChanged derives the center, radius, text
 * size and arc rectangle from the view size, and onDraw relies on them. Each setter stores its
 * value and requests a redraw and a layout.
 */
package com.zalmelix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalmelix.R;

public class RecordTimerview extends View {

    private int mCenterX;
    private int mCenterY;
    private int mRadius;
    int mTextsize;

    int mMaxValue = 100;
    int mValue = 65;

    float mLineWidth = 40f;
    int mLineColor = 0xFFFFFF;
    int mLineElapsedColor = 0xFFC1272C;

    private Paint mLineColorPaint;
    private Paint mLineElapsedColorPaint;
    private RectF mCircleRect;

    public RecordTimerview(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RecordTimer,
                0, 0
        );

        try {
            mLineWidth = a.getDimension(R.styleable.RecordTimer_line_width, mLineWidth);
            mLineColor = a.getColor(R.styleable.RecordTimer_line_color, mLineColor);
            mLineElapsedColor = a.getColor(R.styleable.RecordTimer_line_elapsed_color, mLineElapsedColor);
            // Unlike the width and colors, missing value and max_value attributes fall back to 0,
            // not to the field initializers above.
            mValue = a.getInteger(R.styleable.RecordTimer_value, 0);
            mMaxValue = a.getInteger(R.styleable.RecordTimer_max_value, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }

        init();
    }


    /**
     * Must run after the attributes are read, because each paint copies the current color and
     * width.
     */
    private void init() {
        mLineColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineColorPaint.setColor(mLineColor);
        mLineColorPaint.setStyle(Paint.Style.STROKE);
        mLineColorPaint.setStrokeWidth(mLineWidth);

        mLineElapsedColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineElapsedColorPaint.setColor(mLineElapsedColor);
        mLineElapsedColorPaint.setStyle(Paint.Style.STROKE);
        mLineElapsedColorPaint.setStrokeWidth(mLineWidth);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        // The arc rect is inset by the line width, so it moves in or out by the change.
        if (mCircleRect != null) {
            // A positive inset shrinks the rect: going from width 40 to 50 moves each side in by
            // 10, matching onSizeChanged's half-size of radius minus width.
            mCircleRect.inset(lineWidth - mLineWidth, lineWidth - mLineWidth);
        }
        this.mLineWidth = lineWidth;
        mLineColorPaint.setStrokeWidth(lineWidth);
        mLineElapsedColorPaint.setStrokeWidth(lineWidth);
        invalidate();
        requestLayout();
    }

    public int getLineColor() {
        return mLineColor;
    }

    /**
     * The paint is not updated here, but onDraw resets mLineColorPaint to mLineColor on every
     * draw, so the change still shows.
     */
    public void setLineColor(int lineColor) {
        this.mLineColor = lineColor;
        invalidate();
        requestLayout();
    }

    public int getLineElapsedColor() {
        return mLineElapsedColor;
    }

    public void setLineElapsedColor(int lineElapsedColor) {
        this.mLineElapsedColor = lineElapsedColor;
        mLineElapsedColorPaint.setColor(lineElapsedColor);
        invalidate();
        requestLayout();
    }


    public int getTextsize() {
        return mTextsize;
    }

    /**
     * onSizeChanged overwrites this with two thirds of the radius on every size change.
     */
    public void setTextsize(int mTextsize) {
        this.mTextsize = mTextsize;
        invalidate();
        requestLayout();
    }


    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int mMaxValue) {
        this.mMaxValue = mMaxValue;
        invalidate();
        requestLayout();
    }


    public int getValue() {
        return mValue;
    }

    public void setValue(int mValue) {
        this.mValue = mValue;
        invalidate();
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 300 by 200 view gives radius 100, center (150, 100), text size 66 and, with
        // width 40, an arc rect reaching 60 from the center.
        mRadius = (int) Math.round(Math.min(w, h) / 2.0);
        mCenterX = w / 2;
        mCenterY = h / 2;

        mTextsize = mRadius * 2 / 3;

        mCircleRect = new RectF(mCenterX - (mRadius - mLineWidth), mCenterY - (mRadius - mLineWidth), mCenterX + (mRadius - mLineWidth), mCenterY + (mRadius - mLineWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One paint serves both circles: first filled with the on or off color, then reset to
        // mLineColor and stroke style for the outline, so this order matters.
        mLineColorPaint.setColor(getResources().getColor(getValue() > 0 ? com.zalmelix.team445.R.color.recording_on : com.zalmelix.team445.R.color.recording_off));
        mLineColorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenterX, mCenterY, mRadius - mLineWidth, mLineColorPaint);

        mLineColorPaint.setColor(mLineColor);
        mLineColorPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenterX, mCenterY, mRadius - mLineWidth, mLineColorPaint);
        // Example: value 65 of 100 sweeps 234 degrees; -90 starts at twelve o'clock and positive
        // angles run clockwise on Android's canvas.
        float sweepAngle = 360f * mValue / mMaxValue;

        canvas.drawArc(mCircleRect, -90f, sweepAngle, false, mLineElapsedColorPaint);
    }
}
