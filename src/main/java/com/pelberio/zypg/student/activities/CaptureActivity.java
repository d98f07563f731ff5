/*
 * Runs a QR code scan screen. It decodes codes from the live camera preview through CameraManager
 * and a CaptureActivityHandler, or from an image file that the user picks or crops, and then
 * routes the decoded text. Every decoded string goes through scanCodeResult, which classifies it
 * with checkCode and then either opens an http(s) link in a browser or calls startIntentActivity.
 * That method posts the code to the server. The nested SimpleConnectImpl callbacks then chain a
 * detail request, an optional book-binding request and finally initScanAfter, which opens the
 * matching page and finishes. The fields scanCode, outlineDetail and mTitleQuantity are written by
 * earlier steps and read by later ones, so that order must hold; failed lookups call toScan to
 * restart decoding after a delay.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import co.huiqu.zxing.camera.CameraManager;
import co.huiqu.zxing.decoding.CaptureActivityHandler;
import co.huiqu.zxing.decoding.InactivityTimer;
import co.huiqu.zxing.decoding.RGBLuminanceSource;
import co.huiqu.zxing.view.ViewfinderView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.OutlineDetailBean;
import com.pelberio.zypg.student.bean.ScanCodeInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.imagutil.PhotoUtil;
import com.pelberio.zypg.student.imagutil.UriPathUtils;
import com.pelberio.zypg.student.service.AdvancedService;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.utils.UriUtil;
import com.pelberio.zypg.student.view.CenterAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback to learn when the preview surface exists, and OnClickListener
 * for the light, album and back buttons. The camera opens only once onResume has run and a surface
 * is available.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener {

	public static final int LOGIN_REQUEST = 1;
	/**
	 * Request code for an image picked from the gallery; onActivityResult resolves its file path
	 * through a MediaStore query.
	 */
	private static final int SUCCESSFUL_RESULT = 256;
	/**
	 * Owns the decoding loop. It is null while paused and before the camera opens, and getHandler
	 * exposes it as is, so callers of getHandler must cope with null.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Tells onResume whether to open the camera at once or to wait for surfaceCreated; onPause
	 * also sets it to true.
	 */
	private boolean hasSurface = false;
	private ViewfinderView viewfinderView;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Counts light-button presses made while permitted: an odd count means the light is on, an
	 * even count means it is off.
	 */
	private int ifOpenLight = 0;
	private Button mLight;
	private Button mOpenImage;
	private boolean flg = false;
	private TextView mTitleUse;
	private ImageButton mReturnUse;
	/**
	 * Image path kept between the album result and the crop result, because the crop callback
	 * scans the file chosen in the earlier step.
	 */
	private String path;
	/**
	 * True only when every camera permission is granted; the light and album buttons do nothing
	 * while it is false. Set in onCreate and refreshed in onResume on Android M and later.
	 */
	private boolean isOpen = false;
	private OkHttpConnect httpConnect;
	private OkHttpConnect httpKgConnect;
	/**
	 * Text after the first "m=" in the scanned string, set in startIntentActivity and read by the
	 * network callbacks and initScanAfter.
	 */
	private String scanCode;
	private ImageButton ib_use_return;
	@SuppressLint("InlinedApi")
	private String title = "";
	private AlertDialog alertDialog;
	/**
	 * Question count from the server's scan info, kept as a string; the value "0" triggers the
	 * empty-code dialog before initScanAfter.
	 */
	private String mTitleQuantity;

	/**
	 * Both decodeFormats and characterSet are reset to null before each handler is built, so this
	 * class never passes explicit formats or a charset to CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private static final long VIBRATE_DURATION = 200L;  
	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_capture);  
		
		//初始化相机
		CameraManager.init(this);
		ActivityUtil.addOpenWebViewActivity(this,"Capture");
		init();
		listener();
		// The service runs for the life of this activity; onDestroy stops it with this same
		// intent.
		serviceIntent = new Intent(this, AdvancedService.class);
		startService(serviceIntent);
		/*动态权限判断*/
			if(isPermissionsAllGranted(VariableTools.photOpermArray, VariableTools.QUEST_CODE_CALL_RICHSCAN)){
				isOpen = true;
			}else{
				isOpen = false;
			}

	}	 


	private void init() {
		
		viewfinderView = (ViewfinderView) findViewById(R.id.v_viewfinder);
		mLight = (Button) findViewById(R.id.b_light);
		mOpenImage = (Button) findViewById(R.id.b_openimg);
		mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
		mReturnUse.setVisibility(View.VISIBLE);
		mTitleUse = (TextView) findViewById(R.id.tv_use_title);
		mTitleUse.setText(getString(R.string.activity_richscan_values));
		
		// Created here, reset on every decode in handleDecode and shut down in onDestroy.
		inactivityTimer = new InactivityTimer(this);
		
	}
	
	private void listener() {
		mLight.setOnClickListener(this); 
		mOpenImage.setOnClickListener(this);
		mReturnUse.setOnClickListener(this);
	}
 
	/**
	 * 重新启动Camera
	 */
	private void restartCamera() {
		// Recreates the activity instead of reusing the camera: the current instance finishes and
		// a fresh one starts with no transition, so the whole onCreate and onResume camera setup
		// runs again.
		finish();
		startActivity(new Intent(CaptureActivity.this, CaptureActivity.class));
		overridePendingTransition(0, 0);
	}
	private Intent serviceIntent;
	@Override
	protected void onResume() {
		super.onResume();
		/*重新检查权限*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Collects denied permissions; isOpen ends true only when the list is still empty
			// after the last permission is checked.
			List<String> deniedPerms = new ArrayList<String>();
			for (int i = 0; VariableTools.photOpermArray != null && i< VariableTools.photOpermArray.length; i++) {
				if (checkSelfPermission(VariableTools.photOpermArray[i]) != PackageManager.PERMISSION_GRANTED) {
					deniedPerms.add(VariableTools.photOpermArray[i]);
				}
				if(deniedPerms.size() == 0){
					isOpen = true;
				}else{
					isOpen = false;
				}
			}
		}
		
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the surface already exists, surfaceCreated will not fire again, so the camera opens
		// here; otherwise surfaceCreated opens it once the holder is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers were needed for camera preview on older platforms; newer ones ignore
			// this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode. In silent or vibrate mode playBeep stays
		// false and initBeepSound builds no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the decoding loop before the camera driver closes so that no decode runs against a
		// closed camera; the null handler lets initCamera build a new one on resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		hasSurface = true;
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases what onCreate and initBeepSound acquired: the timer, the service and the beep
		// player.
		inactivityTimer.shutdown();   
		stopService(serviceIntent);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Receives each decoded Result, resets the inactivity timer, gives sound and vibration
		// feedback, then routes the text through scanCodeResult.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		Log.e("handleDecode", "handleDecode: " + resultString);
		 scanCodeResult(resultString);
	}
	/**
	 * 判断是否有对应的程序能处理该URI扫描后的跳转
	 */
	public boolean hasPreferredApplication(Context context, Intent intent) {
		// A resolved activity from the package "android" means the system would show a chooser, so
		// this returns true only when one specific app is the default handler.
		return !"android".equals(context.getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName);
	}


	private void scanCodeResult(String resultString) {
		// checkCode returns -1 for text without any of the four markers, 1 for marked text that
		// holds m=PC or m=PH, and 0 for other marked text.
		int codeKind = checkCode(resultString);//1:标准码，0:非标准码,跳转浏览器，-1:普通二维码
		if(codeKind == -1){
			// Empty text cannot be looked up, so the scan is retried by recreating the activity.
			if(resultString.equals("")){
				ToastUtil.toastShowShort(getString(R.string.code_scan_fail));
				restartCamera();
				return;
			}
			startIntentActivity(resultString);
		}else if(codeKind == 1){
			// Standard codes also hand the raw text back to a caller through setResult before the
			// lookup starts.
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			startIntentActivity(resultString);
		}else if(codeKind == 0){
			try{
				// 用浏览器打开链接
				Uri content_url =Uri.parse(resultString);
				String scheme = content_url.getScheme();
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
					Intent intent =new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(content_url);
					startActivity(intent);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				finish();
			}
			finish();
		}
	}
	
	private int checkCode(String codeUri) {
		int codeKind ;
		// Uses plain contains checks, so a marker anywhere in the text counts. For example, text
		// holding "pelberio" and "m=PH12" gives 1, text holding "pelberio" but neither m=PC nor
		// m=PH gives 0, and "hello" gives -1.
		if (!(codeUri.contains("wassk") || codeUri.contains("wassx") || codeUri.contains("pelberio") || codeUri.contains("jing-lun"))) {
			codeKind = -1;
		}else{
			if((codeUri.contains("m=PC")||codeUri.contains("m=PH"))){
				codeKind = 1;
			}else{
				codeKind = 0;
			}
		}
		return codeKind;
	}
	
	/**
	 * 系统图库回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing, and the preview keeps running.
		if (resultCode == RESULT_OK) {	
            switch (requestCode) {
             // 通过打开系统相册
             case PhotoUtil.REQUEST_ALBUM: 
            	 // The album step does not scan yet. It sends the picked image to a crop screen
            	 // sized to the display width on both sides, writing to a URI built from path, and
            	 // the REQUEST_CROP case then scans that path.
            	 path = PhotoUtil.getPath(this);
            	 if(!TextUtils.isEmpty(path)) {
                     WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                     Uri imageUri = UriPathUtils.getUri(this, path);
                     PhotoUtil.startPhotoZoom(this, data.getData(), wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getWidth(),imageUri);
                 }
                break;
            // 通过裁剪照片走这里
             case PhotoUtil.REQUEST_CROP:
            	// Scans the path saved in the album step, so this case relies on that step having
            	// run in this same instance.
            	Result cropResult = scanningImage(path);
            	Log.e("resultString2", "onActivityResult: " + cropResult);
            	 if (cropResult==null) {
             		ToastUtil.toastShowShort(getString(R.string.code_parse_error));
                  }
                 else{
                 	String resultImage = cropResult.getText();
                 	scanCodeResult(resultImage);
                 }
                break;
                 // 通过系统文件夹走这里
             case 4:
                // Resolves the file picker's URI to a path; a null path makes scanningImage return
                // null, and the error toast shows.
                path = UriUtil.getPath(this, data.getData());
                Result result = scanningImage(path);
				Log.e("resultImage", "onActivityResult: " + result);
                 if (result==null) {
             		ToastUtil.toastShowShort(getString(R.string.code_parse_error));
                  }else{
                 	String result_Image = result.getText();
					Log.e("resultImage", "onActivityResult: " + result_Image);
                 	scanCodeResult(result_Image);
                 }
                 break;

			case SUCCESSFUL_RESULT:
				Uri selectedImage = data.getData();
				String [] filePathColumn = { MediaStore.Images.Media.DATA };

				// Asks the media store for the absolute file path; if the provider returns no
				// cursor, the URI's own path is used instead.
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				String mImgPath;// 图片的地址（绝对路径）
				if (cursor != null) {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);// 返回此列的索引值
					 mImgPath = cursor.getString(columnIndex);// 获取图片路径
					cursor.close();
				} else {
					mImgPath = selectedImage.getPath();
				}
				Result pickedResult = scanningImage(mImgPath);
				if (pickedResult==null) {
					ToastUtil.toastShowShort(getString(R.string.code_parse_error));
					// Unlike the other image cases, a failed decode here also restarts the
					// activity.
					restartCamera();
				}else{
					String resultImage =pickedResult.getText();
					scanCodeResult(resultImage);
				}
				break;
             default:
				break;
             }
		}
	}
		
	/**
     * 扫描二维码图片的方法
     * @param path 图片路径
     * @return 解析结果，失败时为null
     */
    protected Result scanningImage(String path) {
		// Decodes only QR codes, with UTF-8 as the hinted charset. It returns null for an empty
		// path, a file that does not decode as an image, or any ZXing decode failure.
		Result result = null;
        if(!TextUtils.isEmpty(path)){
        	Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
    		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8"); //设置二维码内容的编码
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// The first decode reads only the image size, so a sample size can be chosen without
    		// loading the full bitmap.
    		options.inJustDecodeBounds = true; // 先获取原大小
    		BitmapFactory.decodeFile(path, options);
    		options.inJustDecodeBounds = false; // 获取新的大小
    		// Aims for a height of about 200 px. A 1000 px tall image gives 5, which BitmapFactory
    		// rounds down to the power of two 4; an image under 200 px gives 0, which is raised to
    		// 1.
    		int sampleSize = (int) (options.outHeight / (float) 200);
    		if (sampleSize <= 0)
    			sampleSize = 1;
    		options.inSampleSize = sampleSize;
    		Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
    		if (scanBitmap == null) {// a file that is no picture
    			return result;
    		}

    		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
    		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
    		QRCodeReader reader = new QRCodeReader();
    		try {
    			result = reader.decode(binaryBitmap, hints);

    		} catch (NotFoundException e) {
    			e.printStackTrace();
    		} catch (ChecksumException e) {
    			e.printStackTrace();
    		} catch (FormatException e) {
    			e.printStackTrace();
    		}	
        }
		 return result;
     }
	

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If openDriver fails, the method returns without a handler, so nothing decodes until
			// a later initCamera succeeds.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is reused; onPause sets it to null, so each resume builds a fresh
		// one.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Skips the camera setup when onResume already marked the surface as present.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will then wait for surfaceCreated again.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private static final float BEEP_VOLUME = 0.10f;

	/**
	 * Builds the player once and reuses it across resumes. If the raw resource cannot be loaded,
	 * the player is released and stays null, and playBeepSoundAndVibrate then only vibrates.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION, 200 ms, on every decode.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_use_return:
			onBackPressed();
			break;
		case R.id.b_light:
			if(isOpen){
				// The first press makes the count 1 and turns the light on; the second makes it 2
				// and turns it off.
				ifOpenLight ++;
				if (ifOpenLight % 2 == 0) {// 关灯
					CameraManager.get().closeLight();
					mLight.setBackgroundResource(R.drawable.icon_btn_lamp_off);

				} else if (ifOpenLight % 2 == 1) {// 开灯
					CameraManager.get().openLight();
					mLight.setBackgroundResource(R.drawable.icon_btn_lamp_on);

				}
			}
			break;
		case R.id.b_openimg:
			if(isOpen){
				// Album access also needs the file permissions; if they are missing, nothing opens
				// on this press.
				if(isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)){
					PhotoUtil.selectPictureFromAlbum(this);
				}
			}
			break;
		default:
			break;
		}
	}
	private void startIntentActivity(String uri) {
		// Chooses the request from the marker after "m=": KG codes go to the content lookup, and
		// every other accepted kind goes to the course check, whose callbacks lead to
		// initScanAfter.
		if (OtherUtil.isVacancy(uri)) {
			ToastUtil.toastShowShort(getString(R.string.code_no_scan));
		} else{
			title = "";
			if (uri.contains("m=KC")) {// 课程
				title = getString(R.string.code_title_assignhomework);
			}else if (uri.contains("m=KSXT")){
				title = getString(R.string.code_title_assignhomework);
			} else if (uri.contains("m=KG")) {// 课程资源
				title = getString(R.string.code_title_contentinfo);
			} else if(uri.contains("m=PC")){
				title = "章节列表";
			} else if(uri.contains("m=PH")){
				
			} else if(checkCode(uri) == 0){
			} else{
				// Any other text is shown as a toast, and decoding restarts after the delay in
				// toScan.
				ToastUtil.toastShowShort(uri);
				toScan();
				return;
			}
			
			 // For example, text ending in "?m=PH123" gives "PH123". If the text has no "m=",
			 // indexOf returns -1 and the substring starts at index 1.
			 scanCode = uri.substring(uri.indexOf("m=") + 2, uri.length());
			// Only the KG branch sets this title, so only KG codes take the content request.
			if (title.equals(getString(R.string.code_title_contentinfo))) {
				try {
					JSONObject jObject = new JSONObject();
					jObject.put("code", scanCode);
					jObject.put("appcode", "ZYPG_STUDENT");
					httpKgConnect = new OkHttpConnect(this, new GetKGContent() );
					httpKgConnect.commonRequestPost(this, "http://www.edu-portal.example/zypg-mobile/mobile/exec?m=getCourseAllTradeByTeacherT", jObject, "kgscan", false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {//调用绑定练习册成功回调，从httpConnect中
				// scanCode is stored in preferences before the course-check request is sent.
				SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"scanCode", scanCode);
				JSONObject jObject = new JSONObject();   
				try { 
					jObject.put("code", scanCode);
					jObject.put("appcode", "ZYPG_STUDENT");
					httpConnect = new OkHttpConnect(this, new GetCaptureData());
					httpConnect.commonRequestPost(this, "http://www.edu-portal.example/zypg-mobile/mobile/exec?m=checkCourseByCodeS", jObject, "scan", false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
	}
	/*扫描完成检测*/
	private void initScanAfter(){
		// Looks for PC or PH anywhere in scanCode, testing PC first. The PH branch reads
		// outlineDetail, which GetCaptureData builds only for PH codes, and does nothing when
		// isSubmit is neither "0" nor "1".
		if(scanCode.contains("PC")){//目录
			MyApplication.iscan = true;
			MyApplication.ispc = true;
			// skipFlag is set to "1" on every route before the next screen opens.
			SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"skipFlag", "1");
			ActivityLauncher.startContextWebView(this,"章节列表","chapterList",false,0,null);
			finish();
		}else if(scanCode.contains("PH")){//题型
			if(outlineDetail.getIsSubmit().equals("0")){//0=未提交,1=已提交
				if(outlineDetail.getQuesPicIsCommit().equals("1")){//1=需要先拍照再答题,
					/*跳转答题页面列表*/
					MyApplication.iscan = true;
					MyApplication.ispc = false;
					SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"skipFlag", "1");
					ActivityLauncher.startContextWebView(this,outlineDetail.getOutlineDetailName(),"questions",false,0,null);
					finish();
				}else{//直接答题
					MyApplication.iscan = true;
					MyApplication.ispc = false;
					SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"skipFlag", "1");
					ActivityLauncher.startToanswerAC(this,outlineDetail.getOutlineDetailName(),11);
					finish();
				}
			}else if(outlineDetail.getIsSubmit().equals("1")){//已做，已提交，跳转到做题结果页面
				SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"skipFlag", "1");
				SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"isFromQuestion","0");
				ActivityLauncher.startContextWebView(this,"作业提交结果","questionsAnswerInfo",false,0,null);
				finish();
			}
		}
	}
	/*重新扫描*/
	private void toScan() {
		// Waits 1500 ms, then quits the old decoding loop and starts a new one. The Handler posts
		// to the looper of the thread that calls toScan.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				decodeFormats = null;
				characterSet = null;
				if (handler != null) {
					handler.quitSynchronously();
				}
				handler = new CaptureActivityHandler(CaptureActivity.this, decodeFormats, characterSet);
			}
		}, 1500);
	}

	private OutlineDetailBean outlineDetail;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and only for the scan request code.
		if(requestCode == VariableTools.QUEST_CODE_CALL_RICHSCAN && grantResults.length > 0){
			if(grantResults[0] != PackageManager.PERMISSION_GRANTED){//拒绝
				popAlterDialog(getString(R.string.dialog_permission_richscan));
			}else{
				ToastUtil.toastShowShort(getString(R.string.toast_permission_success));
			}
		}
	}

	/**
	 * Callback for the content lookup tagged "kgscan". On success it closes the screen once the
	 * reply parses as a JSON array; a JSONException leaves the screen open.
	 */
	private class GetKGContent extends SimpleConnectImpl{
		@Override
		public void success(Object... success) {
			super.success(success);
			if (success[0].equals("kgscan")) {
				try {
					JSONArray jArray = (JSONArray) success[1];
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject object = (JSONObject) jArray.get(i);
					}
					CaptureActivity.this.finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void failure(Object... failure) {
			super.failure(failure);
			if(failure[0].equals("kgscan") && failure.length > 1){// a request that reached no server carries no message
				ToastUtil.toastShowShort((String)failure[1]);
			}
			// Decoding restarts after any failure, whether or not it carries the "kgscan" tag.
			toScan();
		}
	}
	/**
	 * Callback for the whole standard-code chain, which tells its steps apart by the tag in the
	 * first argument: "scan" starts the detail request, "getcode" carries the scan info, and
	 * UrlConstans.BINDBOOK confirms a binding. Every step uses the same httpConnect and scanCode.
	 */
	private class GetCaptureData extends SimpleConnectImpl{
		@Override
		public void success(Object... success) {
			super.success(success);
			if (success[0].equals("scan")) {
				JSONObject jObject = new JSONObject();
					try {
						jObject.put("code", scanCode);
						// Sends the same code again. The code here handles the scan info that
						// follows as the "getcode" success.
						httpConnect.getClassAndOutlineDetailList(CaptureActivity.this, "getOutlineDetailListByCodeS", jObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}else if(success[0].equals("getcode")){
				MyApplication.isxiti = true;
				try {
					JSONObject jsonObject = (JSONObject)success[1];
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					// Only the first element of data is used. An empty array throws JSONException,
					// and the chain stops there without a rescan.
					JSONObject scanInfoJson = jsonArray.getJSONObject(0);
					/*gson转化扫码信息*/
					 ScanCodeInfo scanCodeInfo = new Gson().fromJson(scanInfoJson.toString(),ScanCodeInfo.class );
					 String procDiv =  scanCodeInfo.getProcDiv();
					 String courseId = scanCodeInfo.getCourseId() + "";
					 String courseName = scanCodeInfo.getCourseName();
					 String classBookFlg = scanCodeInfo.getClassBookFlg();
					mTitleQuantity = scanCodeInfo.getTitleQuantity();
					/*全局设置课程id，以及扫码成功后procDiv,跳转策略*/
					SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"courseName", courseName + "");
					SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"courseId", courseId + "");
					SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"classBookFlg", classBookFlg);

					// outlineDetail is built only for PH codes, because only initScanAfter's PH
					// branch reads it.
					if(scanCode.contains("PH")){//存入outlineDetailId以备简单答题使用
						JSONObject outlineDetailJson = scanInfoJson.getJSONObject("outlineDetail");
						outlineDetail = new OutlineDetailBean();
						outlineDetail.setOutlineDetailId(outlineDetailJson.getString("outlineDetailId"));
						outlineDetail.setQuesPicIsCommit(outlineDetailJson.getString("quesPicIsCommit"));
						outlineDetail.setOutlineDetailName(outlineDetailJson.getString("outlineDetailName"));
						outlineDetail.setCourseId(outlineDetailJson.getString("courseId"));
						outlineDetail.setQuesIds(outlineDetailJson.getString("quesIds"));
						outlineDetail.setIsSubmit(outlineDetailJson.getString("isSubmit"));

						SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"courseName", courseName + "");
						SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"baseOutLineDetailId", outlineDetail.getOutlineDetailId());
						SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"outlineDetailId", outlineDetail.getOutlineDetailId());

					}

					// procDiv "0" means the book must be bound first: confirm sends bindBook,
					// whose success comes back tagged UrlConstans.BINDBOOK, and cancel returns to
					// the main screen. A procDiv other than "0" or "1" leaves the screen as it is.
					if(procDiv.equals("0")){//绑定练习册，procdiv ==0
						final JSONObject bindParams = new JSONObject();
						bindParams.put("courseId", courseId);

						// Touching outside does not close the dialog, so the user has to choose
						// confirm or cancel.
						alertDialog = new AlertDialog.Builder(CaptureActivity.this).create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
						Window window = alertDialog.getWindow();
						window.setContentView(R.layout.cap_dialog);
						final TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
						final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
						tv_confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								httpConnect.bindBook(CaptureActivity.this, bindParams);

							}
						});

						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								ActivityLauncher.startMain(CaptureActivity.this);
								CaptureActivity.this.finish();
							}
						});
					}else if(procDiv.equals("1")){//普通二维码，procdiv == 1

						// A question count of "0" asks the user first: closing restarts scanning,
						// and continuing opens the result page anyway.
						if (mTitleQuantity !=null && mTitleQuantity.equals("0")) {
							//没有习题的提示框
							new CenterAlertDialog(CaptureActivity.this).builder().setCanceledOnTouchOutside(false).
									setTitle("该题目码下暂无习题，是否继续？").setPositiveButton("关闭", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											toScan();
										}
									}).setNegativeButton("继续", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									initScanAfter();
								}
							}).show();
						}else {

							initScanAfter();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (success[0].equals(UrlConstans.BINDBOOK)) {//绑定练习册回调
				ToastUtil.toastShowShort("绑定成功");
				// After binding, classBookFlg becomes "0", replacing the value stored from the
				// scan info.
				SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE,"classBookFlg", "0");
				if (mTitleQuantity !=null && mTitleQuantity.equals("0")) {
					//没有习题的提示框
					new CenterAlertDialog(CaptureActivity.this).builder().setCanceledOnTouchOutside(false).
							setTitle("该题目码下暂无习题，是否继续？").setPositiveButton("关闭", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toScan();
								}
							}).setNegativeButton("继续", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initScanAfter();
						}
					}).show();
				}else {

					initScanAfter();

				}


			}
		}
		@Override
		public void failure(Object... failure) {
			super.failure(failure);
			Log.e("failure", "failure: " + Arrays.toString(failure));
			// Only failures tagged "scan" restart decoding; failures of the detail or bind
			// requests leave the screen waiting.
			if("scan".equals(failure[0])){
				if (failure.length > 1) {// a request that reached no server carries no message
					ToastUtil.toastShowShort((String) failure[1]);
				}
				toScan();
			}
		}
	}
}
