/*
 * One Robolectric test follows the path from a user's profile to a one-to-one chat. A friend is
 * created over REST and the profile is opened with its id. The chat button is then tapped, and the
 * chat is checked for the ids it was given, its title, and a sent text appearing under my nick.
 */
package com.ralrerel.welfare.main.app.chat.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.core.common.utils.HXUserIdUtils;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-to-one chat a profile's "私信" opens: the title is the other user's name and a sent
 * text shows in the conversation under my name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aTextSentFromAProfileShowsInTheConversation() throws Exception {
        String nick = App.unique("friend");
        String friend = Rest.user("nick", nick);
        ParseUser me = App.signUp(App.unique("me"));
        Intent intent = new Intent();
        intent.putExtra("USER_ID", friend);
        PersonInfoActivity person = App.start(PersonInfoActivity.class, intent);
        waitText(person, nick);

        tap(person.findViewById(R.id.tv_chat));
        ChatActivity chat = follow(ChatActivity.class);
        // The chat receives the friend's id converted by HXUserIdUtils, not the raw Parse id.
        String chatId = HXUserIdUtils.parseUser2HXUser(friend);
        assertEquals(chatId, chat.getIntent().getStringExtra("userId"));
        assertEquals(nick, chat.getIntent().getStringExtra("userNick"));
        assertEquals(nick, ((TextView) chat.findViewById(R.id.title_bar_text)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("周六一起去吗？");
        tap(chat.findViewById(R.id.btn_chat_send));
        // The message row appears asynchronously, so the list is awaited until a row with the text
        // shows, and that row must carry my nick.
        View row = waitRowWithText((RecyclerView) chat.findViewById(R.id.list_chat_message), "周六一起去吗？");
        assertNotNull(text(row, me.getString("nick")));
        // A successful send leaves the input box empty for the next message.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
    }
}
