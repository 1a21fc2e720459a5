/*
 * Previews a diary draft and publishes it to Parse. The draft arrives as a WriteDiaryEntity in the
 * "DIARY_CONTENT" extra; initData turns its cover into an ImageInfo and, on an io thread, turns
 * each item into a PreviewDiaryListEntity with the image's pixel size, and the results are
 * appended to listEntities, which the adapter watches. publishDiary is refused until that
 * conversion has ended. It then compresses and uploads the cover and each item image, saves a
 * Diary, increments the user's diary count and finishes with RESULT_OK. Confirming deletion also
 * finishes with RESULT_OK.
 */
package com.ralrerel.welfare.main.app.diary.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralrerel.welfare.databinding.ActivityDiaryPreviewBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.diary.entity.PreviewDiaryListEntity;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryEntity;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;
import com.ralrerel.welfare.main.app.diary.ui.adapter.PreviewDiaryAdapter;
import com.ralrerel.welfare.main.app.utils.CompressPicture;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiaryPreviewActivity extends BaseActivity {

    private ActivityDiaryPreviewBinding mBinding;
    /**
     * Filled only by the conversion's onNext on the main thread; publishing works from a copy of
     * it.
     */
    private ObservableList<PreviewDiaryListEntity> listEntities;
    private PreviewDiaryAdapter mAdapter;
    /**
     * Cover of the draft; its URL is still the local URI, and publishing compares item URLs
     * against it to reuse the uploaded cover.
     */
    private ImageInfo mCover;
    private ProgressDialog mProgressDialog;
    private AlertDialog mDeleteDiaryDialog;
    /**
     * Conversion subscription; once the conversion completes or fails, RxJava's safe subscriber
     * marks it unsubscribed, and publishDiary relies on that to tell the preview is fully loaded.
     */
    private Subscription mConvertSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, com.ralrerel.welfare.R.layout.activity_diary_preview);
        setSupportActionBar(mBinding.toolbar);
        initData();
        initView();
    }

    /**
     * Must run before initView, which wraps the list created here in the adapter.
     */
    private void initData() {
        String date = DateUtils.formatDateTime(System.currentTimeMillis());
        mBinding.setDate(date);
        User user = new User(ParseUser.getCurrentUser());
        mBinding.setName(user.getShowName());

        // The draft is read straight from the extra; opening this screen without "DIARY_CONTENT"
        // leaves entity null.
        WriteDiaryEntity entity = getIntent().getParcelableExtra("DIARY_CONTENT");

        mBinding.setTitle(entity.getTitle());

        //封面
        mCover = new ImageInfo();
        mCover.setCoverUrl(entity.getCoverUri());
        //宽高
        Point wh = new Point();
        // Uri.getPath turns a file URI into the plain path that CompressPicture reads to fill in
        // the width and height.
        String coverPath = Uri.parse(mCover.getCoverUrl()).getPath();
        CompressPicture.instance().getWidthHeight(coverPath, wh);
        mCover.setWidth(wh.x);
        mCover.setHeight(wh.y);

        listEntities = new ObservableArrayList<>();
        // Only subscribes here; the results are delivered on the main thread after onCreate
        // returns, by which time initView has registered the list callback.
        convert2ListEntities(entity.getContentList());
    }

    private void initView() {
        mAdapter = new PreviewDiaryAdapter(this, listEntities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mBinding.list.setLayoutManager(layoutManager);
        //设置不嵌套滑动
        mBinding.list.setNestedScrollingEnabled(false);
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(this, 8), new ColorDrawable(Color.WHITE)));
        mBinding.list.setAdapter(mAdapter);
        // Each change to listEntities is passed to the adapter through this callback, so the
        // appended items show without a manual notify.
        listEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在努力发表...");
        mProgressDialog.setCancelable(false);

        mDeleteDiaryDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("确定删除这条日记？")
                .setNegativeButton("取消", mDialogListener)
                .setPositiveButton("确定", mDialogListener)
                .create();
    }

    /**
     * Builds the preview list off the main thread, because reading each image's size needs file
     * access.
     */
    private void convert2ListEntities(final List<WriteDiaryListEntity> contentList) {
        mConvertSub = Observable.create(new Observable.OnSubscribe<List<PreviewDiaryListEntity>>() {
            @Override
            public void call(Subscriber<? super List<PreviewDiaryListEntity>> subscriber) {
                try {
                    // This local list hides the field; items are collected here and handed to the
                    // main thread in a single onNext.
                    List<PreviewDiaryListEntity> listEntities = new ArrayList<>();
                    for (WriteDiaryListEntity diaryListEntity : contentList) {
                        // 转换
                        PreviewDiaryListEntity previewDiaryListEntity = new PreviewDiaryListEntity();
                        previewDiaryListEntity.setDescription(diaryListEntity.getContent());

                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setCoverUrl(diaryListEntity.getPhotoUri());

                        // Each photo URI is turned into a file path and its pixel size read from
                        // the file; a failure stops the whole batch and reaches onError, which
                        // only logs it.
                        String imagePath = Uri.parse(diaryListEntity.getPhotoUri()).getPath();
                        Point wh = new Point();
                        CompressPicture.instance().getWidthHeight(imagePath, wh);
                        imageInfo.setWidth(wh.x);
                        imageInfo.setHeight(wh.y);

                        previewDiaryListEntity.setImageInfo(imageInfo);

                        listEntities.add(previewDiaryListEntity);
                    }
                    subscriber.onNext(listEntities);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PreviewDiaryListEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "");
            }

            @Override
            public void onNext(List<PreviewDiaryListEntity> previewDiaryListEntities) {

                // A successful conversion appends every item in one addAll, so the adapter gets
                // one change notice for the batch.
                if (previewDiaryListEntities != null) {

                    listEntities.addAll(previewDiaryListEntities);

                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the conversion from delivering into a destroyed activity; mPublishSub is checked
        // for null because it exists only after a publish attempt.
        mConvertSub.unsubscribe();
        mConvertSub = null;
        if (mPublishSub != null) {
            mPublishSub.unsubscribe();
            mPublishSub = null;
        }
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * Edit closes the preview and goes back to the editor; delete asks for confirmation first;
     * publish starts the upload.
     */
    public void onClick(View v) {
        if (v == mBinding.btnEdit) {
            finish();
        } else if (v == mBinding.ivDelete) {
            // Dismissing before showing keeps a single dialog on screen if delete is tapped again.
            mDeleteDiaryDialog.dismiss();
            mDeleteDiaryDialog.show();
        } else if (v == mBinding.tvPublish) {
            publishDiary();
        }
    }


    /**
     * Only the positive button finishes the screen, with RESULT_OK and no data; the negative
     * button just closes the dialog.
     */
    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                setResult(RESULT_OK);
                finish();
            }
            dialog.dismiss();
        }
    };

    private Subscription mPublishSub;

    /**
     * Runs the whole upload and save on an io thread and reports back on the main thread; the
     * progress dialog cannot be cancelled, so the user waits until it succeeds or fails.
     */
    private void publishDiary() {
        // Refuses to publish while the conversion is still running, because listEntities would
        // still be missing items.
        if (mConvertSub != null && !mConvertSub.isUnsubscribed()) {
            ToastUtils.showShort("正在加载日记内容,请稍候");
            return;
        }
        // The copy fixes the set of items the io thread works on, so it never reads the observable
        // list the main thread can change.
        final List<PreviewDiaryListEntity> entitiesSnapshot = new ArrayList<>(listEntities);
        mProgressDialog.dismiss();
        mProgressDialog.show();
        // Cancels any earlier publish still in flight before starting a new one.
        if (mPublishSub != null) {
            mPublishSub.unsubscribe();
            mPublishSub = null;
        }
        // The first subscribeOn(Schedulers.io()) determines the thread, so both the create body
        // and the map run on an io thread and the ParseFile.save calls there can block.
        mPublishSub = Observable.create(new Observable.OnSubscribe<Diary>() {
            @Override
            public void call(Subscriber<? super Diary> subscriber) {
                try {
                    Diary diary = new Diary();
                    // 创建者
                    diary.setAuthor(new User(ParseUser.getCurrentUser()));
                    diary.setTitle(mBinding.getTitle());
                    diary.setPublishdatetime(new Date());

                    //封面
                    String coverPath = Uri.parse(mCover.getCoverUrl()).getPath();
                    // Screen width and height are the bounds each image is compressed to before
                    // upload.
                    int width = DisplayUtil.getScreenWidth(DiaryPreviewActivity.this);
                    int height = DisplayUtil.getScreenHeight(DiaryPreviewActivity.this);
                    //压缩图片
                    String imgCache = PathUtils.getInstance().getImagePath() + "diary_" + System.currentTimeMillis() + ".jpg";
                    // Each upload writes to a new file in the image cache, named with the current
                    // time.
                    CompressPicture.instance().compressWithBounds(imgCache, coverPath, width, height);
                    // 上传图片
                    ParseFile imgParseFile = new ParseFile(new File(imgCache));
                    imgParseFile.save();
                    //计算图片宽高
                    Point wh = new Point();
                    // The size is read from the compressed file, so it describes the uploaded
                    // image and not the original.
                    CompressPicture.instance().getWidthHeight(imgCache, wh);

                    ImageInfo cover = new ImageInfo();
                    cover.setCoverUrl(imgParseFile.getUrl());
                    cover.setWidth(wh.x);
                    cover.setHeight(wh.y);

                    diary.setCover(cover);
                    List<Diary.DiaryItem> items = new ArrayList<>();
                    // Items keep their preview order; every item whose image is not the cover
                    // costs one compression and one upload.
                    for (PreviewDiaryListEntity item : entitiesSnapshot) {
                        Diary.DiaryItem diaryItem = new Diary.DiaryItem();
                        diaryItem.setTitle(item.getDescription());

                        // An item whose local URL equals the cover's reuses the uploaded cover's
                        // URL and size; a diary of three items, one of which is the cover photo,
                        // uploads three images, not four.
                        if (item.getImageInfo().getCoverUrl().equals(mCover.getCoverUrl())) {
                            diaryItem.setUrl(cover.getCoverUrl());
                            diaryItem.setWidth(cover.getWidth());
                            diaryItem.setHeight(cover.getHeight());
                            items.add(diaryItem);
                            continue;
                        }
                        // Any other item goes through the same steps as the cover: compress to
                        // screen bounds, upload, then read the compressed size.
                        String path = Uri.parse(item.getImageInfo().getCoverUrl()).getPath();

                        //压缩图片
                        String imagePath = PathUtils.getInstance().getImagePath() + "diary_" + System.currentTimeMillis() + ".jpg";
                        CompressPicture.instance().compressWithBounds(imagePath, path, width, height);

                        // 上传图片
                        ParseFile imgItemParseFile = new ParseFile(new File(imagePath));
                        imgItemParseFile.save();

                        // 计算图片宽高
                        Point imgWh = new Point();
                        CompressPicture.instance().getWidthHeight(imagePath, imgWh);

                        diaryItem.setUrl(imgItemParseFile.getUrl());
                        diaryItem.setWidth(imgWh.x);
                        diaryItem.setHeight(imgWh.y);
                        items.add(diaryItem);

                    }
                    // Only a ParseException from an upload is passed to onError; the diary is
                    // emitted once all images are uploaded.
                    diary.setContentPics(items);
                    subscriber.onNext(diary);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).map(new Func1<Diary, Diary>() {
            // Saves the diary and then increments the author's counter; either ParseException is
            // logged and turned into a null diary, which onNext reports as a failure.
            @Override
            public Diary call(Diary diary) {

                try {
                    diary.save();
                    increaseDiaryNumber();
                } catch (ParseException e) {
                    Logger.e(e, "");
                    return null;
                }
                return diary;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Diary>() {
            // Reached only after a non-null diary, so the screen closes with RESULT_OK only when
            // the save and the count update both succeeded.
            @Override
            public void onCompleted() {
                mProgressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.dismiss();
                ToastUtils.showShort("发表失败,请重试!");
                Logger.e(e, "");
            }

            @Override
            public void onNext(Diary diary) {
                if (diary == null) {
                    onError(new Exception("发表日记失败"));
                    // 失败后不再走 onCompleted 关闭页面
                    unsubscribe();
                }
            }
        });
    }

    /**
     * Adds one to the "diaryNumber" field of the current Parse user and saves it synchronously;
     * called only on the io thread from the publish chain.
     */
    private void increaseDiaryNumber() throws ParseException {
        ParseUser user = ParseUser.getCurrentUser();
        user.increment("diaryNumber");
        user.save();
    }

}
