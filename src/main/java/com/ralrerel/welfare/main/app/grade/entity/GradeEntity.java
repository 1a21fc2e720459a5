/*
 * Holds the data shown on the grade screen (an avatar URL, a leader flag and a level), plus static
 * lookup tables that map each LEVEL_ value to a name string and two drawables. The level constants
 * run 0 to 5, so they can serve as indexes into those tables.
 */
package com.ralrerel.welfare.main.app.grade.entity;

import com.ralrerel.welfare.R;

public class GradeEntity {
    //新手
    public static final int LEVEL_NEW = 0;
    //铜 级
    public static final int LEVEL_BRONZE = 1;
    //银 级
    public static final int LEVEL_SILVER = 2;

    //金 级
    public static final int LEVEL_GOLD = 3;
    //钻 级
    public static final int LEVEL_DIAMOND = 4;
    //皇 冠
    public static final int LEVEL_CROWN = 5;

    //等级名称图标
    public static int[] gradeStringRes = {R.string.grade_no, R.string.grade_bronze,
            R.string.grade_silver, R.string.grade_gold, R.string.grade_diamond,
            R.string.grade_crown};
    /**
     * Like gradeStringRes, these arrays have six entries in LEVEL_ order, so level 3 picks the
     * gold entries; a level outside 0 to 5 has no entry in any of the three arrays.
     */
    public static int[] gradeImageRes = {R.drawable.ic_newer, R.drawable.ic_grade_bronze_small,
            R.drawable.ic_grade_silver_small, R.drawable.ic_grade_gold_small, R.drawable.ic_grade_diamond_small,
            R.drawable.ic_grade_crown_small};
    public static int[] gradeLevelImageRes = {R.drawable.ic_grade_none_level, R.drawable.ic_grade_bronze_level,
            R.drawable.ic_grade_silver_level, R.drawable.ic_grade_gold_level, R.drawable.ic_grade_diamond_level,
            R.drawable.ic_grade_crown_level};

    //头像url
    private String iconUrl;
    //是否是Team Leader
    private boolean leader;
    //当前等级
    private int level;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Accepts any int, while GradeUtils.getGradeLevel only ever produces 0 to 5.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
