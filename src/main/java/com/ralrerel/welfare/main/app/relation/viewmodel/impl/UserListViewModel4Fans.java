/*
 * Fans list variant of the followers view model: it reuses the parent's loading and item
 * conversion but sets its own title, keeps only followers whom the user does not follow back, and
 * marks every resulting item as not followed.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel.impl;

import android.content.Intent;

import com.ralrerel.welfare.main.app.relation.entity.UserDateEntity;
import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseUser;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户粉丝列表
 */
public class UserListViewModel4Fans extends UserListViewModel4Followers {

    public UserListViewModel4Fans(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
    }

    /**
     * Reads USER_ID and USER_NAME; the title reads as "my fans" when the id is the current user's,
     * otherwise the name followed by a fans suffix.
     */
    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();

        String userid = intent.getStringExtra("USER_ID");
        String userName = intent.getStringExtra("USER_NAME");
        String title;
        if (userid.equals(ParseUser.getCurrentUser().getObjectId())) {
            title = "我的粉丝";
        } else {
            title = userName + "的粉丝";
        }

        mUserListEntity.setObjectId(userid);
        mUserListEntity.setTitle(title);
    }

    @Override
    protected List<UserDateEntity> getUserList(List<UserRelation> list) {
        // 筛选粉丝列表
        List<UserDateEntity> userList = null;

        if (list != null) {
            userList = new ArrayList<UserDateEntity>();
            Map<String, UserDateEntity> fullset = new HashMap<String, UserDateEntity>();
            Map<String, UserDateEntity> viewset = new HashMap<String, UserDateEntity>();

            for (UserRelation temp : list) {
                if (temp.getFrom() == null || temp.getTo() == null) {
                    continue;
                }

                UserDateEntity entity = new UserDateEntity();
                entity.setDate(temp.getCreatedAt());

                if (temp.getFrom() != null && temp.getFrom().getUser() != null && temp.getTo() != null && temp.getTo().getUser() != null) {
                    // 该用户关注的人
                    if (temp.getFrom().getUser().getObjectId().equals(mUserListEntity.getObjectId())) {
                        entity.setUser(temp.getTo());
                        // A repeated key overwrites the earlier entry, so each user appears once,
                        // carrying the date of the last matching relation in the list.
                        fullset.put(temp.getTo().getUser().getObjectId(), entity);
                    } else {
                        // 关注该用户的人
                        entity.setUser(temp.getFrom());
                        viewset.put(temp.getFrom().getUser().getObjectId(), entity);
                    }
                }
            }

            // 只保留未互相关注的粉丝
            for (String key : viewset.keySet()) {
                if (fullset.get(key) == null) {
                    userList.add(viewset.get(key));
                }
            }
        }

        return userList;
    }

    @Override
    protected List<UserListItemEntity> convert2Items(List<UserDateEntity> dataList) {
        // Every remaining fan is, by construction, someone the user does not follow, so followed
        // is forced to false after the parent's conversion.
        List<UserListItemEntity> list = super.convert2Items(dataList);

        if (list != null) {
            for (UserListItemEntity entity : list) {
                entity.setFollowed(false);
            }
        }

        return list;
    }
}
