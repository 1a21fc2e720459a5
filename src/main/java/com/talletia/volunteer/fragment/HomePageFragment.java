/*
 * Builds the home screen: an auto-advancing five-image banner, a featured campaign card, one
 * recommended diary card and up to two campaign-summary cards, plus shortcuts that open list and
 * detail activities. onCreateView inflates the layout and wires the banner; onActivityCreated then
 * looks up views through getView(), sizes images, attaches listeners and fires three POST
 * requests. Each response handler moves its view work onto the activity's UI thread, and the
 * pull-to-refresh spinner stops only after both the campaign and summary requests have reported,
 * whether they succeeded or failed. Cards carry their bean in the view tag, which onClick reads to
 * build detail intents. Between onStart and onStop a scheduled executor advances the banner every
 * two seconds through a Handler.
 */
package com.talletia.volunteer.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.CampaignDetailActivity;
import com.talletia.volunteer.activity.DailyDetailActivity;
import com.talletia.volunteer.activity.DiaryListActivity;
import com.talletia.volunteer.activity.OrganizationListActivity;
import com.talletia.volunteer.activity.RecommendCampaignListActivity;
import com.talletia.volunteer.activity.SummaryDetailActivity;
import com.talletia.volunteer.activity.SummaryListActivity;
import com.talletia.volunteer.activity.VolunteerBaseActivity;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.bean.CampaignSummaryForList;
import com.talletia.volunteer.bean.DailyForList;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.view.NLPullRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * Acts as its own click listener for the cards and shortcuts and as the pull-to-refresh listener,
 * so onClick dispatches by view id and onRefresh re-runs the initial data load.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, NLPullRefreshView.RefreshListener {
    private ImageView headerImage;
    private TextView campaignSignUpEndTimeView;
    private TextView titleView;
    private TextView descriptionView;
    private LinearLayout detailLayout;
    private LinearLayout moreCampaignHead;
    private LinearLayout campaignShowView;
    private LinearLayout summaryShowView;
    private LinearLayout diaryShowView;
    private LinearLayout organizationShowView;
    private LinearLayout volunteer_base_View;
    private LinearLayout pastTitle;
    private LinearLayout dailyTitle;
    /**
     * Card containers: pastDaily is filled by initDaily with the recommended diary, and
     * pastDailyLeft and pastDailyRight by initPastDaily with summaries; each also keeps its bean
     * as a view tag for onClick.
     */
    private RelativeLayout pastDailyLeft;
    private RelativeLayout pastDaily;
    private RelativeLayout pastDailyRight;
    // 广告图片控件
    private ViewPager viewPager;
    // 广告条图片资源
    private int[] imageResId;
    // 广告条图片list
    private List<ImageView> imageViews;
    // 广告条点的list
    private List<View> dots;
    /**
     * Last parsed recommended diaries; it is kept when a later response lacks status 0, so that
     * refresh re-renders the previous list.
     */
    private List<DailyForList> diaryList;
    /**
     * Last parsed campaign summaries, replaced only by a response whose body contains status 0.
     */
    private List<CampaignSummaryForList> pastDiaryList;
    private ImageView titleBarLeft;
    private ImageView titleBarRight;
    private TextView titleBarMiddle;
    private NLPullRefreshView mRefreshableView;
    private ImageView pastDailyImgLeft, pastDailyImg;
    private ImageView pastDailyAuthorPicLeft, pastDailyAuthorPic;
    private TextView pastDailyTitleLeft, pastDailyTitle;
    private TextView pastDailyReadNumLeft, pastDailyReadNum;
    private TextView pastDailyContentLeft, pastDailyContent;
    private TextView pastDailyAuthorNameLeft, pastDailyAuthorName;
    private TextView pastDailyTimeLeft, pastDailyTime;
    private ImageView pastDailyImgRight;
    private ImageView pastDailyAuthorPicRight;
    private TextView pastDailyTitleRight;
    private TextView pastDailyReadNumRight;
    private TextView pastDailyContentRight;
    private TextView pastDailyAuthorNameRight;
    private TextView pastDailyTimeRight;
    /**
     * Shared image loader set up in initBitmapUtils with one placeholder for both loading and
     * failure and RGB_565 decoding, which uses two bytes per pixel instead of four; every remote
     * picture on the page goes through it.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Completion flags for the current load: setDatas clears both, the campaign and summary
     * handlers each set their own on success or failure, and whichever handler finds both set
     * stops the refresh animation. The diary request takes no part in this.
     */
    private boolean isCampaignOk;
    private boolean isSummaryOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up here, before onActivityCreated starts the requests, because all three response
        // handlers draw images through bitmapUtils.
        initBitmapUtils();
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        initSlideViewPager(view);
        return view;
    }

    /**
     * Images and dots are built before the adapter is attached, since MyAdapter reads imageResId
     * and imageViews as soon as the pager asks it for its count and pages.
     */
    private void initSlideViewPager(View view) {
        initSlideImage();
        initDots(view);
        initViewPager(view);
    }

    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Five indicator views, one per banner image; MyPageChangeListener indexes this list by page
     * position, so its size must match imageResId or selecting a page past its end throws
     * IndexOutOfBoundsException.
     */
    private void initDots(View view) {
        dots = new ArrayList<>();
        dots.add(view.findViewById(R.id.v_dot0));
        dots.add(view.findViewById(R.id.v_dot1));
        dots.add(view.findViewById(R.id.v_dot2));
        dots.add(view.findViewById(R.id.v_dot3));
        dots.add(view.findViewById(R.id.v_dot4));
    }

    /**
     * Creates one ImageView per drawable up front; the adapter hands out these same instances
     * instead of building new pages, so each page view is re-added whenever the pager needs it
     * again.
     */
    private void initSlideImage() {
        imageResId = new int[]{R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e};
        imageViews = new ArrayList<>();
        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 设置ImageView的缩放类型,裁剪中心
            imageViews.add(imageView);
        }
    }

    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());

        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // findViewByIds relies on getView(), which is non-null only after onCreateView has
        // returned the layout, so setup runs here. The order matters: views must be found before
        // they are sized, given listeners or filled by responses.
        super.onActivityCreated(savedInstanceState);
        findViewByIds();
        initViews();
        setListeners();
        setDatas();
    }

    /**
     * Starts a full reload. Both flags are reset first so the spinner cannot stop on flags left
     * over from the previous load; then the campaign, summary and diary requests are fired without
     * waiting on each other, and their responses may arrive in any order.
     */
    private void setDatas() {
        isCampaignOk = false;
        isSummaryOk = false;
        // The campaign request sends no parameters; its handler fills the featured-campaign card
        // at the top.
        HttpUtil.post(URL_CAMPAIGN, null, new PastDiaryAsyncResponse());
        sendPastDiaryAsyncRequest();
        sendDiaryAsyncRequest();
    }

    /**
     * Pull-to-refresh repeats the same three requests; the spinner stops once
     * PastDiaryAsyncResponse and the summary handler have both run.
     */
    @Override
    public void onRefresh(NLPullRefreshView view) {
        setDatas();
    }

    /**
     * Looks up each view once and caches it in a field; the response handlers and onClick use
     * these fields, so this must run before setDatas.
     */
    private void findViewByIds() {
        titleBarLeft = (ImageView) getView().findViewById(R.id.title_bar_left);
        titleBarMiddle = (TextView) getView().findViewById(R.id.title_bar_text);
        titleBarRight = (ImageView) getView().findViewById(R.id.title_bar_right);
        headerImage = (ImageView) getView().findViewById(R.id.campaign_header_image);
        campaignSignUpEndTimeView = (TextView) getView().findViewById(R.id.campaign_signup_endtime);
        titleView = (TextView) getView().findViewById(R.id.campaign_title);
        descriptionView = (TextView) getView().findViewById(R.id.campaign_description);
        detailLayout = (LinearLayout) getView().findViewById(R.id.campaign_detail_layout);
        moreCampaignHead = (LinearLayout) getView().findViewById(R.id.more_campaigns);
        campaignShowView = (LinearLayout) getView().findViewById(R.id.homepage_campaign);
        summaryShowView = (LinearLayout) getView().findViewById(R.id.homepage_summary);
        diaryShowView = (LinearLayout) getView().findViewById(R.id.homepage_diary);
        organizationShowView = (LinearLayout) getView().findViewById(R.id.homepage_organization);
        volunteer_base_View = (LinearLayout) getView().findViewById(R.id.volunteer_base);
        pastTitle = (LinearLayout) getView().findViewById(R.id.diary_past_head);
        dailyTitle = (LinearLayout) getView().findViewById(R.id.diary_head);
        // 当前推荐日记
        pastDailyImgLeft = (ImageView) getView().findViewById(R.id.main_past_diaryimg);
        pastDailyImg = (ImageView) getView().findViewById(R.id.main_diaryimg);
        pastDailyAuthorPicLeft = (ImageView) getView().findViewById(R.id.main_past_diaryauthorpic);
        pastDailyAuthorPic = (ImageView) getView().findViewById(R.id.main_diaryauthorpic);
        pastDailyTitleLeft = (TextView) getView().findViewById(R.id.main_past_diarytitle);
        pastDailyTitle = (TextView) getView().findViewById(R.id.main_diarytitle);
        pastDailyReadNumLeft = (TextView) getView().findViewById(R.id.main_past_readnum);
        pastDailyReadNum = (TextView) getView().findViewById(R.id.main_diary_readnum);
        pastDailyContentLeft = (TextView) getView().findViewById(R.id.main_past_diarycontent);
        pastDailyContent = (TextView) getView().findViewById(R.id.main_diarycontent);
        pastDailyAuthorNameLeft = (TextView) getView().findViewById(R.id.main_past_diaryauthor);
        pastDailyAuthorName = (TextView) getView().findViewById(R.id.main_diaryauthor);
        pastDailyTimeLeft = (TextView) getView().findViewById(R.id.main_past_diarytime);
        pastDailyTime = (TextView) getView().findViewById(R.id.main_diarytime);

        pastDailyLeft = (RelativeLayout) getView().findViewById(R.id.main_past_diaryleft);
        pastDaily = (RelativeLayout) getView().findViewById(R.id.main_past_diary);

        pastDailyImgRight = (ImageView) getView().findViewById(R.id.main_past_diaryimg2);
        pastDailyAuthorPicRight = (ImageView) getView().findViewById(R.id.main_past_diaryauthorpic2);
        pastDailyTitleRight = (TextView) getView().findViewById(R.id.main_past_diarytitle2);
        pastDailyReadNumRight = (TextView) getView().findViewById(R.id.main_past_readnum2);
        pastDailyContentRight = (TextView) getView().findViewById(R.id.main_past_diarycontent2);
        pastDailyAuthorNameRight = (TextView) getView().findViewById(R.id.main_past_diaryauthor2);
        pastDailyTimeRight = (TextView) getView().findViewById(R.id.main_past_diarytime2);
        pastDailyRight = (RelativeLayout) getView().findViewById(R.id.main_past_diaryright);
        // Root of the pull-to-refresh layout; finishRefresh is called on it from the campaign and
        // summary handlers.
        mRefreshableView = (NLPullRefreshView) getView().findViewById(R.id.refresh_root);
    }

    private void initViews() {
        // INVISIBLE rather than GONE, so the side icons still take up their space in the title
        // bar.
        titleBarLeft.setVisibility(View.INVISIBLE);
        titleBarMiddle.setText(R.string.main_page);
        titleBarRight.setVisibility(View.INVISIBLE);

        initImageViewHeight();
    }

    /**
     * Gives the header and card images a fixed 360:194 width-to-height ratio with integer
     * arithmetic: a 1080-pixel-wide screen gives 1080 * 194 / 360 = 582 pixels for the header, and
     * a 500-pixel-wide card gives 97000 / 360 = 269, the fraction dropped. Multiplying first
     * matters, since 194 / 360 alone would be 0.
     */
    private void initImageViewHeight() {
        int screenWidth = ScreenAdapterUtil.getScreenWidth(getActivity());
        int picHeight = screenWidth * 194 / 360;
        headerImage.getLayoutParams().height = picHeight;

        // All three card images, the diary card's included, get the height derived from the left
        // summary card's width.
        int pastWidth = ScreenAdapterUtil.getViewWidth(pastDailyLeft);
        int pastHeight = pastWidth * 194 / 360;
        pastDailyImgRight.getLayoutParams().height = pastHeight;
        pastDailyImgLeft.getLayoutParams().height = pastHeight;
        pastDailyImg.getLayoutParams().height = pastHeight;
    }

    /**
     * Every card and shortcut routes to this fragment's onClick; the two section headers get their
     * own listeners below.
     */
    private void setListeners() {
        detailLayout.setOnClickListener(this);
        moreCampaignHead.setOnClickListener(this);
        campaignShowView.setOnClickListener(this);
        summaryShowView.setOnClickListener(this);
        diaryShowView.setOnClickListener(this);
        organizationShowView.setOnClickListener(this);
        volunteer_base_View.setOnClickListener(this);
        pastDailyLeft.setOnClickListener(this);
        pastDailyRight.setOnClickListener(this);
        pastDaily.setOnClickListener(this);
        mRefreshableView.setRefreshListener(this);

        // Header above the summary cards: logs an analytics event, then opens the full summary
        // list.
        pastTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计更多
                UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_title_topsummary");

                Intent intent = new Intent(getActivity(), SummaryListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Header above the diary card opens the full diary list; it logs the same event name as
        // the summary header.
        dailyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计更多
                UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_title_topsummary");

                Intent intent = new Intent(getActivity(), DiaryListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads recommended diaries with diaryid set to -1. A failure only shows a toast; this request
     * never touches the refresh flags, so a slow or failed diary load does not hold up
     * finishRefresh.
     */
    private void sendDiaryAsyncRequest() {
        RequestParams params = new RequestParams();
        // 添加默认参数diaryid默认为-1
        params.add("diaryid", "-1");
        HttpUtil.post(URL_DIARY_PAST, params, new IServerResponse() {
            @Override
            public void onFail(Throwable t) {
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        // Success is a plain substring match on the raw body, so only the exact
                        // text "status":"0" with no spaces counts; any other body leaves diaryList
                        // as it was.
                        if (data.contains("\"status\":\"0\"")) {
                            diaryList = getDiaryInfos(data);
                        }
                        // The null check covers a first load that fails before any list was
                        // parsed; an empty parsed list leaves the card unchanged.
                        if (diaryList != null && diaryList.size() > 0) {
                            initDaily();
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns the response's data array into DailyForList beans. Each entry needs all eight keys
     * with convertible values; if any getter throws JSONException, only that entry is skipped, so
     * the result may be shorter than the array, or empty.
     */
    private List<DailyForList> getDiaryInfos(String data) {
        HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
        JSONArray datas = httpResponseUtil.getDataJsonArray(data);

        List<DailyForList> ret = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            DailyForList info = new DailyForList();
            try {
                JSONObject jsData = (JSONObject) datas.get(i);
                info.setId(jsData.getLong("id"));
                info.setTitle(jsData.getString("title"));
                info.setPicsrc(jsData.getString("picsrc"));
                info.setHeadpicture(jsData.getString("headpicture"));
                info.setNickname(jsData.getString("nickname"));
                info.setContent(jsData.getString("content"));
                info.setReadNumber(jsData.getInt("readnumber"));
                info.setPublishdatetime(jsData.getLong("publishdatetime"));
                ret.add(info);
            } catch (JSONException e) {
                continue;
            }
        }
        return ret;
    }

    /**
     * Only index 0 is ever used: the loop can run twice, but the second pass matches no branch, so
     * just the first diary fills the single diary card, with its bean stored as the card's tag for
     * showDiaryDetail.
     */
    private void initDaily() {
        // 当前日记
        for (int i = 0; i < diaryList.size() && i < 2; i++) {
            if (i == 0) {
                bitmapUtils.display(pastDailyImg, diaryList.get(0).getPicsrc());
                bitmapUtils.display(pastDailyAuthorPic, diaryList.get(0).getHeadpicture());
                pastDaily.setTag(diaryList.get(0));
                pastDailyTitle.setText(diaryList.get(0).getTitle());
                pastDailyAuthorName.setText(diaryList.get(0).getNickname());
                pastDailyReadNum.setText(String.valueOf(diaryList.get(0).getReadNumber()));
                pastDailyContent.setText(diaryList.get(0).getContent());

                pastDailyTime.setText(CalendarUtil.getFormatDateTime
                        (diaryList.get(0).getPublishdatetime(), "yyyy-MM-dd HH:mm"));
            }
        }
        // initDaily is only called with a non-empty list, so this check passes there; the card is
        // made visible once data has arrived and is not hidden again in this method.
        if (diaryList.size() != 0) {
            pastDaily.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads campaign summaries with an empty parameter set. Both outcomes set isSummaryOk and stop
     * the refresh if the campaign handler has already set isCampaignOk, so the spinner stops when
     * the later of the two finishes.
     */
    private void sendPastDiaryAsyncRequest() {
        RequestParams params = new RequestParams();

        HttpUtil.post(URL_SUMMARY_PAST, params, new IServerResponse() {
            @Override
            public void onFail(Throwable t) {
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        isSummaryOk = true;
                        if ((isSummaryOk && isCampaignOk)) {
                            mRefreshableView.finishRefresh();
                        }
                        Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onSuccess(final String data) {
                // As on the failure path, this flag update and finishRefresh run on the UI thread.
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        isSummaryOk = true;
                        if ((isSummaryOk && isCampaignOk)) {
                            mRefreshableView.finishRefresh();
                        }
                        // Same substring test as the diary request; a body without it keeps the
                        // previous pastDiaryList.
                        if (data.contains("\"status\":\"0\"")) {
                            pastDiaryList = getPastDiaryInfos(data);
                        }
                        if (pastDiaryList != null && pastDiaryList.size() > 0) {
                            initPastDaily();
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses summaries like getDiaryInfos: an entry missing any of its eight keys, or holding a
     * value of the wrong type, is dropped without affecting the others. Here the id is campaignid
     * and the time is createtime.
     */
    private List<CampaignSummaryForList> getPastDiaryInfos(String data) {
        HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
        JSONArray datas = httpResponseUtil.getDataJsonArray(data);

        List<CampaignSummaryForList> ret = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            CampaignSummaryForList info = new CampaignSummaryForList();
            try {
                JSONObject jsData = (JSONObject) datas.get(i);
                info.setCampaignid(jsData.getLong("campaignid"));
                info.setTitle(jsData.getString("title"));
                info.setPicsrc(jsData.getString("picsrc"));
                info.setHeadpicture(jsData.getString("headpicture"));
                info.setNickname(jsData.getString("nickname"));
                info.setContent(jsData.getString("content"));
                info.setReadnumber(jsData.getInt("readnumber"));
                info.setCreatetime(jsData.getLong("createtime"));
                ret.add(info);
            } catch (JSONException e) {
                continue;
            }
        }
        return ret;
    }

    /**
     * Maps summary 0 to the left card and summary 1 to the right card, each with its bean as the
     * view tag, and ignores any further entries. With one summary only the left card is shown,
     * with two or more both; a card shown earlier stays visible even if a later list is shorter.
     */
    private void initPastDaily() {
        // 往期日记
        for (int i = 0; i < pastDiaryList.size() && i < 2; i++) {
            if (i == 0) {
                bitmapUtils.display(pastDailyImgLeft, pastDiaryList.get(0).getPicsrc());
                bitmapUtils.display(pastDailyAuthorPicLeft, pastDiaryList.get(0).getHeadpicture());
                pastDailyLeft.setTag(pastDiaryList.get(0));
                pastDailyTitleLeft.setText(pastDiaryList.get(0).getTitle());
                pastDailyAuthorNameLeft.setText(pastDiaryList.get(0).getNickname());
                pastDailyReadNumLeft.setText(String.valueOf(pastDiaryList.get(0).getReadnumber()));
                pastDailyContentLeft.setText(pastDiaryList.get(0).getContent());
                pastDailyTimeLeft.setText(CalendarUtil.getFormatDateTime
                        (pastDiaryList.get(0).getCreatetime(), "yyyy-MM-dd HH:mm"));
            } else {
                bitmapUtils.display(pastDailyImgRight, pastDiaryList.get(1).getPicsrc());
                bitmapUtils.display(pastDailyAuthorPicRight, pastDiaryList.get(1).getHeadpicture());
                pastDailyRight.setTag(pastDiaryList.get(1));
                pastDailyTitleRight.setText(pastDiaryList.get(1).getTitle());
                pastDailyReadNumRight.setText(String.valueOf(pastDiaryList.get(1).getReadnumber()));
                pastDailyAuthorNameRight.setText(pastDiaryList.get(1).getNickname());
                pastDailyContentRight.setText(pastDiaryList.get(1).getContent());
                pastDailyTimeRight.setText(CalendarUtil.getFormatDateTime
                        (pastDiaryList.get(1).getCreatetime(), "yyyy-MM-dd HH:mm"));
            }
        }

        if (pastDiaryList.size() == 1) {
            pastDailyLeft.setVisibility(View.VISIBLE);
        } else if (pastDiaryList.size() >= 2) {
            pastDailyLeft.setVisibility(View.VISIBLE);
            pastDailyRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on view id; both summary cards share one branch and one analytics event, and the
     * bean to open comes from the clicked view's tag. A card clicked before its data arrived has a
     * null tag, which the show methods ignore.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.campaign_detail_layout) {
            //统计推荐活动1
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_item_campaign_one");

            showCampaignDetail();
        } else if (v.getId() == R.id.more_campaigns) {
            //统计推荐活动-更多
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_title_topcampaign");

            showMoreCampaigns();
        } else if (v.getId() == R.id.homepage_campaign) {
            //统计推荐活动
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_sc_campaigns");

            showMoreCampaigns();
        } else if (v.getId() == R.id.homepage_summary) {
            //统计往期总结
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_sc_summarys");

            showMoreSummarys();
        } else if (v.getId() == R.id.homepage_diary) {
            //统计当前日志
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_sc_diarys");

            showDiaryList();
        } else if (v.getId() == R.id.homepage_organization) {
            //统计志愿团体
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_sc_organizations");

            showOrganizationList();
        } else if (v.getId() == R.id.volunteer_base) {

            showVolunteerBaseList();
        } else if (v.getId() == R.id.main_past_diaryleft || v.getId() == R.id.main_past_diaryright) {
            //统计往期总结1
            UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "hp_item_summary_one");

            showSummaryDetail((CampaignSummaryForList) v.getTag());
        } else if (v.getId() == R.id.main_past_diary) {
            showDiaryDetail((DailyForList) v.getTag());
        }
    }

    /**
     * Opens the diary detail screen keyed by the diary's long id; does nothing when the card has
     * no bean yet.
     */
    private void showDiaryDetail(DailyForList info) {
        if (info != null) {
            Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
            intent.putExtra("intent_diary_id", info.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showMoreSummarys() {
        Intent intent = new Intent(getActivity(), SummaryListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Passes the summary's campaign id as a long under intent_campaign_id, the same key name
     * showCampaignDetail fills with a String.
     */
    private void showSummaryDetail(CampaignSummaryForList info) {
        if (info != null) {
            Intent intent = new Intent(getActivity(), SummaryDetailActivity.class);
            intent.putExtra("intent_campaign_id", info.getCampaignid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showOrganizationList() {
        Intent intent = new Intent(getActivity(), OrganizationListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void showVolunteerBaseList() {
        Intent intent = new Intent(getActivity(), VolunteerBaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void showDiaryList() {
        Intent intent = new Intent(getActivity(), DiaryListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Reached from both the more-campaigns header and the campaign shortcut.
     */
    private void showMoreCampaigns() {
        Intent intent = new Intent(getActivity(), RecommendCampaignListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * The tag is the Integer id set by PastDiaryAsyncResponse once the campaign has loaded; until
     * then it is null and the click does nothing. The id is sent as a String extra, so tag 42
     * becomes "42".
     */
    private void showCampaignDetail() {
        if (null != detailLayout.getTag()) {
            String campaignId = detailLayout.getTag().toString();
            Intent intent = new Intent(getActivity(), CampaignDetailActivity.class);
            intent.putExtra("intent_campaign_id", String.valueOf(campaignId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Endpoint URLs are built once per fragment instance, during field initialization, from the
     * server base URL that AssetsConfigUtil returns plus a fixed path; they are only read later,
     * from setDatas and the two send methods.
     */
    private final String URL_CAMPAIGN = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaign";
    private final String URL_DIARY_PAST = new AssetsConfigUtil().getServerUrl() + "/interface/queryRecommendDiaryList";
    private final String URL_SUMMARY_PAST = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignSummarys";

    /**
     * Handles the featured-campaign response. The JSON is parsed on whichever thread delivers
     * onSuccess, and only the finished CampaignInfo is posted to the UI thread to fill the header
     * card.
     */
    private class PastDiaryAsyncResponse implements IServerResponse {

        @Override
        public void onFail(Throwable t) {
            ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    isCampaignOk = true;
                    if (isSummaryOk && isCampaignOk) {
                        mRefreshableView.finishRefresh();
                    }
                    Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            // Set on both success and failure so a failed campaign request still lets the refresh
            // finish once the summary request is done. This path also calls finishRefresh on the
            // UI thread.
            ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    isCampaignOk = true;
                    if (isSummaryOk && isCampaignOk) {
                        mRefreshableView.finishRefresh();
                    }
                }
            });
            // Same status substring test; without it the user sees an error_no_campaign toast and
            // the card keeps its previous contents.
            if (data.contains("\"status\":\"0\"")) {
                HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
                String content = httpResponseUtil.getDataString(data);
                // The data member, taken as text, is parsed as one JSON object. Any missing key or
                // wrong type aborts the whole campaign and shows a fetch-failure toast; unlike the
                // list parsers there is no partial result.
                try {
                    JSONObject jsObj = new JSONObject(content);
                    final CampaignInfo info = new CampaignInfo();
                    info.setId(jsObj.getInt("id"));
                    info.setPicSrc(jsObj.getString("picsrc"));
                    info.setContent(jsObj.getString("content"));
                    info.setTitle(jsObj.getString("title"));
                    info.setPublishDateTime(jsObj.getLong("publishdatetime"));
                    info.setSignUpEndTime(jsObj.getLong("signupendtime"));

                    ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            bitmapUtils.display(headerImage, info.getPicSrc());
                            titleView.setText(info.getTitle());
                            descriptionView.setText(info.getContent());
                            // Stores the id as the tag that showCampaignDetail reads, so the
                            // header only opens a detail screen after this has run.
                            detailLayout.setTag(info.getId());
                            // The resource string is a format pattern whose placeholder receives
                            // the sign-up end time as formatted by CalendarUtil.formatShowTime.
                            String signUpEndTime = getResources().getString(R.string.campaign_signup_endtime);
                            signUpEndTime = String.format(signUpEndTime, CalendarUtil.formatShowTime(info.getSignUpEndTime()));
                            campaignSignUpEndTimeView.setText(signUpEndTime);
                        }
                    });
                } catch (JSONException e) {
                    ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.fail_fetch_campaign, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            } else {
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), R.string.error_no_campaign, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Serves banner pages straight from imageViews: instantiateItem adds the prebuilt view to the
     * pager and returns that same view as the page key, which is why isViewFromObject can compare
     * by identity; destroyItem removes it again. getCount is the five entries of imageResId.
     */
    private class MyAdapter extends PagerAdapter {
        // 获得size
        @Override
        public int getCount() {
            return imageResId.length;
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // 使视图脱离 一般移除当前view
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        // 生成视图对象 添加当前view
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(imageViews.get(arg1));
            return imageViews.get(arg1);
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returns no saved state, and restoreState ignores what it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Moves the highlight from the previously selected dot to the new one and copies the position
     * into currentItem, so after a manual swipe the auto-scroll continues from the page the user
     * chose. oldPosition starts at 0, matching the first page shown.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the banner page to show; written by ScrollTask on the scheduler thread and by
     * MyPageChangeListener, and read by the handler.
     */
    private int currentItem = 0;

    /**
     * A new single-thread scheduler is made on each start because one shut down in onStop cannot
     * take new tasks. The first advance comes one second after start, then one every two seconds
     * at a fixed rate.
     */
    @Override
    public void onStart() {
        // 每两秒钟切换一张图片
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Under the executor's default policy, shutdown cancels the periodic ScrollTask, so the
        // banner stops advancing while the fragment is stopped.
        scheduledExecutorService.shutdown();//不可见的时候停止切换
        super.onStop();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment; its messages carry no data, and handleMessage just moves the pager
     * to the shared currentItem.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * Runs on the scheduler thread, so it only advances the index and posts an empty message for
     * the handler to apply to the pager. The index wraps modulo the page count: with five images,
     * 4 becomes (4 + 1) % 5 = 0, back to the first page.
     */
    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}
