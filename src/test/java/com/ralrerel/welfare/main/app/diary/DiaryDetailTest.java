/*
 * Walks a reader from the home screen into one diary's detail page and checks what the page shows
 * and what its buttons start. The setup creates a commenter and an author, then two older diaries
 * and the target diary with two text blocks. It posts a comment and links it through the diary's
 * commentList, and only then signs up the reader, who performs every action. The test follows the
 * home row into the detail activity and waits for the content, which loads after the activity
 * opens. It then checks liking, the share record, and the intents started by the comment, list,
 * write and recommended taps, in that order.
 */
package com.ralrerel.welfare.main.app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryListActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.me.Screens;
import com.talletia.volunteer.tools.App;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A diary's page, opened from the diaries of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiaryDetailTest {

    /**
     * JUnit runs this after each test, a failed one included, so screens left open by one test are
     * closed before the next.
     */
    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void homeDiaryOpensItsPageWithBlocksCommentsAndRecommended() throws Exception {
        ParseUser commenter = App.signUp(App.unique("commenter"));
        // The author is created before the three diaries below, whose author pointer is this
        // user's object id.
        ParseUser author = App.signUp(App.unique("author"));
        // the two newest other diaries are recommended: these, unless others' come in between
        Screens.diary(author.getObjectId(), App.unique("other"), "x");
        Screens.diary(author.getObjectId(), App.unique("other"), "y");
        // The target diary is created after the two "other" ones, so it is the newest of the three
        // and the others are the ones recommended.
        String title = App.unique("detail");
        String diaryId = Screens.diary(author.getObjectId(), title, "first block", "second block");
        String comment = App.unique("comment");
        // The comment row has a star count of 4 and an owner pointer to the commenter; it only
        // shows on the page once the diary's commentList points to it.
        String commentId = Screens.post("DiaryComment", new JSONObject().put("content", comment).put("starnum", 4)
                .put("owner", Screens.pointer("_User", commenter.getObjectId())));
        // The commentList is replaced by a one-element array, which is why the comment count
        // asserted further down is 1.
        Screens.put("Diary", diaryId, new JSONObject().put("commentList",
                new JSONArray().put(Screens.pointer("DiaryComment", commentId))));
        // Signed up last, so this reader is the acting user: the like below is expected to carry
        // this user's id as its owner.
        ParseUser me = App.signUp(App.unique("reader"));

        MainActivity main = Screens.launch();
        // the home screen lists the newest diaries: this one among them
        Screens.click(Screens.row(main, title));
        Activity detail = Screens.follow();
        assertTrue(detail instanceof DiaryDetailActivity);
        // The detail screen receives the diary's object id in the DIARY_ID extra.
        assertEquals(diaryId, detail.getIntent().getStringExtra("DIARY_ID"));

        // Waiting for the comment text first lets the following checks read the page without
        // polling.
        Screens.waitText(detail, comment);
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), title));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), author.getString("nick")));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), commenter.getString("nick")));
        // The count text is the comment_count string formatted with 1, matching the single pointer
        // in commentList.
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), detail.getString(R.string.comment_count, 1)));
        RecyclerView blocks = detail.findViewById(R.id.recycle_diary_picture_list);
        java.util.List<View> rows = Screens.rows(blocks);
        // One row per block string handed to Screens.diary, kept in the order they were given.
        assertEquals(2, rows.size());
        assertTrue(Screens.shows(rows.get(0), "first block"));
        assertTrue(Screens.shows(rows.get(1), "second block"));
        RecyclerView recommended = detail.findViewById(R.id.recycle_diary_recommend);
        // Polled because the recommendation list fills later; the expected 2 are the two "other"
        // diaries, and the tap at the end checks that the open diary is not one of them.
        App.waitFor("two recommended diaries", () -> recommended.getAdapter().getItemCount() == 2);
        // Opening the page once is expected to leave the server's readnumber at 1; the update
        // arrives asynchronously, hence the wait.
        App.waitFor("the read to be counted", () -> Screens.object("Diary", diaryId).optInt("readnumber") == 1);

        // like
        Screens.click(detail.findViewById(R.id.layout_praise));
        // After the tap, the praise text becomes write_diary_praise formatted with 1 and the view
        // is selected.
        TextView praise = Screens.waitText(detail, detail.getString(R.string.write_diary_praise, 1));
        assertTrue(praise.isSelected());
        assertEquals(me.getObjectId(), DiaryListTest.praisesOf(diaryId).getJSONObject(0)
                .getJSONObject("owner").getString("objectId"));

        // share (the share service records what would be shared)
        int shares = UMSocialService.SHARES.size();
        Screens.click(detail.findViewById(R.id.title_bar_right));
        assertEquals(shares + 1, UMSocialService.SHARES.size());
        UMSocialService.Share share = UMSocialService.SHARES.get(shares);
        // The shared content must end with the diary's id; the content itself is the failure
        // message.
        assertTrue(share.content, share.content.endsWith(diaryId));

        // comment, all comments, write one's own, more diaries, a recommended one
        Screens.click(detail.findViewById(R.id.tv_bottom_bar_comment));
        Intent write = App.started(WriteCommentActivity.class);
        // The comment writer gets type 2, the diary id and the author's id; the comment list below
        // gets the same type 2 under the TYPE key.
        assertEquals(2, write.getIntExtra("COMMENT_TYPE", 0));
        assertEquals(diaryId, write.getStringExtra("OBJECT_ID"));
        assertEquals(author.getObjectId(), write.getStringExtra("USER_ID"));
        // The section header inside the comment section is the tap target that opens the full
        // comment list.
        Screens.click(detail.findViewById(R.id.layout_section_diary_comment).findViewById(R.id.layout_section));
        Intent all = App.started(CommentListActivity.class);
        assertEquals(2, all.getIntExtra("TYPE", 0));
        assertEquals(diaryId, all.getStringExtra("OBJECT_ID"));
        Screens.click(detail.findViewById(R.id.tv_bottom_bar_writediary));
        App.started(WriteDiaryActivity.class);
        Screens.click(detail.findViewById(R.id.layout_section_diary_recommend).findViewById(R.id.layout_section));
        App.started(DiaryListActivity.class);
        // The first recommended row opens another detail page, whose DIARY_ID must differ from
        // this diary's.
        Screens.click(Screens.rows(recommended).get(0));
        String recommendedId = App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID");
        assertTrue(!diaryId.equals(recommendedId));
    }
}
