/*
 * Tag strings for passed data; each value equals its field name, including the exact casing of
 * MINE_RElATION.
 */
package com.ralrerel.welfare.constant;

/**
 * 传递数据类
 * */
public interface VolunteerBusDataType {
    String MINE_RElATION = "MINE_RElATION";
    String CAMPAIGN_LIST_FILTER = "CAMPAIGN_LIST_FILTER";
    String ORGANIZATION_LIST_FILTER = "ORGANIZATION_LIST_FILTER";
    String CAMPAIGN_SHOW_SIGNUP_COUNT = "CAMPAIGN_SHOW_SIGNUP_COUNT";
    String ON_NEW_MESSAGE_RECEIVED = "ON_NEW_MESSAGE_RECEIVED";
}
