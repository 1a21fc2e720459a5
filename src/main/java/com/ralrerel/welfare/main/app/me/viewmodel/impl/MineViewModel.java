package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.grade.ui.UserGradeActivity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMineViewModel;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.ViewLayer;

/**
 * 个人信息 (welfare Me tab): the settings variant plus gender, leader mark and the grade badge,
 * which opens the grade screen.
 */
public class MineViewModel extends com.talletia.settings.app.me.viewmodel.impl.MineViewModel
        implements IMineViewModel {

    public MineViewModel(BaseFragment fragment, ViewLayer viewLayer) {
        super(fragment, viewLayer);
    }

    /**
     * 加载用户信息: shows the cached current user at once, then refreshes the leader mark and
     * campaign times from the server, since those are changed by others.
     */
    @Override
    public void loadUserInfo() {
        super.loadUserInfo();
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }
        // The cached user is shown first, so the screen has values even if the fetch fails.
        showExtras(parseUser);
        // A user not yet saved (no object id) has nothing on the server to fetch.
        if (parseUser.getObjectId() != null) {
            // fetchInBackground reloads the whole user object from the server; its callback runs
            // on the main thread.
            parseUser.fetchInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // On failure the cached values stay on screen.
                    if (e != null) {
                        Logger.e(e, "fetch current user err");
                        return;
                    }
                    // The fragment may have been detached while the fetch ran.
                    if (getContainer().isAdded()) {
                        showExtras((ParseUser) object);
                    }
                }
            });
        }
    }

    private void showExtras(ParseUser parseUser) {
        // Every shown value is read through the User wrapper of this ParseUser.
        User user = new User(parseUser);
        mUserInfoEntity.setIcon(user.getIcon());
        mUserInfoEntity.setGender(user.getGender());
        mUserInfoEntity.setLeader(user.isLeader());
        mUserInfoEntity.setTimes(user.getTimes());
    }

    @Override
    public void gotoUserGradeActivity() {
        // Passes the values shown now. Before the fetch returns, these are the cached ones.
        Intent intent = new Intent(getContainer().getContext(), UserGradeActivity.class);
        intent.putExtra("USER_ICON_URL", mUserInfoEntity.getIcon());
        intent.putExtra("IS_LEADER", mUserInfoEntity.isLeader());
        intent.putExtra("CAMPAIGN_TIMES", mUserInfoEntity.getTimes());
        getContainer().startActivity(intent);
    }
}
