/*
 * Loads a user's profile from Parse into a UserInfoEntity that the view observes, and handles
 * avatar and birthday edits. loadIntent picks the source: with no USER_ID extra, or with the
 * signed-in user's own id, it reads the current ParseUser directly; otherwise it queries that user
 * by id on a background thread and maps the result on the main thread. Edits go through
 * IEditInfoLogic and, on success, reload from the current user. The entity is created in onAttach,
 * so every other method relies on attach having run, and onDetach cancels the pending birthday and
 * lookup subscriptions.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.picturepreview.PicturePreviewActivity;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoDetailViewModel;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.domain.ui.UserInfoEntity;
import com.talletia.settings.logic.IEditInfoLogic;

import java.io.File;
import java.util.Date;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**个人信息
 */
public class PersonInfoDetailViewModel extends BaseViewModel<BaseActivity> implements IPersonInfoDetailViewModel
{
    /**
     * Taken from the settings component; it performs the avatar upload and the birthday change.
     */
    private IEditInfoLogic mEditInfoLogic;

    private BaseActivity mActivity;

    /**
     * The observable model bound in addPropertyChangedCallback; null until onAttach runs.
     */
    private UserInfoEntity mUserInfoEntity;

    /**
     * Last icon URL pushed to the entity, compared in loadIcon before pushing again.
     */
    private String icon;

    /**
     * Pending birthday change; replaced on each setBirthDate call and cancelled on detach.
     */
    private Subscription mBirthdaySub;

    private Subscription mGetOtherUserInfoSub;

    /**
     * Read from the USER_ID extra; null or empty means the signed-in user's own profile.
     */
    private String mUserID;

    public PersonInfoDetailViewModel(BaseActivity activity, ViewLayer viewLayer)
    {
        super(activity, viewLayer);
        mActivity = activity;
        mEditInfoLogic = SettingsApplication.settingsComponent().editInfoLogic();
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // A fresh entity is made on each attach, so callbacks must be registered after this runs.
        mUserInfoEntity = new UserInfoEntity();
    }

    @Override
    protected void onDetach()
    {
        // Unsubscribing here keeps the birthday and lookup callbacks from touching the dialog or
        // entity after detach.
        if (mBirthdaySub != null)
        {
            mBirthdaySub.unsubscribe();
            mBirthdaySub = null;
        }

        if (mGetOtherUserInfoSub != null)
        {
            mGetOtherUserInfoSub.unsubscribe();
            mGetOtherUserInfoSub = null;
        }

        super.onDetach();
    }

    @Override
    public void loadIntent()
    {
        Intent intent = mActivity.getIntent();
        if (intent != null)
        {
            mUserID = intent.getStringExtra("USER_ID");
        }

        if (TextUtils.isEmpty(mUserID))
        {
            //获取当前用户自己的数据
            loadUserInfo();
        }
        else
        {
            //查看其他用户信息
            ParseUser parseUser = ParseUser.getCurrentUser();
            // When an id was passed but nobody is signed in, nothing is loaded and the entity
            // keeps its defaults.
            if (parseUser != null)
            {
                // Viewing one's own id skips the server query and keeps owner true, so an avatar
                // tap opens the photo picker.
                if (mUserID.equals(parseUser.getObjectId()))
                {
                    loadUserInfo();
                }
                else
                {
                    getOtherUserInfo();
                }
            }
        }
    }

