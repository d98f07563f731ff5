/*
 * Holds the data array of the student school-address response. getData returns the parsed list, or
 * null if nothing has filled the field.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getStudenSchoolAddRS 的返回：{success, data:[SchoolAdressData]}
 */
public class SchoolAdressRoot {
    private List<SchoolAdressData> data;

    public List<SchoolAdressData> getData() {
        return data;
    }
}
