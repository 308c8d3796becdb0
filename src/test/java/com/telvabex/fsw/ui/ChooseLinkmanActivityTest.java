/*
 * Tests ChooseLinkmanActivity, which lists the logged-in member's friends for picking one. Setup
 * adds ten friends to the backend and logs the member in before the activity is built. It then
 * waits until all ten rows have loaded. The tests check pinyin ordering under letter headers,
 * jumping through the side letter index, returning the picked friend as a serializable extra with
 * result code 1, narrowing by keyword, and refusing to confirm with nothing picked.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.view.ChooseCity.SideBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseLinkmanActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ChooseLinkmanActivity activity;
    private ListView list;

    @Before
    public void openWithTenFriends() {
        Map<String, Object> me = server.backend.addMember("13800000001");
        String[] names = {"张三", "李四", "王五", "阿明", "赵六", "王二", "周七", "郑八", "朱九", "钟十"};
        for (int i = 0; i < names.length; i++) {
            // Friend i gets mobile 1370000000 followed by i and the name names[i], so 李四 at index
            // 1 has 13700000001.
            Map<String, Object> friend = server.backend.addMember("1370000000" + i);
            friend.put("realName", names[i]);
            Map<String, Object> friendship = new LinkedHashMap<>();
            friendship.put("member", me.get("memberid"));
            friendship.put("friend", friend.get("memberid"));
            // Every friendship links this member to the friend in group 0.
            friendship.put("groupid", 0);
            server.backend.contacts.friendships.add(friendship);
        }
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) me.get("memberid"));
        AccountUtil.setUserinfo("13800000001");
        activity = Robolectric.buildActivity(ChooseLinkmanActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.linkmanListView);
        // Friends load after setup returns, so the test waits for all ten rows.
        ServerRule.await(() -> list.getCount() == 10);
    }

    /** Each row as its letter header (when shown) and name. */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter with the list as parent instead of read from
            // visible children, so rows off screen are included too.
            View row = list.getAdapter().getView(i, null, list);
            TextView header = (TextView) row.findViewById(R.id.nameOfUpCase);
            // A header is visible only on the first row of a letter group, so 王二 reads "W:王二"
            // while 王五 below it reads just "王五".
            rows.add((header.getVisibility() == View.VISIBLE ? header.getText() + ":" : "") + ((TextView) row.findViewById(R.id.personName)).getText());
        }
        return rows.toString();
    }

    @Test
    public void listsFriendsByPinyinUnderLettersAndHandsTheChoiceBack() {
        // Order follows pinyin: a (阿明), li, wang'er before wangwu, then zhang, zhao, zheng, zhong,
        // zhou, zhu.
        assertEquals("[A:阿明, L:李四, W:王二, 王五, Z:张三, 赵六, 郑八, 钟十, 周七, 朱九]", rows());

        // 右侧索引按到 L：列表跳到 L 组的第一行
        SideBar sidebar = (SideBar) activity.findViewById(R.id.sidebar);
        long t = SystemClock.uptimeMillis();
        // The touch lands at three eighths of the sidebar's height, which the next assertion shows
        // picks letter L.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, sidebar.getHeight() * 1.5f / 4, 0);
        sidebar.dispatchTouchEvent(down);
        // The letter dialog is updated during the touch itself, before the looper runs; the list
        // jump needs the idle that follows.
        assertEquals("L", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The L group starts at position 1, right after 阿明.
        assertEquals(1, list.getFirstVisiblePosition());

        // Position 1 is 李四; the view passed is only the first visible child.
        list.performItemClick(list.getChildAt(0), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getResultCode());
        // The chosen friend comes back as a ChooseLinkman extra named linkman carrying real name
        // and login name.
        ChooseLinkman linkman = (ChooseLinkman) shadowOf(activity).getResultIntent().getSerializableExtra("linkman");
        assertEquals("李四", linkman.getRealName());
        assertEquals("13700000001", linkman.getLoginName());
    }

    @Test
    public void aKeywordNarrowsTheList() {
        ((EditText) activity.findViewById(R.id.keyWord)).setText("王");
        // Of the ten names only 王二 and 王五 contain 王, so the filtered list settles at two rows
        // under one W header.
        ServerRule.await(() -> list.getCount() == 2);
        assertEquals("[W:王二, 王五]", rows());
    }

    @Test
    public void confirmWithoutAChoiceIsRefused() {
        // No row has been clicked, so confirming must be refused with a toast.
        activity.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
    }
}
