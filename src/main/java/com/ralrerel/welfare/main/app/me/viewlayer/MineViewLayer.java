/*
 * Builds the "me" page for a fragment: it inflates fragment_me, hands the root to the fragment,
 * gives the avatar a circular white-bordered look with a default placeholder, and embeds an extra
 * child fragment when the settings configuration names one. Display comes from the view model's
 * property-change callback, each changed property id updating only its own view. Clicks on seven
 * views share one listener that routes them to navigation calls on the view model, and onDetach
 * unbinds those seven events and the binding.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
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
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentMeBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.me.viewmodel.IMineViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MineViewModel;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.domain.ui.UserInfoEntity;

public class MineViewLayer extends BaseViewLayer<MineViewModel> {

  private FragmentMeBinding mBinding;
  private IMineViewModel mViewModel;
  private BaseFragment mFragment;
  private RoundingParams mRoundingParams;

  private IEvent mSettingsEvent;
  private IEvent mIconEvent;
  private IEvent mNickEvent;
  private IEvent mCoverEvent;
  private IEvent mDescriptionEvent;
  private IEvent mEditEvent;
  private IEvent mGradeEvent;

  @Override
  protected void onAttach(MineViewModel viewModel) {
    super.onAttach(viewModel);
    mViewModel = viewModel;
    mFragment = viewModel.getContainer();
    // Inflated with no parent and not attached; setRootView then gives the view to the fragment.
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
        R.layout.fragment_me, null, false);
    mFragment.setRootView(mBinding.getRoot());
    // initView runs before initDataBinding, so the avatar's rounded hierarchy is in place before
    // any icon update can arrive.
    initView();
    initDataBinding();
    initEvent();
  }

  @Override
  protected void onDetach() {
    mSettingsEvent.unbind();
    mIconEvent.unbind();
    mNickEvent.unbind();
    mCoverEvent.unbind();
    mDescriptionEvent.unbind();
    mEditEvent.unbind();
    mGradeEvent.unbind();
    mBinding.unbind();
  }

  private void initView() {

    mRoundingParams = new RoundingParams();
    mRoundingParams.setRoundAsCircle(true);
    // White border of width 3 drawn around the circular avatar.
    mRoundingParams.setBorder(mFragment.getResources().getColor(R.color.material_white), 3f);
    mRoundingParams.setOverlayColor(0xffffffff);
    mRoundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);

    GenericDraweeHierarchy genericDraweeHierarchy =
        GenericDraweeHierarchyBuilder.newInstance(mFragment.getResources())
            .setRoundingParams(mRoundingParams)
            .setPlaceholderImage(R.drawable.ic_default_avatar)
            .build();
    mBinding.icon.setHierarchy(genericDraweeHierarchy);

    // The extra fragment is optional; with no configured class nothing is added to the container.
    if (SettingsApplication.config().getMineExtraClass() != null) {
      FragmentTransaction commit = null;
      try {
        commit = mFragment.getChildFragmentManager().beginTransaction();
        // newInstance needs an accessible no-argument constructor; if it fails, the two caught
        // exceptions are printed and the container stays empty.
        BaseFragment fragment = (BaseFragment)SettingsApplication.config().getMineExtraClass()
            .newInstance();
        // Uses the child fragment manager, so the embedded fragment lives within this fragment;
        // replace swaps out anything already in R.id.container.
        commit.replace(R.id.container, fragment);
        commit.commit();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

  }

  private void initDataBinding() {
    // Every display update of the page comes through this one callback.
    mViewModel.addPropertyChangedCallback(propertyChangedCallback);
  }

  private void initEvent() {
    mSettingsEvent = ViewEventAdapter.onClick(mBinding.settings, onClickListener);
    mIconEvent = ViewEventAdapter.onClick(mBinding.icon, onClickListener);
    mNickEvent = ViewEventAdapter.onClick(mBinding.nick, onClickListener);
    mCoverEvent = ViewEventAdapter.onClick(mBinding.cover, onClickListener);
    mDescriptionEvent = ViewEventAdapter.onClick(mBinding.description, onClickListener);
    mEditEvent = ViewEventAdapter.onClick(mBinding.ivEdit, onClickListener);
    mGradeEvent = ViewEventAdapter.onClick(mBinding.ivGradeImg, onClickListener);
  }

  private Observable.OnPropertyChangedCallback propertyChangedCallback =
      new Observable.OnPropertyChangedCallback() {
        @Override public void onPropertyChanged(Observable sender, int propertyId) {
          // The cast requires the view model to report changes with a UserInfoEntity as the
          // sender.
          UserInfoEntity userInfo = (UserInfoEntity) sender;
          if (BR.icon == propertyId) {
            if (TextUtils.isEmpty(userInfo.getIcon())) {
              mBinding.icon.setImageURI("");
            } else {
              Uri uri = Uri.parse(userInfo.getIcon());
              // Fresco decodes the avatar resized to about 240 by 240 pixels instead of at full
              // size, limiting memory use.
              ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                  .setResizeOptions(new ResizeOptions(240, 240))
                  .build();

              // Passing the old controller lets Fresco reuse it rather than build a fresh one on
              // each icon change.
              PipelineDraweeController controller =
                  (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                      .setOldController(mBinding.icon.getController())
                      .setImageRequest(request)
                      .build();

              mBinding.icon.setController(controller);
            }
          } else if (BR.cover == propertyId) {
            if (TextUtils.isEmpty(userInfo.getCover())) {
              mBinding.cover.setImageURI("");
            } else {
              mBinding.cover.setImageURI(Uri.parse(userInfo.getCover()));
            }
          } else if (BR.nick == propertyId) {
            mBinding.nick.setText(userInfo.getNick());
          } else if (BR.description == propertyId) {
            mBinding.description.setText(userInfo.getDescription());
          } else if (BR.gender == propertyId) {
            int gender = userInfo.getGender();
            mBinding.ivGender.setVisibility(View.VISIBLE);
            // Any gender other than the male or female constants hides the icon, overriding the
            // visible state set just above.
            if (UserInfoEntity.GENDER_MALE == gender) {
              mBinding.ivGender.setImageResource(R.drawable.ic_male);
            } else if (UserInfoEntity.GENDER_FEMALE == gender) {
              mBinding.ivGender.setImageResource(R.drawable.ic_female);
            } else {
              mBinding.ivGender.setVisibility(View.GONE);
            }
          } else if (BR.leader == propertyId){
            boolean isLeader = userInfo.isLeader();
            if (isLeader) {
              mBinding.ivLeader.setVisibility(View.VISIBLE);
            } else {
              mBinding.ivLeader.setVisibility(View.GONE);
            }
          } else if (BR.times == propertyId) {
            // The grade level is used directly as an index into gradeImageRes, so getGradeLevel
            // must return a value within that array.
            int gradeLevel = GradeUtils.getGradeLevel(userInfo.getTimes());
            mBinding.ivGradeImg.setVisibility(View.VISIBLE);
            mBinding.ivGradeImg.setImageResource(GradeEntity.gradeImageRes[gradeLevel]);
          }
        }
      };


  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v == mBinding.settings) {
        mViewModel.gotoSettingsActivity();
      } else if (v == mBinding.cover) {
        mViewModel.gotoPhotoSelectActivity();
      } else if(v == mBinding.ivGradeImg){
        mViewModel.gotoUserGradeActivity();
      } else {
        // Every other registered view, namely icon, nick, description and ivEdit, opens user
        // settings.
        mViewModel.gotoUserSettingsActivity();
      }
    }
  };
}
