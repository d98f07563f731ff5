/*
 * Wraps the home data list; data is null unless it is filled from outside this class.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getStudenInfoService 的返回：{success, data:[HomeData]}
 */
public class HomeBean {
    private List<HomeData> data;

    public List<HomeData> getData() {
        return data;
    }
}
