/*
 * Robolectric tests for the feedback screen. A submit with empty text is refused by a toast and
 * nothing reaches the backend. A filled submit is stored in backend.feedback.sent with the text
 * and a phone number, and the field is cleared afterwards. With the backend stopped, the submit
 * shows a network-error toast.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void feedbackIsSentToTheBackend() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.commit).performClick();
        assertEquals("您未输入任何意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.feedback.sent.isEmpty());
        // The main looper is drained so that anything queued by the refused click has run before
        // the second submit.
        shadowOf(Looper.getMainLooper()).idle();

        final EditText feedback = (EditText) activity.findViewById(R.id.feedback);
        feedback.setText("希望增加名片模板");
        activity.findViewById(R.id.commit).performClick();
        ServerRule.await(() -> "感谢您的宝贵意见!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望增加名片模板", server.backend.feedback.sent.get(0).get("feedback"));
        assertEquals("13800000000", server.backend.feedback.sent.get(0).get("phoneNum"));
        // The field is expected to be cleared only after a send succeeds.
        assertEquals("", feedback.getText().toString());
    }

    @Test
    public void withTheBackendDownTheSendShowsANetworkError() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The backend is stopped only after setup, so the screen opens normally and only the
        // submit fails.
        server.backend.stop();
        ((EditText) activity.findViewById(R.id.feedback)).setText("意见");
        activity.findViewById(R.id.commit).performClick();
        ServerRule.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
