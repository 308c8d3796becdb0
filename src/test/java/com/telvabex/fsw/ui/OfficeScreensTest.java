/*
 * Checks several office screens in Robolectric. A notice is loaded by the id passed in its intent,
 * and an unknown id or a null id is handled differently. The sign-in records screen has two pager
 * pages, each expected to hold 20 rows. The approval menu starts a specific activity for each
 * entry. The detail screen names the kind of application from the "sign" extra, or from the popup
 * of the first entry in "my applications". The static helpers at the end build the screens these
 * tests read.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfficeScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aNoticeIsShownByItsId() {
        // The content is HTML, and the test expects it shown as text without tags. startsWith
        // leaves room for anything the rendering appends after the paragraph.
        Map<String, Object> notice = server.backend.office.addNotice("年会通知", "<p>周五<b>年会</b></p>", "2024-01-05");
        Activity activity = notice((String) notice.get("ID"));
        ServerRule.await(() -> "年会通知".equals(text(activity, R.id.noticeTitle)));
        assertTrue(text(activity, R.id.noticeContent).startsWith("周五年会"));
        assertEquals("2024-01-05", text(activity, R.id.noticeDate));
    }

    @Test
    public void anUnknownNoticeShowsNoDataAndANoticeWithoutIdCloses() {
        // No notice with id 999 exists, so the empty-data view and its message are expected once
        // the request returns.
        Activity activity = notice("999");
        ServerRule.await(() -> activity.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals("没有详细信息", text(activity, R.id.noData));

        // With a null id the screen is expected to toast and finish at once, without waiting on
        // the server.
        Activity noId = notice(null);
        assertEquals("这条数据没有ID", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());
    }

    @Test
    public void signInRecordsShowBothPages() {
        // visible() attaches the window so the lists lay out children. This test seeds no records,
        // yet expects 20 rows on each page.
        Activity activity = Robolectric.buildActivity(SignInRecordActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content);
        assertEquals(20, ((ListView) activity.findViewById(R.id.my_sign_in_list_view)).getAdapter().getCount());

        // Clicking the group tab moves the pager to page 1. Idling the main looper lets the posted
        // page change and the tab colour update run before they are read.
        activity.findViewById(R.id.group_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.white),
                ((TextView) activity.findViewById(R.id.group_sign_in)).getCurrentTextColor());
        ListView group = (ListView) activity.findViewById(R.id.group_sign_in_list_view);
        assertEquals(20, group.getAdapter().getCount());
        // A child count above zero shows that rows were laid out, not just counted by the adapter.
        assertTrue(group.getChildCount() > 0);
    }

    @Test
    public void approvalsOpenEachApplicationAndTheDetailOfItsKind() {
        Activity approval = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        // entries and screens are parallel arrays of eight items each. Clicking entries[i] must
        // start screens[i], so any entry added to one array needs its class added at the same
        // index in the other.
        int[] entries = {R.id.approval_holiday, R.id.approval_reimbursement, R.id.approval_out, R.id.approval_loan,
                R.id.approval_document, R.id.my_apply, R.id.my_approval, R.id.approval_archives};
        Class<?>[] screens = {ApprovalHolidayActivity.class, ApprovalReimbursementActivity.class,
                ApprovalOutActivity.class, ApprovalLoanActivity.class, ApprovalDocumentActivity.class,
                ApprovalMyApplyActivity.class, ApprovalWaitMeActivity.class, ApprovalArchivesActivity.class};
        for (int i = 0; i < entries.length; i++) {
            approval.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(approval).getNextStartedActivity().getComponent().getClassName());
        }

        Activity myApply = Robolectric.buildActivity(ApprovalMyApplyActivity.class).setup().visible().get();
        ListView list = (ListView) myApply.findViewById(R.id.my_apply_list_view);
        // Clicking the first row is expected to open a popup menu, and its look_detail item starts
        // the detail screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.look_detail).performClick();
        Intent detail = shadowOf(myApply).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first application in the list is expected to be a leave request.
        assertEquals("请假", kindShown(detail));

        // signs[i] pairs with kinds[i]: each "sign" extra is expected to make the detail screen
        // name that kind.
        String[] signs = {"model_two", "model_thr", "model_for", "model_fiv"};
        String[] kinds = {"报销", "外出", "借款", "公文"};
        for (int i = 0; i < signs.length; i++) {
            assertEquals(kinds[i], kindShown(new Intent(RuntimeEnvironment.getApplication(),
                    ApprovalDetailActivity.class).putExtra("sign", signs[i])));
        }
    }

    /**
     * Builds the detail screen from the intent and idles the main looper so posted work finishes,
     * then returns the text shown as the application's kind.
     */
    private static String kindShown(Intent intent) {
        Activity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return text(detail, R.id.approvalKind);
    }

    /**
     * The id is put as a String extra even when null, so the screen sees an "id" extra with a null
     * value.
     */
    private static Activity notice(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class);
        return Robolectric.buildActivity(NoticeDetailActivity.class, intent.putExtra("id", id)).setup().get();
    }

    /**
     * Throws a NullPointerException if the id is not in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
