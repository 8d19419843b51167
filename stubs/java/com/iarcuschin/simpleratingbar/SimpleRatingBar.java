// Stand-in for the SimpleRatingBar library (com.iarcuschin.simpleratingbar); not the library's code.
// Draws five star outlines and fills as many of them as the rating (a fraction fills part of a star).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int NUMBER_OF_STARS = 5;
    private static final int STAR_COLOR = 0xFFFFA000;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mDefaultStarSize;
    private float mRating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * No custom attributes are read from attrs, so the star count, colour, star size and starting
     * rating stay fixed here, whereas the library takes them from the layout.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultStarSize = 20 * density;
        mFillPaint.setColor(STAR_COLOR);
        mBorderPaint.setColor(STAR_COLOR);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
    }

    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (mDefaultStarSize * NUMBER_OF_STARS) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) mDefaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS,
                getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            float filled = Math.max(0, Math.min(1, mRating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * filled, getPaddingTop() + size);
                canvas.drawPath(mStar, mFillPaint);
                canvas.restore();
            }
            canvas.drawPath(mStar, mBorderPaint);
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with the given side.
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        mStar.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
