/*
 * Checks the grade screen in two ways. One way opens it from the badge on a profile: a leader with
 * 8 campaigns must pass both extras and show the "银章" level with the leader mark. The other way
 * starts the screen with a bare campaign count and checks the level shown at each threshold and
 * just below it.
 */
package com.ralrerel.welfare.main.app.grade.ui;

import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The grade (medal level) a profile's badge opens, and the levels by the number of campaigns
 * taken part in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGradeTest {

    /**
     * Each call starts a fresh screen with only CAMPAIGN_TIMES set, and finishes it after reading
     * the name.
     */
    private static String gradeShownFor(int times) {
        Intent intent = new Intent();
        intent.putExtra("CAMPAIGN_TIMES", times);
        UserGradeActivity grade = App.start(UserGradeActivity.class, intent);
        String name = ((TextView) grade.findViewById(R.id.iv_grade_name)).getText().toString();
        grade.finish();
        return name;
    }

    @Test
    public void theBadgeOnAProfileOpensItsGrade() throws Exception {
        // Eight campaigns fall in the 8–14 band, which the table below names "银章".
        String leader = Rest.user("nick", App.unique("l"), "times", 8, "isLeader", true);
        App.signUp(App.unique("me"));
        Intent intent = new Intent();
        intent.putExtra("USER_ID", leader);
        PersonInfoActivity person = App.start(PersonInfoActivity.class, intent);
        View badge = person.findViewById(R.id.iv_grade_img);
        // Waiting for the count "8" as well as the badge ensures the profile has loaded the user
        // before the badge is tapped.
        App.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE
                && "8".contentEquals(((TextView) person.findViewById(R.id.tv_participate_count)).getText()));
        tap(badge);
        UserGradeActivity grade = follow(UserGradeActivity.class);
        assertEquals(8, grade.getIntent().getIntExtra("CAMPAIGN_TIMES", -1));
        assertTrue(grade.getIntent().getBooleanExtra("IS_LEADER", false));
        assertEquals("银章", ((TextView) grade.findViewById(R.id.iv_grade_name)).getText().toString());
        assertEquals(View.VISIBLE, grade.findViewById(R.id.iv_leader).getVisibility());
    }

    @Test
    public void theLevelRisesAt3And8And15And25And40Campaigns() {
        // Each threshold is paired with the value just below it: 2 shows "新手" and 3 shows "铜章".
        // The value 100 checks that the top level holds.
        int[] times = {0, 2, 3, 7, 8, 14, 15, 24, 25, 39, 40, 100};
        String[] names = {"新手", "新手", "铜章", "铜章", "银章", "银章", "金章", "金章", "钻石章", "钻石章", "皇冠章", "皇冠章"};
        for (int i = 0; i < times.length; i++) {
            assertEquals("after " + times[i] + " campaigns", names[i], gradeShownFor(times[i]));
        }
    }
}
