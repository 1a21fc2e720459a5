/*
 * Robolectric tests of the message screens: each test signs in a fresh recipient and a sender,
 * writes Message rows through Parse, opens the messages tab or one of the six list screens, and
 * waits with App.waitFor for the rows to show. It then clicks rows and checks the class and extras
 * of the screen started next, and polls the backend over REST until the clicked messages are
 * stored as read. The fields me and sender are set by signIn, so signIn must run before message(),
 * diary() or summary() in every test; Rig.cleanUp runs after each test.
 */
package com.ralrerel.welfare.main.app.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignOfflineActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.me.CampaignReviewActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationApplyManagerActivity;
import com.ralrerel.welfare.main.app.organization.ui.UserApplyManagerActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.OrganizationApply;
import com.ralrerel.welfare.main.domain.net.UserApply;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest {

    /**
     * Paired by index with LISTS: the tab row titled TITLES[i] must start LISTS[i], so both arrays
     * keep the same order and the same length of six.
     */
    private static final String[] TITLES = {"系统通知", "新的关注", "收到的赞", "收到的评论", "验证消息", "活动发布审核"};

    private static final Class<?>[] LISTS = {SystemMessageListActivity.class, FollowMessageListActivity.class,
            LikeMessageListActivity.class, CommentMessageListActivity.class, VerifyMessageListActivity.class,
            PublishCampaignMessageListActivity.class};

    /**
     * The signed-in recipient: message() uses it as the receiver, and diary() and summary() use it
     * as the author.
     */
    private ParseUser me;

    /**
     * The sender's objectId from Rig.restUser; message() points "from" at it, and the follow test
     * expects it back as the USER_ID extra.
     */
    private String sender;

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /**
     * The messages tab lists one row per type with the newest message and its unread count,
     * the tab carries a badge while something is unread, and each row opens its list.
     */
    @Test
    public void messagesTabCountsUnreadPerTypeAndOpensEachList() throws Exception {
        signIn();
        // One unread message per type 2 to 6 and two of type 1, so the expected counts are 2 for
        // the first row and 1 for every other row.
        save(message(1, "系统一"), message(1, "系统二"), message(2, "关注已读"), message(3, "赞"),
                message(4, "评论"), message(5, "验证"), message(6, "审核"));
        // Saved unread first and then flipped to read by a second save, so it is the newest follow
        // message yet a read one. The row shows its text as the latest content, while the follow
        // count of 1 comes from the earlier unread message.
        Message read = message(2, "关注一");
        save(read);
        read.setRead(true);
        read.save();

        MainActivity main = Rig.main();
        View badge = main.findViewById(R.id.tab_message).findViewById(R.id.iv_tab_badge);
        App.waitFor("the new-message badge", () -> badge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tab_message).performClick();
        RecyclerView list = messagesTab(main);
        // Six children means exactly one row per type, whatever the number of messages of that
        // type.
        App.waitFor("the six types", () -> list.getChildCount() == 6);
        assertEquals("2", count(list, "系统通知"));
        assertEquals("unread follow messages only", "1", count(list, "新的关注"));
        assertEquals("关注一", ((TextView) Rig.row(list, "新的关注").findViewById(R.id.tv_content)).getText().toString());
        for (String title : Arrays.asList("收到的赞", "收到的评论", "验证消息", "活动发布审核")) {
            assertEquals(title, "1", count(list, title));
        }
        // Each click must start the list screen at the same index; the test reads only the
        // component class, not the extras.
        for (int i = 0; i < TITLES.length; i++) {
            Rig.row(list, TITLES[i]).performClick();
            Intent next = App.nextStarted();
            assertNotNull(TITLES[i], next);
            assertEquals(LISTS[i].getName(), next.getComponent().getClassName());
        }
    }

    /** MSG2: a new follower is listed; the row is marked read and opens the follower's profile. */
    @Test
    public void newFollowerOpensTheProfileAndIsMarkedRead() throws Exception {
        signIn();
        Message follow = message(2, "关注了你");
        save(follow);

        Activity screen = App.start(FollowMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        App.waitFor("the follower", () -> Rig.row(list, "关注了你") != null);
        // Checked after the row has appeared, so showing the list alone has not yet marked the
        // message read; only the click below should.
        assertTrue("unread until opened", !isRead(follow));
        Rig.row(list, "关注了你").performClick();
        Intent person = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(sender, person.getStringExtra("USER_ID"));
        App.waitFor("the message to be read", () -> isRead(follow));
    }

    /** MSG3: likes of my diary and my summary are listed, marked read, and open what was liked. */
    @Test
    public void likesOpenTheDiaryOrSummaryAndAreMarkedRead() throws Exception {
        signIn();
        Diary diary = diary();
        CampaignSummary summary = summary();
        // Empty content, so the row must show the fallback text checked further down. The row is
        // still found by the diary's title, so like rows also show the title of their target.
        Message onDiary = message(3, "");
        onDiary.setDiary(diary);
        Message onSummary = message(3, "赞了总结");
        onSummary.setSummary(summary);
        save(onDiary, onSummary);

        Activity screen = App.start(LikeMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        App.waitFor("the likes", () -> Rig.row(list, diary.getTitle()) != null && Rig.row(list, summary.getTitle()) != null);
        assertNotNull("a like without text says who liked", Rig.row(list, "给你点了赞,请查看!"));
        Rig.row(list, diary.getTitle()).performClick();
        assertEquals("DIARY_ID", diary.getObjectId(), App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID"));
        Rig.row(list, summary.getTitle()).performClick();
        assertEquals("SUMMARY_ID", summary.getObjectId(), App.started(SummaryDetailActivity.class).getStringExtra("SUMMARY_ID"));
        App.waitFor("the likes to be read", () -> isRead(onDiary) && isRead(onSummary));
    }

    /** MSG4: comments on my campaign, diary and summary are listed, marked read and open their target. */
    @Test
    public void commentsOpenWhatWasCommentedAndAreMarkedRead() throws Exception {
        signIn();
        Campaign campaign = campaign();
        Diary diary = diary();
        CampaignSummary summary = summary();
        Message onCampaign = message(4, "评论了活动");
        onCampaign.setCampaign(campaign);
        Message onDiary = message(4, "评论了日记");
        onDiary.setDiary(diary);
        Message onSummary = message(4, "评论了总结");
        onSummary.setSummary(summary);
        save(onCampaign, onDiary, onSummary);

        Activity screen = App.start(CommentMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        App.waitFor("the comments", () -> Rig.row(list, "评论了活动") != null
                && Rig.row(list, "评论了日记") != null && Rig.row(list, "评论了总结") != null);
        Rig.row(list, "评论了活动").performClick();
        assertEquals("CAMPAIGN_ID", campaign.getObjectId(), App.started(CampaignRegisterActivity.class).getStringExtra("CAMPAIGN_ID"));
        Rig.row(list, "评论了日记").performClick();
        assertEquals("DIARY_ID", diary.getObjectId(), App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID"));
        Rig.row(list, "评论了总结").performClick();
        assertEquals("SUMMARY_ID", summary.getObjectId(), App.started(SummaryDetailActivity.class).getStringExtra("SUMMARY_ID"));
        App.waitFor("the comments to be read", () -> isRead(onCampaign) && isRead(onDiary) && isRead(onSummary));
    }

    /** MSG5: sign-ups, organization and member applications open their review screens; a clicked one is read. */
    @Test
    public void verificationRequestsOpenTheirReviewScreens() throws Exception {
        signIn();
        Campaign campaign = campaign();
        OrganizationApply orgApply = Rig.made(new OrganizationApply());
        orgApply.setName(App.unique("团体"));
        UserApply userApply = Rig.made(new UserApply());
        // The applications are saved before the messages that point at them.
        ParseObject.saveAll(Arrays.asList(orgApply, userApply));
        // Empty content for both: the text the row shows depends on what is attached, the sign-up
        // text for a campaign and the new-organization text for an organization application.
        Message signUp = message(5, "");
        signUp.setCampaign(campaign);
        Message org = message(5, "");
        org.setOrganizationApply(orgApply);
        Message member = message(5, "申请加入");
        member.setUserApply(userApply);
        save(signUp, org, member);

        Activity screen = App.start(VerifyMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        App.waitFor("the requests", () -> Rig.row(list, "报名了你发布的活动,请查看!") != null
                && Rig.row(list, "申请了一个新的公益团体,请审核!") != null && Rig.row(list, "申请加入") != null);
        Rig.row(list, "报名了你发布的活动,请查看!").performClick();
        assertEquals("CAMPAIGN_ID", campaign.getObjectId(), App.started(CampaignReviewActivity.class).getStringExtra("CAMPAIGN_ID"));
        Rig.row(list, "申请了一个新的公益团体,请审核!").performClick();
        // Both manager screens are expected to start with no extras at all, unlike the other
        // targets, which carry an id.
        assertNull(App.started(OrganizationApplyManagerActivity.class).getExtras());
        Rig.row(list, "申请加入").performClick();
        assertNull(App.started(UserApplyManagerActivity.class).getExtras());
        App.waitFor("the clicked requests to be read", () -> isRead(signUp) && isRead(org) && isRead(member));
    }

    /** MSG6: a campaign awaiting review opens the campaign's review screen and is marked read. */
    @Test
    public void publishedCampaignOpensItsReviewAndIsMarkedRead() throws Exception {
        signIn();
        Campaign campaign = campaign();
        Message published = message(6, "发布了新活动");
        published.setCampaign(campaign);
        save(published);

        Activity screen = App.start(PublishCampaignMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        App.waitFor("the campaign", () -> Rig.row(list, "发布了新活动") != null);
        Rig.row(list, "发布了新活动").performClick();
        assertEquals("CAMPAIGN_ID", campaign.getObjectId(), App.started(CampaignOfflineActivity.class).getStringExtra("CAMPAIGN_ID"));
        App.waitFor("the message to be read", () -> isRead(published));
    }

    /**
     * Unread counts take only my messages of the listed types that are not read (a message written
     * without the flag counts as unread); the badge goes when they are read.
     */
    @Test
    public void unreadCountsOnlyMyUnreadMessagesOfTheListedTypes() throws Exception {
        signIn();
        Message noFlag = message(4, "没有标记");
        // Removes the field entirely, so the stored row has no flag rather than a false one; it
        // must still count as unread.
        noFlag.remove("isRead");
        Message read = message(4, "已读");
        read.setRead(true);
        // A chat message is not one of the six listed types, so it must neither get a row nor add
        // to any count.
        Message chat = message(Message.MESSAGE_TYPE_SINGLE_CHAT, "私信");
        Message toOther = message(4, "给别人");
        // Same type, but addressed to the sender, so it is not one of my messages. Of the four
        // saved, only noFlag should count, which gives the expected count of 1.
        toOther.setTo(ParseObject.createWithoutData(ParseUser.class, sender));
        save(noFlag, read, chat, toOther);

        ActivityController<MainActivity> main = Rig.mainController();
        View badge = main.get().findViewById(R.id.tab_message).findViewById(R.id.iv_tab_badge);
        App.waitFor("the new-message badge", () -> badge.getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.tab_message).performClick();
        RecyclerView list = messagesTab(main.get());
        App.waitFor("the comment row", () -> Rig.row(list, "收到的评论") != null);
        assertEquals("1", count(list, "收到的评论"));
        // The single child confirms that the chat message opened no row of its own.
        assertEquals("only the listed types have a row", 1, list.getChildCount());

        // the comment list marks the page it shows as read; back on the tab, count and badge are gone
        Rig.row(list, "收到的评论").performClick();
        Activity comments = App.follow();
        App.waitFor("the comments to be read", () -> isRead(noFlag));
        comments.finish();
        // Pausing and resuming the main screen makes the tab load its counts again after the
        // comment list has marked the message read.
        main.pause().resume();
        App.waitFor("no unread count", () -> count(list, "收到的评论") == null);
        App.waitFor("no badge", () -> badge.getVisibility() == View.GONE);
    }

    /**
     * MSG1: system notices are listed (with their extra) and marked read as they are shown: the
     * first page at once, the next when it is loaded.
     */
    @Test
    public void systemNoticesAreShownAndMarkedReadPageByPage() throws Exception {
        signIn();
        List<Message> notices = new ArrayList<>();
        // Nine notices, saved one by one, so each has its own creation time and a stable
        // newest-first order.
        for (int i = 0; i < 9; i++) {
            // one by one, so that they have distinct creation times
            Message m = message(1, "通知" + i);
            if (i == 8) {
                m.setExtra("周末植树");
            }
            save(m);
            // Inserting at the front keeps the list newest first: notices.get(0) is the text
            // ending in 8 and notices.get(8) the text ending in 0.
            notices.add(0, m);
        }
        Activity screen = App.start(SystemMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // Indexes 0 and 7 must be read while index 8 is not, which bears out a first page of eight
        // that is marked read as soon as it is shown.
        App.waitFor("the first page to be read", () -> isRead(notices.get(0)) && isRead(notices.get(7)));
        assertTrue("the ninth is not shown yet", !isRead(notices.get(8)));

        // The notice that carries an extra shows it in parentheses after its content, for example
        // the text ending in 8 followed by the extra.
        App.waitFor("the first page", () -> Rig.row(list, "通知8(周末植树)") != null);
        // Flinging the list loads the next page, and loading that page is what marks the ninth
        // notice read.
        Rig.fling(list);
        App.waitFor("the ninth to be read", () -> isRead(notices.get(8)));
        App.waitFor("the ninth shown", () -> Rig.row(list, "通知0") != null);
    }

    // ---------------------------------------------------------------- set-up

    /** Signs in a new user (the recipient) and makes another one (the sender). */
    private void signIn() throws Exception {
        // The sender is made first, so that its id is ready before any message points to it.
        sender = Rig.restUser("nick", App.unique("发信人"));
        me = Rig.user(App.unique("收信人"));
    }

    /** A message to me from the sender, as the app's actions write them. */
    private Message message(int type, String content) {
        // The messages are built locally and saved later by the caller, either in a batch or one
        // at a time.
        Message m = Rig.made(new Message());
        m.setType(type);
        m.setFrom(ParseObject.createWithoutData(ParseUser.class, sender));
        m.setTo(me);
        // Set to false explicitly, so every message starts with the flag stored, except where a
        // test removes it.
        m.setRead(false);
        m.setContent(content);
        return m;
    }

    private static void save(Message... messages) throws Exception {
        // Saves all the messages in one batch call, so their creation times may not be distinct;
        // the page test saves one at a time for that reason.
        ParseObject.saveAll(Arrays.asList(messages));
    }

    private static Campaign campaign() throws Exception {
        Campaign c = Rig.made(new Campaign());
        c.setTitle(App.unique("活动"));
        c.save();
        return c;
    }

    private Diary diary() throws Exception {
        Diary d = Rig.made(new Diary());
        d.setTitle(App.unique("日记"));
        // The author wraps the signed-in recipient in the app's User type, so the diary counts as
        // mine.
        d.setAuthor(new com.ralrerel.welfare.main.domain.net.User(me));
        d.save();
        return d;
    }

    private CampaignSummary summary() throws Exception {
        CampaignSummary s = Rig.made(new CampaignSummary());
        s.setTitle(App.unique("总结"));
        s.setAuthor(new com.ralrerel.welfare.main.domain.net.User(me));
        s.save();
        return s;
    }

    /** The list of the messages tab, once the tab shows. */
    private static RecyclerView messagesTab(MainActivity main) {
        // Waits until the current tab is the message fragment before its view is read; reading
        // earlier could pick up another tab's view or none at all.
        App.waitFor("the messages tab", () -> Rig.tab(main) instanceof MessageListFragment);
        return Rig.tab(main).getView().findViewById(R.id.list);
    }

    /** Whether the backend holds the message as read (master key). */
    private static boolean isRead(Message m) {
        try {
            JSONObject row = Rest.json("GET", "classes/Message/" + m.getObjectId(), null);
            // Reads the raw stored field over REST rather than the local object, whose copy the
            // app does not update. The check counts a message as read only when that field is 2.
            return row.optInt("isRead") == 2;
        } catch (AssertionError e) {
            // A failing request is taken as not read, so a waitFor caller keeps polling instead of
            // stopping the test.
            return false;
        }
    }

    /** The unread count shown on the messages tab row of this title, or null when hidden. */
    private static String count(RecyclerView list, String title) {
        View row = Rig.row(list, title);
        // Fails the test if there is no row with that title at all, which keeps an absent row
        // apart from a hidden count.
        assertNotNull(title, row);
        TextView count = row.findViewById(R.id.tv_count);
        // A hidden count gives null, which the read test waits for once the comments are marked
        // read.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }
}
