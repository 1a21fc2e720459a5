/*
 * Runs the chat screen: onCreate reads the peer id, derives the signed-in user's chat id, sets up
 * title, list and input, then opens the chat client's conversation with the peer and shows its
 * messages. A send creates a text message, hands it to the chat manager and re-reads the whole
 * conversation into the adapter. In this class the list is refreshed only in onCreate and after a
 * send. Each row picks a sent or received layout from the message direction and looks up the
 * sender's name and avatar through the chat profile provider on every bind.
 */
package com.ralrerel.welfare.main.app.chat.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.LayoutCommonTitleBinding;
import com.talletia.core.common.utils.HXUserIdUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user whose chat id is the extra "userId" (the hex form of the Parse
 * objectId, see HXUserIdUtils); the extra "userNick" is the title. The signed-in Parse user is the
 * sender. Messages go through the chat client's conversation with that user.
 */
public class ChatActivity extends BaseActivity {

    private LayoutCommonTitleBinding mTitleBinding;
    private RecyclerView mMessageList;
    private EditText mInput;
    private Button mSend;

    private String mUserId;
    private String mMyId;
    private EMConversation mConversation;
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView, because titleOf looks this id up when no nick is passed.
        mUserId = getIntent().getStringExtra("userId");
        // A signed-in Parse user is needed here; its objectId is turned into the chat id used as
        // the sender of outgoing messages.
        mMyId = HXUserIdUtils.parseUser2HXUser(ParseUser.getCurrentUser().getObjectId());

        setContentView(R.layout.activity_chat);
        initView();
        // The last argument creates the conversation when none exists yet, so a first chat with
        // this user still gets an object to read from.
        mConversation = EMClient.getInstance().chatManager()
                .getConversation(mUserId, EMConversation.EMConversationType.Chat, true);
        // Needs both the adapter from initView and mConversation, so it comes after them.
        refreshMessages();
    }

    private void initView() {
        mTitleBinding = LayoutCommonTitleBinding.bind(findViewById(R.id.layout_title_bar));
        mTitleBinding.titleBarRight.setVisibility(View.GONE);
        mTitleBinding.titleBarText.setText(titleOf(getIntent().getStringExtra("userNick")));
        mTitleBinding.titleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMessageList = (RecyclerView) findViewById(R.id.list_chat_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        mMessageList.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter();
        mMessageList.setAdapter(mAdapter);

        mInput = (EditText) findViewById(R.id.et_chat_input);
        mSend = (Button) findViewById(R.id.btn_chat_send);
        mInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for text with a non-blank character, e.g. "  " keeps
                // it off; the click handler trims the same way.
                mSend.setEnabled(s.toString().trim().length() > 0);
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mInput.getText().toString().trim());
            }
        });
    }

    /** The title: the nick passed in, else the name the profile provider knows, else a default. */
    private String titleOf(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        EaseUser user = profile(mUserId);
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        return getString(R.string.chat_title_default);
    }

    private void sendText(String text) {
        // Whitespace-only input arrives here as an empty string and sends nothing.
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, mUserId);
        // The sender is the chat id derived from the Parse user, the same id form that the profile
        // provider resolves for the rows.
        message.setFrom(mMyId);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Clearing the input also disables the send button through the text watcher.
        mInput.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        mAdapter.setMessages(mConversation.getAllMessages());
        // With no messages the scroll would target position -1, so it is skipped.
        if (mAdapter.getItemCount() > 0) {
            mMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private static EaseUser profile(String chatId) {
        return EaseUI.getInstance().getUserProfileProvider().getUser(chatId);
    }

    /**
     * View types for the two row layouts; getItemViewType and onCreateViewHolder must agree on
     * these values.
     */
    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    private final class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private final List<EMMessage> mMessages = new ArrayList<>();

        void setMessages(List<EMMessage> messages) {
            // The adapter keeps its own copy, so later changes in the conversation appear only
            // after the next setMessages call.
            mMessages.clear();
            mMessages.addAll(messages);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = mMessages.get(position);
            // Messages sent from this side use TYPE_SENT; any other direction counts as received.
            return message.direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_SENT ? R.layout.item_chat_message_sent : R.layout.item_chat_message_received;
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            EMMessage message = mMessages.get(position);
            // Looked up on each bind, so a name fetched in the background appears once the row is
            // bound again.
            EaseUser user = profile(message.getFrom());
            String nick = user != null ? user.getNickname() : null;
            holder.mNick.setText(TextUtils.isEmpty(nick) ? getString(R.string.chat_unknown_user) : nick);
            // The avatar URI is null when the provider returns no user.
            holder.mAvatar.setImageURI(user != null ? user.getAvatar() : null);
            if (message.getBody() instanceof EMTextMessageBody) {
                holder.mContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                holder.mContent.setText(R.string.chat_non_text_message);
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }

    private static final class MessageHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mAvatar;
        final TextView mNick;
        final TextView mContent;

        MessageHolder(View itemView) {
            super(itemView);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_avatar);
            mNick = (TextView) itemView.findViewById(R.id.tv_chat_nick);
            mContent = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
