/*
 * Builds the profile fragment's UI and keeps it in step with MineViewModel. onAttach inflates the
 * layout, hands its root to the fragment, then sets up the circular avatar, an optional extra
 * child fragment, the property callback and five click events, which onDetach releases along with
 * the binding. Changes to the UserInfoEntity update avatar, cover, nick and description, while
 * clicks go to settings, to photo selection for the cover, or to the user settings screen.
 */
package com.talletia.settings.app.me.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.me.viewmodel.IMineViewModel;
import com.talletia.settings.app.me.viewmodel.impl.MineViewModel;
import com.talletia.settings.databinding.FragmentMineBinding;
import com.talletia.settings.domain.ui.UserInfoEntity;

public class MineViewLayer extends BaseViewLayer<MineViewModel> {

    private FragmentMineBinding mBinding;
    private IMineViewModel mViewModel;
    private BaseFragment mFragment;

    private RoundingParams mRoundingParams;//圆角配置

    private IEvent settingsEvent;//设置点击事件
    private IEvent iconEvent;//头像点击事件
    private IEvent nickEvent;//昵称点击事件
    private IEvent coverEvent;//背景点击事件
    private IEvent descriptionEvent;//个人签名点击事件

    @Override
    protected void onAttach(MineViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // Inflated without a parent and not attached; the fragment receives the root through
        // setRootView instead.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_mine, null, false);
        mFragment.setRootView(mBinding.getRoot());

        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // All five events are created in initEvent, so onDetach relies on onAttach having run
        // first.
        settingsEvent.unbind();
        iconEvent.unbind();
        nickEvent.unbind();
        coverEvent.unbind();
        descriptionEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        // The avatar is drawn as a circle with a white border of width 3.0, and the default avatar
        // drawable shows as placeholder.
        mRoundingParams = new RoundingParams();
        mRoundingParams.setRoundAsCircle(true);
        mRoundingParams.setBorder(mFragment.getResources().getColor(R.color.material_white), 3.0F);
        mRoundingParams.setOverlayColor(Color.WHITE);
        mRoundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(mFragment.getResources())
                .setRoundingParams(mRoundingParams)
                .setPlaceholderImage(R.drawable.ic_default_avatar)
                .build();
        mBinding.icon.setHierarchy(genericDraweeHierarchy);

        //加载Mine扩展Fragment
        if (SettingsApplication.config().getMineExtraClass() != null) {
            try {
                FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
                // newInstance needs an accessible no-argument constructor; if instantiation fails
                // the exception is printed and the screen shows without the extra fragment.
                BaseFragment fragment = (BaseFragment) SettingsApplication.config().getMineExtraClass().newInstance();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        settingsEvent = ViewEventAdapter.onClick(mBinding.settings, onClickListener);
        iconEvent = ViewEventAdapter.onClick(mBinding.icon, onClickListener);
        nickEvent = ViewEventAdapter.onClick(mBinding.nick, onClickListener);
        coverEvent = ViewEventAdapter.onClick(mBinding.cover, onClickListener);
        descriptionEvent = ViewEventAdapter.onClick(mBinding.description, onClickListener);
    }


    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The view model must raise these changes with a UserInfoEntity as sender, or this
            // cast fails.
            UserInfoEntity entity = (UserInfoEntity) sender;
            if (BR.icon == propertyId) {
                // A null or empty icon goes through setImageURI with an empty string instead of
                // building a resized request.
                if (TextUtils.isEmpty(entity.getIcon())) {
                    mBinding.icon.setImageURI("");
                } else {
                    Uri avatar = Uri.parse(entity.getIcon());
                    // The request asks Fresco to downsample the avatar to about 240 by 240 pixels
                    // before decoding.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(avatar)
                            .setResizeOptions(new ResizeOptions(240, 240))
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(mBinding.icon.getController())
                            .setImageRequest(request)
                            .build();
                    mBinding.icon.setController(controller);
                }
            } else if (BR.cover == propertyId) {
                if (TextUtils.isEmpty(entity.getCover())) {
                    mBinding.cover.setImageURI("");
                } else {
                    mBinding.cover.setImageURI(Uri.parse(entity.getCover()));
                }
            } else if (BR.nick == propertyId) {
                mBinding.nick.setText(entity.getNick());
            } else if (BR.description == propertyId) {
                mBinding.description.setText(entity.getDescription());
            }
        }
    };

    /**
     * One listener serves all five views and tells them apart by identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mBinding.settings) {
                mViewModel.gotoSettingsActivity();
            } else if (v == mBinding.cover) {
                mViewModel.gotoPhotoSelectActivity();
            } else {
                mViewModel.gotoUserSettingsActivity();
            }
        }
    };
}
