/*
 * Shows one user's profile rows (avatar, nickname, real name, gender, birthday, bio and company)
 * on a data-bound screen, and lets the owner edit them. onAttach inflates the layout, styles the
 * avatar, registers a property callback on the view model, and wires the row views to one shared
 * click listener. The callback casts each change source to UserInfoEntity and refreshes only the
 * row for the changed property. A change of the owner flag shows or hides the row arrows and binds
 * or releases the edit handlers. Taps either call the view model (avatar, birthday) or start an
 * editor activity, prefilled where possible from the current ParseUser; onDetach releases the
 * stored click handles and the binding.
 */
package com.ralrerel.welfare.main.app.relation.ui.viewlayer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityPersoninfoDetailBinding;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoDetailViewModel;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.PersonInfoDetailViewModel;
import com.parse.ParseUser;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.app.me.ui.EditUserInfoActivity;
import com.talletia.settings.app.me.ui.SelectGenderActivity;
import com.talletia.settings.domain.ui.UserInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PersonInfoDetailViewLayer extends BaseViewLayer<PersonInfoDetailViewModel> {

    private ActivityPersoninfoDetailBinding mBinding;

    private BaseActivity mActivity;

    private IPersonInfoDetailViewModel mViewModel;

    /**
     * Click handles returned by ViewEventAdapter.onClick, kept so the bindings can be released
     * later; each call to initEvent overwrites them with new handles.
     */
    private IEvent iconEvent;

    private IEvent nickEvent;

    private IEvent genderEvent;

    private IEvent birthdayEvent;

    private IEvent descriptionEvent;

    private IEvent nameEvent;

    private IEvent companyEvent;

    @Override
    protected void onAttach(PersonInfoDetailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView both inflates the layout into the activity and returns the binding, so it
        // must run before initView, initDataBind and initEvent, which all read mBinding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_personinfo_detail);

        initView();
        initDataBind();
        initEvent();
    }

    private void initView() {
        // Requires the container activity to have a support action bar; getSupportActionBar
        // returns null when there is none.
        mActivity.getSupportActionBar().setTitle(R.string.user_settings);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setOverlayColor(Color.WHITE);
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        // Clips the avatar into a circle and shows the default avatar drawable until a remote icon
        // has been set and loaded.
        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(mActivity.getResources())
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(R.drawable.ic_default_avatar)
                .build();
        mBinding.icon.setHierarchy(genericDraweeHierarchy);
    }

    private void initEvent() {
        iconEvent = ViewEventAdapter.onClick(mBinding.layoutIcon, listener);
        nickEvent = ViewEventAdapter.onClick(mBinding.layoutNick, listener);
        genderEvent = ViewEventAdapter.onClick(mBinding.layoutGender, listener);
        birthdayEvent = ViewEventAdapter.onClick(mBinding.layoutBirthday, listener);
        descriptionEvent = ViewEventAdapter.onClick(mBinding.layoutDescription, listener);
        nameEvent = ViewEventAdapter.onClick(mBinding.layoutName, listener);
        companyEvent = ViewEventAdapter.onClick(mBinding.layoutCompany, listener);
    }

    private void initDataBind() {
        mViewModel.addPropertyChangedCallback(callback);
    }

    // propertyId 为数据绑定生成的属性编号：47 头像、69 昵称、66 姓名、44 性别、11 生日、36 简介、22 单位、73 是否本人
    private Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast assumes every change reported through the view model comes from a
            // UserInfoEntity; any other sender would throw ClassCastException here.
            UserInfoEntity entity = (UserInfoEntity) sender;
            if (BR.icon == propertyId) {
                Uri uri = Uri.parse(entity.getIcon());
                // Asks the pipeline to downsample the image to about 240 by 240 instead of
                // decoding a large remote avatar at full size.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(240, 240))
                        .build();
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                // Passing the current controller lets Fresco reuse it for the new request instead
                // of allocating a fresh one each time the icon changes.
                PipelineDraweeController mDraweeController = (PipelineDraweeController) builder
                        .setOldController(mBinding.icon.getController())
                        .setImageRequest(request)
                        .build();
                mBinding.icon.setController(mDraweeController);
            } else if (BR.nick == propertyId) {
                mBinding.nick.setText(entity.getNick());
            } else if (BR.name == propertyId) {
                mBinding.name.setText(entity.getName());
            } else if (BR.gender == propertyId) {
                // A gender value other than the two known constants, including an unset one,
                // clears the text so a stale label does not remain.
                if (UserInfoEntity.GENDER_MALE == entity.getGender()) {
                    mBinding.gender.setText(R.string.male);
                } else if (UserInfoEntity.GENDER_FEMALE == entity.getGender()) {
                    mBinding.gender.setText(R.string.female);
                } else {
                    mBinding.gender.setText("");
                }
            } else if (BR.birthday == propertyId) {
                // The display pattern pads months and days to two digits, while setBirthDate below
                // receives the unpadded form, so both forms can appear for the same date.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mBinding.birthday.setText(format.format(entity.getBirthday()));
            } else if (BR.description == propertyId) {
                mBinding.description.setText(entity.getDescription());
            } else if (BR.company == propertyId) {
                mBinding.company.setText(entity.getCompany());
            } else if (BR.owner == propertyId) {
                boolean isOwner = entity.isOwner();
                // The owner flag controls both the arrow indicators and whether the edit rows
                // respond to taps.
                setOwnerVisible(isOwner);
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view identity, so only the binding views registered in initEvent reach
            // a branch; any other view falls through and does nothing.
            if (v == mBinding.layoutIcon) {
                mViewModel.startPicturePreviewOrPhotoSelect();
            } else if (v == mBinding.layoutNick) {
                Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_NICK);
                intent.putExtra("TITLE", mActivity.getString(R.string.nick_name));
                // MAX_LENGTH is the limit passed to the editor: 32 here and for the name and
                // company rows, and 100 for the bio.
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser currentUser = ParseUser.getCurrentUser();
                // CONTENT is added only when a user is logged in and the stored value is
                // non-empty; otherwise the extra is absent. The name, bio and company rows follow
                // the same pattern.
                if (currentUser != null && !TextUtils.isEmpty(currentUser.getString("nick"))) {
                    intent.putExtra("CONTENT", currentUser.getString("nick"));
                }
                mActivity.startActivity(intent);
            } else if (v == mBinding.layoutName) {
                Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_NAME);
                intent.putExtra("TITLE", "真实姓名");
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser currentUser = ParseUser.getCurrentUser();
                if (currentUser != null && !TextUtils.isEmpty(currentUser.getString("name"))) {
                    intent.putExtra("CONTENT", currentUser.getString("name"));
                }
                mActivity.startActivity(intent);
            } else if (v == mBinding.layoutGender) {
                Intent intent = new Intent(mActivity, SelectGenderActivity.class);
                ParseUser currentUser = ParseUser.getCurrentUser();
                // Only a positive stored gender is forwarded as GENDER; zero or a negative value
                // leaves the extra out.
                if (currentUser != null && currentUser.getInt("gender") > 0) {
                    intent.putExtra("GENDER", currentUser.getInt("gender"));
                }
                mActivity.startActivity(intent);
            } else if (v == mBinding.layoutBirthday) {
                showBirthdayDialog();
            } else if (v == mBinding.layoutDescription) {
                Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_BIO);
                intent.putExtra("TITLE", mActivity.getString(R.string.description));
                intent.putExtra("MAX_LENGTH", 100);

                ParseUser currentUser = ParseUser.getCurrentUser();
                if (currentUser != null && !TextUtils.isEmpty(currentUser.getString("bio"))) {
                    intent.putExtra("CONTENT", currentUser.getString("bio"));
                }
                mActivity.startActivity(intent);
            } else if (v == mBinding.layoutCompany) {
                Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_COMPANY);
                intent.putExtra("TITLE", "工作单位");
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser currentUser = ParseUser.getCurrentUser();
                if (currentUser != null && !TextUtils.isEmpty(currentUser.getString("company"))) {
                    intent.putExtra("CONTENT", currentUser.getString("company"));
                }
                mActivity.startActivity(intent);
            }
        }
    };


    private void showBirthdayDialog() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDateDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthofyear, int dayofmonth) {
                // monthofyear is zero-based, hence the + 1, and no padding is added: the third
                // month's fifth day becomes year-3-5.
                String date = year + "-" + (monthofyear + 1) + "-" + dayofmonth;
                // The row text is not set here; it changes only when the view model fires
                // BR.birthday back through the callback.
                mViewModel.setBirthDate(date);
            }
        }, year, month ,day);
        mDateDialog.show();
    }

    /**
     * Owners get visible arrows and freshly bound edit handlers through initEvent. Everyone else
     * loses the arrows and has the handlers released through unBindEvent.
     */
    private void setOwnerVisible(boolean isOwner) {
        if (isOwner) {
            mBinding.ivHeadMore.setVisibility(View.VISIBLE);
            mBinding.ivBirthMore.setVisibility(View.VISIBLE);
            mBinding.ivCompanyMore.setVisibility(View.VISIBLE);
            mBinding.ivDescriptionMore.setVisibility(View.VISIBLE);
            mBinding.ivGenderMore.setVisibility(View.VISIBLE);
            mBinding.ivNameMore.setVisibility(View.VISIBLE);
            mBinding.ivNickMore.setVisibility(View.VISIBLE);
            initEvent();
        } else {
            mBinding.ivHeadMore.setVisibility(View.GONE);
            mBinding.ivBirthMore.setVisibility(View.GONE);
            mBinding.ivCompanyMore.setVisibility(View.GONE);
            mBinding.ivDescriptionMore.setVisibility(View.GONE);
            mBinding.ivGenderMore.setVisibility(View.GONE);
            mBinding.ivNameMore.setVisibility(View.GONE);
            mBinding.ivNickMore.setVisibility(View.GONE);
            unBindEvent();
        }
    }

    /**
     * iconEvent is not released here, so the avatar row still reaches
     * startPicturePreviewOrPhotoSelect for non-owners; onDetach releases it separately.
     */
    private void unBindEvent() {
        // The null checks cover the case where initEvent never ran.
        if (nickEvent != null) {
            nickEvent.unbind();
        }
        if (genderEvent != null) {
            genderEvent.unbind();
        }
        if (birthdayEvent != null) {
            birthdayEvent.unbind();
        }
        if (descriptionEvent != null) {
            descriptionEvent.unbind();
        }
        if (nameEvent != null) {
            nameEvent.unbind();
        }
        if (companyEvent != null) {
            companyEvent.unbind();
        }
    }

    @Override
    protected void onDetach() {
        // Released here because unBindEvent skips the avatar handle.
        if (iconEvent != null) {
            iconEvent.unbind();
        }
        unBindEvent();
        // The binding is released last, after all click handles that reference its views.
        mBinding.unbind();
    }
}
