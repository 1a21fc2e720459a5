/*
 * Holds the query settings and list state for a campaign list: a tag, a sort order and an
 * organization type that start at 0 (ORGANIZATION_TYPE_ALL). It also holds a refreshing flag and a
 * loading-more flag. Only these two flags are @Bindable and call notifyPropertyChanged, so bound
 * layouts update when they change. Setting the tag, orderBy or organizationType sends no change
 * notification.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 活动相关的实体类
 */
public class CampaignEntity extends BaseObservable {

    /**
     * 全部
     */
    public static final int ORGANIZATION_TYPE_ALL = 0;
    /**
     * 官方活动
     */
    public static final int ORGANIZATION_TYPE_OFFICIAL = 1;
    /**
     * 其他
     */
    public static final int ORGANIZATION_TYPE_OTHERS = 2;

    /**
     * 活动列表标签
     */
    private String tag;
    /**
     * 排序方式
     */
    private Integer orderBy = 0;
    /**
     * 组织类型
     */
    private Integer organizationType = 0;
    /**
     * 列表是否正在刷新中
     */
    private boolean refreshing = false;
    /**
     * 列表是否正在加载更多
     */
    private boolean loadingMore = false;

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public Integer getOrganizationType() {
        return organizationType;
    }

    /**
     * Nothing checks the value against the ORGANIZATION_TYPE_* constants, so any Integer, null
     * included, is stored as given.
     */
    public void setOrganizationType(Integer organizationType) {
        this.organizationType = organizationType;
    }

    @Bindable
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The field is written before the notification fires, so bound views that read isRefreshing
     * get the new value.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // 生成的绑定属性 id：refreshing
        notifyPropertyChanged(BR.refreshing);
    }

    @Bindable
    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // 生成的绑定属性 id：loadingMore
        notifyPropertyChanged(BR.loadingMore);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
