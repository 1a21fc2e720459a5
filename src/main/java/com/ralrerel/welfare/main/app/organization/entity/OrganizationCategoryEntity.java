package com.ralrerel.welfare.main.app.organization.entity;

import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;

/**
 * 公益团体类型
 *
 * One choosable organization category shown in the tag grid: the text is the tag, category is the
 * value stored in Organization/OrganizationApply "category" (1 volunteer organization, 2 school
 * group).
 */
public class OrganizationCategoryEntity extends CampaignTagEntity {
    private int category;

    public OrganizationCategoryEntity(String name, int category) {
        super(name);
        this.category = category;
    }

    public int getCategory() {
        return category;
    }
}
