/*
 * A FloatingActionButton that paints a text string over its normal drawing. setText stores the
 * text and requests a redraw, while the color and size setters only store values that onDraw reads
 * on its next pass.
 */
package com.calbetor.volunteer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class FloatingActionTextButton extends FloatingActionButton{
    /**
     * Starts as an empty string, so drawing before setText paints nothing rather than passing null
     * to drawText.
     */
    private String mText = "";
    private float mTextSize;
    private int mColor;

    public FloatingActionTextButton(Context context) {
        super(context);
    }

    public FloatingActionTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionTextButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text){
        // invalidate is what makes the new text appear at once, because onDraw is the only place
        // mText is read.
        this.mText = text;
        invalidate();
    }

    /**
     * Triggers no redraw, so the new color shows only the next time the view is drawn for some
     * other reason.
     */
    public void setColor(int color){
        this.mColor = color;
    }

    /**
     * Like setColor, this takes effect on the next draw.
     */
    public void setTextSize(float textsize){
        this.mTextSize = textsize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // CENTER alignment makes the x coordinate the middle of the text, so passing half the
        // canvas width centers it horizontally.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(mColor);
        paint.setTextSize(mTextSize);
        // The y argument is the text baseline, so the string is placed a fixed number of pixels
        // below the vertical midpoint rather than centered on it.
        canvas.drawText(mText, canvas.getWidth()/2, canvas.getHeight()/2+12, paint);
    }
}
