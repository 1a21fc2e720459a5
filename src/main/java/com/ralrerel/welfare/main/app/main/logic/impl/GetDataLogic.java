/*
 * Runs the main screen's data requests against Parse. Each method blocks on a query or save and
 * passes any ParseException up to the caller. Official and unofficial campaigns are told apart by
 * whether the campaign's organization has type 1. The list queries leave out campaigns whose
 * softDeleted is 1.
 */
package com.ralrerel.welfare.main.app.main.logic.impl;

import com.ralrerel.welfare.main.app.main.logic.IGetDataLogic;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.List;

/**
 * 获取基本数据的逻辑
 */

public class GetDataLogic implements IGetDataLogic
{

    /**
     * 获取Banner
     */
    @Override
    public List<Banner> getCampaignBanner() throws ParseException
    {
        // Step0 :查询
        List<Banner> result = ParseQuery.getQuery(Banner.class).orderByAscending("number").find();
        return result;
    }


    /**
     * 获取官方活动列表
     */
    @Override
    public List<Campaign> getCampaignOfficial() throws ParseException
    {
        // The inner query selects organizations of type 1. whereMatchesQuery then keeps only
        // campaigns whose organization pointer is one of them, returning at most two, with the
        // latest signupendtime first.
        ParseQuery<Organization> innerquery = ParseQuery.getQuery(Organization.class);
        innerquery.whereEqualTo("type", 1);

        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        query.whereMatchesQuery("organization", innerquery);
        query.whereNotEqualTo("softDeleted", 1);
        query.setLimit(2);
        query.addDescendingOrder("signupendtime");
        List<Campaign> result = query.find();
        return result;
    }

    /**
     * 获取非官方活动列表
     */
    @Override
    public List<Campaign> getCampaignUnOfficial() throws ParseException
    {
        // Uses the same type-1 inner query, but whereDoesNotMatchQuery keeps the campaigns the
        // official filter rejects. The limit and ordering are the same.
        ParseQuery<Organization> innerquery = ParseQuery.getQuery(Organization.class);
        innerquery.whereEqualTo("type", 1);

        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        query.whereDoesNotMatchQuery("organization",
                innerquery).whereNotEqualTo("softDeleted", 1);
        query.setLimit(2);
        query.addDescendingOrder("signupendtime");
        List<Campaign> result = query.find();
        return result;
    }

    /**
     * 获取活动的详情
     */
    @Override
    public Campaign getCampaignDetail(String aimCampaignId) throws ParseException
    {
        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        // getFirst throws a ParseException when no campaign has this id, rather than returning
        // null. The include calls fetch the contact, the registered users and the comment owners
        // in the same request.
        query.whereEqualTo("objectId", aimCampaignId);
        Campaign result = query.include("contact")
                .include("registrationList")
                .include("registrationList.user")
                .include("commentList")
                .include("commentList.owner")
                .getFirst();
        return result;
    }

    /**
     * 获取推荐活动
     */
    @Override
    public List<Campaign> getRecommendCampaign(String aimCampaignId) throws ParseException
    {
        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        // Excludes the campaign being viewed, then takes the two newest non-deleted campaigns by
        // createdAt.
        query.whereNotEqualTo("objectId", aimCampaignId);
        List<Campaign> result = query.setLimit(2)
                .whereNotEqualTo("softDeleted", 1)
                .addDescendingOrder("createdAt")
                .find();
        return result;
    }

    /**
     * 报名活动
     */
    @Override
    public void doSignUpCampaign(String aimCampaignId) throws ParseException
    {
        ParseUser currentUser = ParseUser.getCurrentUser();
        User user = new User(currentUser);

        Campaign campaign = Campaign.createWithoutData(Campaign.class, aimCampaignId);

        // The three saves run one after another. The registration record is saved first, then
        // added to the campaign's list and to the user's list. An exception from a later save
        // leaves the earlier saves stored.
        CampaignUser campaignUser = CampaignUser.create(CampaignUser.class);
        campaignUser.setCampaign(campaign);
        campaignUser.setUser(user);
        campaignUser.setStatus(CampaignUser.SIGNUP_STATUS_HAD);
        campaignUser.save();


        campaign.addRegistrationList(Arrays.asList(campaignUser));
        campaign.save();

        user.addRegistrationList(Arrays.asList(campaignUser));
        user.getUser().save();

    }

    /**
     * 获取报名活动人列表
     */
    @Override
    public List<Campaign> getCampaignSignUpList(String aimCampaignId) throws ParseException
    {

        ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
        // Returns a list even though objectId matches at most one campaign. The includes reach
        // down to each registered user's own registration list.
        query.whereEqualTo("objectId",aimCampaignId);
        List<Campaign> result = query.include("registrationList")
                .include("registrationList.user")
                .include("registrationList.user.registrationList").find();
        return result;
    }

    /**
     * 获取日记列表
     */
    @Override
    public List<Diary> getCampaignDiary() throws ParseException
    {
        // Returns the three newest diaries by publishdatetime, with each author fetched along with
        // it.
        List<Diary> result = ParseQuery.getQuery(Diary.class)
                .include("author")
                .setLimit(3)
                .addDescendingOrder("publishdatetime")
                .find();
        return result;
    }

    /**
     * 获取周边列表
     */
    @Override
    public List<CampaignSummary> loadCampaignSummary(int mNum) throws ParseException
    {
        // Step0 :取出字段
        String[] fields = {"author.icon", "author.bigheadpicture","author.headpicture",
                "author.name","author.nick","author.phone","title",
                "cover","createtime"};

        // Step1 :查询
        ParseQuery<CampaignSummary> query = ParseQuery.getQuery(CampaignSummary.class);
        // selectKeys limits the returned fields to the listed ones. include("author") makes the
        // selected author subfields arrive filled in. mNum caps how many summaries come back,
        // newest createtime first.
        List<CampaignSummary> summaryList =  query.selectKeys(Arrays.asList(fields)).orderByDescending("createtime") // 根据创建时间排序
                .include("author").setLimit(mNum).find();

        return summaryList;
    }


}
