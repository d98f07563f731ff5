package com.pelberio.zypg.student.datepic.widget;

/**
 * 滚动点击后，选择列表的某项
 */
public interface OnWheelClickedListener {

    /**
     * @param wheel
     * @param itemIndex
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
