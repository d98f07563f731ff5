package com.pelberio.zypg.student.datepic.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {

    /**
     * 获取空白的子元素
     * @param parent
     * @param convertView
     * @return the view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Gets view for the specified position.
     * @param index
     *            the item index
     * @param parent
     *            the parent item
     * @param convertView
     * @return the view for specified position
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取针对item的总数量
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 添加 一个观察者，当数据改变的时候调用
     * @param observer
     *            the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消观察者，当数据改变的时候
     * @param observer
     *            the observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