    @Override
    public void loadUserInfo()
    {
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser != null)
        {
            // The owner flag decides in startPicturePreviewOrPhotoSelect between the photo picker
            // and the picture preview.
            mUserInfoEntity.setOwner(true);
            String oldIcon = null;
            // Icon fallback order here: the uploaded icon file's URL, else bigheadpicture, else
            // headpicture.
            ParseFile parseFile = parseUser.getParseFile("icon");
            if (parseFile != null)
            {
                oldIcon = parseFile.getUrl();
            }

            if (null == oldIcon)
            {
                oldIcon = parseUser.getString("bigheadpicture");
            }

            if (null == oldIcon)
            {
                oldIcon = parseUser.getString("headpicture");
            }

            String nick = parseUser.getString("nick");
            String name = parseUser.getString("name");
            String bio = parseUser.getString("bio");
            int gender = parseUser.getInt("gender");
            Date birthday = parseUser.getDate("birthday");
            String company = parseUser.getString("company");

            loadIcon(oldIcon);

            // Each field is only overwritten when present, so a missing value leaves the earlier
            // one; gender of zero or below is skipped, and company is set even when empty because
            // only null is checked.
            if (!TextUtils.isEmpty(nick))
            {
                mUserInfoEntity.setNick(nick);
            }

            if (!TextUtils.isEmpty(name))
            {
                mUserInfoEntity.setName(name);
            }

            if (!TextUtils.isEmpty(bio))
            {
                mUserInfoEntity.setDescription(bio);
            }

            if (gender > 0)
            {
                mUserInfoEntity.setGender(gender);
            }

            if (birthday != null)
            {
                mUserInfoEntity.setBirthday(birthday);
            }

            if (company != null)
            {
                mUserInfoEntity.setCompany(company);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only successful results are handled; request code 1 matches the startActivityForResult
        // call in startPicturePreviewOrPhotoSelect.
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                //选择本地图片作为新用户头像时
                case 1:
                    Uri uri = data.getParcelableExtra("SELECTED_PHOTO_URI");
                    if (uri != null)
                    {
                        updateAvatar(uri);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback)
    {
        // Needs mUserInfoEntity, so this must be called after onAttach.
        addObservableBinding(mUserInfoEntity, onPropertyChangedCallback);
    }

    /**
     * 更新头像
     */
    public void updateAvatar(Uri uri)
    {
        // The URI's path is used directly as a local file path; if it is not a regular file the
        // call is logged and returns before any dialog is shown.
        File file = new File(uri.getPath());
        if (!file.isFile())
        {
            Logger.w("avatar is not file:" + uri.getPath());
            return;
        }

        // The progress dialog shown here is hidden again in both the success and the error
        // callback.
        mProgressDialog.setMessage(mActivity.getString(R.string.icon_uploading_tips));
        mProgressDialog.setShow(true);

        //更新新头像
        mEditInfoLogic.updateAvatar(file, new SimpleLogicCallBack()
        {
            @Override
            public void onSuccess(Object result)
            {
                mProgressDialog.setShow(false);
                // Reloading from the current user passes the new icon URL to the entity through
                // loadIcon.
                loadUserInfo();
            }

            @Override
            public void onError(Object error)
            {
                mProgressDialog.setShow(false);
                mToastMessage.set((String) error);
            }
        });
    }

    private void loadIcon(String icon)
    {
        // A null URL never clears the stored icon.
        if (null != icon && icon != this.icon)
        {
            this.icon = icon;
            mUserInfoEntity.setIcon(this.icon);
        }
    }

    public void setBirthDate(String date)
    {
        // An empty date returns before the progress dialog is shown.
        if (TextUtils.isEmpty(date))
        {
            return;
        }

        mProgressDialog.setShow(true);

        // Cancelling the earlier request means only the latest one's callback hides the dialog and
        // reloads.
        if (mBirthdaySub != null)
        {
            mBirthdaySub.unsubscribe();
            mBirthdaySub = null;
        }

        mBirthdaySub = mEditInfoLogic.modifyBirthday(date, new SimpleLogicCallBack()
        {
            @Override
            public void onSuccess(Object result)
            {
                mProgressDialog.setShow(false);
                // Re-reads the current ParseUser so the entity shows the stored birthday.
                loadUserInfo();
            }

            @Override
            public void onError(Object error)
            {
                mProgressDialog.setShow(false);
                mToastMessage.set((String) error);
            }
        });
    }

    /**
     * 获取指定用户信息
     */
    private void getOtherUserInfo()
    {
        // Cancels an earlier lookup so only one result reaches the entity.
        if (mGetOtherUserInfoSub != null)
        {
            mGetOtherUserInfoSub.unsubscribe();
            mGetOtherUserInfoSub = null;
        }

        // Owner is false for another user, so an avatar tap opens the preview instead of the photo
        // picker.
        mUserInfoEntity.setOwner(false);
        mProgressDialog.setShow(true);
        // The blocking query runs on the io scheduler, and results are delivered on the main
        // thread before they touch the dialog and entity.
        mGetOtherUserInfoSub = rx.Observable.create(new rx.Observable.OnSubscribe<ParseUser>()
        {
            @Override
            public void call(Subscriber<? super ParseUser> subscriber)
            {
                try
                {
                    ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                    // getFirst throws when no user matches; the catch sends that to onError, which
                    // hides the dialog and logs, leaving the entity unchanged.
                    ParseUser parseUser = query.whereEqualTo("objectId", mUserID).getFirst();
                    subscriber.onNext(parseUser);
                    subscriber.onCompleted();

                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ParseUser>()
        {
            @Override
            public void onCompleted()
            {
                // onCompleted follows onNext, so the dialog is hidden after the entity has been
                // filled.
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e)
            {
                mProgressDialog.setShow(false);
                Logger.e(e, "err");
            }

            @Override
            public void onNext(ParseUser parseUser)
            {
                covertParseUser(parseUser);
            }
        });
    }

    private void covertParseUser(ParseUser parseUser)
    {
        if (parseUser != null)
        {
            // Icon fallback order here: the icon file's URL, else headpicture, else
            // bigheadpicture, the reverse of loadUserInfo for the two string fields.
            String oldIcon = null;
            // A getter exception is logged, and fields set before it keep their new values.
            try
            {
                ParseFile parseFile = parseUser.getParseFile("icon");
                if (parseFile != null)
                {
                    oldIcon = parseFile.getUrl();
                }

                if (null == oldIcon)
                {
                    oldIcon = parseUser.getString("headpicture");
                }

                if (null == oldIcon)
                {
                    oldIcon = parseUser.getString("bigheadpicture");
                }

                String nick = parseUser.getString("nick");
                String name = parseUser.getString("name");
                String bio = parseUser.getString("bio");
                int gender = parseUser.getInt("gender");
                Date birthday = parseUser.getDate("birthday");
                String company = parseUser.getString("company");

                loadIcon(oldIcon);

                if (!TextUtils.isEmpty(nick))
                {
                    mUserInfoEntity.setNick(nick);
                }

                if (!TextUtils.isEmpty(name))
                {
                    mUserInfoEntity.setName(name);
                }

                if (!TextUtils.isEmpty(bio))
                {
                    mUserInfoEntity.setDescription(bio);
                }

                if (gender > 0)
                {
                    mUserInfoEntity.setGender(gender);
                }

                if (birthday != null)
                {
                    mUserInfoEntity.setBirthday(birthday);
                }

                if (company != null)
                {
                    mUserInfoEntity.setCompany(company);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Logger.e(e, "err");
            }
        }
    }

    public void startPicturePreviewOrPhotoSelect()
    {

        // An owner goes to the photo picker with request code 1; anyone else gets a preview of the
        // current icon URL with TYPE_HEAD.
        if (mUserInfoEntity.isOwner())
        {
            //去照片选择页面
            Intent intent = new Intent(mActivity, PhotoSelectActivity.class);
            mActivity.startActivityForResult(intent, 1);
        }
        else
        {
            //查看大图
            Intent intent = new Intent(mActivity, PicturePreviewActivity.class);
            intent.putExtra("TYPE", PicturePreviewActivity.TYPE_HEAD);
            intent.putExtra("URL", mUserInfoEntity.getIcon());
            mActivity.startActivity(intent);
        }
    }
}
