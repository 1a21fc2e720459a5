/*
 * Summary variant of the comment list. It fetches the CampaignSummary whose objectId was read from
 * the intent, with its commentList and each comment's owner included. It then maps every
 * SummaryComment to a list entity, taking the rate from the star field as the campaign variant
 * does.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.list;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.SummaryComment;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;

public class SummaryCommentListViewModel extends BaseCommentListViewModel<CampaignSummary> {

    public SummaryCommentListViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public CampaignSummary queryData() throws ParseException {
        ParseQuery<CampaignSummary> query = ParseQuery.getQuery(CampaignSummary.class);
        // include on commentList and commentList.owner returns the comments and their owners
        // inside this one result, which covertComment relies on.
        CampaignSummary summary = query.whereEqualTo("objectId", mObjectId)
                .include("commentList")
                .include("commentList.owner")
                .getFirst();
        return summary;
    }

    @Override
    public List<CommentListItemEntity> covertComment(CampaignSummary campaignSummary) {
        List<CommentListItemEntity> entities = new ArrayList<>();
        // A null summary, or a comment list that is null or empty, returns an empty list, so the
        // base class shows the empty layout.
        if(campaignSummary != null) {
            List<SummaryComment> comments = campaignSummary.getCommentList();
            if(comments != null && comments.size() > 0) {
                for(SummaryComment comment : comments) {
                    CommentListItemEntity entity = new CommentListItemEntity();
                    entity.setContent(comment.getContent());
                    entity.setRate(comment.getStar());
                    entity.setDate(comment.getCreatedAt());

                    // Comments without an owner still appear, but only with content, rate and
                    // date. Their user fields, including the id, are never set.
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
