/*
 * A hand-drawn two-state switch: onDraw paints a rounded track and a white thumb from mChecked
 * alone. A click listener installed in the constructor flips the state through setChecked, the
 * single place that changes it, redraws and tells the listener. onMeasure asks for 50 × 30 dp
 * unless the parent's spec fixes the size.
 */
package com.pelberio.zypg.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a rounded track with a round thumb, green and thumb on the right when checked. A tap
 * toggles it. The listener runs only when the state really changes, so calling setChecked with
 * the current state (also from inside the listener) does nothing.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = 0xFF28C79A;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps go through setChecked, so they notify the listener just as calls from code
                // do.
                setChecked(!mChecked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        // This guard is also what stops a listener that calls setChecked with the new value from
        // recursing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default when the spec allows it: at density 2 that is 100 × 60 px,
        // while an EXACTLY spec or a smaller AT_MOST limit wins.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height gives the track semicircular ends.
        float radius = h / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The thumb is 8 % of the height smaller than the end cap: h = 60 gives inset 4.8 and
        // thumb radius 25.2, leaving a coloured ring.
        float inset = h * 0.08f;
        float thumbRadius = radius - inset;
        // The thumb centre sits one radius in from an end, so it is concentric with that end cap.
        float cx = mChecked ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
