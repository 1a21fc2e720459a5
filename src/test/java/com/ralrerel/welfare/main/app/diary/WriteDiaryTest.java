/*
 * Checks the diary writer, which opens from a diary's page: picking pictures into blocks, editing
 * the title and captions, the per-user local draft, the checks before preview, and publishing.
 * writeFromADiary creates a new diary each call and taps its write button, which is the entry for
 * every test. picture writes a real JPEG, and pick answers the photo picker with it while checking
 * the free-slot count. edit sends one text through the description screen and returns its result.
 * order reads each block's picture back from the row's tag. Tests verify the block order on
 * screen, in the preview's parcel and, after publishing, on the server, including the uploaded
 * files.
 */
package com.ralrerel.welfare.main.app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryEntity;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryPreviewActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryDescriptionActivity;
import com.ralrerel.welfare.main.app.me.Screens;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.tools.Gallery;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Writing a diary (blocks, title, captions, local draft), previewing and publishing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WriteDiaryTest {

    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    // ------------------------------------------------------------------ helpers

    /** Opens someone's diary and taps "write a diary" there, as the reader does. */
    private static Activity writeFromADiary() {
        String author = Rest.user("nick", App.unique("author"));
        // Every call makes a new author and diary, so calling it again in one test opens a
        // different diary's page.
        String diaryId = Screens.diary(author, App.unique("someone"), "block");
        // The detail page is started directly with the DIARY_ID extra instead of through the home
        // screen.
        Activity detail = Screens.start(DiaryDetailActivity.class, new Intent().putExtra("DIARY_ID", diaryId));
        Screens.click(detail.findViewById(R.id.tv_bottom_bar_writediary));
        Activity write = Screens.follow();
        assertTrue(write instanceof WriteDiaryActivity);
        return write;
    }

    /** A JPEG picture of this size in the phone's storage. */
    private static Uri picture(String name, int width, int height) throws Exception {
        // A unique name under DCIM in external storage keeps pictures from colliding; the returned
        // file URI is what order() later compares against.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + App.unique(name) + ".jpg");
        Gallery.writeImage(file, "jpg", width, height);
        return Uri.fromFile(file);
    }

    /** The photo picker the screen started hands back these pictures. */
    private static Intent pick(Activity write, int freeSlots, Uri... pictures) {
        // The picker must be asked for select type 2 and for the number of free slots: 9 on an
        // empty diary, 6 once three blocks exist.
        Intent picker = App.started(PhotoSelectActivity.class);
        assertEquals(2, picker.getIntExtra("SELECT_TYPE", 0));
        assertEquals(freeSlots, picker.getIntExtra("MAX_NUMBER", 0));
        ArrayList<Uri> uris = new ArrayList<>();
        java.util.Collections.addAll(uris, pictures);
        // The picked URIs come back under SELECTED_PHOTO_URIS with RESULT_OK, as if the picker had
        // returned; idle lets the screen add the blocks before the caller checks them.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_PHOTO_URIS", uris));
        Screens.idle();
        return picker;
    }

    /** Edits one text in the description screen the tap opened and saves it. */
    private static Activity edit(Activity write, View tap, String text) {
        // Titles and captions share the description screen and its et_title field; saving and then
        // handing the result back to the writing screen completes one edit.
        Screens.click(tap);
        Activity desc = Screens.follow();
        assertTrue(desc instanceof WriteDiaryDescriptionActivity);
        ((EditText) desc.findViewById(R.id.et_title)).setText(text);
        Screens.click(desc.findViewById(R.id.btn_save));
        App.returnResult(desc, write);
        return desc;
    }

    private static List<View> blocks(Activity write) {
        return Screens.rows((RecyclerView) write.findViewById(R.id.list));
    }

    /** The pictures of the blocks, top to bottom. */
    private static List<Uri> order(Activity write) {
        List<Uri> out = new ArrayList<>();
        for (View row : blocks(write)) {
            // Each row's WriteDiaryListEntity is read from its delete icon's tag, so the order
            // reflects the data bound to the rows, not the images drawn.
            out.add(Uri.parse(((WriteDiaryListEntity) row.findViewById(R.id.iv_delete).getTag()).getPhotoUri()));
        }
        return out;
    }

    private static void back(Activity write) {
        // The back key is sent straight to onKeyDown; idle then lets the keep-draft dialog appear
        // or the screen finish.
        write.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void writeTitleAndCaptionsThenPreviewAndPublish() throws Exception {
        ParseUser me = App.signUp(App.unique("writer"));
        Activity write = writeFromADiary();
        Uri first = picture("first", 800, 600);
        Uri second = picture("second", 600, 800);
        // Nine slots are free on an empty diary; the blocks follow the order in which the pictures
        // were handed back.
        pick(write, 9, first, second);
        assertEquals(java.util.Arrays.asList(first, second), order(write));

        // the title and a caption are edited in the one-text screen and come back
        Screens.click(write.findViewById(R.id.tv_title));
        Activity desc = Screens.follow();
        // The description screen shows this hint in its empty field.
        assertEquals("不超过50字", ((EditText) desc.findViewById(R.id.et_title)).getHint().toString());
        desc.finish();
        // A cancelled result with no data is delivered first; the edit that follows must still set
        // the title.
        shadowOf(write).receiveResult(desc.getIntent(), Activity.RESULT_CANCELED, null);
        String title = App.unique("my diary ");
        edit(write, write.findViewById(R.id.tv_title), title);
        assertEquals(title, ((TextView) write.findViewById(R.id.tv_title)).getText().toString());
        // The second block's caption is edited through its tv_content view, using the same screen.
        edit(write, blocks(write).get(1).findViewById(R.id.tv_content), "the second picture");
        assertEquals("the second picture",
                ((TextView) blocks(write).get(1).findViewById(R.id.tv_content)).getText().toString());
        // Reopening the caption hands its current text into the field, so editing starts from it.
        Screens.click(blocks(write).get(1).findViewById(R.id.tv_content));
        Activity again = Screens.follow();
        assertEquals("the caption is handed in again", "the second picture",
                ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        again.finish();

        // preview, then publish
        Screens.click(write.findViewById(R.id.btn_next));
        Activity preview = Screens.follow();
        assertTrue(preview instanceof DiaryPreviewActivity);
        // The preview receives the whole diary as a WriteDiaryEntity parcel under DIARY_CONTENT,
        // with the first block's picture as its cover.
        WriteDiaryEntity sent = preview.getIntent().getParcelableExtra("DIARY_CONTENT");
        assertEquals("the first picture is the cover", first.toString(), sent.getCoverUri());
        Screens.waitText(preview, title);
        Screens.waitText(preview, "the second picture");
        assertTrue(Screens.shows(preview.getWindow().getDecorView(), me.getString("nick")));
        Screens.click(preview.findViewById(R.id.tv_publish));
        // Publishing finishes the preview with RESULT_OK; that result handed to the writing screen
        // makes it finish too.
        App.waitFor("the diary to be published", preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        App.returnResult(preview, write);
        assertTrue("the writing screen closes", write.isFinishing());

        // The writer is a new user, so exactly one Diary with this author exists.
        JSONArray found = Rest.find("Diary", "{\"author\":" + Screens.pointer("_User", me.getObjectId()) + "}", null);
        assertEquals(1, found.length());
        JSONObject diary = found.getJSONObject(0);
        assertEquals(title, diary.getString("title"));
        JSONArray pics = diary.getJSONArray("contentPics");
        assertEquals(2, pics.length());
        // The first block got no caption, so its picture entry has no title field.
        assertFalse(pics.getJSONObject(0).has("title"));
        assertEquals("the second picture", pics.getJSONObject(1).getString("title"));
        // The cover is not uploaded separately: its coverUrl equals the first block's URL.
        assertEquals("the cover's upload is the first block's",
                diary.getJSONObject("cover").getString("coverUrl"), pics.getJSONObject(0).getString("url"));
        // The 600 by 800 portrait picture keeps its orientation after upload.
        assertTrue(pics.getJSONObject(1).getInt("height") > pics.getJSONObject(1).getInt("width"));
        int width = pics.getJSONObject(0).getInt("width");
        // The configured 360dp width at xhdpi (2x) is 720 pixels, so the 800-pixel-wide picture is
        // expected to come out between 1 and 720.
        assertTrue("the 800 pixels wide picture is compressed to the screen's 720: " + width, width > 0 && width <= 720);
        for (int i = 0; i < 2; i++) {
            // Each stored URL is fetched for real, and a 200 status with a nonzero length shows
            // the file was uploaded.
            HttpURLConnection c = (HttpURLConnection) new URL(pics.getJSONObject(i).getString("url")).openConnection();
            assertEquals("the picture was uploaded", 200, c.getResponseCode());
            assertTrue(c.getContentLength() > 0);
        }
        // The author's diaryNumber becomes 1 after this first publish.
        assertEquals(1, Screens.object("_User", me.getObjectId()).getInt("diaryNumber"));
        // no draft is left: the writer opens on the picker again
        Activity next = writeFromADiary();
        App.started(PhotoSelectActivity.class);
        assertEquals("", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void draftIsKeptRestoredAndDiscarded() throws Exception {
        ParseUser me = App.signUp(App.unique("drafter"));
        Activity write = writeFromADiary();
        Uri first = picture("first", 400, 300);
        Uri second = picture("second", 400, 300);
        pick(write, 9, first, second);
        String title = App.unique("draft ");
        edit(write, write.findViewById(R.id.tv_title), title);
        edit(write, blocks(write).get(0).findViewById(R.id.tv_content), "a caption");

        // leaving asks whether to keep a draft: yes
        back(write);
        // The positive button keeps the draft and the screen finishes.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(write.isFinishing());

        // the screen opened again shows the draft instead of the picker
        Activity reopened = writeFromADiary();
        // With a draft present, the reopened writer starts no picker and shows the title, blocks
        // and caption it had.
        assertNull("no picker while a draft is there", App.nextStarted());
        assertEquals(title, ((TextView) reopened.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.util.Arrays.asList(first, second), order(reopened));
        assertEquals("a caption",
                ((TextView) blocks(reopened).get(0).findViewById(R.id.tv_content)).getText().toString());

        // another user has no draft
        ParseUser.logOut();
        App.signUp(App.unique("other"));
        Activity others = writeFromADiary();
        App.started(PhotoSelectActivity.class);
        assertEquals("", ((TextView) others.findViewById(R.id.tv_title)).getText().toString());
        others.finish();
        ParseUser.logOut();
        // Logging the drafter back in brings the same draft back.
        ParseUser.logIn(me.getUsername(), "secret1");

        // leaving again: no, the draft is thrown away
        Activity third = writeFromADiary();
        assertEquals(title, ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
        back(third);
        // The negative button discards the draft, so the next writer opens on the picker with no
        // title and no blocks.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(third.isFinishing());
        Activity fresh = writeFromADiary();
        App.started(PhotoSelectActivity.class);
        assertEquals("", ((TextView) fresh.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, blocks(fresh).size());

        // with nothing written, leaving asks nothing
        back(fresh);
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void previewNeedsATitleAndAPicture() throws Exception {
        App.signUp(App.unique("hasty"));
        Activity write = writeFromADiary();
        Intent picker = App.started(PhotoSelectActivity.class);
        // The picker is cancelled, leaving the writer with no title and no blocks.
        shadowOf(write).receiveResult(picker, Activity.RESULT_CANCELED, null);

        Screens.click(write.findViewById(R.id.btn_next));
        // The title is checked before the picture, so with neither the title's toast shows, and no
        // preview is started.
        assertEquals("请设置日记标题", Screens.toast());
        assertNull(App.nextStarted());

        edit(write, write.findViewById(R.id.tv_title), App.unique("title "));
        Screens.click(write.findViewById(R.id.btn_next));
        // With a title but no block, the picture toast shows and still nothing is started.
        assertEquals("请添加一张图片", Screens.toast());
        assertNull(App.nextStarted());
    }

    @Test
    public void blocksKeepTheOrderTheyAreMovedInsertedAndDeletedIn() throws Exception {
        App.signUp(App.unique("arranger"));
        Activity write = writeFromADiary();
        Uri a = picture("a", 400, 300);
        Uri b = picture("b", 400, 300);
        Uri c = picture("c", 400, 300);
        pick(write, 9, a, b, c);
        assertEquals(java.util.Arrays.asList(a, b, c), order(write));
        List<View> rows = blocks(write);
        // The first block hides its up arrow and the last its down arrow; middle blocks show both.
        assertEquals("the first block cannot move up", View.GONE, rows.get(0).findViewById(R.id.iv_up).getVisibility());
        assertEquals("the last cannot move down", View.GONE, rows.get(2).findViewById(R.id.iv_down).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.iv_down).getVisibility());

        // Moving the first block down swaps it with the second: a, b, c becomes b, a, c.
        Screens.click(blocks(write).get(0).findViewById(R.id.iv_down));
        assertEquals(java.util.Arrays.asList(b, a, c), order(write));
        // Moving the last up swaps it with the one above: b, a, c becomes b, c, a.
        Screens.click(blocks(write).get(2).findViewById(R.id.iv_up));
        assertEquals(java.util.Arrays.asList(b, c, a), order(write));
        // The arrows follow positions, not pictures: after the moves the new first and last hide
        // them.
        assertEquals(View.GONE, blocks(write).get(0).findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.GONE, blocks(write).get(2).findViewById(R.id.iv_down).getVisibility());

        // pictures added above a block go in before it; the picker offers the free slots only
        Uri d = picture("d", 400, 300);
        Uri e = picture("e", 400, 300);
        // Adding above the block at index 1, c, asks the picker for 6 slots, 9 minus the 3 blocks,
        // and puts d and e before c: b, d, e, c, a.
        Screens.click(blocks(write).get(1).findViewById(R.id.iv_add_head));
        pick(write, 6, d, e);
        assertEquals(java.util.Arrays.asList(b, d, e, c, a), order(write));

        // deleting asks first; "cancel" keeps the block
        Screens.click(blocks(write).get(2).findViewById(R.id.iv_delete));
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, blocks(write).size());
        Screens.click(blocks(write).get(2).findViewById(R.id.iv_delete));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes e, leaving b, d, c, a.
        assertEquals(java.util.Arrays.asList(b, d, c, a), order(write));

        // the preview gets the blocks in this order
        edit(write, write.findViewById(R.id.tv_title), App.unique("ordered "));
        Screens.click(write.findViewById(R.id.btn_next));
        // The preview parcel lists the blocks in the on-screen order and carries a cover.
        WriteDiaryEntity sent = App.started(DiaryPreviewActivity.class).getParcelableExtra("DIARY_CONTENT");
        List<Uri> sentOrder = new ArrayList<>();
        for (WriteDiaryListEntity block : sent.getContentList()) {
            sentOrder.add(Uri.parse(block.getPhotoUri()));
        }
        assertEquals(java.util.Arrays.asList(b, d, c, a), sentOrder);
        assertNotNull(sent.getCoverUri());
    }
}
