/*
 * Models the home page data as three static nested beans: a weekly summary, a list of in-progress
 * homework entries and a list of recommended courses. Field names follow the keys in the sample in
 * the class comment, including the upper-case ones, so renaming a field breaks that match. The
 * outer toString nests the beans' own toString output, since a List prints each element through
 * it. No method validates or defaults anything: the lists read as null until set, and primitive
 * fields read as 0 or false.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class HomepageInfo
{

	
	/**
	 * learningInfo : [{"isComplete":false,"detailIds":"","classId":1,"status":"0","teacherServer":"1","COURSE_ENDTIME":"","homeworkName":"英语第1章","UPDATE_TIME":"","courseId":1602,"hwStatus":"英语第一章 课后作业","courseExpiredState":true,"QUES_ID":"2","homeworkId":3914,"cutoffTime":"10","questionCount":5,"subjectId":"0","courseName":"NGDB专用课程测试"}]
	 * recommendCourseInfo : [{"isBuy":false,"learningCount":1000,"startTime":"2017-08-15","price":99,"classId":"0","courseId":1636,"endTime":"2017-08-25","userType":false,"courseName":"特级教师系列"}]
	 */
	private List<LearningInfoBean> learningInfo;
	/**
	 * Not initialised, so both lists are null until a setter runs; check before iterating or
	 * taking the size.
	 */
	private List<RecommendCourseInfoBean> recommendCourseInfo;
	/**
	 * weekInfo is a single bean, not a list, and it is null until set.
	 */
	private WeekInfoBean weekInfo;
	public WeekInfoBean getWeekInfo()
	{
		return weekInfo;
	}
	public void setWeekInfo(WeekInfoBean weekInfo)
	{
		this.weekInfo = weekInfo;
	}

	
	public List<LearningInfoBean> getLearningInfo()
	{
		return learningInfo;
	}
	public void setLearningInfo(List<LearningInfoBean> learningInfo)
	{
		this.learningInfo = learningInfo;
	}
	public List<RecommendCourseInfoBean> getRecommendCourseInfo()
	{
		return recommendCourseInfo;
	}
	public void setRecommendCourseInfo(List<RecommendCourseInfoBean> recommendCourseInfo)
	{
		this.recommendCourseInfo = recommendCourseInfo;
	}
	
	
	@Override
	public String toString()
	{
		// A null list or a null weekInfo prints as "null" here rather than throwing.
		return "HomepageInfo [weekInfo=" + weekInfo + ", learningInfo=" + learningInfo + ", recommendCourseInfo="
				+ recommendCourseInfo + "]";
	}
	/**
	 * Weekly counters held as ints; any counter that is never set reads as 0.
	 */
	public static class WeekInfoBean
	{
		private int learningTime;
		private int answerCount;
		/** 我的提问 */
		private int askCount;
		/** 错题 */
		private int errorCount;
		public int getLearningTime()
		{
			return learningTime;
		}
		public void setLearningTime(int learningTime)
		{
			this.learningTime = learningTime;
		}
		public int getAnswerCount()
		{
			return answerCount;
		}
		public void setAnswerCount(int answerCount)
		{
			this.answerCount = answerCount;
		}
		public int getAskCount()
		{
			return askCount;
		}
		public void setAskCount(int askCount)
		{
			this.askCount = askCount;
		}
		public int getErrorCount()
		{
			return errorCount;
		}
		public void setErrorCount(int errorCount)
		{
			this.errorCount = errorCount;
		}
		@Override
		public String toString()
		{
			// Concatenates the four counters; as ints they print 0 rather than null when unset.
			return "WeekInfoBean [learningTime=" + learningTime + ", answerCount=" + answerCount + ", askCount="
					+ askCount + ", errorCount=" + errorCount + "]";
		}
	}

	public static class LearningInfoBean
	{
		/**
		 * Its getter is isComplete() and its setter is setComplete(), so bean tools see a property
		 * named complete, not isComplete.
		 */
		private boolean isComplete;
		private String detailIds;
		/**
		 * An int here, while RecommendCourseInfoBean keeps classId as a String; convert one of
		 * them when matching the two.
		 */
		private int classId;
		private String status;
		private String teacherServer;
		/**
		 * The upper-case fields follow the sample's keys; their setters assign without this
		 * because the parameter names differ by case.
		 */
		private String COURSE_ENDTIME;
		private String homeworkName;
		private String UPDATE_TIME;
		private int courseId;
		private String hwStatus;
		/**
		 * courseExpiredState is false when it is never set.
		 */
		private boolean courseExpiredState;
		/**
		 * QUES_ID is a string while homeworkId and courseId are ints; the types follow the sample
		 * values.
		 */
		private String QUES_ID;
		private int homeworkId;
		/**
		 * Kept as text although the sample value is numeric; parse it before comparing times.
		 */
		private String cutoffTime;
		private int questionCount;
		private String subjectId;
		private String courseName;

		public boolean isComplete() {
			return isComplete;
		}

		/**
		 * Assigns without this because the parameter is named complete, not isComplete.
		 */
		public void setComplete(boolean complete) {
			isComplete = complete;
		}

		public String getDetailIds() {
			return detailIds;
		}

		public void setDetailIds(String detailIds) {
			this.detailIds = detailIds;
		}

		public int getClassId()
		{
			return classId;
		}
		public void setClassId(int classId)
		{
			this.classId = classId;
		}
		public String getStatus()
		{
			return status;
		}
		public void setStatus(String status)
		{
			this.status = status;
		}
		public String getTeacherServer()
		{
			return teacherServer;
		}
		public void setTeacherServer(String teacherServer)
		{
			this.teacherServer = teacherServer;
		}
		public String getCOURSE_ENDTIME()
		{
			return COURSE_ENDTIME;
		}
		public void setCOURSE_ENDTIME(String cOURSE_ENDTIME)
		{
			COURSE_ENDTIME = cOURSE_ENDTIME;
		}
		public String getHomeworkName()
		{
			return homeworkName;
		}
		public void setHomeworkName(String homeworkName)
		{
			this.homeworkName = homeworkName;
		}
		public String getUPDATE_TIME()
		{
			return UPDATE_TIME;
		}
		public void setUPDATE_TIME(String uPDATE_TIME)
		{
			UPDATE_TIME = uPDATE_TIME;
		}
		public int getCourseId()
		{
			return courseId;
		}
		public void setCourseId(int courseId)
		{
			this.courseId = courseId;
		}
		public String getHwStatus()
		{
			return hwStatus;
		}
		public void setHwStatus(String hwStatus)
		{
			this.hwStatus = hwStatus;
		}
		public boolean isCourseExpiredState()
		{
			return courseExpiredState;
		}
		public void setCourseExpiredState(boolean courseExpiredState)
		{
			this.courseExpiredState = courseExpiredState;
		}
		public String getQUES_ID()
		{
			return QUES_ID;
		}
		public void setQUES_ID(String qUES_ID)
		{
			QUES_ID = qUES_ID;
		}
		public int getHomeworkId()
		{
			return homeworkId;
		}
		public void setHomeworkId(int homeworkId)
		{
			this.homeworkId = homeworkId;
		}
		public String getCutoffTime()
		{
			return cutoffTime;
		}
		public void setCutoffTime(String cutoffTime)
		{
			this.cutoffTime = cutoffTime;
		}
		public int getQuestionCount()
		{
			return questionCount;
		}
		public void setQuestionCount(int questionCount)
		{
			this.questionCount = questionCount;
		}
		public String getSubjectId()
		{
			return subjectId;
		}
		public void setSubjectId(String subjectId)
		{
			this.subjectId = subjectId;
		}
		public String getCourseName()
		{
			return courseName;
		}
		public void setCourseName(String courseName)
		{
			this.courseName = courseName;
		}
		@Override
		public String toString()
		{
			// Lists every field, so a field added to the class should be added here too to keep
			// logs complete.
			return "LearningInfoBean [isComplete=" + isComplete + ", detailIds=" + detailIds + ", classId=" + classId
					+ ", status=" + status + ", teacherServer=" + teacherServer + ", COURSE_ENDTIME=" + COURSE_ENDTIME
					+ ", homeworkName=" + homeworkName + ", UPDATE_TIME=" + UPDATE_TIME + ", courseId=" + courseId
					+ ", hwStatus=" + hwStatus + ", courseExpiredState=" + courseExpiredState + ", QUES_ID=" + QUES_ID
					+ ", homeworkId=" + homeworkId + ", cutoffTime=" + cutoffTime + ", questionCount=" + questionCount
					+ ", subjectId=" + subjectId + ", courseName=" + courseName + "]";
		}
	}

	public static class RecommendCourseInfoBean
	{
		/**
		 * startTime : 2017-08-15
		 * price : 99
		 * isBuy : false
		 * classId : 0
		 * courseId : 1636
		 * endTime : 2017-08-25
		 * userType : false
		 * courseName : 特级教师系列
		 * learningCount : 1000
		 */
		private String startTime;
		/**
		 * Boxed Float, so it can be null; unboxing a null into a float throws
		 * NullPointerException, and toString prints "null". A whole number such as 99 is held as
		 * 99.0.
		 */
		private Float price;
		/**
		 * The accessors are isBuy() and setBuy(), which bean tools treat as a property named buy.
		 */
		private boolean isBuy;
		private String classId;
		/**
		 * courseId is an int in both nested beans, so ids can be compared directly across them.
		 */
		private int courseId;
		/**
		 * courseImg is not in the sample above; when absent it stays null.
		 */
		private String courseImg;
		private String endTime;
		private boolean userType;
		private String courseName;
		/**
		 * learningCount is an int and reads 0 when unset.
		 */
		private int learningCount;
		
		public boolean isBuy()
		{
			return isBuy;
		}
		public void setBuy(boolean isBuy)
		{
			this.isBuy = isBuy;
		}
		public int getLearningCount()
		{
			return learningCount;
		}
		public void setLearningCount(int learningCount)
		{
			this.learningCount = learningCount;
		}
		public String getStartTime()
		{
			return startTime;
		}
		public void setStartTime(String startTime)
		{
			this.startTime = startTime;
		}
		public Float getPrice()
		{
			return price;
		}
		public void setPrice(Float price)
		{
			this.price = price;
		}
		public String getClassId()
		{
			return classId;
		}
		public void setClassId(String classId)
		{
			this.classId = classId;
		}
		public int getCourseId()
		{
			return courseId;
		}
		public void setCourseId(int courseId)
		{
			this.courseId = courseId;
		}
		public String getCourseImg()
		{
			return courseImg;
		}
		public void setCourseImg(String courseImg)
		{
			this.courseImg = courseImg;
		}
		public String getEndTime()
		{
			return endTime;
		}
		public void setEndTime(String endTime)
		{
			this.endTime = endTime;
		}
		public boolean isUserType()
		{
			return userType;
		}
		public void setUserType(boolean userType)
		{
			this.userType = userType;
		}
		public String getCourseName()
		{
			return courseName;
		}
		public void setCourseName(String courseName)
		{
			this.courseName = courseName;
		}
		@Override
		public String toString()
		{
			// Builds one line from all ten fields; update it when a field is added.
			return "RecommendCourseInfoBean [startTime=" + startTime + ", price=" + price + ", isBuy=" + isBuy
					+ ", classId=" + classId + ", courseId=" + courseId + ", courseImg=" + courseImg + ", endTime="
					+ endTime + ", userType=" + userType + ", courseName=" + courseName + ", learningCount="
					+ learningCount + "]";
		}
	}
}
