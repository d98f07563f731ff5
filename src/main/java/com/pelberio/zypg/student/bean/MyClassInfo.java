/*
 * Wraps the class list from the response; data is null unless it is filled from outside this
 * class.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getClassList 的返回：{success, data:[MyClassBean]}
 */
public class MyClassInfo {
    private List<MyClassBean> data;

    public List<MyClassBean> getData() {
        return data;
    }
}
