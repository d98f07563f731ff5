/*
 * Wraps one local SQLite database as a lazily built singleton: getInstance opens a readable and a
 * writable handle from MyDateBasrHelp into static fields, then runs create-if-not-exists for six
 * tables. The static read, add, amend and clear methods all use those static handles, so
 * getInstance must run before any of them, or the handles are still null. The notice methods scope
 * their rows to the current user. Each first calls gainLoginDataTB, takes the userId from the last
 * login row, and appends it to its where clause; when the login table is empty, that userId is
 * unset and most of these methods do nothing.
 */
package com.pelberio.zypg.student.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.bean.LoginInfo;
import com.pelberio.zypg.student.bean.PushInfo;
import com.pelberio.zypg.student.bean.TeacScInfo;
import com.pelberio.zypg.student.bean.TeacherOtherInfo;
import com.pelberio.zypg.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils {

	public static SQLiteUtils sqlite;

	private static MyDateBasrHelp manager;
	private static SQLiteDatabase readableDatabase;// 管理数据的库
	private static SQLiteDatabase writableDatabase;//对数据库的操作

	/**
	 * There is no locking, so the first call does the setup and later calls return the same
	 * instance.
	 */
	public static SQLiteUtils getInstance() {
		if (sqlite == null) {
			sqlite = new SQLiteUtils();
			manager = new MyDateBasrHelp(MyApplication.mAppContext);
			// Both handles come from the same helper; reads use readableDatabase, while writes and
			// every notice query use writableDatabase.
			readableDatabase = manager.getReadableDatabase();
			writableDatabase = manager.getWritableDatabase();
			// Each create statement uses if not exists, so running them on a database that already
			// has the tables changes nothing.
			createTeacScInfoTB();
			createTeacherOtherInfoTB();
			createHomeWorkListTB();
			createProblemListTB();
			createLoginDataTB();
			createNoticeTB();//创建消息表，包括通知，公告，以及普通消息
		}
		return sqlite;
	}

	/**
	 * 创建学生信息表
	 */
	public static void createTeacScInfoTB() {
		StringBuffer sb = new StringBuffer();
		// Every table built here starts with an autoincrement integer uid as its primary key; the
		// table name comes from VariableTools.
		sb.append("create table if not exists "+VariableTools.STUDENT+"(uid integer primary key autoincrement,")
		  .append("schoolId VARCHAR,")
		  .append("schoolName VARCHAR,")
		  .append("headerPic VARCHAR,")
		  .append("schoolShortName VARCHAR,")
		  .append("areaDescProvince VARCHAR,")
		  .append("areaDescCity VARCHAR,")
		  .append("areaDescCounty VARCHAR,")
		  .append("address VARCHAR,")
		  .append("ableCode VARCHAR,")
		  .append("userName VARCHAR,")
		  .append("telNo VARCHAR,")
		  .append("userManagementCode VARCHAR,")
		  .append("userManagement VARCHAR)");
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 创建其他信息表
	 */
	public static void createTeacherOtherInfoTB() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists "+VariableTools.TEACHEROTHERINFO+"(uid integer primary key autoincrement,")
		  .append("classCounts INT,")
		  .append("studentCounts INT,")
		  .append("problemCounts INT)");
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 创建作业列表
	 */
	public static void createHomeWorkListTB() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists "+VariableTools.HOMEWORKLIST+"(uid integer primary key autoincrement,")
		  .append("studentSubmitInfo VARCHAR,")
		  .append("quesCorrectRate VARCHAR,")
		  .append("homeworkId INT,")
		  .append("cutoffTime VARCHAR,")
		  .append("classId VARCHAR,")
		  .append("className VARCHAR,")
		  .append("homeworkName VARCHAR,")
		  .append("teacherId INT,")
		  .append("studentCounts INT,")
		  .append("submitCounts INT)");
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 创建提问列表
	 */
	public static void createProblemListTB() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists "+VariableTools.PROBLEMLIST+"(uid integer primary key autoincrement,")
		  .append("problemTime VARCHAR,")
		  .append("classId VARCHAR,")
		  .append("studentId VARCHAR,")
		  .append("studentName VARCHAR,")
		  .append("studentProblemTime VARCHAR,")
		  .append("className VARCHAR,")
		  .append("baseOutlineDetailName VARCHAR,")
		  .append("replyteacherId VARCHAR,")
		  .append("outlineId VARCHAR,")
		  .append("baseOutlineDetailId VARCHAR)");
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 创建登录信息表
	 */
	public static void createLoginDataTB() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists "+VariableTools.LOGININFO+"(uid integer primary key autoincrement,")
		  .append("userName VARCHAR,")
		  .append("S VARCHAR,")
		  .append("userId VARCHAR,")
		  .append("loginName VARCHAR)");
		writableDatabase.execSQL(sb.toString());
	}
	
	/**
	 * 添加学生信息表
	 */
	public static void addTeacScInfoTB(TeacScInfo tInfo) {
		StringBuffer sb = new StringBuffer();
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 添加其他信息表
	 */
	public static void addTeacherOtherInfoTB(int classCounts,int studentCounts,int problemCounts) {
		StringBuffer sb = new StringBuffer();
		// The counts are written as quoted literals, for example classCounts 3 becomes '3'; the
		// INT columns have integer affinity, so SQLite stores them as numbers.
		sb.append("insert into "+VariableTools.TEACHEROTHERINFO)
		  .append("(classCounts,")
		  .append("studentCounts,")
		  .append("problemCounts)")
		  .append("values")
		  .append("('"+classCounts+"',")
		  .append("'"+studentCounts+"',")
		  .append("'"+problemCounts+"')");
		writableDatabase.execSQL(sb.toString());
	}
	/**
	 * 添加登录信息表
	 */
	public static void addLoginDataTB(String userName,String s,String userId,String loginName) {
		StringBuffer sb = new StringBuffer();
		sb.append("insert into "+VariableTools.LOGININFO)
		  .append("(userName,")
		  .append("S,")
		  .append("userId,")
		  .append("loginName)")
		  .append("values")
		  .append("(?,?,?,?)");
		// The values are bound as arguments, not spliced into the SQL. String.valueOf(null) yields
		// the text "null", so a null argument is stored as that four-letter string, not as SQL
		// NULL.
		writableDatabase.execSQL(sb.toString(), new Object[]{String.valueOf(userName), String.valueOf(s),
				String.valueOf(userId), String.valueOf(loginName)});
	}
	/**
	 * 读取学生信息表
	 */
	public static HomeData gainTeacScInfoTB() {
		Cursor cursor = readableDatabase.rawQuery("select * from "+VariableTools.STUDENT, null);
		HomeData homeData =new HomeData();
		while (cursor.moveToNext()) {
		}
		cursor.close();
		return homeData;
	}
	/**
	 * 读取其他信息表
	 */
	public static TeacherOtherInfo gainTeacherOtherInfoTB() {
		Cursor cursor = readableDatabase.rawQuery("select * from "+VariableTools.TEACHEROTHERINFO, null);
		TeacherOtherInfo tInfo = new TeacherOtherInfo();
		// Each row overwrites the previous values, so the last row wins; with no rows the object
		// comes back unfilled, not null.
		while (cursor.moveToNext()) {
			tInfo.setClassCounts(cursor.getInt(cursor.getColumnIndex("classCounts")));
			tInfo.setStudentCounts(cursor.getInt(cursor.getColumnIndex("studentCounts")));
			tInfo.setProblemCounts(cursor.getInt(cursor.getColumnIndex("problemCounts")));
		}
		cursor.close();
		return tInfo;
	}
	/**
	 * 读取登录信息表
	 */
	public static LoginInfo gainLoginDataTB() {
		Cursor cursor = readableDatabase.rawQuery("select * from "+VariableTools.LOGININFO, null);
		LoginInfo lInfo = new LoginInfo();
		// The last row wins here too, and the method never returns null, so callers' lInfo != null
		// checks always pass and only an empty userId stops the notice methods.
		while (cursor.moveToNext()) {
			lInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			lInfo.setS(cursor.getString(cursor.getColumnIndex("S")));
			lInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			lInfo.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
		}
		cursor.close();
		return lInfo;
	}
	/**
	 * 修改学生信息表
	 */
	public static void amendTeacScInfoTB(String headerPic,String userName) {
		// The update has no where clause, so it changes headerPic and userName on every row of the
		// student table.
		writableDatabase.execSQL("update "+VariableTools.STUDENT+" set headerPic=?,userName=?",
				new Object[]{String.valueOf(headerPic), String.valueOf(userName)});
	}
	/**
	 * 清除学生信息表
	 */
	public static void eliminateTeacScInfoTB() {
		// The clear methods delete rows but keep the table and its schema.
		writableDatabase.execSQL("delete from "+VariableTools.STUDENT);
	}
	/**
	 * 清除作业列表
	 */
	public static void eliminateHomeWorkListTB() {
		writableDatabase.execSQL("delete from "+VariableTools.HOMEWORKLIST);
	}
	/**
	 * 清除提问列表
	 */
	public static void eliminateProblemlistTB() {
		writableDatabase.execSQL("delete from "+VariableTools.PROBLEMLIST);
	}
	/**
	 * 清除登录信息表
	 */
	public static void eliminateLoginDataTB() {
		writableDatabase.execSQL("delete from "+VariableTools.LOGININFO);
	}
	/**
	 * 清除其他信息表
	 */
	public static void eliminateTeacherOtherInfoTB() {
		writableDatabase.execSQL("delete from "+VariableTools.TEACHEROTHERINFO);
	}
	
	/**
	 * 清除通知表
	 */
	public static void eliminateNotisInfoTB() {
		writableDatabase.execSQL("delete from "+AppConfig.DB_TABLE_NOTICE);
	}

	/**
	 * 创建通知表
	 */
	public static void createNoticeTB() {

			  Log.d("创建通知表成功","创建通知表成功");
		StringBuffer sb = new StringBuffer();
		// The notice table has no primary key or unique constraint, so inserting the same
		// messageId twice creates two rows; isExistMessage lets callers check first.
		sb.append("create table if not exists "+ AppConfig.DB_TABLE_NOTICE+"(")
		  .append("messageId INTEGER,")//消息id
		  .append("title TEXT,")//标题
		  .append("pushTime TEXT,")//推送时间
		  .append("status INTEGER,")//"0"未读取状态,"1"是已读取状态
		  .append("createMode TEXT,")//0表示成功，1表示速错
		  .append("pushCourseId TEXT,")// 1.成功详情;2.速错详情;3.广告详情;4.通用公告;5.紧凑公告
		  .append("detailIds TEXT,")//对应商品id
		  .append("classId TEXT,")//对应classId
		  .append("messageIntroduction TEXT,")
		  .append("noticeReserveOne TEXT,")
		  .append("noticeReserveTwo TEXT,")
		  .append("noticeReserveThree TEXT,")
		  .append("noticeReserveFive TEXT,")
		  .append("noticeReserveSix TEXT,")
		  .append("_ID INTEGER,")
		  .append("userId TEXT)");
			Log.d("","");
		writableDatabase.execSQL(sb.toString());
	}

	public boolean isExistMessage(String messageId){
		LoginInfo lInfo = gainLoginDataTB();
		boolean exists = false;
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			// messageId is bound as an argument, while userId is appended as literal text; userId
			// 42 gives "messageId=? and userId=42".
			Cursor cursor =writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "messageId=? and userId="+lInfo.userId, new String[]{messageId}, null, null, null);
			if(cursor!= null && cursor.getCount()>0){
				exists = true;
			}
			cursor.close();
		}
		return exists;
	}


	/**
	 * 通知更新状态
	 */
	public void updateNoticeStatus(String messageId ) {
		LoginInfo lInfo = gainLoginDataTB();
		if(lInfo!=null ){
			ContentValues values = new ContentValues();
			// Status 1 marks the notice as read, while addNotice writes 0 for unread.
			values.put("status",1);
			writableDatabase.update(AppConfig.DB_TABLE_NOTICE,values, "messageId=? and userId="+lInfo.userId, new String[]{messageId});
		}
		
	}
	/**
	 * 获取状态
	 */
	public  int  getNoticeStatus( String messageId) {
		LoginInfo lInfo = gainLoginDataTB();
		// -1 means no notice with this messageId exists for the current user.
		int status = -1;
		if(lInfo!=null ){
			Cursor cursor =writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "messageId=? and userId="+lInfo.userId, new String[]{messageId}, null, null, null);
			if(cursor!=null && cursor.getCount() >0){
				cursor.moveToFirst();
				status = cursor.getInt(cursor.getColumnIndex("status"));
			}
			cursor.close();
		}
		return status;
		
	}

	/**
	 * 获取所有消息(按时间排序)
	 */
	public List<PushInfo> getAllNotice() {
		
		LoginInfo lInfo = gainLoginDataTB();
		List<PushInfo> list = new ArrayList<PushInfo>();
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			// pushTime is TEXT, so the ascending sort is lexical; it is chronological only if
			// every stored time uses the same fixed-width, most-significant-first format.
			Cursor cursor =writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "userId="+lInfo.userId, null, null, null, "pushTime asc");
			// With no rows, or no userId, the caller gets an empty list, not null.
			if(cursor!=null && cursor.getCount() >0){
				while(cursor.moveToNext()){
					PushInfo pushInfo = new PushInfo();
					pushInfo.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
					pushInfo.pushTime = cursor.getString(cursor.getColumnIndex("pushTime"));
					pushInfo. title = cursor.getString(cursor.getColumnIndex("title"));
					pushInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
					pushInfo. classId = cursor.getString(cursor.getColumnIndex("classId"));
					pushInfo. createMode = cursor.getString(cursor.getColumnIndex("createMode"));
					pushInfo. detailIds = cursor.getString(cursor.getColumnIndex("detailIds"));
					if(!StringUtils.isEmpty(cursor.getColumnIndex("messageIntroduction")))
					{
						pushInfo. messageIntroduction = cursor.getString(cursor.getColumnIndex("messageIntroduction"));
					}
					pushInfo. pushCourseId = cursor.getString(cursor.getColumnIndex("pushCourseId"));

					list.add(pushInfo);
				}
				 
			}
			
			cursor.close();
		}
		return list;
	}
	/**
	 * 获取消息总数
	 */
	public int getMessageCount(){
		LoginInfo lInfo = gainLoginDataTB();
		int count = 0;
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			Cursor cursor =writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "userId="+lInfo.userId, null, null, null, null);
			// The count covers only the current user's notices, read and unread.
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
	/**
	 * 删除消息
	 */
	public void deleteNotice(String messageId){
		LoginInfo lInfo = gainLoginDataTB();
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			writableDatabase.delete(AppConfig.DB_TABLE_NOTICE, "messageId=? and userId="+lInfo.userId, new String[]{messageId});
			
		}
	}

	/**
	 * 添加消息
	 */
	public void addNotice(PushInfo pushInfo){
		LoginInfo lInfo =gainLoginDataTB();
		if (lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			ContentValues values =new ContentValues();
			values.put("messageId", pushInfo.messageId);
			values.put("title", pushInfo.title);
			values.put("pushTime", pushInfo.pushTime);
			// Each new notice starts unread. The reserve columns and _ID are never written here,
			// so they stay NULL.
			values.put("status", 0);//设置消息为未读状态
			values.put("createMode", pushInfo.createMode);
			values.put("pushCourseId", pushInfo.pushCourseId);
			values.put("classId", pushInfo.classId);
			values.put("messageIntroduction", pushInfo.messageIntroduction);
			values.put("detailIds", pushInfo.detailIds);
			values.put("userId",lInfo.userId);
			writableDatabase.insert(AppConfig.DB_TABLE_NOTICE, null, values);
		}

	}


	/**
	 * 获取最新一条消息的推送时间
	 */
	public  String getMessageLastTime(){
		LoginInfo lInfo = gainLoginDataTB();
		String time = null;
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			// Sorting descending and taking the first row gives the greatest pushTime string; the
			// result is null when the user has no notices.
			Cursor cursor = writableDatabase.query(AppConfig.DB_TABLE_NOTICE, new String[]{"pushTime"}, "userId="+lInfo.userId, null, null, null, "pushTime DESC");
			if(cursor!=null && cursor.getCount() >0){
				cursor.moveToFirst();
				time = cursor.getString(cursor.getColumnIndex("pushTime"));
			}
			cursor.close();
		}
		
		return time;
	}
	/**
	 * 判断是否存在未读消息
	 * @return
	 */
	public boolean isExistNotRead(){
		LoginInfo lInfo = gainLoginDataTB();
		boolean hasUnread = false;
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			// This uses the same status=0 filter as getNotReadMessageCount, so it returns true
			// exactly when that count would be above zero.
			Cursor cursor = writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "status=0 and userId="+lInfo.userId, null, null, null, null);
			if(cursor!=null && cursor.getCount() >0){
				hasUnread = true;
			}
			cursor.close();
		}
		return hasUnread;
	}

	/**
	 * 获取未读消息总数
	 * @return
	 */
	public int getNotReadMessageCount(){
		LoginInfo lInfo = gainLoginDataTB();
		int count = 0;
		if(lInfo!=null && !StringUtils.isEmpty(lInfo.userId)){
			Cursor cursor =writableDatabase.query(AppConfig.DB_TABLE_NOTICE, null, "status=0 and userId="+lInfo.userId, null, null, null, null);
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
}
