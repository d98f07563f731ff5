/*
 * Carries one wrong-question result: a status wrapper of message, success and code, all held as
 * strings, around a single DataBean that describes the question, the student's answer and the
 * correct one. DataBean keeps every value as a String, even numeric-looking ones such as the score
 * and the type code, so callers must parse or compare them as text. AnswerInfoBean describes a
 * single answer option, with its score and question id typed as int. These classes only store and
 * return values. No method checks, converts or defaults anything, so an unset field reads as null,
 * or as 0 for the int fields.
 */
package com.pelberio.zypg.student.bean;

public class ErrorDetailsInfo {
    private DataBean data;
    private String message;
    /**
     * success is text, not a boolean, so any check must compare strings, and a missing value stays
     * null.
     */
    private String success;
    /**
     * code is text as well, and nothing here maps a value to a meaning.
     */
    private String code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be created without an outer instance; one instance describes one
     * question.
     */
    public static class DataBean {
        private String questionIndex;
        
        /**
         * The student's key and rightAnswerKey are separate strings; deciding whether the answer
         * was right means comparing them, which nothing in this class does.
         */
        private String answerKey;//自己的答案题号
        private String outlineDetailId;//问题关联的知识点id
        private String rightAnswerKey;//正确答案题号
        private String questionStyleDesc;//"英语 管理-语法 最近期中考试"
        private String blockId;
        private String blockContent;// "1.语法"目录是学生点击的
        private String outlineDetailName;// "疑问词&连词"答案解析是那一个目录的题号一样的，代表同一题
        /**
         * Held as text even though it is a score; parse it before adding scores, and expect null
         * when absent.
         */
        private String questionPoint;//值为"1",错题的分值
        private String quesContentText;// "1.用适当的关联词完成下列句子。   Let's go shopping(     )  it's going to rain."题目
        private String problemAnalysis;//"答案解析"解析内容
        /**
         * Like questionPoint, the type code is a string, so compare it with other codes as text.
         */
        private String questionStyleCode;//值为"2",题目类型
        private String answerInfo;// "有  A-Although any  B-Despite any"

        public String getQuestionIndex() {
            return questionIndex;
        }

        public void setQuestionIndex(String questionIndex) {
            this.questionIndex = questionIndex;
        }

        public String getAnswerKey() {
            return answerKey;
        }

        public void setAnswerKey(String answerKey) {
            this.answerKey = answerKey;
        }

        public String getOutlineDetailId() {
            return outlineDetailId;
        }

        public void setOutlineDetailId(String outlineDetailId) {
            this.outlineDetailId = outlineDetailId;
        }

        public String getRightAnswerKey() {
            return rightAnswerKey;
        }

        public void setRightAnswerKey(String rightAnswerKey) {
            this.rightAnswerKey = rightAnswerKey;
        }


        public String getQuestionStyleDesc() {
            return questionStyleDesc;
        }

        public void setQuestionStyleDesc(String questionStyleDesc) {
            this.questionStyleDesc = questionStyleDesc;
        }

        public String getBlockId() {
            return blockId;
        }

        public void setBlockId(String blockId) {
            this.blockId = blockId;
        }

        public String getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(String blockContent) {
            this.blockContent = blockContent;
        }

        public String getOutlineDetailName() {
            return outlineDetailName;
        }

        public void setOutlineDetailName(String outlineDetailName) {
            this.outlineDetailName = outlineDetailName;
        }

        public String getQuestionPoint() {
            return questionPoint;
        }

        public void setQuestionPoint(String questionPoint) {
            this.questionPoint = questionPoint;
        }

        public String getQuesContentText() {
            return quesContentText;
        }

        public void setQuesContentText(String quesContentText) {
            this.quesContentText = quesContentText;
        }

        public String getProblemAnalysis() {
            return problemAnalysis;
        }

        public void setProblemAnalysis(String problemAnalysis) {
            this.problemAnalysis = problemAnalysis;
        }

        public String getQuestionStyleCode() {
            return questionStyleCode;
        }

        public void setQuestionStyleCode(String questionStyleCode) {
            this.questionStyleCode = questionStyleCode;
        }


        public String getAnswerInfo() {
            return answerInfo;
        }

        public void setAnswerInfo(String answerInfo) {
            this.answerInfo = answerInfo;
        }

        /**
         * Nested inside DataBean; one instance is one answer option, with its key in qaRefKey and
         * its text in qaRefValue.
         */
        public static class AnswerInfoBean {

            /**
             * qaRefKey : A
             * answerPoint : 0
             * questionId : 5620
             * qaRefValue : Although any
             * qaIsRight : 0
             */

            private String qaRefKey;
            /**
             * answerPoint and questionId are ints, so an absent value reads as 0, unlike the
             * String fields, which read as null.
             */
            private int answerPoint;
            private int questionId;
            private String qaRefValue;
            /**
             * The correctness flag stays a string, unlike the int score beside it; compare it as
             * text.
             */
            private String qaIsRight;

            public String getQaRefKey() {
                return qaRefKey;
            }

            public void setQaRefKey(String qaRefKey) {
                this.qaRefKey = qaRefKey;
            }

            public int getAnswerPoint() {
                return answerPoint;
            }

            public void setAnswerPoint(int answerPoint) {
                this.answerPoint = answerPoint;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public String getQaRefValue() {
                return qaRefValue;
            }

            public void setQaRefValue(String qaRefValue) {
                this.qaRefValue = qaRefValue;
            }

            public String getQaIsRight() {
                return qaIsRight;
            }

            public void setQaIsRight(String qaIsRight) {
                this.qaIsRight = qaIsRight;
            }
        }
    }
}
