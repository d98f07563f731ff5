package com.pelberio.zypg.student.datepic.widget;

/**
 * Wheel scrolled listener interface. <br/>
 * The onScrollingStarted() method is called when wheel scrolling have just
 * started. <br/>
 * The onScrollingFinished() method is called when wheel scrolling is finished.
 */
public interface OnWheelScrollListener {

    /**
     * 滚动开始
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
