/*
 * Builds a new diary entry: a cropped title photo, extra photos in a grid, a title, a date-time,
 * body text and a type chosen by radio button, then posts it all as one JSON payload. Draft state
 * lives in the static WriteDiaryCache, so it outlives this activity; on open the user may restore
 * it, and on leaving may save or discard it. Each photo is uploaded as soon as it is picked,
 * through FDFSManager. Upload callbacks write status, progress and the returned remote id back
 * into the cache and refresh the views, and publishing reads those ids from the cache.
 */
package com.talletia.volunteer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.fastdfs.util.CloudOperationCallback;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.adapter.GridAdapter;
import com.talletia.volunteer.bean.ImageItem;
import com.talletia.volunteer.comm.cache.WriteDiaryCache;
import com.talletia.volunteer.comm.util.CalendarUtil;
import com.talletia.volunteer.comm.util.FDFSManager;
import com.talletia.volunteer.comm.util.ImageUtil;
import com.talletia.volunteer.view.GalleryDialog;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 新建日记
 */
public class WriteDiaryActivity extends BaseBackActivity {

    private final static Logger logger = LoggerFactory.getLogger(WriteDiaryActivity.class);
    /**
     * Request codes matched in onActivityResult; 1 and 3 carry a picked or captured picture, 2 the
     * crop result and 4 the return from the photo-title editor.
     */
    public static final int FIRST_PHOTO_REQUEST_GALLERY = 1;
    public static final int FIRST_PHOTO_REQUEST_CAMERA = 3;
    public static final int FIRST_PHOTO_REQUEST_CUT = 2;
    public static final int ADD_PHOTO_TITLE = 4;

    /**
     * Target for a camera shot, refreshed by generateTempFile before each picker dialog; it is
     * public and static, so it can be reached without an instance of this activity.
     */
    public static Uri cameraTempUri;
    /**
     * Crop output target passed as EXTRA_OUTPUT in crop(); it is regenerated only when picking the
     * title photo, not for grid photos.
     */
    public static Uri copTempUri;
    /**
     * Local file path matching cameraTempUri, handed to doAfterSelectPic when a camera result
     * arrives.
     */
    private String shotPicPath;
    /**
     * Endpoint for publish(), built once from the configured server URL when the activity instance
     * is created.
     */
    private final String PUBLISH_URL = new AssetsConfigUtil().getServerUrl() + "/interface/addDiary";
    private GridView gridViewAddPic;
    private GridAdapter adapter;
    private EditText titleEditText;
    private TextView timeTextView;
    private EditText detailEditText;
    private ImageView uploadFirstPicErrorImageView;
    private ProgressBar uploadFirstPicProgressBar;
    private ProgressDialog submitDialog;
    /**
     * Decides where a picked picture goes: true sends it to the cropper as the title photo, false
     * adds it to the grid. Grid picks set it to false and notifyGridChanged sets it back to true.
     */
    private boolean isFirstPicSelection = true;
    private GalleryDialog openGalleryDialog;
    private RelativeLayout layout;
    private ImageView imageViewFirstPic;
    private TextView textViewFirstPic;
    private RadioGroup diaryTypeRadioGroup;
    /**
     * Diary type held by the cache when this instance was created; isContentNotEmpty compares
     * against it to see whether the user changed the type.
     */
    private int lastDiaryType = WriteDiaryCache.type;


