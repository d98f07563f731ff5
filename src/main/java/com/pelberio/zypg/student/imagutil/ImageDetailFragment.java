/*
 * Shows one image full-screen with pinch zoom through PhotoViewAttacher. The URL arrives in the
 * arguments bundle. A loading dialog stays up while Glide fetches the image and is dismissed by
 * the request listener on success or failure. A tap closes the host activity. A long press offers
 * saving: it checks storage permissions, records the URL in preferences, and, when permitted,
 * downloads the file into ROOTDIRECTORY + "SSX" under an MD5-based name.
 */
package com.pelberio.zypg.student.imagutil;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpUtils;
import com.pelberio.zypg.student.utils.ActionSheetDialog;
import com.pelberio.zypg.student.utils.LoadingDialog;
import com.pelberio.zypg.student.utils.MD5Util;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图查看
 */
@TargetApi(Build.VERSION_CODES.M)
public class ImageDetailFragment extends Fragment {
    public String mImageUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private AlertDialog dialog = null;
    private int type;
    /**
     * The URL goes into the arguments bundle under "url" rather than a field, so it survives the
     * fragment being recreated; onCreate reads it back.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mImageUrl is null when the fragment was created without arguments.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        // The attacher wraps the ImageView inflated in this call, so tap and long-press listeners
        // must be registered on it here, after inflation.
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                getActivity().finish();
            }
        });
        //图片长按监听，保存图片至本地
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ActionSheetDialog mDialog =  new ActionSheetDialog(getActivity()).builder();
                mDialog.setTitle(getString(R.string.popupwindow_pic));
                mDialog.setCancelable(true);
                mDialog.addSheetItem(getActivity().getString(R.string.popupwindow_pic_save), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Reacts only to index 1. If the permissions are missing, the
                                // request is sent and the download is skipped. In both cases the
                                // URL is still written to preferences under "imageUrl"/"url" with
                                // request code 3, and type is reset.
                                if (which == 1) {
                                    boolean permiss = isPermissionsAllGranted(VariableTools.fileOpermArray, 3);
                                    if (permiss) {
                                        picDownload(mImageUrl);
                                    }
                                    SharedPreferencesUtils.setStringPreferences("imageUrl","url",mImageUrl);
                                    type = 0;
                                }
                            }
                        }).show();
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown before Glide starts so it is already up when either listener callback dismisses
        // it.
        dialog = new LoadingDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // DiskCacheStrategy.SOURCE has Glide keep the original downloaded data in its disk cache.
        Glide.with(getActivity()).load(mImageUrl).listener(mRequestListener).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mImageView);
    }

    private RequestListener<String, GlideDrawable> mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // update() makes the attacher recompute its zoom matrix for the drawable now in the
            // view. Returning false lets Glide apply the result to the ImageView as usual.
            mAttacher.update();
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
            return false;
        }
        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            mAttacher.update();
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
            return false;
        }
    };

    //图片下载到本地
    private void picDownload(String url) {
        // The directory is created on demand before the download names a file inside it.
        File file = new File(VariableTools.ROOTDIRECTORY + "SSX");
        String filepath = file.getPath() + "/";
        if (!file.exists()) {
            file.mkdirs();
        }
        String type;
        if (url.substring(url.lastIndexOf("."), url.length()).contains("?width=")) {
            type = url.substring(url.lastIndexOf("."), url.lastIndexOf("?"));
        } else {
            type = url.substring(url.lastIndexOf("."), url.length());
        }
        // Hashing the full URL means the same image URL always maps to the same file name.
        String filename = MD5Util.getMD5Data(url) + type;
        String path = file.getPath() + "/" + MD5Util.getMD5Data(url) + type;
        File pic = new File(path);
        // FileCallback writes the body to filepath + filename. The toasts take strings from
        // MyApplication.mAppContext rather than the fragment.
        OkHttpUtils.downFile(getActivity(), url, new FileCallback(filepath,filename) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                ToastUtil.toastShowShort(MyApplication.mAppContext.getString(R.string.toast_save_success));
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.toastShowShort(MyApplication.mAppContext.getString(R.string.toast_save_error));
            }
        });
    }

    /**
     * Below Android M this always returns true. On M and later, a missing permission triggers a
     * request and returns false at once; the user's answer arrives later through the activity's
     * permission result callback.
     */
    protected boolean isPermissionGranted(String permissionName,int questCode) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermision = getActivity().checkSelfPermission(permissionName);
            if (hasPermision != PackageManager.PERMISSION_GRANTED) {
                // 没有权限。
                getActivity().requestPermissions(new String[]{permissionName}, questCode);
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Collects only the denied permissions and requests them in one call. For example, with three
     * permissions of which two are denied, the request lists those two and false is returned. A
     * null array checks nothing and returns true.
     */
    protected boolean isPermissionsAllGranted(String[] permArray,int questCode){
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPerms = new ArrayList<>();
            for (int i = 0; permArray != null && i < permArray.length; i++) {
                if (getActivity().checkSelfPermission(permArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPerms.add(permArray[i]);
                }
            }
            // 没有权限。
            int denyPermNum = deniedPerms.size();
            if (denyPermNum != 0) {
                getActivity().requestPermissions(deniedPerms.toArray(new String[denyPermNum]), questCode);
                granted = false;
            }
        }
        return granted;
    }


}
