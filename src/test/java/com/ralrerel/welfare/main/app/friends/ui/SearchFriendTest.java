/*
 * Drives SearchFriendActivity against the shared backend, using users whose nick, name or phone
 * holds a value unique to the run. The first test opens the search from the friends page. It
 * searches by the confirm row and then by the keyboard's search action, and finally opens a found
 * user's profile. The second test starts the screen directly and checks the paging: 16 matches
 * come as a page of 15, then the last row, then the end text. It also checks that a search without
 * match leaves the list empty and that "1234" is refused with a toast.
 */
package com.ralrerel.welfare.main.app.friends.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.ui.adapter.SearhFriendItemAdapter;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFriendTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /** From the friends page, search users by nick, name and phone and open one. */
    @Test
    public void searchFindsUsersByNickNameAndPhone() throws Exception {
        // A single ten-character token goes into both the nick and the upper-cased name, so the
        // same text can find either user.
        String token = App.unique("").substring(0, 10);
        // nextInt(899999999) yields 0 to 899999998, so the phone is "1" followed by nine digits,
        // from "1100000000" to "1999999998". For example, 23 gives "1100000023".
        String phone = "1" + (100000000 + new Random().nextInt(899999999));
        String byNick = Rig.restUser("nick", "昵称" + token);
        String byName = Rig.restUser("name", "名字" + token.toUpperCase());
        String byPhone = Rig.restUser("phone", phone, "nick", App.unique("电话"));
        Rig.made(App.signUp(App.unique("找")));

        SearchFriendActivity search = openSearch(Rig.main());
        EditText editor = search.findViewById(R.id.et_discover_search_editor);
        RecyclerView list = search.findViewById(R.id.recycle_friend);
        SearhFriendItemAdapter adapter = (SearhFriendItemAdapter) list.getAdapter();

        editor.setText(token);
        View confirm = search.findViewById(R.id.layout_discover_search_confirm_item);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Typing alone shows the confirm row, which repeats the typed text after "搜索：".
        assertEquals("搜索：" + token, ((TextView) search.findViewById(R.id.tv_discover_search_confirm)).getText().toString());
        confirm.performClick();
        App.waitFor("the user found by nick", () -> ids(adapter).contains(byNick));
        assertEquals(View.GONE, confirm.getVisibility());
        // Exactly one row is required, so the lower-case token must not also hit the name, which
        // holds the upper-cased token. The confirm row hides once the search has run.
        assertEquals("one match", 1, adapter.getData().size());

        editor.setText(token.toUpperCase());
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor("the user found by name", () -> ids(adapter).contains(byName));

        // substring(2, 9) takes the seven digits after "1" and the next digit; "1100000023" gives
        // "0000002". A part of the phone, longer than four digits, is enough to find the user.
        editor.setText(phone.substring(2, 9));
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor("the user found by phone", () -> ids(adapter).contains(byPhone));
        // The row to click is located by the user's position in the adapter data.
        Rig.rowAt(list, ids(adapter).indexOf(byPhone)).performClick();
        Intent person = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(byPhone, person.getStringExtra("USER_ID"));
    }

    /**
     * Results come newest first, 15 a page; the end of the list loads the rest and then says there
     * is no more. A search without match shows nothing, and up to four digits are not searched.
     */
    @Test
    public void searchPagesEndsAndRefusesShortNumbers() throws Exception {
        String token = App.unique("").substring(0, 10);
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Each new id is put at the front, so the user created last comes first, which is the
            // order the list must show.
            newestFirst.add(0, Rig.restUser("nick", "队员" + i + token));
        }
        Rig.made(App.signUp(App.unique("找")));
        SearchFriendActivity search = App.start(SearchFriendActivity.class);
        EditText editor = search.findViewById(R.id.et_discover_search_editor);
        RecyclerView list = search.findViewById(R.id.recycle_friend);
        SearhFriendItemAdapter adapter = (SearhFriendItemAdapter) list.getAdapter();

        editor.setText(token);
        search.findViewById(R.id.layout_discover_search_confirm_item).performClick();
        // The first page holds 15 rows, and they must be the 15 newest.
        App.waitFor("the first page", () -> adapter.getData().size() == 15);
        assertEquals(newestFirst.subList(0, 15), ids(adapter));

        // The first scroll to the end loads the sixteenth user, and the whole list must then match
        // the newest-first order.
        Rig.scrollToEnd(list);
        App.waitFor("the last page", () -> adapter.getData().size() == 16);
        assertEquals(newestFirst, ids(adapter));
        Rig.scrollToEnd(list);
        // The view at the last adapter position is the one that must show "没有更多了". A second scroll
        // must not add rows to the 16.
        View end = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        App.waitFor("the end of the list", () -> Rig.text(end, "没有更多了") != null);
        assertEquals(16, adapter.getData().size());

        // A unique string matches nobody. The item count, and not only the data, must drop to
        // zero.
        editor.setText(App.unique("无此人"));
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor("no result", () -> adapter.getData().isEmpty());
        assertEquals(0, adapter.getItemCount());

        // Four digits are refused: a toast asks for input, and the confirm row stays hidden.
        editor.setText("1234");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.layout_discover_search_confirm_item).getVisibility());
    }

    /** Opens the search from the friends page of the discovery tab. */
    private static SearchFriendActivity openSearch(MainActivity main) {
        // The search is reached the way a user gets there: from the friends page's search field,
        // taking the activity that App.follow hands back.
        FriendTest.friendsPage(main).getView().findViewById(R.id.et_search).performClick();
        return (SearchFriendActivity) App.follow();
    }

    private static List<String> ids(SearhFriendItemAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (FriendItemEntity e : adapter.getData()) {
            out.add(e.getUserid());
        }
        return out;
    }
}
