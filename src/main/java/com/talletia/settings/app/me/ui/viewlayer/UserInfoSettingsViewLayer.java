/*
 * Drives the user-info settings screen. onAttach inflates the layout through data binding, sets up
 * the toolbar and a circular avatar view, registers a property-changed callback on the view model
 * and attaches click handlers to each row, in that order, since every step reads mBinding. The
 * callback copies each changed field of the bound entity into its matching view. Row clicks open a
 * photo picker, a text editor, a gender picker or a date dialog whose result goes to the view
 * model's setBirthDate. onDetach releases the click events and the binding, and expects onAttach
 * to have run first.
 */
package com.talletia.settings.app.me.ui.viewlayer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.parse.ParseUser;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.app.me.ui.EditUserInfoActivity;
import com.talletia.settings.app.me.ui.SelectGenderActivity;
import com.talletia.settings.app.me.ui.UserInfoSettingsActivity;
import com.talletia.settings.app.me.viewmodel.IUserInfoSettingsViewModel;
import com.talletia.settings.app.me.viewmodel.impl.UserInfoSettingsViewModel;
import com.talletia.settings.databinding.ActivityUserInfoSettingsBinding;
import com.talletia.settings.domain.ui.UserInfoEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserInfoSettingsViewLayer extends BaseViewLayer<UserInfoSettingsViewModel> {

    /**
     * Width and height in pixels passed to Fresco's ResizeOptions, so the avatar bitmap is decoded
     * at about 240x240 rather than at the source size.
     */
    private static final int ICON_SIZE = 240;

    /**
     * Both are set in onAttach. Every listener and the callback read them, so none may fire before
     * attach.
     */
    private AppCompatActivity mAppCompatActivity;
    private ActivityUserInfoSettingsBinding mBinding;
    private IUserInfoSettingsViewModel mViewModel;
    private RoundingParams mRoundingParams;

    /**
     * Handles returned by ViewEventAdapter.onClick, one per clickable row. onDetach calls unbind
     * on each, so each must be non-null by then.
     */
    private IEvent iconEvent;
    private IEvent nickEvent;
    private IEvent genderEvent;
    private IEvent birthdayEvent;
    private IEvent descriptionEvent;
    private IEvent nameEvent;
    private IEvent companyEvent;

    /**
     * Dispatches on the generated BR id of the changed property and refreshes only that view. It
     * casts the sender to UserInfoEntity, so any other sender raises a ClassCastException.
     */
    private Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            UserInfoEntity entity = (UserInfoEntity) sender;
            if (BR.icon == propertyId) {
                Uri avatar = Uri.parse(entity.getIcon());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(avatar)
                        .setResizeOptions(new ResizeOptions(ICON_SIZE, ICON_SIZE)).build();

                // Passing the view's current controller through setOldController lets Fresco reuse
                // it instead of building a fresh one on every icon change.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder().setOldController(mBinding.icon.getController())
                        .setImageRequest(request).build();
                mBinding.icon.setController(controller);

            } else if (BR.nick == propertyId) {
                mBinding.nick.setText(entity.getNick());

            } else if (BR.name == propertyId) {
                mBinding.name.setText(entity.getName());

            } else if (BR.gender == propertyId) {
                // 1 = male, 2 = female, anything else is unset
                if (UserInfoEntity.GENDER_MALE == entity.getGender()) {
                    mBinding.gender.setText(R.string.male);
                } else if (UserInfoEntity.GENDER_FEMALE == entity.getGender()) {
                    mBinding.gender.setText(R.string.female);
                } else {
                    // Clears any earlier label, so a gender that is neither value shows blank
                    // rather than a stale choice.
                    mBinding.gender.setText("");
                }

            } else if (BR.birthday == propertyId) {
                // Renders with zero-padded month and day, for example 2020-01-05, using the
                // default locale.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mBinding.birthday.setText(format.format(entity.getBirthday()));

            } else if (BR.description == propertyId) {
                mBinding.description.setText(entity.getDescription());

            } else if (BR.company == propertyId) {
                mBinding.company.setText(entity.getCompany());
            }
        }
    };

    /**
     * Opens a date picker preset to today. The chosen date is not shown here directly: it goes to
     * the view model, and the view updates only if a birthday property change is then raised.
     */
    private void showBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // DatePickerDialog expects a zero-based month
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mAppCompatActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthofyear, int dayofmonth) {
                // Turns the zero-based month back into a calendar month without padding. For
                // example, year 2020, monthofyear 0, dayofmonth 5 gives "2020-1-5".
                String date = year + "-" + (monthofyear + 1) + "-" + dayofmonth;
                mViewModel.setBirthDate(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * One shared listener for all seven rows. It tells them apart by comparing the clicked view
     * with the binding's row views by identity.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.layoutIcon) {
                Intent intent = new Intent(mAppCompatActivity, PhotoSelectActivity.class);
                // The photo choice comes back through the activity's result under
                // REQUEST_CODE_SELECT_PHOTO. The other rows use startActivity and expect no result
                // here.
                mAppCompatActivity.startActivityForResult(intent, UserInfoSettingsActivity.REQUEST_CODE_SELECT_PHOTO);

            } else if (view == mBinding.layoutNick) {
                Intent intent = new Intent(mAppCompatActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_NICK);
                intent.putExtra("TITLE", mAppCompatActivity.getString(R.string.nick_name));
                // The editor gets a type, a title and a length cap: 32 for nick, name and company,
                // and 100 for the description.
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser user = ParseUser.getCurrentUser();
                // Pre-fills the editor only when a current user exists and has a non-empty "nick".
                // Otherwise CONTENT is left off the intent.
                if (null != user && !TextUtils.isEmpty(user.getString("nick"))) {
                    intent.putExtra("CONTENT", user.getString("nick"));
                }

                mAppCompatActivity.startActivity(intent);

            } else if (view == mBinding.layoutName) {
                Intent intent = new Intent(mAppCompatActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_NAME);
                // The title is a fixed literal here, while the nick and description rows read
                // theirs from string resources.
                intent.putExtra("TITLE", "真实姓名");
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser user = ParseUser.getCurrentUser();
                if (null != user && !TextUtils.isEmpty(user.getString("name"))) {
                    intent.putExtra("CONTENT", user.getString("name"));
                }

                mAppCompatActivity.startActivity(intent);

            } else if (view == mBinding.layoutGender) {
                Intent intent = new Intent(mAppCompatActivity, SelectGenderActivity.class);

                ParseUser user = ParseUser.getCurrentUser();
                // Passes GENDER only when the stored value is positive, so a value of 0 or below
                // sends no extra.
                if (null != user && user.getInt("gender") > 0) {
                    intent.putExtra("GENDER", user.getInt("gender"));
                }

                mAppCompatActivity.startActivity(intent);

            } else if (view == mBinding.layoutBirthday) {
                showBirthdayDialog();

            } else if (view == mBinding.layoutDescription) {
                Intent intent = new Intent(mAppCompatActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_BIO);
                intent.putExtra("TITLE", mAppCompatActivity.getString(R.string.description));
                intent.putExtra("MAX_LENGTH", 100);

                ParseUser user = ParseUser.getCurrentUser();
                // The description row reads and edits the user field stored under the key "bio".
                if (null != user && !TextUtils.isEmpty(user.getString("bio"))) {
                    intent.putExtra("CONTENT", user.getString("bio"));
                }

                mAppCompatActivity.startActivity(intent);

            } else if (view == mBinding.layoutCompany) {
                Intent intent = new Intent(mAppCompatActivity, EditUserInfoActivity.class);
                intent.putExtra("TYPE", EditUserInfoActivity.TYPE_EDIT_COMPANY);
                intent.putExtra("TITLE", "工作单位");
                intent.putExtra("MAX_LENGTH", 32);

                ParseUser user = ParseUser.getCurrentUser();
                if (null != user && !TextUtils.isEmpty(user.getString("company"))) {
                    intent.putExtra("CONTENT", user.getString("company"));
                }

                mAppCompatActivity.startActivity(intent);
            }
        }
    };

    @Override
    protected void onAttach(UserInfoSettingsViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // Replaces the activity's content view and returns the generated binding. It must run
        // before initView, which reads the toolbar and icon from it.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_user_info_settings);

        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // Releases every click registration before unbinding the layout. This throws if onAttach
        // never assigned these handles.
        iconEvent.unbind();
        nickEvent.unbind();
        genderEvent.unbind();
        birthdayEvent.unbind();
        descriptionEvent.unbind();
        nameEvent.unbind();
        companyEvent.unbind();

        mBinding.unbind();
    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);

        // Rounds the avatar to a circle and shows the default-avatar drawable until an image
        // loads. The icon's controller is later swapped by the callback on each icon change.
        mRoundingParams = new RoundingParams();
        mRoundingParams.setRoundAsCircle(true);
        mRoundingParams.setOverlayColor(Color.WHITE);
        mRoundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(mAppCompatActivity.getResources())
                .setRoundingParams(mRoundingParams).setPlaceholderImage(R.drawable.ic_default_avatar).build();
        mBinding.icon.setHierarchy(genericDraweeHierarchy);
    }

    private void initDataBinding() {
        // From here on, property changes reported by the view model reach the callback above.
        mViewModel.addPropertyChangedCallback(callback);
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

}
