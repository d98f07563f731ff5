/*
 * Holds one feedback's content, time, handling result and handling time. It has only getters, and
 * no method here sets the fields.
 */
package com.pelberio.zypg.student.bean;

/**
 * 一条反馈的详情（getAdviceDetailT）：反馈内容、时间及处理结果
 */
public class AdviceDetail {
    private String adviceContent;//反馈内容
    private String createTime;//反馈时间
    private String handleResult;//处理结果（回复）
    private String handleTime;//处理时间

    public String getAdviceContent() {
        return adviceContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * When the result is vacant, FeedbackListAdapter shows the feedback as unhandled.
     */
    public String getHandleResult() {
        return handleResult;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
