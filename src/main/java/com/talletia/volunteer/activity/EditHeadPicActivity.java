/*
 * Lets the user pick a new avatar from the gallery or the camera, crop it to a square, and upload
 * it. startGallary creates a temporary camera file and shows the chooser dialog. onActivityResult
 * sends gallery and camera results to the system crop activity, and the cropped bitmap is saved
 * twice: at full quality and compressed. submit uploads the full image through FDFSManager, then
 * the small one, and then posts both returned remote paths with the user id to the update
 * endpoint. The path fields carry state between these asynchronous steps.
 */
package com.talletia.volunteer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.fastdfs.util.CloudOperationCallback;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.FDFSManager;
import com.talletia.volunteer.comm.util.ImageUtil;
import com.talletia.volunteer.view.GalleryDialog;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 编辑头像界面
 * 
 */
public class EditHeadPicActivity extends BaseBackActivity
{
    private static final Logger logger = LoggerFactory.getLogger(EditHeadPicActivity.class);

    /**
     * Static, so the URL is built once when the class is loaded.
     */
    private final static String SUBMIT_URL = new AssetsConfigUtil().getServerUrl() + "/interface/updateUserInfo";

    /* 用来标识请求图库的行为 */
    public static final int PHOTO_REQUEST_GALLERY = 1;

    /* 用来标识请求裁剪图片后的结果 */
    public static final int PHOTO_REQUEST_CUT = 2;

    /* 请求相机 */
    public static final int PHOTO_REQUEST_CAMERA = 3;

    /* 拍照的照片存储位置的tempUri */
    private Uri cameraTempUri;

    public static Uri copTempUri;

    private ImageView headPicIv;

    private GalleryDialog openGalleryDialog;

    private ProgressDialog submitDialog;

    private String userId;

    private BitmapUtils bitmapUtils;

    private ImageView uploadPicErrorImageView;

    private ProgressBar uploadPicProgressBar;

    /**
     * Local file of the full-quality crop. It is set in dealCropPic and is the first file uploaded
     * by submit.
     */
    private String localHeadPath = null;

    /**
     * Local file of the copy compressed at quality 60. It is uploaded second.
     */
    private String smallHeadPath = null;

    /**
     * Remote path returned by the first upload. It is kept here until the second upload finishes,
     * and then both paths are sent together.
     */
    private String localFastDFSHeadPath = null;

