/*
 * Runs a one-to-one text chat with one Hyphenate user. onCreate checks the imname extra, uses it
 * as the title when nickname is missing, opens or creates the conversation and lists its messages.
 * send creates a text message whose status callback clears the input and redraws the list on
 * success. showMessages rebuilds the shown lines from the conversation each time and marks them
 * read. The message extra is sent only on first creation.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：与 imname 这个用户的会话（打开即为已读），输入文字发送；带着 message 打开时先把它发出去（如分享的名片链接）
 */
public class ChatActivity extends BaseActivity {
    /**
     * Chat username of the other person; messages from it are labelled with nickName, all others
     * with 我.
     */
    private String imName;
    private String nickName;
    private EMConversation conversation;
    /**
     * Backing list for the ArrayAdapter; it is cleared and refilled rather than replaced, so the
     * adapter keeps seeing it.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText chatInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_chat);
        imName = getIntent().getStringExtra("imname");
        // A null or empty name ends the screen before any view or conversation is set up, so the
        // later methods never run without a peer.
        if (StringUtil.isNullOrEmpty(imName)) {
            ToastUtil.show(this, "不存在该用户!");
            finish();
            return;
        }
        nickName = getIntent().getStringExtra("nickname");
        // For example, an intent with imname "u1" and no nickname shows "u1" both as the title and
        // as the sender label.
        if (StringUtil.isNullOrEmpty(nickName)) {
            nickName = imName;
        }
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(nickName);
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.chatList)).setAdapter(adapter);
        chatInput = (EditText) findViewById(R.id.chatInput);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(chatInput.getText().toString());
            }
        });

        // Passing true creates an empty conversation when none exists yet, so showMessages can run
        // even for a first chat.
        conversation = EMClient.getInstance().chatManager().getConversation(imName, EMConversation.EMConversationType.Chat, true);
        showMessages();
        // Skipped on recreation, such as after rotation, so the message passed in is not sent
        // twice; a null or empty extra is dropped by send's own check.
        if (savedInstanceState == null) {
            send(getIntent().getStringExtra("message"));
        }
    }

    /** 发送一条文字消息：发出后清空输入框并刷新列表；空文字不发 */
    private void send(String text) {
        // Blank text, such as spaces only, is not sent, and the input is left as it is.
        if (StringUtil.isNullOrEmpty(text) || text.trim().isEmpty()) {
            return;
        }
        // Addressed to imName as a single-user text message.
        EMMessage message = EMMessage.createTxtSendMessage(text, imName);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback may arrive off the main thread, so the view updates are posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared only after a successful send, so a failed send keeps the typed
                        // text for another try.
                        chatInput.setText("");
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ChatActivity.this, "发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The result arrives through the callback set above; the list is redrawn only in
        // onSuccess.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void showMessages() {
        // Every refresh marks the whole conversation read, including messages that arrived while
        // the screen was open.
        conversation.markAllMessagesAsRead();
        lines.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            // A sender equal to imName shows as the nickname; any other sender, including this
            // user, shows as 我.
            String who = imName.equals(message.getFrom()) ? nickName : "我";
            // Only text messages are listed; other message types are skipped.
            if (message.getType() == EMMessage.Type.TXT) {
                lines.add(who + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
            }
        }
        // Must run after the rebuild so the ListView redraws from the refilled list.
        adapter.notifyDataSetChanged();
    }
}
