package com.pelberio.zypg.student.datepic.widget;

/**
 * 适配器接口.
 */
public interface WheelAdapter {

    /**
     * 返回数据总数.
     */
    int getItemsCount();

    /**
     * 在给定的位置返回数据.
     * 
     * @param index      
     *            row number (0 to getItemsCount() - 1)
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     * 返回数据的最大长度
     * @return
     */
    int getMaximumLength();
}