    /**
     * Clears the cache's changed flag first, then either offers the saved draft or builds an empty
     * form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_diary);
        setTitleText(getString(R.string.write_diary));
        WriteDiaryCache.resetCacheDataStatus();
        if (WriteDiaryCache.hasCacheSaved) {
            // initView is delayed until the user answers the dialog, so no view is bound or filled
            // before the choice is made.
            loadingDialog();
        } else {
            initView();
        }
    }

    /**
     * Non-cancelable prompt with two exits; both end in initView, and only the "new diary" exit
     * empties the cache first, so initView's hasCacheSaved check then skips loadData.
     */
    private void loadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.load_draft_alert));
        builder.setTitle(getString(R.string.tip));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.load_draft),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        initView();
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getString(R.string.new_diary),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WriteDiaryCache.emptyCache();
                        initView();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Binds views, the picker dialog and the progress dialog, fills them from the cache when a
     * draft exists, and only then attaches the change listeners.
     */
    private void initView() {
        openGalleryDialog = new GalleryDialog(this);
        submitDialog = new ProgressDialog(this);
        submitDialog.setMessage(getString(R.string.publishing_diary));
        diaryTypeRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        imageViewFirstPic = (ImageView) findViewById(R.id.write_diary_first_pic);
        textViewFirstPic = (TextView) findViewById(R.id.write_diary_first_pic_tv);
        gridViewAddPic = (GridView) findViewById(R.id.gridView);
        // A transparent selector removes the grid's default press highlight.
        gridViewAddPic.setSelector(new ColorDrawable(0));
        titleEditText = (EditText) findViewById(R.id.title);
        timeTextView = (TextView) findViewById(R.id.time);
        timeTextView.setOnClickListener(new TimePickerClickListener());

        detailEditText = (EditText) findViewById(R.id.detail);
        uploadFirstPicErrorImageView = (ImageView) findViewById(R.id.uploadErrorImageView);
        uploadFirstPicProgressBar = (ProgressBar) findViewById(R.id.pb_upload_status);
        layout = (RelativeLayout) findViewById(R.id.first_pic_layout);
        adapter = new GridAdapter(this);
        gridViewAddPic.setAdapter(adapter);
        gridViewAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell whose index equals the photo count is the add cell, after the last
                // photo; any other cell opens the title editor for that photo's index.
                if (position == WriteDiaryCache.getTempPhotoSize()) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(WriteDiaryActivity.this, "write_diary_subimgs");
                    isFirstPicSelection = false;
                    startGallary();
                } else {
                    Intent intent = new Intent(WriteDiaryActivity.this, EditDiaryPhotoTitleActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, ADD_PHOTO_TITLE);
                }
            }
        });

        // loadData must run before the text watchers and the radio listener are attached;
        // otherwise restoring the draft would itself mark the cache as changed.
        if (WriteDiaryCache.hasCacheSaved) loadData();
        titleEditText.addTextChangedListener(watcher);
        timeTextView.addTextChangedListener(watcher);
        detailEditText.addTextChangedListener(watcher);
        // Each type change re-titles the screen from the button label, marks the draft changed and
        // stores the button's tag, parsed as an int, as the cache's type.
        diaryTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                setTitleText(radioButton.getText().toString());
                WriteDiaryCache.setCacheDataChanged();
                WriteDiaryCache.type = Integer.valueOf(radioButton.getTag().toString());
            }
        });

    }

    /**
     * Restores a saved draft into the views, including the title photo decoded from its local path
     * and its upload state.
     */
    private void loadData() {
        if (WriteDiaryCache.firstPhotoItem.getImagePath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(WriteDiaryCache.firstPhotoItem.getImagePath());
            showFirstPic(bitmap);
            initFirstPhotoUploadStatus();
        }
        if (!TextUtils.isEmpty(WriteDiaryCache.title)) titleEditText.setText(WriteDiaryCache.title);
        if (!TextUtils.isEmpty(WriteDiaryCache.time)) timeTextView.setText(WriteDiaryCache.time);
        if (!TextUtils.isEmpty(WriteDiaryCache.detail)) detailEditText.setText(WriteDiaryCache.detail);
        if (WriteDiaryCache.getTempPhotoSize() > 0) {
            // The grid is sized by hand. One item is inflated to measure its height, and 30 is
            // added per row for spacing.
            View gridItem = gridViewAddPic.getAdapter().getView(0, null, gridViewAddPic);
            int itemHeight = ScreenAdapterUtil.getViewHeight(gridItem);
            int spaceHeight = 30;
            // The rows are photo count / columns + 1, which leaves room for the add cell. For
            // example, 4 photos in 4 columns give 4/4+1 = 2 rows (five cells), and 3 photos give 1
            // row (four cells).
            int line = WriteDiaryCache.getTempPhotoSize() / gridViewAddPic.getNumColumns() + 1;
            int totalHeight = (itemHeight + spaceHeight) * line;
            ViewGroup.LayoutParams gridViewParams = gridViewAddPic.getLayoutParams();
            gridViewParams.height = totalHeight;
            gridViewAddPic.setLayoutParams(gridViewParams);
        }
        // The cached type is used as a child index of the radio group, so it must be within the
        // group's child count; a non-zero type also switches the title to the summary text.
        diaryTypeRadioGroup.check(diaryTypeRadioGroup.getChildAt(WriteDiaryCache.type).getId());
        if (WriteDiaryCache.type != 0)
            setTitleText(getString(R.string.write_summary));
    }

    /**
     * Brings the title-photo indicators in line with the cached status; a photo still waiting to
     * upload has its upload started again here.
     */
    private void initFirstPhotoUploadStatus() {
        switch (WriteDiaryCache.firstPhotoItem.getStatus()) {
            case FOR_UPLOAD:
                uploadFirstPic(WriteDiaryCache.firstPhotoItem.getImagePath());
                break;
            case UPLOADING:
                updateUploadPicStatus(View.GONE, View.VISIBLE);
                break;
            case SUCCESS:
                updateUploadPicStatus(View.GONE, View.GONE);
                break;
            case FAILURE:
                updateUploadPicStatus(View.VISIBLE, View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The first argument sets the error icon's visibility and the second the progress bar's.
     */
    private void updateUploadPicStatus(int errorImageStatus, int progressBarStatus) {
        uploadFirstPicErrorImageView.setVisibility(errorImageStatus);
        uploadFirstPicProgressBar.setVisibility(progressBarStatus);
    }

    /**
     * Names the file after the current millisecond in the app image folder and keeps both the path
     * and the Uri for the camera result.
     */
    private void generateTempFile() {
        shotPicPath = ImageUtil.getAppImagePath(this).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraTempUri = Uri.fromFile(new File(shotPicPath));
    }

    /**
     * The local shotPicPath shadows the field, so only copTempUri changes here, never the camera
     * path.
     */
    private void generateCopTempFile() {
        String shotPicPath = ImageUtil.getAppImagePath(this).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        copTempUri = Uri.fromFile(new File(shotPicPath));
    }

    /**
     * Entry point for the title photo. It sets the selection flag and makes a fresh crop target
     * before the picker opens.
     */
    public void startGallary(View view) {
        isFirstPicSelection = true;
        generateCopTempFile();
        UMengAnalyticsUtil.analyticsSimpleNumber(this, "write_diary_titleimg");
        startGallary();
    }

    /**
     * 调用系统相册或拍照程序
     */
    public void startGallary() {
        // A fresh camera target is made before every dialog, so a camera result is always read
        // from the most recent file.
        generateTempFile();
        openGalleryDialog.show();
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker, camera or crop leaves the cache and the views
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {
            if (requestCode == FIRST_PHOTO_REQUEST_GALLERY) {
                // For a gallery pick, the content Uri goes to the cropper and the resolved file
                // path goes to the grid; which one is used depends on isFirstPicSelection.
                doAfterSelectPic(intent.getData(), getPhotoPathFromAlbum(intent));
            } else if (requestCode == FIRST_PHOTO_REQUEST_CAMERA) {
                // A camera result carries no data that is read here, so the Uri and path made by
                // generateTempFile are used instead.
                doAfterSelectPic(cameraTempUri, shotPicPath);
            } else if (requestCode == FIRST_PHOTO_REQUEST_CUT) {
                // The draft is marked changed only after the crop result is handled, since the
                // cropped image is now part of it.
                dealCropFirstPic(intent);
                WriteDiaryCache.setCacheDataChanged();
            } else if (requestCode == ADD_PHOTO_TITLE) {
                // The title editor changes the cached items in place, so a grid refresh is all
                // that is needed.
                adapter.notifyDataSetChanged();
                WriteDiaryCache.setCacheDataChanged();
            }
        }
    }

    /**
     * Title-photo picks still need cropping, while grid picks are compressed and uploaded straight
     * away.
     */
    private void doAfterSelectPic(Uri uri, String picPath) {
        if (isFirstPicSelection) {
            crop(uri);
        } else {
            notifyGridChanged(picPath);
        }
    }

    /**
     * Resolves a gallery Uri to a file path by reading the MediaStore DATA column of the first row
     * of the query result.
     */
    private String getPhotoPathFromAlbum(Intent intent) {
        String picturePath;
        Uri selectedImage = intent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        picturePath = cursor.getString(columnIndex);
        cursor.close();
        return picturePath;
    }

    /**
     * Compresses the picked file (250 is passed to saveCompressImage), appends it to the cache and
     * starts its upload; the selection flag is set back to true whether or not compression worked.
     */
    private void notifyGridChanged(String picPath) {
        String comPath = ImageUtil.saveCompressImage(this, picPath, 250);
        isFirstPicSelection = true;
        if (TextUtils.isEmpty(comPath)) {
            Toast.makeText(this, R.string.compress_error, Toast.LENGTH_SHORT).show();
        } else {
            ImageItem selectItem = new ImageItem();
            selectItem.setImagePath(comPath);
            WriteDiaryCache.add(selectItem);
            // The new item is last in the list, so its index is size - 1; the callback keeps that
            // index.
            startUploadContentImage(WriteDiaryCache.getTempPhotoSize() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts one more upload in progress, then uploads the item's local file with a callback bound
     * to its index.
     */
    public void startUploadContentImage(int position) {
        WriteDiaryCache.uploadingSize++;
        startUpload(WriteDiaryCache.getItem(position).getImagePath(), new ContentPicUploadCallBack(position));
    }

    /**
     * Shared upload path for both photo kinds; only the callback object differs.
     */
    private void startUpload(String path, CloudOperationCallback uploadCallBack) {
        FDFSManager.getInstance().uploadFile(path, uploadCallBack);
    }

    /**
     * 裁剪后图片处理
     *
     * @param intent 返回值
     */
    private void dealCropFirstPic(Intent intent) {
        // Prefers the file the cropper wrote to copTempUri. If only the returned bitmap exists, it
        // is first saved to get a local path, and that path is stored, uploaded and shown.
        BitmapInfo map = getCropFirstPicBitmap(copTempUri, intent);
        if (map.bitmap == null) {
            Toast.makeText(this, R.string.bitmap_null, Toast.LENGTH_LONG).show();
            logger.error("dealCropFirstPic bitmap is null");
        } else {
            // Images narrower than 300 pixels still go ahead and only trigger a warning toast.
            if (map.bitmap.getWidth() < 300)
                Toast.makeText(this, R.string.bitmap_tip, Toast.LENGTH_LONG).show();
            if (map.path == null)
                map.path = ImageUtil.saveCameraCrop(this, map.bitmap, 100);
            WriteDiaryCache.firstPhotoItem.setImagePath(map.path);
            uploadFirstPic(map.path);
            showFirstPic(map.bitmap);
        }
    }

    /**
     * Falls back to the "data" bitmap extra when the crop file can't be read, and sets the path to
     * null so the caller knows it has to save the bitmap itself.
     */
    private BitmapInfo getCropFirstPicBitmap(Uri copTempUri, Intent intent) {
        BitmapInfo ret = new BitmapInfo();
        ret.bitmap = getBitmapByUri(copTempUri);
        ret.path = copTempUri.getPath();
        if (ret.bitmap == null) {
            logger.error("dealCropFirstPic copTempUri is null");
            ret.bitmap = intent.getParcelableExtra("data");
            ret.path = null;
        }
        return ret;
    }

    /**
     * Returns null instead of throwing when the content resolver can't read the Uri, and logs the
     * IOException.
     */
    private Bitmap getBitmapByUri(Uri copTempUri) {
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), copTempUri);
        } catch (IOException e) {
            logger.error("getBitmapByUri error ", e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Pairs a bitmap with the local file it came from; path is null when the bitmap only exists in
     * memory.
     */
    private class BitmapInfo {
        Bitmap bitmap;
        String path;
    }

    /**
     * Each call creates a new callback object, but all of them write to the single cached
     * title-photo item.
     */
    private void uploadFirstPic(String picPath) {
        startUpload(picPath, new FirstPicUploadCallBack());
    }

    /**
     * Shows the photo container and hides the placeholder text.
     */
    private void showFirstPic(Bitmap bitmap) {
        imageViewFirstPic.setImageBitmap(bitmap);
        layout.setVisibility(View.VISIBLE);
        textViewFirstPic.setVisibility(View.GONE);
    }

    /**
     * 转向裁剪程序
     */
    private void crop(Uri uri) {
        // Asks the system crop activity for a 36:18 (that is, 2:1) crop scaled to 500 by 250 JPEG,
        // written to copTempUri and also returned as data, which getCropFirstPicBitmap falls back
        // on.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*").putExtra("crop", "true")
                .putExtra("aspectX", 36)
                .putExtra("aspectY", 18)
                .putExtra("outputFormat", "JPEG").putExtra("outputX", 500)
                .putExtra("outputY", 250)
                .putExtra("noFaceDetection", true)
                .putExtra(MediaStore.EXTRA_OUTPUT, copTempUri)
                .putExtra("return-data", true);
        startActivityForResult(intent, FIRST_PHOTO_REQUEST_CUT);
    }

    //is content not empty
    public boolean isContentNotEmpty() {
        // The draft counts as empty only if there are no grid photos, no title photo, all three
        // text fields are empty and the type still equals lastDiaryType.
        if (WriteDiaryCache.getTempPhotoSize() <= 0
                && WriteDiaryCache.firstPhotoItem.getImagePath() == null
                && TextUtils.isEmpty(titleEditText.getText().toString())
                && TextUtils.isEmpty(timeTextView.getText().toString())
                && TextUtils.isEmpty(detailEditText.getText().toString())
                && lastDiaryType == WriteDiaryCache.type) {
            // A side effect: an empty draft also clears the saved-draft flag, so the next open
            // does not offer a restore.
            WriteDiaryCache.hasCacheSaved = false;
            return false;
        }
        return true;
    }

    /**
     * Asks to save or discard only when something changed and the form isn't empty; otherwise it
     * clears the changed flag and leaves normally.
     */
    @Override
    public void back(View view) {
        if (WriteDiaryCache.isCacheDataChanged() && isContentNotEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.save_draft_alert));
            builder.setTitle(getString(R.string.tip));
            builder.setPositiveButton(getString(R.string.save_draft),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Photos and type are already in the cache, so saving copies just the
                            // three text fields and marks the draft as saved.
                            WriteDiaryCache.hasCacheSaved = true;
                            WriteDiaryCache.title = titleEditText.getText().toString();
                            WriteDiaryCache.time = timeTextView.getText().toString();
                            WriteDiaryCache.detail = detailEditText.getText().toString();
                            dialog.dismiss();
                            finish();
                        }
                    });

            builder.setNegativeButton(getString(R.string.discard_draft),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding wipes the whole cache, so the next open starts with an
                            // empty form.
                            WriteDiaryCache.emptyCache();
                            dialog.dismiss();
                            finish();
                        }
                    });
            builder.create().show();
        } else {
            WriteDiaryCache.resetCacheDataStatus();
            super.back(view);
        }
    }

    /**
     * Validates first, then publishes at once when unfinishedUploadSize is zero; otherwise it asks
     * whether to publish anyway or wait.
     */
    public void submit(View view) {
        if (validateContent()) {
            if (WriteDiaryCache.unfinishedUploadSize == 0) publish();
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.ignore_unfinished_photos_alert));
                builder.setTitle(getString(R.string.tip));
                builder.setPositiveButton(getString(R.string.direct_publish),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                publish();
                            }
                        });

                builder.setNegativeButton(getString(R.string.upload_first),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }

    /**
     * Posts {"picInfo":[{"title","url"},...],"diaryInfo":{authorid, content, title, time, picsrc,
     * type}} as the single "data" form field.
     */
    private void publish() {
        JSONObject jsonObject = new JSONObject();
        try {
            //图片列表信息
            JSONArray jsonArray = new JSONArray();
            // Each grid photo is sent with its description and its remote id, whatever its upload
            // status.
            for (ImageItem item : WriteDiaryCache.tempSelectBitmap) {
                JSONObject pic = new JSONObject();
                pic.put("title", item.getDesc());
                pic.put("url", item.getRemoteUrl());
                jsonArray.put(pic);
            }
            jsonObject.put("picInfo", jsonArray);

            //日记基本信息
            JSONObject diaryInfo = new JSONObject();
            // The author id comes from stored config, with "1" used when no userid is stored.
            diaryInfo.put("authorid", ConfigUtil.getConfig(0, this).getString("userid", "1"));
            diaryInfo.put("content", detailEditText.getText().toString().trim());
            diaryInfo.put("title", titleEditText.getText().toString().trim());
            // The displayed date-time text is converted by CalendarUtil using the "yyyy-MM-dd
            // HH:mm" pattern.
            diaryInfo.put("time", CalendarUtil.getTime(timeTextView.getText().toString(), "yyyy-MM-dd HH:mm"));
            diaryInfo.put("picsrc", WriteDiaryCache.firstPhotoItem.getRemoteUrl());
            diaryInfo.put("type", WriteDiaryCache.type);
            jsonObject.put("diaryInfo", diaryInfo);
        } catch (JSONException e) {
            logger.error("publish diary error.", e);
        }
        // The progress dialog stays up until one of the response branches below dismisses it.
        submitDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.add("data", jsonObject.toString());
        // Responses are classified by substring: empty or "null" text, a status of "-1" (message
        // taken from HttpResponseUtil) and a status of "0" for success.
        HttpUtil.post(PUBLISH_URL, requestParams, new IServerResponse() {
            @Override
            public void onFail(Throwable t) {
                toastErrorInMain(t.getMessage());
            }

            private void toastErrorInMain(final String msg) {
                WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitDialog.dismiss();
                        Toast.makeText(WriteDiaryActivity.this, getString(R.string.new_diary_error) + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response) || response.equals("null"))
                    toastErrorInMain("");
                else if (response.contains("\"status\":\"-1\"")) {
                    HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
                    String errorMsg = httpResponseUtil.getErrorMsg(response);
                    toastErrorInMain(errorMsg);
                } else if (response.contains("\"status\":\"0\"")) {
                    // On success the draft is emptied before closing. The result code and the
                    // broadcast let other screens refresh their diary lists.
                    WriteDiaryCache.emptyCache();
                    WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitDialog.dismiss();
                            Toast.makeText(WriteDiaryActivity.this, R.string.new_diary_success, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            sendBroadcast(new Intent("fresh_diary_list_broadcast"));
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and focuses the field
     * where one applies.
     */
    private boolean validateContent() {
        boolean isValidate = false;
        // The title photo counts only once its upload has succeeded and a remote id is stored.
        if (WriteDiaryCache.firstPhotoItem.getRemoteUrl() == null || WriteDiaryCache.firstPhotoItem.getStatus() != ImageItem.UploadStatus.SUCCESS) {
            Toast.makeText(this, getString(R.string.first_photo_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(titleEditText.getText().toString())) {
            Toast.makeText(this, getString(R.string.title_empty), Toast.LENGTH_LONG).show();
            titleEditText.requestFocus();
        } else if (TextUtils.isEmpty(timeTextView.getText().toString())) {
            Toast.makeText(this, getString(R.string.time_empty), Toast.LENGTH_LONG).show();
            timeTextView.requestFocus();
        } else if (TextUtils.isEmpty(detailEditText.getText().toString())
                && (WriteDiaryCache.getTempPhotoSize() == 0 || WriteDiaryCache.unfinishedUploadSize == WriteDiaryCache.getTempPhotoSize())) {
            // Empty body text is allowed only when at least one grid photo has finished. For
            // example, with 3 photos and unfinishedUploadSize 3 validation fails, and with 2 it
            // passes.
            Toast.makeText(this, getString(R.string.detail_empty), Toast.LENGTH_LONG).show();
            detailEditText.requestFocus();
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * Any edit to the title, time or body sets the cache's changed flag, which back() uses to
     * decide whether to prompt.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            WriteDiaryCache.setCacheDataChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Sends the cached title photo's local path again.
     */
    public void uploadFirstPhoto(View view) {
        if (WriteDiaryCache.firstPhotoItem != null)
            uploadFirstPic(WriteDiaryCache.firstPhotoItem.getImagePath());
    }

    /**
     * All three callbacks switch to the UI thread before updating the cached title-photo item and
     * its indicators.
     */
    private class FirstPicUploadCallBack implements CloudOperationCallback {

        @Override
        public void onSuccess(final String honeycombFileId) {
            WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The string passed to onSuccess becomes the remote id used by validateContent
                    // and sent as picsrc.
                    WriteDiaryCache.firstPhotoItem.setStatus(ImageItem.UploadStatus.SUCCESS);
                    WriteDiaryCache.firstPhotoItem.setRemoteUrl(honeycombFileId);
                    updateUploadPicStatus(View.GONE, View.GONE);
                }
            });
        }

        @Override
        public void onError(String message) {
            WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WriteDiaryCache.firstPhotoItem.setStatus(ImageItem.UploadStatus.FAILURE);
                    updateUploadPicStatus(View.VISIBLE, View.GONE);
                }
            });
        }

        @Override
        public void onProgress(final int progress) {
            WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each progress report sets the status to UPLOADING, so a restored draft shows
                    // the bar again.
                    WriteDiaryCache.firstPhotoItem.setStatus(ImageItem.UploadStatus.UPLOADING);
                    updateUploadPicStatus(View.GONE, View.VISIBLE);
                    uploadFirstPicProgressBar.setProgress(progress);
                }
            });
        }

    }

    /**
     * Bound to one grid index; each callback updates the cached item at that index and asks the
     * adapter to redraw.
     */
    private class ContentPicUploadCallBack implements CloudOperationCallback {
        private int position;

        private ContentPicUploadCallBack(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(final String honeycombFileId) {
            // Success lowers both counters, while failure (below) lowers only uploadingSize.
            WriteDiaryCache.unfinishedUploadSize--;
            WriteDiaryCache.uploadingSize--;
            WriteDiaryCache.getItem(position).setStatus(ImageItem.UploadStatus.SUCCESS);
            WriteDiaryCache.getItem(position).setRemoteUrl(honeycombFileId);
            notifyUiDataChanged();
        }

        @Override
        public void onError(String message) {
            WriteDiaryCache.uploadingSize--;
            WriteDiaryCache.getItem(position).setStatus(ImageItem.UploadStatus.FAILURE);
            notifyUiDataChanged();
        }

        @Override
        public void onProgress(int progress) {
            // Progress is stored on the item itself, so the adapter can draw it on its next
            // refresh.
            WriteDiaryCache.getItem(position).setStatus(ImageItem.UploadStatus.UPLOADING);
            WriteDiaryCache.getItem(position).setProgress(progress);
            notifyUiDataChanged();
        }

        /**
         * The cache is updated inside the callback, and only the adapter refresh is posted to the
         * UI thread.
         */
        private void notifyUiDataChanged() {
            WriteDiaryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The first Back press, not repeats, goes through back() so the save-draft prompt appears, and
     * the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens a combined date and 24-hour time picker, preset from the text currently shown.
     */
    private class TimePickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WriteDiaryActivity.this);
            View v = View.inflate(WriteDiaryActivity.this, R.layout.layout_date_time_selector, null);
            final DatePicker datePicker = (DatePicker) v.findViewById(R.id.date_picker);
            final TimePicker timePicker = (TimePicker) v.findViewById(R.id.time_picker);
            builder.setView(v);

            // The current text is parsed with the same pattern publish() uses, and the calendar
            // fills both pickers.
            Calendar cal = CalendarUtil.getCalendar(timeTextView.getText().toString(), "yyyy-MM-dd HH:mm");
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

            builder.setTitle(getString(R.string.select_campaign_datetime));
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    StringBuilder dateTime = new StringBuilder();
                    // DatePicker months start at 0, so 1 is added; month 0 is written as "01".
                    dateTime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    dateTime.append("  ");
                    dateTime.append(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    // Setting the text fires the text watcher, which marks the draft as changed.
                    timeTextView.setText(dateTime);
                    dialog.cancel();

                }
            });

            Dialog dialog = builder.create();
            dialog.show();
        }
    }
}
