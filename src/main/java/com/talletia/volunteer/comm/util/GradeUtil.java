/*
 * Maps a score to the highest grade whose threshold it has reached.
 */
package com.talletia.volunteer.comm.util;

public class GradeUtil {
    public static GradeEnum getGradeEnum(long score){
        // Checks run from the lowest threshold up: a score of 10 is not below 8 but is below 15,
        // so it gets silverGrade; negative scores give noGrade, and 40 or more gives crownGrade.
        if(score<GradeEnum.bronzeGrade.getValue()){
            return GradeEnum.noGrade;
        }else if(score<GradeEnum.silverGrade.getValue()){
            return GradeEnum.bronzeGrade;
        }else if(score<GradeEnum.goldGrade.getValue()){
            return GradeEnum.silverGrade;
        }else if(score<GradeEnum.diamondGrade.getValue()){
            return GradeEnum.goldGrade;
        }else if(score<GradeEnum.crownGrade.getValue()){
            return GradeEnum.diamondGrade;
        }else {
            return GradeEnum.crownGrade;
        }
    }

    public enum GradeEnum{
        noGrade(0),bronzeGrade(3),silverGrade(8),goldGrade(15),diamondGrade(25),crownGrade(40);

        private final long num;

        private GradeEnum(long num) {
            this.num = num;
        }


        public long getValue() {
            return num;
        }
    }

}
