/*
 * Holds one help-centre document and makes it Parcelable so it can be handed between Android
 * components. writeToParcel and CREATOR.createFromParcel must move the same nine strings in the
 * same order, and state is not among them.
 */
package com.pelberio.zypg.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpInfo implements Parcelable{

	private String qaId;//帮助中心文档ID
	private String cmsId;//cmsId
	private String qaTitle;//帮助中心文档标题
	private String qaType;//帮助中心文档类型
	private String qaQuestion;//帮助中心帮助问题
	private String qaAnswer;//帮助中心文档回答内容
	private String sUrl;//帮助中心（章跳转网站）
	private String qaOwnedSys;//所属子系统
	private String qaOwnedSysDesc;//所属子系统描述
	/**
	 * Starts as "0"; since it is not parcelled, an instance rebuilt from a Parcel always has "0"
	 * here, whatever the sender held.
	 */
	private String state="0";//帮助中心文档状态
	
	
	
	public String getCmsId() {
		return cmsId;
	}
	public void setCmsId(String cmsId) {
		this.cmsId = cmsId;
	}
	public String getQaOwnedSysDesc() {
		return qaOwnedSysDesc;
	}
	public void setQaOwnedSysDesc(String qaOwnedSysDesc) {
		this.qaOwnedSysDesc = qaOwnedSysDesc;
	}
	public String getQaAnswer() {
		return qaAnswer;
	}
	public void setQaAnswer(String qaAnswer) {
		this.qaAnswer = qaAnswer;
	}
	/**
	 * Static accessor for CREATOR, for callers that want it through a method.
	 */
	public static Parcelable.Creator<HelpInfo> getCreator()
	{
		return CREATOR;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getQaTitle() {
		return qaTitle;
	}
	public void setQaTitle(String qaTitle) {
		this.qaTitle = qaTitle;
	}
	public String getQaId() {
		return qaId;
	}
	public void setQaId(String qaId) {
		this.qaId = qaId;
	}
	public String getQaOwnedSys() {
		return qaOwnedSys;
	}
	public void setQaOwnedSys(String qaOwnedSys) {
		this.qaOwnedSys = qaOwnedSys;
	}
	public String getsUrl() {
		return sUrl;
	}
	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}
	public String getQaQuestion() {
		return qaQuestion;
	}
	public void setQaQuestion(String qaQuestion) {
		this.qaQuestion = qaQuestion;
	}
	public String getQaType() {
		return qaType;
	}
	public void setQaType(String qaType) {
		this.qaType = qaType;
	}
	
	
	/**
	 * The platform finds this field by its name, so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<HelpInfo> CREATOR = new Parcelable.Creator<HelpInfo>()
	{
		@Override
		public HelpInfo createFromParcel(Parcel in)
		{
			HelpInfo helpInfo = new HelpInfo();
			// Reads in exactly the order writeToParcel writes: qaId, qaTitle, qaType, qaQuestion,
			// cmsId, sUrl, qaOwnedSys, qaOwnedSysDesc, qaAnswer; one swap shifts every later
			// field.
			helpInfo.qaId = in.readString();
			helpInfo.qaTitle = in.readString();
			helpInfo.qaType= in.readString();
			helpInfo.qaQuestion = in.readString();
			helpInfo.cmsId = in.readString();
			helpInfo.sUrl = in.readString();
			helpInfo.qaOwnedSys = in.readString();
			helpInfo.qaOwnedSysDesc = in.readString();
			helpInfo.qaAnswer = in.readString();
			return helpInfo;
		}

		@Override
		public HelpInfo[] newArray(int size)
		{
			return new HelpInfo[size];
		}
	};

	@Override
	public int describeContents()
	{
		// 0, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Add any new field at the same position here and in createFromParcel, or the reads fall
		// out of step.
		dest.writeString(qaId);
		dest.writeString(qaTitle);
		dest.writeString(qaType);
		dest.writeString(qaQuestion);
		dest.writeString(cmsId);
		dest.writeString(sUrl);
		dest.writeString(qaOwnedSys);
		dest.writeString(qaOwnedSysDesc);
		dest.writeString(qaAnswer);
	}
}
