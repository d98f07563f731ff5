/*
 * Holds the answer-picture address list. The field starts as an empty ArrayList, so code that
 * reads it before or without a parse gets an empty list, not null.
 */
package com.pelberio.zypg.student.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * getStudentPic 的返回：{success, data:["图片地址", ...]}。
 * 新建时 data 为空列表；列表为 ArrayList，可直接放进 Intent。
 */
public class ShowAnswerPicInfo {
    private List<String> data = new ArrayList<>();

    public List<String> getData() {
        return data;
    }
}
