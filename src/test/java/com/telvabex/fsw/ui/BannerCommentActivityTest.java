/*
 * Follows one advertisement banner through BannerCommentActivity. The test first creates the
 * banner and one comment by sending requests through OkGo as another member. It then opens the
 * screen with that banner as an extra and checks the comment list, the red-packet payout on the
 * viewer's first comment, and the like and favorite counters. Each step waits on a toast or a view
 * count because the answers arrive through main-looper callbacks.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.uitls.ProcessParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class BannerCommentActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        CircleFixtures.login(server, "13900000007");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void aBannersCommentsAreListedAndItIsCommentedLikedAndCollected() {
        // The posting member starts with 1.0 yue. With Money 1 and Num 2, the later checks expect
        // a 0.5 payout: the banner keeps "0.50", the viewer gets 0.5 and the poster is left with
        // 0.0.
        server.backend.addMember("13900000008").put("yue", 1.0);
        post("api/apphome/Set/SetBusiness", "LoginName", "13900000008", "title", "开业大吉", "content", "欢迎光临",
                "Money", "1", "Num", "2", "PlHot", "1");
        Map<String, Object> banner = server.backend.circle.banners.get(0);
        // The poster's own comment gives the list its first row.
        post("api/apphome/Set/Comment", "LoginName", "13900000008", "messgeid", banner.get("id"), "content", "谢谢捧场");
        Gson gson = new Gson();
        // Round-trips the backend map through Gson to get the ListBanner object the activity reads
        // from its intent.
        ListBanner listBanner = gson.fromJson(gson.toJson(banner), ListBanner.class);

        BannerCommentActivity activity = Robolectric.buildActivity(BannerCommentActivity.class,
                new Intent().putExtra("listBanner", listBanner)).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.commentListView);
        ServerRule.await(() -> comments.getAdapter().getCount() == 1);
        assertEquals("开业大吉", ((TextView) activity.findViewById(R.id.bannerTitle)).getText().toString());

        // An empty comment is refused with a toast and no request, so no waiting is needed.
        activity.findViewById(R.id.sendComment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Idling runs the posted task that re-enables clicks, which lets the next click through.
        shadowOf(Looper.getMainLooper()).idle();
        activity.commentContent.setText("恭喜");
        activity.findViewById(R.id.sendComment).performClick();
        ServerRule.await(() -> "成功评论并成功领取了红包".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.await(() -> comments.getAdapter().getCount() == 2);
        assertEquals("0.50", banner.get("yue"));
        assertEquals(0.5, server.backend.member("13900000007").get("yue"));
        assertEquals(0.0, server.backend.member("13900000008").get("yue"));
        // Index 1 is expected to hold the viewer's payout record, after the record at index 0.
        assertEquals("领取广告红包", server.backend.wallet.transactions.get(1).get("action"));
        activity.commentContent.setText("再次恭喜");
        activity.findViewById(R.id.sendComment).performClick();
        // A second comment by the same viewer gets no second packet.
        ServerRule.await(() -> "已经领取过红包了哦".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.supportView).performClick();
        TextView supportNum = (TextView) activity.findViewById(R.id.supportNum);
        ServerRule.await(() -> "1".equals(supportNum.getText().toString()));
        activity.findViewById(R.id.favoriteView).performClick();
        TextView favoriteNum = (TextView) activity.findViewById(R.id.favoriteNum);
        ServerRule.await(() -> "1".equals(favoriteNum.getText().toString()));
        assertEquals("1", banner.get("zan"));
        activity.findViewById(R.id.supportView).performClick();
        // A second like is refused and the count stays at 1.
        ServerRule.await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", supportNum.getText().toString());
    }

    /** Sends one request through the app's network path and waits for the answer. */
    private static void post(String path, Object... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        final boolean[] done = {false};
        OkGo.post("http://api.cardhost.example/" + path).params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        done[0] = true;
                    }
                });
        // Only onSuccess sets the flag, so a failed request ends in await's five-second failure.
        ServerRule.await(() -> done[0]);
    }
}
