/*
 * Reuses the follow-list view model for a friends list, changing only the title wording and which
 * users are kept. getUserList here keeps users the owner has a relation to who also have a
 * relation back to the owner in the same list. Loading, followed flags, sorting and the follow
 * actions come unchanged from the parent.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel.impl;

import android.content.Intent;

import com.ralrerel.welfare.main.app.relation.entity.UserDateEntity;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseUser;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListViewModel4Friend extends UserListViewModel4Followers {

    public UserListViewModel4Friend(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
    }

    @Override
    public void loadIntent() {

        Intent intent = mActivity.getIntent();
        String objectId = intent.getStringExtra("USER_ID");
        String name = intent.getStringExtra("USER_NAME");

        String title;

        if (objectId.equals(ParseUser.getCurrentUser().getObjectId())) {
            title = "我的好友";
        } else {
            title = name + "的好友";
        }

        mUserListEntity.setObjectId(objectId);
        mUserListEntity.setTitle(title);
    }

    @Override
    protected List<UserDateEntity> getUserList(List<UserRelation> relations) {
        List<UserDateEntity> userList = null;

        if (relations != null) {
            userList = new ArrayList<>();
            Map<String, UserDateEntity> from = new HashMap<>();
            Map<String, UserDateEntity> to = new HashMap<>();

            for (UserRelation relation : relations) {
                if (relation.getFrom() == null || relation.getTo() == null) {
                    continue;
                }

                UserDateEntity entity = new UserDateEntity();
                entity.setDate(relation.getCreatedAt());

                if (relation.getFrom() != null
                        && relation.getFrom().getUser() != null
                        && relation.getTo() != null
                        && relation.getTo().getUser() != null) {
                    if (relation.getFrom().getUser().getObjectId().equals(mUserListEntity.getObjectId())) {
                        entity.setUser(relation.getTo());
                        from.put(relation.getTo().getUser().getObjectId(),entity);
                    } else {
                        entity.setUser(relation.getFrom());
                        to.put(relation.getFrom().getUser().getObjectId(),entity);
                    }
                }
            }

            for (String objectId: from.keySet()) {
                if (null != to.get(objectId))         {
                    userList.add(from.get(objectId));
                }
            }
        }
        return userList;
    }
}
