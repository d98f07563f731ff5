/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text. The focus
 * listener and a TextWatcher both call setClearIconVisible, which swaps only that slot and keeps
 * the other three. onTouchEvent treats a release inside the slot's horizontal band as a tap on the
 * icon and empties the field. hasFocus mirrors the last focus change, so text set while unfocused
 * leaves the icon hidden.
 */
package com.pelberio.zypg.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: while the field has focus and text, a clear mark shows at its right end;
 * tapping it empties the field. A right drawable set in XML is used as the mark, otherwise a grey
 * round "×".
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * Kept here because the right slot itself is emptied whenever the icon is hidden. It is taken
     * once in init(), so a right drawable set later is not picked up.
     */
    private Drawable mClearDrawable;
    /**
     * The last value passed to onFocusChange; false until the first focus change.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the normal EditText look, which a default style of 0 would
        // lose.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so a drawableRight from XML becomes the icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = new ClearMark(getResources().getDisplayMetrics().density);
        }
        // setCompoundDrawables draws a drawable at its existing bounds, so they must be set here.
        // The default mark at density 3 gets 54×54 px.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The icon starts hidden until the field gains focus and has text.
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call from outside replaces this listener, and the icon
        // then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only while focused, so setText on an unfocused field does not reveal the
                // icon.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon shows, so taps there do nothing when it
        // is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight covers the padding, the drawable and drawablePadding, so the
            // icon's column lies between this x and width minus paddingRight. For example, width
            // 600, padding 20, a 54 px icon and no drawablePadding give 526 to 580.
            int right = getWidth() - getTotalPaddingRight();
            if (event.getX() > right && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still goes through normal EditText handling after clearing, so the field keeps
        // its usual touch behaviour.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // On focus loss the icon hides even if text remains. On regaining focus it returns only if
        // there is text.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Replaces only the right slot; left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /** The default clear mark: a grey circle with a white "×". */
    private static class ClearMark extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearMark(float density) {
            // 18 dp converted to pixels and truncated: density 2.75 gives 49 px.
            size = (int) (18 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            // The radius comes from the bounds' width and the circle is centred vertically. With
            // 54 px bounds: r = 27, a 5.4 px stroke, and cross arms reaching 10.8 px from the
            // centre.
            float r = getBounds().width() / 2f;
            float cx = getBounds().left + r;
            float cy = getBounds().top + getBounds().height() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r * 0.2f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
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
            // Reported as translucent because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
