/*
 * Volunteer certificate screen. Reads the name, campaign title and campaign time from the intent,
 * fills the certificate layout, renders that layout into a bitmap and shows the bitmap in an image
 * view. The title bar's right button shares the bitmap through the ShareActivity base, and the
 * save view writes it as a JPEG under the external storage download folder. The file write runs on
 * an IO thread and the result toast on the main thread. One click listener serves all three views.
 * onDestroy unbinds the click events and cancels any pending save.
 */
package com.ralrerel.welfare.main.app.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityVolunteerCertifyBinding;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.ShareActivity;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者证书页面
 */
public class VolunteerCertifyActivity extends ShareActivity
{
    /**
     * Target directory for saved certificates; it is also formatted into the success toast so the
     * user sees where the file went.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/download/";

    private ActivityVolunteerCertifyBinding mBinding;

    private String mName;

    private String mCampaignName;

    private String mCampaignDate;

    /**
     * Drawing-cache snapshot of the certificate layout; while it is null, share and save clicks do
     * nothing.
     */
    private Bitmap mBitmap;

    private IEvent mBackEvent;

    private IEvent mShareEvent;

    private IEvent mSaveEvent;

    private ProgressDialog mProgressDialog;

    /**
     * The save currently in progress; it is replaced on each save and cancelled in onDestroy.
     */
    private Subscription mSavePicSub;

    /**
     * Shared by the back, share and save views; the clicked view is told apart by reference
     * comparison against the bound views.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view == mBinding.layoutTitleBar.titleBarLeft)
            {
                finish();
            }
            else if (view == mBinding.layoutTitleBar.titleBarRight)
            {
                if (mBitmap != null)
                {
                    onShareClick(mBitmap);
                }
            }
            else if (view == mBinding.tvSaveview)
            {
                if (mBitmap != null)
                {
                    saveBitmap();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_volunteer_certify);

        // Must run before initView, which reads the three fields this fills in.
        initIntent();

        initView();

        initEvent();
    }

    private void initIntent()
    {
        Intent intent = getIntent();
        // Without an intent the fields stay null, and string concatenation would then render the
        // name as the text "null".
        if (intent != null)
        {
            mName = intent.getStringExtra("NAME");
            mCampaignName = intent.getStringExtra("CAMPAIGN_TITLE");
            mCampaignDate = intent.getStringExtra("CAMPAIGN_TIME");
        }
    }

    private void initView()
    {
        mBinding.layoutTitleBar.titleBarText.setText(R.string.volunteer_certification);

        // Wraps the name and a colon in an underline tag; for example, name A becomes "<u>A:</u>".
        mBinding.tvNickname.setText(Html.fromHtml("<u>" + mName + ":</u>"));

        mBinding.tvCampaign.setText(Html.fromHtml(getCampaignDesc(mCampaignName)));

        mBinding.tvDatetime.setText(mCampaignDate);

        // Runs after the texts are set, so the rendered bitmap already contains them.
        initCertificationImage();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.connecting));
        mProgressDialog.setCancelable(true);
    }

    private void initEvent()
    {
        // The adapter returns IEvent handles that are kept so onDestroy can unbind each click
        // binding.
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.titleBarLeft, mListener);

        mShareEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.titleBarRight, mListener);

        mSaveEvent = ViewEventAdapter.onClick(mBinding.tvSaveview, mListener);
    }

    /**
     * In onCreate the framework has not laid the view out yet, so it is measured with UNSPECIFIED
     * specs to get its natural size. It is then laid out at the origin with that size, and the
     * drawing cache is taken as the bitmap.
     */
    private void initCertificationImage()
    {
        // The drawing cache must be enabled before getDrawingCache can return a bitmap.
        mBinding.layoutCertificationLayout.setDrawingCacheEnabled(true);

        mBinding.layoutCertificationLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        mBinding.layoutCertificationLayout.layout(0, 0, mBinding.layoutCertificationLayout.getMeasuredWidth(),
                mBinding.layoutCertificationLayout.getMeasuredHeight());

        // getDrawingCache can return null, for example at zero size; the image view is then left
        // empty.
        mBitmap = mBinding.layoutCertificationLayout.getDrawingCache();

        if (mBitmap != null)
        {
            mBinding.ivImageview.setImageBitmap(mBitmap);
        }
    }

    @Override
    protected boolean isNeedShare()
    {
        return true;
    }

    /**
     * Builds HTML for Html.fromHtml: desc31, desc32 in a red font tag, desc33, the campaign name
     * in the same red, then desc34.
     */
    private String getCampaignDesc(String campaignName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.volunteer_certification_desc31)).append("<font color='#a40000'>")
                .append(getResources().getString(R.string.volunteer_certification_desc32)).append("</font>")
                .append(getResources().getString(R.string.volunteer_certification_desc33)).append("<font color='#a40000'>")
                .append(campaignName).append("</font>")
                .append(getResources().getString(R.string.volunteer_certification_desc34));
        return sb.toString();
    }

    private void saveBitmap()
    {
        // Cancels an earlier save that is still running, so only the latest save's callbacks reach
        // the UI.
        if (mSavePicSub != null)
        {
            mSavePicSub.unsubscribe();
            mSavePicSub = null;
        }

        mSavePicSub = Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(Subscriber<? super Object> subscriber)
            {
                try
                {
                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state))
                    {
                        // The name is a timestamp to the second plus ".jpg", so two saves in the
                        // same second use the same file name.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        String storyName = df.format(new Date()) + ".jpg";

                        File pathdir = new File(PATH);
                        // If the directory cannot be created, opening the file stream throws and
                        // the catch below reports the error.
                        if (!pathdir.exists())
                        {
                            pathdir.mkdirs();
                        }

                        File file = new File(PATH, storyName);
                        FileOutputStream out = new FileOutputStream(file);
                        // JPEG at quality 100, written from the cached bitmap.
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                        // The emitted value carries no data; it only triggers the success toast.
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    }
                    else
                    {
                        Logger.e("savePicture state is not mounted");
                        // Unmounted storage takes the error path, so the user sees the failure
                        // toast.
                        subscriber.onError(null);
                    }
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Toast.makeText(VolunteerCertifyActivity.this, R.string.picture_save_fail, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        // The success string is formatted with the save directory.
                        String msg = String.format(getString(R.string.picture_save_success), PATH);
                        Toast.makeText(VolunteerCertifyActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        mBinding.unbind();
        if (mBackEvent != null)
        {
            mBackEvent.unbind();
        }

        if (mShareEvent != null)
        {
            mShareEvent.unbind();
        }

        if (mSaveEvent != null)
        {
            mSaveEvent.unbind();
        }

        // Unsubscribing stops save callbacks from showing toasts after the activity is gone.
        if (mSavePicSub != null)
        {
            mSavePicSub.unsubscribe();
            mSavePicSub = null;
        }

        super.onDestroy();
    }

    /**
     * 测试代码
     */
    private void test()
    {
        // These values replace the intent extras, so they only show on screen if set before
        // initView runs.
        mName = "John";
        mCampaignName = "南京市江宁区幼儿园爱护";
        mCampaignDate = "2017年2月14日";
    }
}
