package com.ralrerel.welfare.main.app.campaignregister;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.user;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitRow;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignOfflineActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignOfflineTest {

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * C6: an administrator opens the review notice of a newly published campaign (Messages tab →
     * 活动发布审核) and takes the campaign offline; its detail then shows it as taken down.
     */
    @Test
    public void takeANewCampaignOffline() throws Exception {
        ParseUser admin = user("admin", null);
        admin.put("isAdmin", true);
        admin.save();
        ParseUser leader = user("leader", CampaignTestKit.phone());
        ParseObject c = campaign(App.unique("dubious"), top(0), null);
        // the review notice publishing sends to every administrator
        ParseObject notice = ParseObject.create("Message");
        notice.put("type", 6);
        notice.put("campaign", c);
        notice.put("from", leader);
        notice.put("to", admin);
        notice.put("isRead", 1);
        String content = App.unique("leader发布了新的活动，请尽快去审核");
        notice.put("content", content);
        notice.save();
        CampaignTestKit.track(notice);
        ParseUser.logIn(admin.getUsername(), "secret1");

        MainActivity main = CampaignTestKit.launch();
        main.findViewById(R.id.tab_message).performClick();
        App.waitFor("the Messages tab", () -> !CampaignTestKit.views(main.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && v.getId() == R.id.list).isEmpty());
        RecyclerView categories = (RecyclerView) CampaignTestKit.views(main.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && v.getId() == R.id.list).get(0);
        View category = waitRow(categories, "活动发布审核",
                t -> t instanceof MessageItemEntity && ((MessageItemEntity) t).getMessageType() == 6);
        category.performClick();
        Activity notices = App.follow();
        TextView row = waitText(notices, content);
        View item = row;
        while (!(item.getTag() instanceof Integer)) {
            item = (View) item.getParent();
        }
        item.performClick();

        CampaignOfflineActivity offline = (CampaignOfflineActivity) App.follow();
        waitText(offline, c.getString("title"));
        Button takeDown = (Button) offline.findViewById(R.id.btn_delete);
        App.waitFor("下架", () -> "下架".contentEquals(takeDown.getText()));
        takeDown.performClick();
        AlertDialog confirm = CampaignTestKit.waitAlert();
        assertEquals("是否下架此活动?", CampaignTestKit.message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("已下架", () -> "已下架".contentEquals(takeDown.getText()));
        assertFalse(takeDown.isEnabled());
        assertEquals(1, get("Campaign", c.getObjectId()).get("softDeleted").getAsInt());

        // the campaign's own page shows it taken down, without sign-up or comments
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        App.waitFor("taken down", () -> detail.findViewById(R.id.layout_delete).getVisibility() == View.VISIBLE);
        assertNotNull(text(detail, "已下架"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_campaign_register_bottom).getVisibility());
    }
}
