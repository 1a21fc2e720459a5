/*
 * A full-screen activity that shows one image from a URL passed in the intent and can save it to
 * external storage. initData reads the URL and TYPE extras and picks a drawee hierarchy: the head
 * type falls back to a default avatar on failure, and other types fall back to a color. initData
 * runs from onCreate and again from onNewIntent, so a reused instance shows the new picture. The
 * save button shows the progress dialog and starts an Rx chain that downloads and decodes the
 * bitmap, writes it as a timestamped JPEG and, on the main thread, dismisses the dialog and toasts
 * the result. onDestroy unsubscribes the pending save.
 */
package com.ralrerel.welfare.main.app.picturepreview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.ZoomableDraweeView;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PicturePreviewActivity extends BaseActivity {

    /**
     * 默认展示图片
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 头像展示图片
     */
    public static final int TYPE_HEAD = 1;

    /**
     * 保存图片路径地址
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/download/";

    /**
     * 展示图片
     */
    private ZoomableDraweeView mDraweeView;

    /**
     * 点击事件调用保存方法
     */
    private TextView mTV_save;

    /**
     * 图片的URL地址
     */
    private String mPic_Url;

    /**
     * 进度框
     */
    private ProgressDialog mProgressDialog;

    /**
     * 展示图片的类型 默认或者是头像类型
     */
    private int mType = TYPE_DEFAULT;

    /**
     * 保存图片的订阅
     */
    private Subscription mDownLoadPicSub;


    /**
     * Each click starts a new save with the URL current at that moment.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            download();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_preview);

        mDraweeView = (ZoomableDraweeView) findViewById(R.id.drawee_pic);
        mTV_save = (TextView) findViewById(R.id.tv_saveview);

        mTV_save.setOnClickListener(mListener);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.connecting));
        // Cancelable, so the user can dismiss the dialog with back; the save keeps running and
        // still toasts its result.
        mProgressDialog.setCancelable(true);

        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initData read the new extras instead of those from the
        // launch intent.
        setIntent(intent);
        initData();
    }

    private void initData() {
        mPic_Url = this.getIntent().getStringExtra("URL");
        // A missing TYPE falls back to TYPE_DEFAULT, and any value other than TYPE_HEAD takes the
        // default hierarchy.
        mType = this.getIntent().getIntExtra("TYPE", TYPE_DEFAULT);

        if (mType == TYPE_HEAD) {
            GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setProgressBarImage(new AutoRotateDrawable(ContextCompat.getDrawable(this, R.drawable.icon_progress), 2000))
                    .setFailureImage(R.drawable.ic_default_avatar)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            mDraweeView.setHierarchy(genericDraweeHierarchy);
        } else {
            GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFailureImage(R.color.colorPictureFailure)
                    .setProgressBarImage(new AutoRotateDrawable(ContextCompat.getDrawable(this, R.drawable.icon_progress), 2000))
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            mDraweeView.setHierarchy(genericDraweeHierarchy);
        }

        mDraweeView.setImageURI(mPic_Url);
    }

    private void download() {
        mProgressDialog.show();
        // subscribeOn below applies to the whole chain, so both map steps run on the io scheduler
        // and only the final callback runs on the main thread.
        mDownLoadPicSub = Observable.just(mPic_Url).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                // The bitmap stays null on a malformed URL, an IO error or undecodable data; the
                // next step turns that into a false result instead of an error.
                Bitmap bitmap = null;
                try {
                    //从服务器获取图片资源
                    URL pictureUrl = new URL(s);
                    InputStream in = pictureUrl.openStream();
                    //将图片转换成Bitmap对象
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Logger.e(e, "err");
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(e, "err");
                }
                return bitmap;
            }
        }).map(new Func1<Bitmap, Boolean>() {
            @Override
            public Boolean call(Bitmap bitmap) {


                // Starts false so unmounted storage also reports failure.
                Boolean result = false;
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {//判断SD卡是否已挂载
                    if (bitmap == null) {
                        Logger.e("bitmap is null");
                        result = false;
                    } else {
                        try {
                            //采用当前系统时间作为图片名称
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                            String fileName = format.format(new Date()) + ".jpg";
                            File pathdir = new File(PATH);
                            if (!pathdir.exists()) {//如果路径不存在则新创建一个路径
                                pathdir.mkdirs();
                            }
                            File file = new File(PATH, fileName);
                            FileOutputStream out = new FileOutputStream(file);
                            // Quality 100 keeps the most detail that JPEG allows.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            result = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Logger.e(e, "err");
                            result = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.e(e, "err");
                            result = false;
                        }

                    }
                } else {
                    Logger.e("savePicture state is not mounted");
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                // The dialog is closed before the toast, whatever the result.
                mProgressDialog.cancel();
                if (aBoolean) {
                    // The success string is formatted with PATH so the user sees where the file
                    // went.
                    String str = String.format(getString(R.string.picture_save_success), PATH);
                    Toast.makeText(PicturePreviewActivity.this, str, Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(PicturePreviewActivity.this, R.string.picture_save_fail, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {

        /**
         * 取消异步任务
         */
        if (mDownLoadPicSub != null) {
            // Unsubscribing stops the callback from touching the dialog or showing a toast after
            // the activity is gone.
            mDownLoadPicSub.unsubscribe();
        }

        super.onDestroy();
    }
}
