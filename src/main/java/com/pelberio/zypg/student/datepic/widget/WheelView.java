/*
 * Acts as a plain View with no drawing, measuring or touch handling of its own. The two
 * constructors cover creation from code and from XML layout inflation with attributes.
 */
package com.pelberio.zypg.student.datepic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that the listeners of this package report on. Nothing in the app shows a wheel (the
 * birthday picker is view.pickerdateview.DatePickerPopWin), so the class holds only the type the
 * listener interfaces name.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
