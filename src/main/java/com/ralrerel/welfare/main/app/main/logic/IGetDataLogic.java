package com.ralrerel.welfare.main.app.main.logic;

import com.ralrerel.welfare.main.domain.net.Banner;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.parse.ParseException;

import java.util.List;

/**
 * 获取主页想要的基本数据
 */

public interface IGetDataLogic {

    /**
     * 获取Banner
     */
    List<Banner> getCampaignBanner() throws ParseException;

    /**
     * 获取官方活动列表
     */
    List<Campaign> getCampaignOfficial() throws ParseException;

    /**
     * 获取非官方活动列表
     */
    List<Campaign> getCampaignUnOfficial() throws ParseException;

    /**
     * 获取活动的详情
     */
    Campaign getCampaignDetail(String aimCampaignId) throws ParseException;

    /**
     * 获取推荐活动
     */
    List<Campaign> getRecommendCampaign(String aimCampaignId) throws ParseException;

    /**
     * 报名活动
     */
    void doSignUpCampaign(String aimCampaignId) throws ParseException;

    /**
     * 获取报名活动人列表
     */
    List<Campaign> getCampaignSignUpList(String aimCampaignId) throws ParseException;

    /**
     * 获取日记列表
     */
    List<Diary> getCampaignDiary() throws ParseException;

    /**
     * 获取周边列表
     */
    List<CampaignSummary> loadCampaignSummary(int mNum) throws ParseException;
}
