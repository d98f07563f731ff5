/*
 * Holds the per-subject question counts. The list starts empty, so getData does not return null
 * unless the list is replaced. DataBean sorts subjects by their counts parsed as numbers.
 */
package com.pelberio.zypg.student.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各学科错题统计（getHomeInfoS）：{success, data:[{errQuesCounts, quesCounts, subjectId, subjectName}]}
 */
public class MainInfo {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个学科的错题数/题目数。排序时错题多的在前，错题数相同时题目多的在前。
     */
    public static class DataBean implements Comparable<DataBean> {
        private String errQuesCounts;//错题数
        private String quesCounts;//题目数
        private String subjectId;//学科代码，如 chinese
        private String subjectName;//学科名称，如 语文

        public DataBean() {
        }

        public DataBean(String errQuesCounts, String subjectName, String quesCounts, String subjectId) {
            this.errQuesCounts = errQuesCounts;
            this.subjectName = subjectName;
            this.quesCounts = quesCounts;
            this.subjectId = subjectId;
        }

        public String getErrQuesCounts() {
            return errQuesCounts;
        }

        public String getQuesCounts() {
            return quesCounts;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        @Override
        public int compareTo(DataBean other) {
            // The arguments are swapped to give descending order. With error counts "5" and "3",
            // the "5" subject sorts first.
            int byErr = Integer.compare(count(other.errQuesCounts), count(errQuesCounts));
            if (byErr != 0) {
                return byErr;
            }
            // The question count breaks ties, again in descending order: for two subjects with "2"
            // errors each, the one with "10" questions comes before the one with "4".
            return Integer.compare(count(other.quesCounts), count(quesCounts));
        }

        private static int count(String value) {
            try {
                // Blank padding is trimmed, so " 12 " becomes 12.
                return Integer.parseInt(value.trim());
            } catch (RuntimeException e) {
                // Null values (which throw NullPointerException) and non-numbers such as "abc"
                // (which throw NumberFormatException) both count as 0, so they sort last.
                return 0;
            }
        }

        @Override
        public String toString() {
            return "DataBean{subjectId=" + subjectId + ", subjectName=" + subjectName
                    + ", errQuesCounts=" + errQuesCounts + ", quesCounts=" + quesCounts + "}";
        }
    }
}
