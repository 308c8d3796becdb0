/*
 * Tests ChatActivity over the EMClient chat SDK, creating the accounts in each test and switching
 * the logged-in user between them. The activity takes its peer, its title and an optional message
 * to send on opening from the extras imname, nickname and message. The first test types and sends
 * a message, then logs in as the peer to find it unread. It then opens the chat from the peer's
 * side, where the message shows under the sender's nickname and the conversation is marked read.
 * The second test checks that the opening message is sent once, is not resent on recreation, and
 * that a logged-out user sends nothing and gets a failure toast.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.telvabex.fsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Logs the user in to the chat service, as LoginActivity does after the app's login. */
    private static void chatLogin(String user) {
        // Logging out first lets the login switch users even if another one is in; the assertion
        // confirms the switch because the callbacks report nothing.
        EMClient.getInstance().logout(true, QUIET);
        EMClient.getInstance().login(user, "pw", QUIET);
        assertEquals(user, EMClient.getInstance().getCurrentUser());
    }

    /**
     * Ignores every outcome; tests check results through getCurrentUser, conversations and the
     * list instead.
     */
    private static final EMCallBack QUIET = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /**
     * Returns the controller, already set up to resumed, so a test can recreate the same activity
     * later.
     */
    private static ActivityController<ChatActivity> open(String imName, String nickName, String message) {
        Intent intent = new Intent().putExtra("imname", imName).putExtra("nickname", nickName).putExtra("message", message);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /**
     * List items are plain strings of a sender prefix and the text, for example "我：你好" for one's
     * own message.
     */
    private static String line(ChatActivity activity, int position) {
        return (String) ((ListView) activity.findViewById(R.id.chatList)).getAdapter().getItem(position);
    }

    @Test
    public void aTypedMessageIsSentShownAndFoundByTheOtherAccount() throws Exception {
        EMClient.getInstance().createAccount("13800000001", "pw");
        EMClient.getInstance().createAccount("13800000002", "pw");
        chatLogin("13800000001");
        ChatActivity chat = open("13800000002", "张三", null).get();
        EditText input = (EditText) chat.findViewById(R.id.chatInput);
        input.setText("你好");
        click(chat.findViewById(R.id.send));
        assertEquals("我：你好", line(chat, 0));
        assertEquals("", input.getText().toString());

        chatLogin("13800000002");
        // Conversations are keyed by the peer's user name, here the sender of the message.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get("13800000001");
        assertEquals(1, conversation.getUnreadMsgCount());
        assertEquals("你好", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());

        ChatActivity reply = open("13800000001", "李四", null).get();
        assertEquals("李四：你好", line(reply, 0));
        // Opening the chat marks the conversation read, so the same conversation object's unread
        // count drops from 1 to 0.
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    @Test
    public void theGivenMessageIsSentOnOpeningAndNothingIsSentLoggedOut() throws Exception {
        EMClient.getInstance().createAccount("13800000001", "pw");
        chatLogin("13800000001");
        ActivityController<ChatActivity> controller = open("13800000002", "张三", "http://www.cardhost.example/index.aspx?mingpian=g1");
        ChatActivity chat = controller.get();
        assertEquals("我：http://www.cardhost.example/index.aspx?mingpian=g1", line(chat, 0));
        assertEquals("张三", text(chat.findViewById(R.id.toolBarTitle)));
        // 转屏重建：消息不再发一遍
        ChatActivity turned = controller.recreate().get();
        // Recreation reuses the intent with its message extra; a count of 1 shows the message was
        // not sent a second time.
        assertEquals(1, ((ListView) turned.findViewById(R.id.chatList)).getAdapter().getCount());

        EMClient.getInstance().logout(true, QUIET);
        // With no chat user logged in, the opening message fails: a toast appears and no line is
        // added.
        ChatActivity loggedOut = open("13800000002", "张三", "在吗").get();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) loggedOut.findViewById(R.id.chatList)).getAdapter().getCount());
    }
}
