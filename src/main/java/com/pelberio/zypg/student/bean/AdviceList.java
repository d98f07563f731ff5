/*
 * Adds the feedback id to the fields inherited from AdviceDetail, and it has only a getter.
 */
package com.pelberio.zypg.student.bean;

/**
 * 反馈列表（getAdviceList）中的一条反馈：反馈ID，加上与详情相同的内容、时间和处理结果
 */
public class AdviceList extends AdviceDetail {
    private String adviceId;//反馈ID

    public String getAdviceId() {
        return adviceId;
    }
}
