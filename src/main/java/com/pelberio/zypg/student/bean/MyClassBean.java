/*
 * Holds one class's school, grade and class names. It has getters only, and MyclassListAdapter
 * shows any null field as empty text.
 */
package com.pelberio.zypg.student.bean;

/**
 * 学生所在的一个班级
 */
public class MyClassBean {
    private String schoolName;//学校名称
    private String gradeName;//年级名称
    private String className;//班级名称

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }
}
