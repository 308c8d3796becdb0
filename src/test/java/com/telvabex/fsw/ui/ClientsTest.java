/*
 * Drives the client screens in Robolectric against the fake backend that ServerRule provides.
 * Before each test, logIn registers a member and marks the app as logged in. Clients are seeded
 * straight into server.backend.clients, screens are built with Robolectric, and views are clicked
 * or filled with the main looper idled. Each test then waits with ServerRule.await for the
 * asynchronous network result before checking views, toasts and the backend maps. Helpers chain
 * together: openDetail reuses openMyClients and follows the intent that a row click starts, and
 * pickPhoto stands in for the album and crop apps by handing results back through ShadowActivity.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.ClientDetail;
import com.telvabex.fsw.ui.adapter.ComeVisitRecordAdapter;
import com.telvabex.fsw.ui.adapter.OrderClientRecordAdapter;
import com.telvabex.fsw.ui.adapter.VisitRecordAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    /**
     * Used both as the logged-in user info and as the owner of every seeded client, so backend
     * lookups by this owner find the clients the test created.
     */
    private static final String MOBILE = "13912345678";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before each test, so every screen sees a logged-in member whose user id is the one the
     * fake backend just assigned.
     */
    @Before
    public void logIn() {
        Map<String, Object> member = server.backend.addMember(MOBILE);
        AccountUtil.setIsLogin("true");
        // The backend returns the member as an Object map, so the id must be cast back to Integer.
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo(MOBILE);
    }

    /**
     * Builds a client map and appends it to the backend list, skipping the UI. The company is
     * derived from the name ("李四" gives "李四公司"), and the scope is "华南"; the detail and visit tests
     * assert both values. The same map object is returned, so a test can see edits the backend
     * later makes to it, as the detail save test does with job and note.
     */
    private Map<String, String> addClient(String name) {
        Map<String, String> client = new LinkedHashMap<>();
        client.put("ID", String.valueOf(server.backend.nextId()));
        client.put("owner", MOBILE);
        String[] values = {name, "经理", "13700000000", name + "公司", "华南", "", ""};
        String[] keys = {"name", "job", "tel", "com", "scope", "note", "pic"};
        // keys and values are parallel arrays of seven entries each; note and pic start empty.
        for (int i = 0; i < keys.length; i++) {
            client.put(keys[i], values[i]);
        }
        server.backend.clients.clients.add(client);
        return client;
    }

    /**
     * Idling the main looper after the click runs any work the click posted, such as showing a
     * dialog or popup, before the test goes on.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events, which is enough for screens that read the field
     * when they submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** 新建客户表单：姓名、职务、电话、单位、服务范围 */
    private static void fill(Activity activity, String... values) {
        // The ids follow the same order as the varargs (name, job, phone, company, area); passing
        // fewer than five values throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.clientName, R.id.clientJob, R.id.clientPhoneNum, R.id.clientCompany, R.id.serviceArea};
        for (int i = 0; i < ids.length; i++) {
            type(activity, ids[i], values[i]);
        }
    }

    /** Picks today in the date dialog and then the time dialog that follows, as a user would. */
    private static void pickDateAndTime(Activity activity, int viewId) {
        // Opens the date dialog, then confirms it with its positive button.
        click(activity, viewId);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the clock forward 300 ms so that a delayed post of the time dialog runs before the
        // latest dialog is fetched again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView clientList(Activity activity) {
        return (ListView) activity.findViewById(R.id.clientListView);
    }

    /**
     * Waits until the list holds exactly rows entries; with more than 20 clients seeded, only the
     * first page of 20 appears at first.
     */
    private MyClientActivity openMyClients(int rows) {
        final MyClientActivity activity = Robolectric.buildActivity(MyClientActivity.class).setup().get();
        ServerRule.await(() -> clientList(activity).getCount() == rows);
        return activity;
    }

    /**
     * With 25 clients, the first page shows 20 rows with the newest first, so row 0 is "客户25".
     */
    @Test
    public void myClientsListPagesAndDeletesTheChosen() {
        for (int i = 1; i <= 25; i++) {
            addClient("客户" + i);
        }
        final MyClientActivity activity = openMyClients(20);
        ListView list = clientList(activity);
        assertEquals("客户25", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.clientName)).getText());

        // 滚到底再上拉：加载第二页
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshLayout);
        ScrollView scroll = refresh.getRefreshableView();
        // Scrolls to the bottom of the content, so the upward drag below counts as a pull-up to
        // load more and not as a scroll.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The down event is at y=400, and the move and up events are at y=100, 50 ms apart: a
            // 300 px upward drag at x=50.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? 400 : 100, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
        ServerRule.await(() -> clientList(activity).getCount() == 25);

        // The first delete click starts choosing rows. Rows 0 and 24 are then chosen, which are
        // the newest ("客户25") and the oldest ("客户1"), and the second delete click sends the
        // deletion.
        click(activity, R.id.deleteClient);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 24, 0);
        click(activity, R.id.deleteClient);
        ServerRule.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the deletion, the list reloads only its first page of 20 rows, even though 23
        // clients remain.
        ServerRule.await(() -> clientList(activity).getCount() == 20);
        assertEquals(23, server.backend.clients.of(MOBILE).size());
        // The backend keeps insertion order, so with "客户1" and "客户25" removed, "客户2" is first and
        // "客户24" is last at index 22.
        assertEquals("客户24", server.backend.clients.of(MOBILE).get(22).get("name"));
        assertEquals("客户2", server.backend.clients.of(MOBILE).get(0).get("name"));
    }

    /**
     * First the list shows the empty-data view; then, with the backend stopped, a fresh screen
     * must show the network-error view.
     */
    @Test
    public void myClientsShowsEmptyOrNetworkError() {
        MyClientActivity activity = openMyClients(0);
        ServerRule.await(() -> activity.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals("没有数据", text(activity, R.id.noData));

        server.backend.stop();
        final MyClientActivity offline = Robolectric.buildActivity(MyClientActivity.class).setup().get();
        ServerRule.await(() -> offline.findViewById(R.id.networkError).getVisibility() == View.VISIBLE);
    }

    /** 名片照片：相册选图，裁剪后写入表单的头像文件 */
    private static void pickPhoto(Activity activity) throws Exception {
        click(activity, R.id.changeAvatar);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tick_picture).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void newClientWithCardPhotoAppearsInTheList() throws Exception {
        MyClientActivity list = openMyClients(0);
        click(list, R.id.createClient);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Built from the intent the list started, so the form gets the same extras it would get in
        // the app.
        CreateClientActivity activity = Robolectric.buildActivity(CreateClientActivity.class, open).setup().get();

        pickPhoto(activity);
        fill(activity, "王五", "总监", "13600000000", "星光科技", "华东");
        click(activity, R.id.createClient);
        ServerRule.await(() -> "新建成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful create clears the form, so the same screen can be reused for the next
        // client.
        assertEquals("", text(activity, R.id.clientName));
        Map<String, String> client = server.backend.clients.of(MOBILE).get(0);
        assertEquals("星光科技", client.get("com"));
        // The stored client's pic value must be a key of the uploaded pictures, which ties the
        // cropped photo to this client.
        assertTrue(server.backend.upload.pictures.containsKey(client.get("pic")));

        // 第二位客户不选照片：不带上一位的照片
        fill(activity, "赵六", "经理", "13500000000", "月光商贸", "华北");
        click(activity, R.id.createClient);
        ServerRule.await(() -> server.backend.clients.of(MOBILE).size() == 2);
        // Still one upload: the second client, saved without a photo, must not reuse the first
        // client's photo.
        assertEquals(1, server.backend.upload.pictures.size());
        activity.onBackPressed();
        // Leaving after creating clients must return result code 1 to the caller.
        assertEquals(1, shadowOf(activity).getResultCode());

        // 另开新建选了照片又返回：下次新建不带这张照片
        pickPhoto(Robolectric.buildActivity(CreateClientActivity.class, open).setup().get());
        CreateClientActivity again = Robolectric.buildActivity(CreateClientActivity.class, open).setup().get();
        fill(again, "钱七", "经理", "13400000000", "星河贸易", "华西");
        click(again, R.id.createClient);
        ServerRule.await(() -> server.backend.clients.of(MOBILE).size() == 3);
        assertEquals(1, server.backend.upload.pictures.size());

        MyClientActivity after = openMyClients(3);
        ListView rows = clientList(after);
        // The list is newest first, so the first client created is at index 2.
        assertEquals("王五", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.clientName)).getText());
    }

    /**
     * The required fields are checked in order: an empty form is refused for the name, and a form
     * with name, job and phone is refused for the company. Nothing reaches the backend.
     */
    @Test
    public void newClientMissingARequiredFieldIsRefused() {
        CreateClientActivity activity = Robolectric.buildActivity(CreateClientActivity.class).setup().get();
        click(activity, R.id.createClient);
        assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.clientName, "王五");
        type(activity, R.id.clientJob, "总监");
        type(activity, R.id.clientPhoneNum, "13600000000");
        click(activity, R.id.createClient);
        assertEquals("请填写客户单位", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.clients.clients.isEmpty());
    }

    /**
     * Clicks row 0, which is the newest client, so the client passed in must be the one most
     * recently added. The test checks that the started intent carries that client's ID as "id",
     * then waits until the detail screen has loaded the name.
     */
    private ClientDetailActivity openDetail(Map<String, String> client) {
        MyClientActivity list = openMyClients(server.backend.clients.of(MOBILE).size());
        clientList(list).performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(client.get("ID"), open.getStringExtra("id"));
        final ClientDetailActivity activity = Robolectric.buildActivity(ClientDetailActivity.class, open).setup().get();
        ServerRule.await(() -> text(activity, R.id.clientName).equals(client.get("name")));
        return activity;
    }

    @Test
    public void clientDetailShowsSavesAndOpensVisits() throws Exception {
        // A photo is changed on one client's detail screen and never saved; the upload check below
        // shows it does not carry over to the next detail screen.
        pickPhoto(openDetail(addClient("张三")));   // 换了照片没保存就离开
        Map<String, String> client = addClient("李四");
        ClientDetailActivity activity = openDetail(client);
        assertEquals("李四公司", text(activity, R.id.clientCompany));

        type(activity, R.id.clientJob, "副总");
        type(activity, R.id.remark, "下月再访");
        click(activity, R.id.confirm);
        ServerRule.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The backend updated the map that addClient returned, so the saved job and note can be
        // read from it directly.
        assertEquals("副总", client.get("job"));
        assertEquals("下月再访", client.get("note"));
        // Saving without a new photo must upload nothing.
        assertTrue(server.backend.upload.pictures.isEmpty());

        click(activity, R.id.createVisit);
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateVisitActivity.class.getName(), visit.getComponent().getClassName());
        // The visit screen receives the loaded client as a serializable ClientDetail under
        // "clientDetail".
        assertEquals("李四", ((ClientDetail) visit.getSerializableExtra("clientDetail")).getName());
        click(activity, R.id.createComeVisit);
        Intent comeVisit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateComeVisitActivity.class.getName(), comeVisit.getComponent().getClassName());
        Activity come = Robolectric.buildActivity(CreateComeVisitActivity.class, comeVisit).setup().get();
        assertEquals("添加来访", text(come, R.id.toolBarTitle));
    }

    /**
     * Without the "id" extra, the detail screen shows a toast and finishes at once.
     */
    @Test
    public void clientDetailWithoutAnIdCloses() {
        ClientDetailActivity activity = Robolectric.buildActivity(ClientDetailActivity.class).setup().get();
        assertEquals("你被骗了，数据不完整", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * The visit form is prefilled from the ClientDetail that the detail screen passes on.
     * Submitting is refused until a visit time is picked. With every field filled, the test
     * expects the submission to end with the network-error toast.
     */
    @Test
    public void newVisitFillsFromTheClientAndEndsOnTheEmptyUrl() {
        ClientDetailActivity detail = openDetail(addClient("李四"));
        click(detail, R.id.createVisit);
        CreateVisitActivity activity = Robolectric.buildActivity(CreateVisitActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(activity, R.id.clientName));
        assertEquals("华南", text(activity, R.id.serviceArea));

        click(activity, R.id.createVisit);
        assertEquals("请选择拜访时间", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(activity, R.id.visitTimeView);
        // The chosen date and time are written into the visitTime text, so non-empty text means
        // both dialogs were confirmed.
        assertTrue(text(activity, R.id.visitTime).length() > 0);
        type(activity, R.id.visitTheme, "续约");
        type(activity, R.id.clientSuggest, "降价");
        type(activity, R.id.mySuggest, "加量");
        type(activity, R.id.consensus, "下周签约");
        type(activity, R.id.visitor, "张三");
        type(activity, R.id.remark, "无");
        click(activity, R.id.createVisit);
        ServerRule.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderClientOpensFromARowWithTheClient() {
        addClient("赵六");
        MyClientActivity list = openMyClients(1);
        // Switching the list into order mode makes each row show its own order button.
        click(list, R.id.orderClient);
        ListView rows = clientList(list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.orderClientView).getVisibility());
        // The row view is built by hand from the adapter, and its button still starts the order
        // screen from the list activity.
        row.findViewById(R.id.orderClient).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        CreateOrderClientActivity activity = Robolectric.buildActivity(CreateOrderClientActivity.class, open).setup().get();
        assertEquals("赵六", text(activity, R.id.clientName));
        assertEquals("13700000000", text(activity, R.id.clientPhoneNum));

        // Validation goes in order: first the visit time, then the visit place.
        click(activity, R.id.createClient);
        assertEquals("请选择拜访时间", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(activity, R.id.visitTimeView);
        click(activity, R.id.createClient);
        assertEquals("请填写拜访地点", ShadowToast.getTextOfLatestToast());

        // With no extras, the order screen shows a toast and finishes.
        CreateOrderClientActivity empty = Robolectric.buildActivity(CreateOrderClientActivity.class).setup().get();
        assertEquals("你进去又出去了，因为你的钱包是空的", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    /**
     * The record screen has three pages, and each tab selects its page and turns white. Pages are
     * visited from 2 down to 0, and clicking row 3 on each page's list must open the matching
     * detail screen. Rows exist with no seeding, so these lists have data of their own.
     */
    @Test
    public void visitRecordsShowThreePagesWhoseRowsOpenDetails() {
        ClientVisitRecordActivity activity = Robolectric.buildActivity(ClientVisitRecordActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] details = {VisitDetailActivity.class, ComeVisitDetailActivity.class, OrderClientDetailActivity.class};
        int[] tabs = {R.id.visit_record, R.id.come_visit_record, R.id.order_record};
        Class<?>[] adapters = {VisitRecordAdapter.class, ComeVisitRecordAdapter.class, OrderClientRecordAdapter.class};
        for (int page = 2; page >= 0; page--) {
            click(activity, tabs[page]);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(tabs[page])).getCurrentTextColor());
            ListView list = null;
            // ViewPager children do not follow page order, so the list for a page is found by the
            // class of its adapter; each child is assumed to contain the list view.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView each = (ListView) pager.getChildAt(i).findViewById(R.id.thr_level_splitting_list_view);
                if (adapters[page].isInstance(each.getAdapter())) {
                    list = each;
                }
            }
            assertNotNull(list);
            list.performItemClick(null, 3, 3);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(details[page].getName(), open.getComponent().getClassName());
        }
        // The order detail screen can be opened with no extras and still shows its title.
        Activity detail = Robolectric.buildActivity(OrderClientDetailActivity.class).setup().get();
        assertEquals("预约详情", text(detail, R.id.toolBarTitle));
    }
}
