/*
 * Mutable holder for process and class-book flags, a title quantity, a course id and name, and one
 * nested outline detail. The nested OutlineDetailBean is a static member class, so it can be
 * created without a ScanCodeInfo, and inside this file its name hides the top-level
 * OutlineDetailBean of the same package.
 */
package com.pelberio.zypg.student.bean;

public class ScanCodeInfo {
    private String procDiv;
    private String classBookFlg;
    /**
     * The field name starts with a capital letter; the accessors still use getTitleQuantity and
     * setTitleQuantity.
     */
    private String TitleQuantity;
    private int courseId;
    private String courseName;
    /**
     * Typed as the nested class below, not the top-level one.
     */
    private OutlineDetailBean outlineDetail;

    public String getClassBookFlg() {
        return classBookFlg;
    }

    public void setClassBookFlg(String classBookFlg) {
        this.classBookFlg = classBookFlg;
    }

    public String getProcDiv() {
        return procDiv;
    }

    public void setProcDiv(String procDiv) {
        this.procDiv = procDiv;
    }

    public String getTitleQuantity() {
        return TitleQuantity;
    }

    public void setTitleQuantity(String titleQuantity) {
        // No this prefix is needed because the parameter titleQuantity differs in case from the
        // field TitleQuantity.
        TitleQuantity = titleQuantity;
    }

    public int getCourseId() {
        return courseId;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public OutlineDetailBean getOutlineDetail() {
        return outlineDetail;
    }
    public void setOutlineDetail(OutlineDetailBean outlineDetail) {
        this.outlineDetail = outlineDetail;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Unlike the top-level OutlineDetailBean, outlineDetailId and courseId are ints here and read
     * 0 until set; the other four fields are strings.
     */
    public static class OutlineDetailBean {


        private int outlineDetailId;
        private String isSubmit;
        private String outlineDetailName;
        private int courseId;
        private String quesIds;
        private String quesPicIsCommit;

        public String getQuesPicIsCommit() {
            return quesPicIsCommit;
        }

        public void setQuesPicIsCommit(String quesPicIsCommit) {
            this.quesPicIsCommit = quesPicIsCommit;
        }


        public int getOutlineDetailId() {
            return outlineDetailId;
        }

        public void setOutlineDetailId(int outlineDetailId) {
            this.outlineDetailId = outlineDetailId;
        }

        public String getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(String isSubmit) {
            this.isSubmit = isSubmit;
        }

        public String getOutlineDetailName() {
            return outlineDetailName;
        }

        public void setOutlineDetailName(String outlineDetailName) {
            this.outlineDetailName = outlineDetailName;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getQuesIds() {
            return quesIds;
        }

        public void setQuesIds(String quesIds) {
            this.quesIds = quesIds;
        }
    }
}
