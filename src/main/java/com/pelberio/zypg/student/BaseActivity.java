/*
 * Base Activity that hides the title bar, locks the screen to portrait and registers itself with
 * ActivityUtil in onCreate, then unregisters in onDestroy. It holds four JsCallback slots that
 * callers fill through setters; of these, only refreshCallback is invoked here, on every onResume.
 * The permission helpers check permissions on API 23 and above, start a request for any that are
 * missing and return false at once. The user's answer comes later through
 * onRequestPermissionsResult, whose two arrays match the parameters of doPermissionAll.
 * popAlterDialog offers a route to the app's system settings page.
 */
package com.pelberio.zypg.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.webview.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取基本的activity类
 *
 */
@SuppressLint({"Registered", "NewApi"})
public class BaseActivity extends Activity {
    //方法回调
    public JsCallback callback;
    // customCallback, nativeSelfCallback and callback above are only stored and returned in this
    // class; nothing here invokes them.
    public JsCallback customCallback;
    public JsCallback nativeSelfCallback;
    // The one slot this class runs itself, in onResume; while it is null nothing runs.
    public JsCallback refreshCallback;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses need to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        // 竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //将当前类添加到ActivityUtil中进行统一管理。
        ActivityUtil.addOpenActivity(this);
    }

    @Override
    protected void onDestroy() {
        //关闭后从ActivityUtil中移除
        ActivityUtil.removeOpenActivity(this);
        // Removal happens before super.onDestroy, pairing the add in onCreate so ActivityUtil
        // never keeps a destroyed activity.
        super.onDestroy();
    }

    //刷新回调
    public void setRefreshCallback(JsCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public JsCallback getRefreshCallback() {
        return refreshCallback;
    }

    /**
     * 获取到具体的回调方法。
     *
     * @param callback
     */
    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    public JsCallback getCallback() {
        return callback;
    }

    /**
     * 该回调方法， 类似于 js中 var callback = function(){}
     *
     * @return
     */
    public JsCallback getNativeSelfCallback() {
        return nativeSelfCallback;
    }

    /**
     * 该方法等同于 js中 var callback = (function(arg){})();
     *
     * @param nativeSelfCallback
     */
    public void setNativeSelfCallback(JsCallback nativeSelfCallback) {
        this.nativeSelfCallback = nativeSelfCallback;
    }

    public void setCustomCallback(JsCallback customCallback) {
        this.customCallback = customCallback;
    }

    public JsCallback getCustomCallback() {
        return customCallback;
    }

    //permissionName需要申请的权限，questCode需要申请权限的对应的申请码。
    protected boolean isPermissionGranted(String permissionName, int questCode) {
        // Below API 23 this returns true without checking, since permissions are granted at
        // install time there.
        boolean isGranted = true;
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= 23) {
            //判断当前权限是否足够
            int hasPermision = checkSelfPermission(permissionName);
            if (hasPermision != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: false means "asked, answer pending", and the result
                // arrives with questCode, for example QUEST_CODE_CALL_MIC, which is 4.
                requestPermissions(new String[]{permissionName}, questCode);
                isGranted = false;
            }
        }
        return isGranted;
    }

    /**
     * 判断申请的权限在权限数组中是否都能满足，如果不满足则返回false
     *
     * @param permArray
     * @param questCode
     * @return
     */
    protected boolean isPermissionsAllGranted(String[] permArray, int questCode) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> denyArray = new ArrayList<String>();
            // A null permArray skips the loop, so the method returns true.
            for (int i = 0; permArray != null && i < permArray.length; i++) {
                if (checkSelfPermission(permArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    denyArray.add(permArray[i]);
                }
            }
            int denyPermNum = denyArray.size();
            if (denyPermNum != 0) {
                // Only the denied entries are requested; for example, with camera granted and both
                // storage permissions denied, two permissions go out under questCode and the
                // method returns false.
                requestPermissions(denyArray.toArray(new String[denyPermNum]), questCode);
                isGranted = false;
            }
        }
        return isGranted;
    }

    protected void doPermissionAll(String[] permissions, int[] grantResults) {
        int grantedPermNum = 0;//授予的权限数量
        int totalPermissons = permissions.length;//申请的权限共有几条
        int totalResults = grantResults.length;//返回的授权结果有几条
        // Android delivers empty arrays when a request is interrupted; in that case nothing is
        // checked and no toast appears.
        if (totalPermissons != 0 && totalResults != 0) {
            Map<String, Integer> permResults = new HashMap<String, Integer>();
            // Every photo-related permission is seeded as denied; these seeded entries do not
            // affect the count below.
            for (String perm : VariableTools.photOpermArray) {
                permResults.put(perm, PackageManager.PERMISSION_DENIED);
            }
            //因返回的授权结果可能顺序，不相同。需要记录以及进行一一对应
            for (int i = 0; i < totalResults; i++) {
                // The loop is driven by totalResults and pairs each result with the name at the
                // same index, so both arrays are expected to be the same length.
                permResults.put(permissions[i], grantResults[i]);
                if (permResults.get(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermNum++;
                }
            }
            // For example, three permissions with results GRANTED, DENIED, GRANTED give 2, which
            // is not 3, so the toast shows.
            if (grantedPermNum != totalPermissons) {
                ToastUtil.toastShowShort(getString(R.string.dialog_permission_all_error));  //未全部授权
            }
        }
    }

    public void popAlterDialog(String msgInfo) {
        AlertDialog.Builder build = DialogTools.appleStyleDialog(BaseActivity.this, getString(R.string.dialog_permission_warning), msgInfo);
        //"权限风险"
        build.setPositiveButton(getString(R.string.dialog_permission_setting), new DialogInterface.OnClickListener() {//setPositiveButton将按钮显示出来
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The "package:" URI makes the settings screen open on this app's own details
                    // page.
                    Uri packUri = Uri.parse("package:" + BaseActivity.this.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packUri);
                    // FLAG_ACTIVITY_NEW_TASK launches the settings page in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseActivity.this.startActivity(intent);
                } catch (Exception e) {
                    // If the settings screen cannot be opened, a toast is shown instead of letting
                    // the exception escape.
                    ToastUtil.toastShowShort(BaseActivity.this.getString(R.string.dialog_permission_error_skip));
                }
            }//"设置权限"
        });
        // The empty listener leaves only AlertDialog's default dismiss on click.
        build.setNegativeButton(getString(R.string.dialog_permission_cancel), new DialogInterface.OnClickListener() {//取消"
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        build.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果存在刷新回调
        if (refreshCallback != null) {
            try {
                // apply runs on every resume, including the first after onCreate; a
                // JsCallbackException is swallowed so that resuming is not interrupted.
                refreshCallback.apply();
            } catch (JsCallback.JsCallbackException e) {
            }
        }
    }

    /*页面暂停取消掉Toast*/
    @Override
    protected void onPause() {
        // Stopping the toast before super.onPause keeps a pending message from showing over the
        // next screen.
        ToastUtil.toastStop();
        super.onPause();
    }
}
