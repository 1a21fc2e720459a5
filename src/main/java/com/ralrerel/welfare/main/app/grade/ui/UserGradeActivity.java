/*
 * Shows the current user's grade screen from three intent extras: avatar URL, leader flag and a
 * campaign count that GradeUtils turns into a level. onCreate inflates the binding, fills a
 * GradeEntity, styles the avatar and header, then hands the entity to the layout binding. That
 * order matters because the entity must exist before it is bound. The binding is released in
 * onDestroy.
 */
package com.ralrerel.welfare.main.app.grade.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityUserGradeBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.component.activity.BaseActivity;

public class UserGradeActivity extends BaseActivity {
    //DataBinding
    private ActivityUserGradeBinding mBinding;
    //章等级data model
    private GradeEntity mEntity;

    private RoundingParams mRoundingParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_grade);
        initData();
        initView();
        initDataBinding();
    }

    @Override
    protected void onDestroy() {
        // Releases the data binding before the superclass teardown runs.
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * Missing extras fall back to a null URL, false and 0 times, and 0 times maps to LEVEL_NEW.
     */
    private void initData() {
        Intent intent = getIntent();
        String iconUrl = intent.getStringExtra("USER_ICON_URL");
        boolean leader = intent.getBooleanExtra("IS_LEADER", false);
        int times = intent.getIntExtra("CAMPAIGN_TIMES", 0);
        //初始化章等级data model
        mEntity = new GradeEntity();
        mEntity.setIconUrl(iconUrl);
        mEntity.setLeader(leader);
        mEntity.setLevel(GradeUtils.getGradeLevel(times));
    }

    private void initView() {
        getSupportActionBar().setTitle("勋章等级");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Circular avatar with a white border of width 3; the hierarchy below shows the default
        // avatar placeholder until the URL image loads.
        mRoundingParams = new RoundingParams();
        mRoundingParams.setRoundAsCircle(true);
        mRoundingParams.setBorder(getResources().getColor(R.color.material_white), 3);
        mRoundingParams.setOverlayColor(Color.WHITE);
        mRoundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);

        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(mRoundingParams)
                .setPlaceholderImage(R.drawable.ic_default_avatar).build();
        mBinding.ivIcon.setHierarchy(genericDraweeHierarchy);

        //动态设置头部高度为屏幕宽度的1/1.8
        int height = (int) (DisplayUtil.getScreenWidth(this)/1.8);
        // With a 1080 px screen width the header gets 1080 / 1.8 = 600 px, the cast dropping any
        // fraction; these LayoutParams replace the header's existing ones.
        mBinding.layoutHead.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    private void initDataBinding() {
        mBinding.setEntity(mEntity);
    }
}
