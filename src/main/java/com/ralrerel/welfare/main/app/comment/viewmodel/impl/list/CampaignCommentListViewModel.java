/*
 * Campaign variant of the comment list. It fetches the Campaign whose objectId matches the id from
 * the intent, with its comments and their owners included in the same query, and maps each
 * CampaignComment to a list entity. The comment's star field becomes the entity's rate.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.list;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignComment;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;

public class CampaignCommentListViewModel extends BaseCommentListViewModel<Campaign> {

    public CampaignCommentListViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public Campaign queryData() throws ParseException {
        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        // include pulls the commentList objects and each comment's owner into the same response,
        // so covertComment can read them without fetching again.
        Campaign campaign = query.whereEqualTo("objectId", mObjectId)
                .include("commentList")
                .include("commentList.owner")
                .getFirst();
        return campaign;
    }

    @Override
    public List<CommentListItemEntity> covertComment(Campaign campaign) {
        List<CommentListItemEntity> entities = new ArrayList<>();
        // A null campaign, or a null or empty comment list, returns an empty list, which the base
        // class shows as the empty state.
        if(campaign != null) {
            List<CampaignComment> comments = campaign.getCommentList();
            if(comments != null && comments.size() > 0) {
                for(CampaignComment comment : comments) {
                    CommentListItemEntity entity = new CommentListItemEntity();
                    entity.setContent(comment.getContent());
                    entity.setRate(comment.getStar());
                    entity.setDate(comment.getCreatedAt());

                    // Without an owner the entity gets only content, rate and date. The user
                    // fields, including the id used to open the profile, are never set here.
                    User user = comment.getOwner();
                    if(user != null) {
                        entity.setHead(user.getIcon());
                        entity.setName(user.getShowName());
                        entity.setId(user.getUser().getObjectId());
                        entity.setLeader(user.isLeader());
                        entity.setGender(user.getGender());
                        entity.setTimes(user.getTimes());
                    }
                    entities.add(entity);
                }
            }
        }

        return entities;
    }
}
