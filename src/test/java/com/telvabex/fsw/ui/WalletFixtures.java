package com.telvabex.fsw.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** What the wallet tests share: members with a pay password and a balance, logged in as the app keeps it. */
final class WalletFixtures {
    static final String PAY_PASSWORD = "135790";

    private WalletFixtures() {
    }

    /** A registered member with its pay password set and the balance given. */
    static Map<String, Object> member(ServerRule server, String mobile, String name, double balance) {
        // The login password is the MD5 digest of "secret1", stored the same way the app sends it.
        // Wallet tests never log in through the screen, so its value does not matter here.
        Map<String, Object> member = server.backend.account.register(mobile, MD5.getMessageDigest("secret1".getBytes()));
        member.put("realName", name);
        member.put("isPaypwd", "1");
        // The pay password is kept as the digest of PAY_PASSWORD. Tests type the plain six digits,
        // and the backend compares it with what the app sends.
        server.backend.account.payPasswords.put(mobile, MD5.getMessageDigest(PAY_PASSWORD.getBytes()));
        // A zero balance adds no transaction. Tests that index server.backend.wallet.transactions
        // rely on this: with a balance, entry 0 is this credit.
        if (balance > 0) {
            server.backend.wallet.credit(mobile, balance, "充值", "");
        }
        return member;
    }

    /** Logged in as the member, with the record userinfonew gave kept on the device. */
    static void login(ServerRule server, String mobile) {
        Map<String, Object> member = server.backend.member(mobile);
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo(mobile);
        AccountUtil.setName((String) member.get("realName"));
        Gson gson = new Gson();
        // The Gson round trip maps the backend's keys onto Member fields by name, so the stored
        // record matches what userinfonew returns.
        new MemberDao().operateMember(gson.fromJson(gson.toJson(member), Member.class));
    }

    /** The device has the WeChat client. */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Running the main looper lets work posted by the click finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The popup shown last, as the screen opened it. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Scrolls the list to its end and pulls up: the next page. */
    static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // The list is first moved to its last row, so the pull-up counts as a pull at the end of
        // the list. Idling lays out the new selection.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share downTime t and are 50 ms apart. The finger goes down at y=300
            // and moves up to y=10, a 290 px drag upward.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? 300 : 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the delayed steps (a popup opened after 200-300 ms) run. */
    static void later() {
        // 500 ms covers the 200–300 ms delays, with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
