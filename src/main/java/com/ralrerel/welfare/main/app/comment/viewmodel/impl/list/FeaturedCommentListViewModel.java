/*
 * Featured variant of the comment list. It looks up the Featured object whose objectId came from
 * the intent, with its comments and their owners included in the query. It then builds one list
 * entity per FeaturedComment and takes the rate from the starnum field.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.list;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.ralrerel.welfare.main.domain.net.FeaturedComment;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;

public class FeaturedCommentListViewModel extends BaseCommentListViewModel<Featured> {

    public FeaturedCommentListViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public Featured queryData() throws ParseException {
        ParseQuery<Featured> query = ParseQuery.getQuery(Featured.class);
        // The two include calls bring the comment objects and their owners back with the Featured
        // object, so the mapping below needs no further queries.
        Featured featured = query.whereEqualTo("objectId", mObjectId)
                .include("commentList")
                .include("commentList.owner")
                .getFirst();
        return featured;
    }

    @Override
    public List<CommentListItemEntity> covertComment(Featured featured) {
        List<CommentListItemEntity> entities = new ArrayList<>();
        // A null Featured object, or a null or empty comment list, produces an empty result, which
        // the base class reports as empty data.
        if(featured != null) {
            List<FeaturedComment> comments = featured.getCommentList();
            if(comments != null && comments.size() > 0) {
                for(FeaturedComment comment : comments) {
                    CommentListItemEntity entity = new CommentListItemEntity();
                    entity.setContent(comment.getContent());
                    entity.setRate(comment.getStarnum());
                    entity.setDate(comment.getCreatedAt());

                    // Owner data is copied only when an owner is present. Otherwise the entity has
                    // no id, and the profile shortcut in startPersonInfoActivity skips it.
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
