/*
 * Backs the campaign publish screen. It seeds an observable preview entity from the launching
 * intent and loads the selectable tags from Parse, pre-selecting the ones the preview already
 * holds. The screen's edit and cover-picker activities write their results back into that entity
 * through onActivityResult. On publish it checks the required fields and then, on an IO thread,
 * uploads the cover and saves the campaign, the publisher's registration and the updated user. It
 * then sends a review message to each admin and finishes the activity. Parse session errors from
 * either background chain send the user to the login screen.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryDescriptionActivity;
import com.ralrerel.welfare.main.app.utils.CompressPicture;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.ralrerel.welfare.main.domain.net.AddressInfo;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.Tag;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CampaignPublishViewModel extends BaseViewModel<BaseActivity> implements ICampaignPublishViewModel {

    /**
     * Request codes for the picker and editor screens launched below; onActivityResult uses them
     * to decide which preview field the returned value fills.
     */
    public static final int REQUEST_CODE_SELECT_COVER = 1;
    public static final int REQUEST_CODE_CAMPAIGN_TITLE = 2;
    public static final int REQUEST_CODE_CAMPAIGN_PLACE = 3;
    public static final int REQUEST_CODE_GATHER_PLACE = 4;

    /**
     * Created in onAttach, so the getters below return null if called before attach; views observe
     * it through addEntityChangeCallBack.
     */
    private CampaignDetailEntity mPreviewEntity;
    /**
     * Tag list shown to the user, with each entry's selected flag; replacing an entry with set()
     * fires the list-change callbacks that refresh bound views.
     */
    private ObservableList<CampaignTagEntity> mCampaignMarks;

    /**
     * Set only when a photo is picked locally; while null, publishing reuses the preview's
     * existing pic string as the cover URL instead of uploading a file.
     */
    private Uri mCampaignCover;

    /**
     * Kept apart from the base class so this view model can read the intent, start activities and
     * resolve string resources.
     */
    private BaseActivity mActivity;

    /**
     * Held so that a new tag load can cancel the previous one, and so onDetach can cancel both
     * chains.
     */
    private Subscription mLoadCampaignMarksSub;
    private Subscription mPublishCampaignSub;

    /**
     * <p>Constructs a new instance of {@code CampaignPublishViewModel} with given
     * viewLayer.</p>
     *
     * @param viewLayer to hold a component.
     */
    public CampaignPublishViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // Recreated on each attach, so the preview and tag list start empty until loadIntent fills
        // them.
        mPreviewEntity = new CampaignDetailEntity();
        mCampaignMarks = new ObservableArrayList<>();
    }

    @Override
    public void addEntityChangeCallBack(Observable.OnPropertyChangedCallback callBack) {
        // Registers the callback against the preview entity, so any setter used here (for example
        // setTitle in onActivityResult) notifies the view.
        addObservableBinding(mPreviewEntity, callBack);
    }

    @Override
    public CampaignDetailEntity getCampaignEntity() {
        return mPreviewEntity;
    }

    @Override
    public void addCampaignMarksChangeCallBack(ObservableList.OnListChangedCallback callBack) {
        addObservableListBinding(mCampaignMarks, callBack);
    }

    @Override
    public List<CampaignTagEntity> getCampaignMarks() {
        return mCampaignMarks;
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if(intent != null) {
            // The caller passes the campaign draft as a Serializable extra under "DATA"; a missing
            // extra yields null, which showPreviewData reports with a toast.
            CampaignDetailEntity entity = (CampaignDetailEntity) intent.getSerializableExtra("DATA");
            showPreviewData(entity);
        }
        // Tags load even when the intent had no data, but pre-selection then finds no marks to
        // match.
        loadCampaignMarks();
    }

    /**
     * Copies the draft's editable fields into the observable preview. Contact and owner name come
     * from the logged-in Parse user rather than the draft, and the seal status is forced to true.
     * Any exception is logged and the fields copied so far are kept.
     */
    private void showPreviewData(CampaignDetailEntity entity) {
        if(entity == null) {
            mToastMessage.set("导入数据失败");
            Logger.e("showPreviewData CampaignDetailEntity is null");
        } else {
            try {
                mPreviewEntity.setTitle(entity.getTitle());
                mPreviewEntity.setPic(entity.getPic());
                mPreviewEntity.setCampaignplace(entity.getCampaignplace());
                mPreviewEntity.setSetplace(entity.getSetplace());
                mPreviewEntity.setCampaignmarks(entity.getCampaignmarks());
                mPreviewEntity.setContent(entity.getContent());

                ParseUser currentuser = ParseUser.getCurrentUser();
                User user = new User(currentuser);
                mPreviewEntity.setContact(user.getPhone());
                mPreviewEntity.setOwnername(user.getShowName());
                mPreviewEntity.setSealstatus(true);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e, "err");
            }
        }
    }

    private void loadCampaignMarks() {
        // Cancels an in-flight load so two queries cannot both write into mCampaignMarks.
        if(mLoadCampaignMarksSub != null) {
            mLoadCampaignMarksSub.unsubscribe();
        }

        // The spinner is hidden again in both onCompleted and onError.
        mProgressDialog.setShow(true);
        mLoadCampaignMarksSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignTagEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignTagEntity>> subscriber) {
                try {
                    // query.find() blocks, which is why the chain subscribes on Schedulers.io().
                    ParseQuery<Tag> query = ParseQuery.getQuery(Tag.class);
                    List<Tag> tags = query.find();
                    if(tags != null && tags.size() > 0) {
                        List<CampaignTagEntity> campaignTags = new ArrayList<>();
                        // "Other" tags are skipped here and a single one is appended last
                        for(Tag tag : tags) {
                            if(tag.getName().equals("其它") || tag.getName().equals("其他")) {
                                continue;
                            }
                            CampaignTagEntity entity = new CampaignTagEntity(tag.getName());
                            campaignTags.add(entity);
                        }
                        campaignTags.add(new CampaignTagEntity("其它"));
                        subscriber.onNext(campaignTags);
                    }
                    // When no tags come back, onNext is skipped and onCompleted fires alone, so
                    // mCampaignMarks keeps whatever it held before.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<List<CampaignTagEntity>, List<CampaignTagEntity>>() {
            @Override
            public List<CampaignTagEntity> call(List<CampaignTagEntity> campaignTagEntities) {
                try {
                    // Runs on the IO thread before results reach the main thread. It marks each
                    // tag whose name equals one of the draft's marks, e.g. draft marks ["A", ""]
                    // select tag "A"; empty marks are ignored. A failure here is only logged, so
                    // the list is still delivered unselected.
                    if(campaignTagEntities != null && mPreviewEntity.getCampaignmarks() != null) {
                        for(CampaignTagEntity item : campaignTagEntities) {
                            if(item != null) {
                                for (String mark : mPreviewEntity.getCampaignmarks()) {
                                    if (!TextUtils.isEmpty(mark) && mark.equals(item.getTag())) {
                                        item.setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, "err");
                }

                return campaignTagEntities;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CampaignTagEntity>>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        Logger.e(e, "err");
                        // The toast text is the exception message followed by a resource string;
                        // doParseError then handles expired sessions.
                        mToastMessage.set(e.getMessage() + mActivity.getString(R.string.params_number_error));
                        doParseError(e);
                    }

                    @Override
                    public void onNext(List<CampaignTagEntity> campaignTagEntities) {
                        // Cleared before adding, so a reload replaces the tags instead of
                        // appending duplicates.
                        mCampaignMarks.clear();
                        if(campaignTagEntities != null && campaignTagEntities.size() > 0) {
                            mCampaignMarks.addAll(campaignTagEntities);
                        }
                    }
                });
    }

    /**
     * Toggles the tag that matches the tapped item by name. Selecting is refused with a toast once
     * the limit is reached; deselecting is always allowed. The entry is written back with set() at
     * its index so the list-change callbacks redraw that row.
     */
    @Override
    public void addCampaignMarks(CampaignTagEntity item) {
        if(item != null) {
            if(!item.isSelected()) {
                if (maxCampaignMarksSelected()) {
                    mToastMessage.set(mActivity.getString(R.string.max_selected_marks));
                } else {
                    for (CampaignTagEntity mark : mCampaignMarks) {
                        if(TextUtils.equals(item.getTag(), mark.getTag())) {
                            // indexOf locates the entry by its equals method; the index is needed
                            // because ObservableList only notifies observers on set(), not on a
                            // field change inside an element.
                            int index = mCampaignMarks.indexOf(mark);
                            if(index != -1) {
                                mark.setSelected(!item.isSelected());
                                mCampaignMarks.set(index, mark);
                            }
                        }
                    }
                }
            } else {
                for (CampaignTagEntity mark : mCampaignMarks) {
                    if (TextUtils.equals(item.getTag(), mark.getTag())) {
                        int index = mCampaignMarks.indexOf(mark);
                        if (index != -1) {
                            mark.setSelected(!item.isSelected());
                            mCampaignMarks.set(index, mark);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts selected tags and stops early at four. For example, three selected returns false and
     * lets a fourth be chosen, while four selected returns true and blocks a fifth.
     */
    private boolean maxCampaignMarksSelected() {
        boolean result = false;
        int sum = 0;
        for (CampaignTagEntity item : mCampaignMarks) {
            if(item.isSelected()) {
                sum++;
                if (sum >= 4) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Only RESULT_OK results are applied, so a cancelled picker or editor leaves the preview
     * unchanged. The data intent is read directly for each known request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_COVER:
                    // The cover is kept both as a Uri for the later upload and as a string in the
                    // preview so the view can show it at once.
                    Uri cover = data.getParcelableExtra("SELECTED_PHOTO_URI");
                    if (cover != null) {
                        mCampaignCover = cover;
                        mPreviewEntity.setPic(cover.toString());
                    }
                    break;
                case REQUEST_CODE_CAMPAIGN_TITLE:
                    String title = data.getStringExtra("CONTENT");
                    // An empty returned text is ignored, so the editor cannot blank a field that
                    // already has a value; the same holds for both place fields.
                    if(!TextUtils.isEmpty(title)) {
                        mPreviewEntity.setTitle(title);
                    }
                    break;
                case REQUEST_CODE_CAMPAIGN_PLACE:
                    String place = data.getStringExtra("CONTENT");
                    if(!TextUtils.isEmpty(place)) {
                        mPreviewEntity.setCampaignplace(place);
                    }
                    break;
                case REQUEST_CODE_GATHER_PLACE:
                    String content = data.getStringExtra("CONTENT");
                    if(!TextUtils.isEmpty(content)) {
                        mPreviewEntity.setSetplace(content);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void gotoSelectCampaignCover() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PhotoSelectActivity.class);
        // Asks the album screen for a single photo; its result arrives under
        // REQUEST_CODE_SELECT_COVER.
        intent.putExtra("SELECT_TYPE", PhotoSelectActivity.TYPE_SINGLE_PHOTO_SELECT);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT_COVER);
    }

    @Override
    public void gotoWriteCampaignTitle() {
        // Reuses the diary description editor as a generic text editor with a 50-character limit
        // and a screen title. The current value is passed as CONTENT so editing starts from it,
        // and the edited text returns under that same key.
        Intent intent = new Intent(mActivity, WriteDiaryDescriptionActivity.class);
        intent.putExtra("TITLE", "活动标题");
        intent.putExtra("MAX_LENGTH", 50);
        if(!TextUtils.isEmpty(mPreviewEntity.getTitle())) {
            intent.putExtra("CONTENT", mPreviewEntity.getTitle());
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_TITLE);
    }

    @Override
    public void gotoWriteCampaignPlace() {
        // Same editor flow as the title, filling the campaign place through
        // REQUEST_CODE_CAMPAIGN_PLACE.
        Intent intent = new Intent(mActivity, WriteDiaryDescriptionActivity.class);
        intent.putExtra("TITLE", "活动地点");
        intent.putExtra("MAX_LENGTH", 50);
        if(!TextUtils.isEmpty(mPreviewEntity.getCampaignplace())) {
            intent.putExtra("CONTENT", mPreviewEntity.getCampaignplace());
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PLACE);
    }

    @Override
    public void gotoWriteCampaignGatherPlace() {
        // Same editor flow again, filling the gather place through REQUEST_CODE_GATHER_PLACE.
        Intent intent = new Intent(mActivity, WriteDiaryDescriptionActivity.class);
        intent.putExtra("TITLE", "集合地点");
        intent.putExtra("MAX_LENGTH", 50);
        if(!TextUtils.isEmpty(mPreviewEntity.getSetplace())) {
            intent.putExtra("CONTENT", mPreviewEntity.getSetplace());
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE_GATHER_PLACE);
    }

    /**
     * Validates the required fields in a fixed order and shows a toast for the first empty one
     * only. With all present, the background chain runs in two stages: the campaign and its
     * registrations are saved first, then the admins are notified. Success finishes the activity.
     */
    @Override
    public void doPublishCampaign() {
        if(TextUtils.isEmpty(mPreviewEntity.getTitle())) {
            mToastMessage.set("活动主题不能为空");
        } else if (TextUtils.isEmpty(mPreviewEntity.getCampaignplace())) {
            mToastMessage.set("活动地点不能为空");
        } else if (TextUtils.isEmpty(mPreviewEntity.getSetplace())) {
            mToastMessage.set("集合地点不能为空");
        } else if (TextUtils.isEmpty(mPreviewEntity.getDeadlinedate())) {
            mToastMessage.set("报名截止日期不能为空");
        } else if (TextUtils.isEmpty(mPreviewEntity.getSetdate())) {
            mToastMessage.set("集合时间不能为空");
        } else {
                // Cancels a previous publish attempt before starting another, e.g. after a
                // repeated tap.
                if(mPublishCampaignSub != null) {
                    mPublishCampaignSub.unsubscribe();
                }
                mProgressDialog.setShow(true);
                mPublishCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<Campaign>() {
                    @Override
                    public void call(Subscriber<? super Campaign> subscriber) {
                        try {
                            ParseUser currentUser = ParseUser.getCurrentUser();
                            User user = new User(currentUser);
                            // The campaign is attached to the user's team only when the user has
                            // one; otherwise the organization stays unset.
                            Organization organization = user.getTeam();

                            Campaign campaign = Campaign.create(Campaign.class);
                            campaign.setContact(user);

                            if (organization != null) {
                                campaign.setOrganization(organization);
                            }

                            ImageInfo imageinfo = new ImageInfo();
                            // A locally picked cover is compressed to the screen bounds into a new
                            // file named with the current millisecond time, saved to Parse, and
                            // its URL stored. Without a picked cover, the draft's pic string is
                            // used as the URL unchanged.
                            if (mCampaignCover != null) {
                                String filePath = mCampaignCover.getPath();
                                int width = DisplayUtil.getScreenWidth(mActivity);
                                int height = DisplayUtil.getScreenHeight(mActivity);

                                String savePath = PathUtils.getInstance().getImagePath()
                                        + "campaign_"
                                        + System.currentTimeMillis() + ".jpg";

                                CompressPicture.instance().compressWithBounds(savePath, filePath, width, height);
                                ParseFile file = new ParseFile(new File(savePath));
                                file.save();
                                imageinfo.setCoverUrl(file.getUrl());
                            } else {
                                imageinfo.setCoverUrl(mPreviewEntity.getPic());
                            }
                            campaign.setCover(imageinfo);
                            campaign.setTitle(mPreviewEntity.getTitle());

                            AddressInfo campaignplace = new AddressInfo();
                            campaignplace.setAddress(mPreviewEntity.getCampaignplace());
                            campaign.setAddress(campaignplace);

                            AddressInfo gatherplace = new AddressInfo();
                            gatherplace.setAddress(mPreviewEntity.getSetplace());
                            campaign.setGatherAddress(gatherplace);

                            // Both dates are parsed with the pattern "yyyy-MM-dd HH:mm", so the
                            // preview must hold them in that form. The gather time also becomes
                            // the campaign's begin time.
                            Date deadline = DateUtils.formatStringtoDate(mPreviewEntity.getDeadlinedate(), "yyyy-MM-dd HH:mm");
                            campaign.setSignUpEndTime(deadline);

                            Date gather = DateUtils.formatStringtoDate(mPreviewEntity.getSetdate(), "yyyy-MM-dd HH:mm");
                            campaign.setCollectionDateTime(gather);
                            campaign.setBeginTime(gather);

                            campaign.setSealStatus(mPreviewEntity.isSealstatus());

                            // Only tags selected at publish time are sent; with none selected, no
                            // tag list is set on the campaign.
                            List<String> tags = getSelectedTagList();
                            if(tags != null && tags.size() > 0) {
                                campaign.setTagList(tags);
                            }

                            campaign.setContent(mPreviewEntity.getContent());
                            campaign.setPublishdatetime(new Date());

                            // The campaign must be saved before the CampaignUser can point to it.
                            // It is saved again afterwards to store the registration list that
                            // contains the publisher.
                            campaign.save();

                            CampaignUser campaignuser = CampaignUser.create(CampaignUser.class);
                            campaignuser.setCampaign(campaign);
                            campaignuser.setUser(user);
                            // The publisher is registered with a success status straight away, so
                            // they count as a participant of their own campaign.
                            campaignuser.setStatus(CampaignUser.SIGNUP_STATUS_SUCCESS);
                            campaignuser.save();

                            List<CampaignUser> campaignlist = campaign.getRegistrationList();
                            if (campaignlist == null) {
                                campaignlist = new ArrayList<>();
                            }
                            campaignlist.add(campaignuser);
                            campaign.addRegistrationList(campaignlist);
                            campaign.save();

                            List<CampaignUser> userlist = user.getRegistrationList();
                            if (userlist == null) {
                                userlist = new ArrayList<>();
                            }
                            userlist.add(campaignuser);
                            user.addRegistrationList(userlist);

                            // Increments the user's publish counter; this save also writes the
                            // user object that addRegistrationList was called on just above.
                            user.getUser().increment("publishtimes");
                            user.getUser().save();

                            // Each save above blocks and throws on failure. A failure skips the
                            // remaining steps and reaches onError with the message in the toast.
                            subscriber.onNext(campaign);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).map(new Func1<Campaign, Object>() {
                    @Override
                    public Object call(Campaign campaign) {
                        if(campaign != null) {
                            try {
                                ParseQuery<ParseUser> qury = ParseQuery.getQuery(ParseUser.class);
                                List<ParseUser> result = qury.whereEqualTo("isAdmin", true).find();
                                if(result != null && result.size() > 0) {
                                    ParseUser currentUser = ParseUser.getCurrentUser();
                                    User user =  new User(currentUser);
                                    String name = user.getShowName();

                                    List<Message> msgs = new ArrayList<>();
                                    for(ParseUser item : result) {
                                        if(item != null) {
                                            Message message = Message.create(Message.class);
                                            message.setType(Message.MESSAGE_TYPE_PUBLISH_CAMPAIGN);
                                            message.setCampaign(campaign);
                                            message.setFrom(currentUser);
                                            message.setTo(item);
                                            message.setRead(false);
                                            message.setContent(name + "发布了新的活动，请尽快去审核");

                                            msgs.add(message);
                                        }
                                    }
                                    Message.saveAll(msgs);
                                }
                                // The returned value is not used; onNext ignores it and only the
                                // completion matters.
                                return "";
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e(e, "err");
                            }
                        }
                        return null;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                // Runs on the main thread after both stages finish; finishing the
                                // activity closes the publish screen.
                                mProgressDialog.setShow(false);
                                mToastMessage.set("发布活动成功");
                                mActivity.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mProgressDialog.setShow(false);
                                Logger.e(e, "err");
                                mToastMessage.set("发布活动失败 " + e.getMessage());
                                doParseError(e);
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
        }
    }

    /**
     * Collects the names of the selected tags in list order, skipping null entries; the result is
     * empty when nothing is selected.
     */
    private List<String> getSelectedTagList() {
        List<String> tags = new ArrayList<>();
        tags.clear();
        for(CampaignTagEntity entity : mCampaignMarks) {
            if(entity != null) {
                if(entity.isSelected()) {
                    tags.add(entity.getTag());
                }
            }
        }
        return tags;
    }

    private void sendNotificaiton() {
    }

    /**
     * Only Parse session errors (missing session or invalid token) trigger a redirect; all other
     * errors stay as the toast already shown.
     */
    private void doParseError(Throwable e) {
        if(e != null && e instanceof ParseException) {
            ParseException parseException = (ParseException) e;
            if(parseException.getCode() == ParseException.SESSION_MISSING || parseException.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                gotoLoginActivity();
            }
        }
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, AccountActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing back stack, so Back from the login
        // screen cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        super.onDetach();

        // Unsubscribing keeps the observers from updating the dialog, the toast or the finished
        // activity after detach.
        if(mLoadCampaignMarksSub != null) {
            mLoadCampaignMarksSub.unsubscribe();
        }
        if(mPublishCampaignSub != null) {
            mPublishCampaignSub.unsubscribe();
        }
    }

}
