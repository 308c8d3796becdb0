/*
 * Exercises the sample-video screens and the video and cover upload under Robolectric against
 * ServerRule's fake backend. logIn runs before each test, registering a member, marking it logged
 * in through AccountUtil and storing it through MemberDao. click presses a view and drains the
 * main looper, text reads a TextView, playerUrl reads the url field of the JCVideoPlayerStandard,
 * and pullUp feeds a synthetic drag to the pull-to-refresh scroll view to load the next page. The
 * tests cover paging and film detail, the empty, offline and unknown-film cases, the order form,
 * and uploading a picked video and cover.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.ListFilm;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private static final String MOBILE = "13500000011";

    @Rule
    public ServerRule server = new ServerRule();

    /** Logged in, with the member record the app keeps locally. */
    @Before
    public void logIn() {
        // The backend stores the password as its MD5 digest; the map is then round-tripped through
        // Gson into a Member so the local row has the server's fields.
        Map<String, Object> member = server.backend.account.register(MOBILE, MD5.getMessageDigest("secret1".getBytes()));
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo(MOBILE);
        Gson gson = new Gson();
        new MemberDao().operateMember(gson.fromJson(gson.toJson(member), Member.class));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper lets work posted by the click finish before the test looks at state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String playerUrl(Activity activity) {
        return ((JCVideoPlayerStandard) activity.findViewById(R.id.videoView)).url;
    }

    /** Scrolls to the end and pulls up. */
    private static void pullUp(Activity activity) {
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshLayout);
        ScrollView scroll = refresh.getRefreshableView();
        // Scrolling by the content's full height puts the view at its end, where the pull-up
        // gesture loads more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Three events 50 ms apart at x=50: down at y=400, then move and up at y=100, a 300 px
            // upward drag.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? 400 : 100, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void samplesPageAndAFilmOpensItsDetailInThePlayer() {
        // 14 films against a first page of 12: the first load stops at 12 and the pull-up brings
        // the last 2.
        for (int i = 1; i <= 14; i++) {
            server.backend.videos.addFilm("示例影视 " + i, 3000 * i + " 元起");
        }
        MakeVideoActivity activity = Robolectric.buildActivity(MakeVideoActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.videoDemoGridView);
        ServerRule.await(() -> grid.getCount() == 12);
        pullUp(activity);
        ServerRule.await(() -> grid.getCount() == 14);

        // Position 12 is the first item of the second page, matching films.get(12) on the backend.
        grid.performItemClick(null, 12, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        Map<String, Object> film = server.backend.videos.films.get(12);
        ServerRule.await(() -> film.get("c_info_title").equals(text(detail, R.id.filmTitle)));
        // The player url is the server base URL joined with strlink; price and notes follow the
        // formats asserted below.
        assertEquals("http://www.cardapp.example/" + film.get("strlink"), playerUrl(detail));
        assertEquals("价位：" + film.get("strprice"), text(detail, R.id.filmPrice));
        assertEquals(film.get("strnote") + "\n" + film.get("strtext1"), text(detail, R.id.otherIntroduce));
    }

    @Test
    public void noFilmsShowEmptyNoServerShowsNetworkErrorAndAnUnknownFilmIsRefused() {
        // With no films added, the list shows its empty view and text.
        MakeVideoActivity activity = Robolectric.buildActivity(MakeVideoActivity.class).setup().get();
        ServerRule.await(() -> activity.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals("暂无示例影视", text(activity, R.id.noData));

        // A ListFilm whose ID 99 is not on the backend is refused with a toast.
        ListFilm unknown = new ListFilm();
        unknown.setID("99");
        Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("listFilm", unknown)).setup();
        ServerRule.await(() -> "该影视不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Stopping the backend makes the next load fail, which shows the network-error view
        // instead of the empty one.
        server.backend.stop();
        MakeVideoActivity offline = Robolectric.buildActivity(MakeVideoActivity.class).setup().get();
        ServerRule.await(() -> offline.findViewById(R.id.networkError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theContactFormEntryOpensTheOrderForm() {
        MakeVideoActivity activity = Robolectric.buildActivity(MakeVideoActivity.class).setup().get();
        click(activity, R.id.makeVideo);
        Intent open = shadowOf(activity).getNextStartedActivity();
        MakeVideoContactFormActivity form = Robolectric.buildActivity(MakeVideoContactFormActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.linkman)).setText("李四");
        CheckBox clip = (CheckBox) form.findViewById(R.id.clip);
        clip.performClick();
        assertTrue(clip.isChecked());
        click(form, R.id.confirm);
        // Confirm leaves the form open with the typed contact intact; back then finishes it.
        assertFalse(form.isFinishing());
        assertEquals("李四", text(form, R.id.linkman));
        click(form, R.id.back);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPickedVideoAndCoverAreUploadedToTheMembersRecord() throws Exception {
        MakeVideoActivity make = Robolectric.buildActivity(MakeVideoActivity.class).setup().get();
        click(make, R.id.changeVideo);
        ChangeVideoActivity activity = Robolectric.buildActivity(ChangeVideoActivity.class,
                shadowOf(make).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // 选择视频：手机影片目录里的一段视频
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // A file put in the public movies directory is what the grid offers at position 0, as the
        // path check below confirms.
        movies.mkdirs();
        File clip = new File(movies, "clip.mp4");
        byte[] video = "not really a video, but its bytes".getBytes();
        Files.write(clip.toPath(), video);
        click(activity, R.id.pickVideo);
        Intent pickVideo = shadow.getNextStartedActivityForResult().intent;
        VideoGridActivity grid = Robolectric.buildActivity(VideoGridActivity.class, pickVideo).setup().get();
        ((GridView) grid.findViewById(R.id.videoGridView)).performItemClick(null, 0, 0);
        // The grid's own result code and intent are relayed to ChangeVideoActivity as its pick
        // result.
        shadow.receiveResult(pickVideo, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(clip.getAbsolutePath(), playerUrl(activity));

        // 选择封面：相册选图，裁剪后写入输出文件
        click(activity, R.id.pickPhoto);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes are kept for a byte-for-byte comparison and written to the EXTRA_OUTPUT
        // path before the crop result arrives.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png.toByteArray());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        click(activity, R.id.uploadFilm);
        // The upload is asynchronous. Afterwards the member's Link_Video and background name the
        // stored video and picture bytes, and the local MemberDao row holds the same two values.
        ServerRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> member = server.backend.member(MOBILE);
        assertArrayEquals(video, server.backend.videos.videos.get(member.get("Link_Video")));
        assertArrayEquals(png.toByteArray(), server.backend.upload.pictures.get(member.get("background")));
        Member local = new MemberDao().queryMemberByLoginName(MOBILE);
        assertEquals(member.get("Link_Video"), local.getLink_Video());
        assertEquals(member.get("background"), local.getBackground());
    }

    @Test
    public void anUploadWithNothingChosenIsRefused() {
        // With neither a video nor a cover chosen, upload is refused by a toast and the backend's
        // video store stays empty.
        ChangeVideoActivity activity = Robolectric.buildActivity(ChangeVideoActivity.class).setup().get();
        click(activity, R.id.uploadFilm);
        assertEquals("没有可以上传的视频或背景图", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.videos.videos.isEmpty());
    }
}
