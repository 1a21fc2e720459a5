/*
 * Maps a campaign participation count to a GradeEntity level using fixed thresholds.
 */
package com.ralrerel.welfare.main.app.grade.utils;

import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;

public class GradeUtils {

    //根据参加活动次数计算等级
    public static int getGradeLevel(int times) {
        int level = GradeEntity.LEVEL_NEW;

        // Bands: below 3 is new, 3 to 7 bronze, 8 to 14 silver, 15 to 24 gold, 25 to 39 diamond,
        // 40 and up crown; 10 gives silver, and negative counts give new.
        if(times < 3) {
            level = GradeEntity.LEVEL_NEW;
        } else if(times < 8) {
            level = GradeEntity.LEVEL_BRONZE;
        } else if(times < 15) {
            level = GradeEntity.LEVEL_SILVER;
        } else if(times < 25) {
            level = GradeEntity.LEVEL_GOLD;
        } else if(times < 40) {
            level = GradeEntity.LEVEL_DIAMOND;
        } else {
            level = GradeEntity.LEVEL_CROWN;
        }

        return level;
    }
}
