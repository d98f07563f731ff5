/*
 * Holds the student-info response array. getData returns the parsed UserInfo list, or null when
 * the field was never filled.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getStudenInfoService 的返回：{success, data:[UserInfo]}
 */
public class UserInfoData {
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
