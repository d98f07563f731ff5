/*
 * Global constants and storage paths: permission request codes with the permission arrays they
 * stand for, SharedPreferences and Bundle keys, database and table names, and directories.
 * ROOTDIRECTORY comes from fileFolder, which picks external storage when it is mounted and
 * internal storage otherwise; the subfolder paths are built from it. Static initialisers call
 * MyApplication.mAppContext.getFilesDir(), so this class must first be touched after
 * MyApplication.onCreate; otherwise a NullPointerException fails class initialisation.
 * photOpermArray also serves as the seed list in BaseActivity.doPermissionAll.
 */
package com.pelberio.zypg.student;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public class VariableTools {
	
	//关于webview相关设置
	public static final String IS_FIRST_PFAC = "isFirstPfc";
	public static final String IS_PFC_TO_JG = "isPfctojg";
	//关于地图的Interface
	public static final String MAPINTERFACE = "";
	
	//视频播放
	public final static String VIDEO_BUNDLE_NAME = "video";
	public final static String VIDEO_BUNDLE_KEY_NAME = "video_info";
	
	//申请状态码的类别（指在权限申请中申请4大数据权限的申请码）
	public static final int QUEST_CODE_CALL_PHOTOGRAPH = 1;
	public static final int QUEST_CODE_CALL_RICHSCAN   = 2;
	public static final int QUEST_CODE_CALL_FILE_R_W = 3;//file_读写权限申请码
	public static final int QUEST_CODE_CALL_MIC  = 4;//申请mic权限的Code码
	
	public static final int HTTP_SUCCESS_FLAG = 20;
	public static final int HTTP_FAILURE_FLAG = 21;
	//设备的权限
	public static final int READ_PHONE_STATE_CODE = 5;
	//权限数组。以下对应的是上述的权限码对应的到具体需要申请的权限。
	//此处定义的原因：在具体申请权限过程中有二次申请中，需要区分。如果吧数据单独定义会徒增函数及逻辑分割。所以发放此处：别处使用即可批量申请。
	@SuppressLint("InlinedApi")
	public static final String[] photOpermArray = new String[]{
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE",
		"android.permission.CAMERA"};
	/**
	 * The file, mic and phone-state arrays let callers pass a whole group to
	 * BaseActivity.isPermissionsAllGranted under the matching QUEST_CODE_*.
	 */
	@SuppressLint("InlinedApi")
	public static final String[] fileOpermArray = new String[]{
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE"};
	@SuppressLint("InlinedApi")
	public static final String[] micOpermArray = new String[]{
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE",
		"android.permission.RECORD_AUDIO"};
	//获取设备号
	@SuppressLint("InlinedApi")
	public static final String[] read = new String[]{
		"android.permission.READ_PHONE_STATE"};
	public static String HTML_VALUE = "html_value";
	/**** 离线包版本下载 *****/
	public static final int DOWNLOAD = 4;
	public static final int DOWNLOAD_ERROR = 3;
	public static final int DOWNLOAD_FINISH = 5;

    public static String PDF_NAME;
	
	//双击退出应用
	public static long TOUCHTIME = 0L;
	/**
	 * TOUCHTIME starts at 0 and WAITTIME is 2000 ms, two seconds, for the double-tap exit named
	 * above.
	 */
	public static long WAITTIME = 2000L;

	public static String DBNAME = "jinglun.db";
	
	public static String STUDENT = "tb_student";
	public static String TEACHEROTHERINFO = "tb_teacherotherInfo";
	public static String HOMEWORKLIST = "tb_homeworklist";
	public static String PROBLEMLIST = "tb_problemlist";
	public static String LOGININFO="tb_logininfo";
	public static String CLASS="tb_class";
	
	/**
	 * 文件存储根目录
	 */
	public static String ROOTDIRECTORY = fileFolder();
	/**
	 * Static fields initialise in textual order, so ROOTDIRECTORY is already set here, and each
	 * path ends in "/" because fileFolder's result does.
	 */
	public static String IMAGE_TAILOR = ROOTDIRECTORY + "tailorImages/";  //用来剪切图片
	public static String IMAGE_DCIM = ROOTDIRECTORY + "DCIM/";
	public static String WORD_PDF = ROOTDIRECTORY+"PDF/";
	public static String APP_APK = ROOTDIRECTORY+"APK/";
	
	/*
     * 应用内部存储路径
     */
    public static String cache = MyApplication.mAppContext.getFilesDir().getPath();
    /**
     * Cuts at the first "files", e.g. "/data/user/0/com.pelberio.zypg.student/files" becomes
     * "/data/user/0/com.pelberio.zypg.student/".
     */
    public static String HTML_PATH = cache.substring(0, cache.indexOf("files"));
    /**
     * Unlike the paths above, this is final and relies on the same order of initialisation.
     */
    public static final String TEMP_VOICE_DIRECTORY = ROOTDIRECTORY + "temp/voice/" ;
    /*
     * 关于本地文件版本控制
    */
    public static String HTML_FILE = "htmlVersion";
    public static String APP_FILE = "appVersion";
    /**
     * 获取文件存储目录fileFolder
     * @return 文件存储路径
     */
  	public static String fileFolder() {
  		// Both branches assign filePath, so the result is never null and always ends in "/".
  		String filePath = null;
  		//内存卡是否被挂载
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			// For example, "/storage/emulated/0" plus "/" and the package folder name gives the
			// app's folder on shared storage.
			String sdCardPath = Environment.getExternalStorageDirectory().getPath();
			String filePathName = "com.pelberio.zypg.student";
			String filePathIndex = "/" + filePathName;
			filePath = sdCardPath + filePathIndex;
			File file = new File(filePath);
			if (!file.exists()) {
				// mkdir creates only the last folder, and its boolean result is ignored, so the
				// path is returned even if creation fails.
				file.mkdir();
			}
			filePath = file.getPath() + "/";
		}else{
			// Fallback when no card is mounted; the substring below needs the files-dir path to
			// contain "files".
			String cache =MyApplication.mAppContext.getFilesDir().getPath();
			// Example: "/data/user/0/com.pelberio.zypg.student/" plus the package name gives
			// ".../com.pelberio.zypg.student/com.pelberio.zypg.student/".
			String eExternalCachepath = cache.substring(0,cache.indexOf("files"));
			String packageName = "com.pelberio.zypg.student";
			filePath = eExternalCachepath + packageName;;
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
				filePath = file.getPath() + "/";
			}
			// Runs whether or not the folder was created, so the assignment inside the if makes no
			// difference to the result.
			filePath = file.getPath()+"/";
		}
  		return filePath;
  	}
}