    private String smallFastDFSHeadPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_head_pic);
        setTitleText(getString(R.string.edit_head_pic));
        initBitmapUtils();
        initView();
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        String headPicPath = getIntent().getStringExtra("intent_head_pic_path");
        headPicIv = (ImageView) findViewById(R.id.head_pic_iv);
        bitmapUtils.display(headPicIv, headPicPath);
        openGalleryDialog = new GalleryDialog(this);
        submitDialog = new ProgressDialog(this);
        submitDialog.setMessage(getString(R.string.modifying_head_pic));
        uploadPicErrorImageView = (ImageView) findViewById(R.id.uploadErrorImageView);
        uploadPicProgressBar = (ProgressBar) findViewById(R.id.pb_upload_status);
        // Read from the app's private preferences, with "1" used when no userid is stored.
        userId = ConfigUtil.getConfig(Context.MODE_PRIVATE, this).getString("userid", "1");
    }

    /**
     * 初始化加载插件
     */
    private void initBitmapUtils()
    {
        bitmapUtils = BitmapFactory.getBitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 更新上传头像时的状态
     * 
     * @param errorImageStatus
     * @param progressBarStatus
     */
    private void updateUploadPicStatus(int errorImageStatus, int progressBarStatus)
    {
        // Both arguments take View visibility constants such as View.VISIBLE or View.GONE.
        uploadPicErrorImageView.setVisibility(errorImageStatus);
        uploadPicProgressBar.setVisibility(progressBarStatus);
    }

    /**
     * 生成临时图片文件
     */
    private void generateTempFile()
    {
        // The name comes from the current time in milliseconds, so each call creates a new file
        // name in the app image folder.
        String shotPicPath = ImageUtil.getAppImagePath(this).getPath() + File.separator + System.currentTimeMillis()
                + ".jpg";
        cameraTempUri = Uri.fromFile(new File(shotPicPath));
    }

    /**
     * 打开提示改变头像方式对话框
     * 
     * @param view
     */
    public void startGallary(View view)
    {
        generateTempFile();
        // The uri is handed to the dialog before it is shown. The PHOTO_REQUEST_CAMERA result
        // later crops this same cameraTempUri, so it must be set first.
        openGalleryDialog.setCameraUri(cameraTempUri);
        openGalleryDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Cancelled or failed picks and crops are ignored, and all stored paths keep their
        // previous values.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case PHOTO_REQUEST_GALLERY:
                // A gallery result carries the chosen image's uri in the intent data.
                crop(intent.getData());
                break;
            case PHOTO_REQUEST_CAMERA:
                // A camera result is read from the uri stored before the capture, not from the
                // returned intent.
                crop(cameraTempUri);
                break;
            case PHOTO_REQUEST_CUT:
                // Because crop sets return-data, the cropped bitmap arrives inline in the "data"
                // extra.
                dealCropPic(intent);
                break;
        }
    }

    /**
     * 开始上传
     * 
     * @param imagePath
     * @param callback
     */
    private void startUpload(String imagePath, CloudOperationCallback callback)
    {
        // Shown at the start of both uploads. It is dismissed by either onError callback or by the
        // final server response.
        submitDialog.show();
        FDFSManager.getInstance().uploadFile(imagePath, callback);
    }

    /**
     * 对裁剪好的头像图片获取bitmap并显示图片，最后生成压缩后的图片用于上传
     * 
     * @param intent
     */
    private void dealCropPic(Intent intent)
    {
        Bitmap bitmap = intent.getParcelableExtra("data");
        localHeadPath = ImageUtil.saveCameraCrop(EditHeadPicActivity.this, bitmap, 100);
        headPicIv.setImageBitmap(bitmap);
        smallHeadPath = ImageUtil.saveCompressImage(EditHeadPicActivity.this, localHeadPath, 60);
    }

    /**
     * 剪切图片
     * 
     * @param uri
     */
    private void crop(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // aspectX and aspectY are both 10, so the crop is square. The output is 360 by 360 JPEG,
        // returned as a bitmap rather than written to a uri.
        intent.setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 10)
                .putExtra("aspectY", 10)
                .putExtra("outputX", 360)
                .putExtra("outputY", 360)
                .putExtra("outputFormat", "JPEG")
                .putExtra("noFaceDetection", true)
                .putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 提交修改的头像
     * 
     * @param view
     */
    public void submit(View view)
    {
        // The toast appears only when neither local path was set. Otherwise the chain starts with
        // the full-size file.
        if (TextUtils.isEmpty(localHeadPath) && TextUtils.isEmpty(smallHeadPath))
        {
            Toast.makeText(this, R.string.please_modify_head_pic, Toast.LENGTH_SHORT).show();
        }
        else
        {
            startUpload(localHeadPath, new PicUploadCallBack());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        // Only the first Back press event is sent to back(null). Held-key repeats and all other
        // keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            back(null);
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void submitToServer(String headPicPath, String smallHeadPath)
    {
        RequestParams params = new RequestParams();
        params.add("userid", userId);
        params.add("headpath", headPicPath);
        params.add("smallHeadPath", smallHeadPath);
        HttpUtil.post(SUBMIT_URL, params, new IServerResponse()
        {
            @Override
            public void onSuccess(final String data)
            {
                submitDialog.dismiss();
                // An empty reply or the literal text "null" is treated as failure and produces the
                // generic error toast.
                if (!TextUtils.isEmpty(data) && !data.equals("null"))
                {
                    // Status -1 means a server-side error. Its message, extracted by getErrorMsg,
                    // is appended to the error toast.
                    if (data.contains("\"status\":\"-1\""))
                    {
                        HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
                        toastErrorInMain(httpResponseUtil.getErrorMsg(data));
                    }
                    else if (data.contains("\"status\":\"0\""))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(EditHeadPicActivity.this, R.string.modify_head_pic_success,
                                        Toast.LENGTH_SHORT).show();
                                // Sends two broadcasts, one to refresh the user's avatar and one
                                // to refresh diary lists, before closing the screen.
                                sendBroadcastToFresh();
                                EditHeadPicActivity.this.finish();
                            }

                            private void sendBroadcastToFresh()
                            {
                                //刷新个人界面的头像
                                sendBroadcast(new Intent("fresh_user_head_pic"));
                                sendBroadcast(new Intent("fresh_diary_list_broadcast"));
                            }

                        });
                    }
                }
                else
                {
                    toastErrorInMain("");
                }
            }

            @Override
            public void onFail(Throwable t)
            {
                submitDialog.dismiss();
                // The exception message is appended to the generic error text.
                toastErrorInMain(t.getMessage());
            }

            private void toastErrorInMain(final String s)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(EditHeadPicActivity.this,
                                getString(R.string.modify_head_pic_error) + s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Second upload stage. On success it combines the remote path from the first stage with its
     * own result in one call to submitToServer.
     */
    private class SmallPicUploadCallBack implements CloudOperationCallback
    {
        @Override
        public void onSuccess(final String s)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    updateUploadPicStatus(View.GONE, View.GONE);
                    submitToServer(localFastDFSHeadPath, s);
                }
            });
        }

        @Override
        public void onError(final String s)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    submitDialog.dismiss();
                    // Shows the error icon, hides the progress bar, and dismisses the dialog, so
                    // the user can press submit again and rerun the whole chain.
                    updateUploadPicStatus(View.VISIBLE, View.GONE);
                    Toast.makeText(EditHeadPicActivity.this, R.string.modify_head_pic_error, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }

        @Override
        public void onProgress(final int i)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    updateUploadPicStatus(View.GONE, View.GONE);
                    uploadPicProgressBar.setProgress(i);
                }
            });
        }
    }

    /**
     * First upload stage, for the full-quality file. It records the remote path and only then
     * starts the small upload.
     */
    private class PicUploadCallBack implements CloudOperationCallback
    {
        @Override
        public void onSuccess(final String s)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Must be assigned before the second upload starts, because
                    // SmallPicUploadCallBack reads this field when it submits.
                    localFastDFSHeadPath = s;
                    startUpload(smallHeadPath, new SmallPicUploadCallBack());
                }
            });
        }

        @Override
        public void onError(final String s)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    submitDialog.dismiss();
                    // A failure here stops the chain before the small file is uploaded, so the
                    // server is never updated.
                    updateUploadPicStatus(View.VISIBLE, View.GONE);
                    Toast.makeText(EditHeadPicActivity.this, R.string.modify_head_pic_error, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }

        @Override
        public void onProgress(final int i)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    updateUploadPicStatus(View.GONE, View.GONE);
                    uploadPicProgressBar.setProgress(i);
                }
            });
        }
    }
}
