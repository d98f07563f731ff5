package com.pelberio.zypg.student.datepic.widget;

/**
 * Wheel changed listener interface. <br/>
 * The onChanged() method is called whenever current wheel positions is changed:
 * New Wheel index and Wheel view will be passed
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
