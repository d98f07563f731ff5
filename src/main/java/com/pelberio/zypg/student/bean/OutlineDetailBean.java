/*
 * Mutable holder for one outline detail, with every field a string: ids, name, question id list, a
 * submit flag and a flag for committed question pictures. All fields stay null until set, and the
 * accessors pass values through unchanged.
 */
package com.pelberio.zypg.student.bean;

/**
 * ScanCodeInfo declares its own nested OutlineDetailBean with int ids, which hides this class
 * inside ScanCodeInfo.
 */
public class OutlineDetailBean {
    private String outlineDetailId;
    private String courseId;
    private String outlineDetailName;
    private String quesIds;
    private String isSubmit;
    private String quesPicIsCommit;

    public String getQuesPicIsCommit() {
        return quesPicIsCommit;
    }

    public void setQuesPicIsCommit(String quesPicIsCommit) {
        this.quesPicIsCommit = quesPicIsCommit;
    }

    public String getOutlineDetailId() {
        return outlineDetailId;
    }
    public void setOutlineDetailId(String outlineDetailId) {
        this.outlineDetailId = outlineDetailId;
    }
    public String getCourseId() {
        return courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public String getOutlineDetailName() {
        return outlineDetailName;
    }
    public void setOutlineDetailName(String outlineDetailName) {
        this.outlineDetailName = outlineDetailName;
    }
    public String getQuesIds() {
        return quesIds;
    }
    public void setQuesIds(String quesIds) {
        this.quesIds = quesIds;
    }
    public String getIsSubmit() {
        return isSubmit;
    }
    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    
}
