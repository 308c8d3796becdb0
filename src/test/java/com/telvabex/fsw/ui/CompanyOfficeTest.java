/*
 * Drives the company screens with Robolectric: creating a company, editing its details and
 * pictures, and refusing an unknown company or an empty name. setUp resets the static photo picker
 * state and replaces the static CompanyManageFragment.power, then logs in and keeps the member map
 * that the fake backend later updates. The edit test picks one company photo through
 * LocalAlbumActivity and a licence through the pick-and-crop flow, saves, reloads, and saves
 * again. This shows that pictures already uploaded are sent back by path and not uploaded again.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.Power;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompanyOfficeTest {
    private static final String MOBILE = "13800000009";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The backend's own map for the logged-in member; creating a company writes Cid and
     * N_is_Creator into it.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() {
        CircleFixtures.resetPicker();
        // A fresh Power keeps a creator flag set by an earlier test from making the check after
        // creation pass.
        CompanyManageFragment.power = new Power();
        member = CircleFixtures.login(server, MOBILE);
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void aCompanyIsCreatedAndItsSettingsOpen() {
        CreateCompanyManagerActivity activity =
                Robolectric.buildActivity(CreateCompanyManagerActivity.class).setup().get();
        // The account field is prefilled with the logged-in mobile number.
        assertEquals(MOBILE, text(activity, R.id.companyAccount));
        activity.findViewById(R.id.confirmCreate).performClick();
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        CircleFixtures.settle();

        type(activity, R.id.companyName, "星光科技");
        type(activity, R.id.creator, "张三");
        activity.findViewById(R.id.confirmCreate).performClick();
        ServerRule.await(() -> "企业创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new company is stored under the id the screen saved in AccountUtil, and the member
        // is linked to it as creator.
        Map<String, Object> company = server.backend.enterprise.companies.get(AccountUtil.getCompanyId());
        assertEquals("星光科技", company.get("Company_name"));
        assertEquals("张三", company.get("RealName"));
        assertEquals(company.get("ID"), member.get("Cid"));
        assertEquals("1", member.get("N_is_Creator"));
        assertEquals("1", CompanyManageFragment.power.getN_is_Creator());
        // After creating a company, the screen finishes and starts the settings screen.
        assertTrue(activity.isFinishing());

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanySettingsActivity.class.getName(), settings.getComponent().getClassName());
        CompanySettingsActivity settingsActivity =
                Robolectric.buildActivity(CompanySettingsActivity.class, settings).setup().get();
        settingsActivity.findViewById(R.id.companyMessage).performClick();
        assertEquals(EditCompanyMessageActivity.class.getName(),
                shadowOf(settingsActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyInformationIsSavedWithItsPicturesAndShownOnReload() throws Exception {
        // Seeds company "77", which the edit screen loads through AccountUtil's company id, and
        // adds "软件" as the only sector type.
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("ID", "77");
        company.put("Company_name", "星光科技");
        company.put("LoginName", MOBILE);
        server.backend.enterprise.companies.put("77", company);
        server.backend.enterprise.addType("软件");
        AccountUtil.setCompanyId("77");
        CircleFixtures.picture("shop.png");

        ActivityController<EditCompanyMessageActivity> controller =
                Robolectric.buildActivity(EditCompanyMessageActivity.class).setup();
        EditCompanyMessageActivity activity = controller.get();
        ServerRule.await(() -> "星光科技".equals(text(activity, R.id.companyName)));
        type(activity, R.id.linkman, "李四");
        type(activity, R.id.telephone, "02161234567");
        type(activity, R.id.companyProfile, "做软件");
        // popup clicks the business view on every poll and returns null until a popup is showing,
        // so this waits for the sector list to arrive.
        ServerRule.await(() -> popup(activity, R.id.businessView) != null);
        // Id 0 takes the popup already shown without clicking again; confirming picks "软件", the
        // only type.
        popup(activity, 0).getContentView().findViewById(R.id.pickerConfirm).performClick();
        assertEquals("软件", text(activity, R.id.business));

        // 企业图片：从相册选一张
        GridView grid = (GridView) activity.findViewById(R.id.goodsImages);
        // With no photos yet, position 0 is the add cell.
        grid.performItemClick(null, 0, 0);
        Intent albumIntent = shadowOf(activity).getNextStartedActivity();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, albumIntent).setup().get();
        ((GridView) album.findViewById(R.id.albumGrid)).performItemClick(null, 0, 0);
        album.findViewById(R.id.finishPick).performClick();
        // The screen reads the album's choice only on restart, and max then becomes 1.
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> MultipleChoiceUtils.max == 1);

        // 营业执照：相册选图，裁剪后写入头像目录
        popup(activity, R.id.certificatesOne).getContentView().findViewById(R.id.tick_picture).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        activity.findViewById(R.id.editConfirm).performClick();
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李四", company.get("Linkman"));
        assertEquals("软件", company.get("Sectors"));
        // Two uploads, the licence and the company photo, and the company stores the key of each
        // under strCharter1 and ComPanyPic1.
        assertEquals(2, server.backend.upload.pictures.size());
        assertTrue(server.backend.upload.pictures.containsKey(company.get("strCharter1")));
        assertTrue(server.backend.upload.pictures.containsKey(company.get("ComPanyPic1")));
        controller.pause().stop().destroy();

        EditCompanyMessageActivity reload = Robolectric.buildActivity(EditCompanyMessageActivity.class).setup().get();
        ServerRule.await(() -> "李四".equals(text(reload, R.id.linkman)));
        assertEquals("02161234567", text(reload, R.id.telephone));
        assertEquals("做软件", text(reload, R.id.companyProfile));
        assertEquals("软件", text(reload, R.id.business));
        // On reload, the company photo comes back as a full address: the fixed image host followed
        // by the stored path.
        assertEquals("http://www.cardapp.example/" + company.get("ComPanyPic1"), MultipleChoiceUtils.drr.get(0));
        // One stored photo plus the add cell.
        assertEquals(2, ((GridView) reload.findViewById(R.id.goodsImages)).getAdapter().getCount());

        // 再次保存：已上传的图片带回原路径，不再上传
        ShadowToast.reset();
        reload.findViewById(R.id.editConfirm).performClick();
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count and keys are unchanged, so already uploaded pictures were sent back by path
        // and not uploaded again.
        assertEquals(2, server.backend.upload.pictures.size());
        assertTrue(server.backend.upload.pictures.containsKey(company.get("strCharter1")));
        assertTrue(server.backend.upload.pictures.containsKey(company.get("ComPanyPic1")));
    }

    @Test
    public void anUnknownCompanyAndAnEmptyNameAreRefused() {
        // No company is stored under "404", so loading fails with a toast, and saving the
        // still-empty form is refused for the name.
        AccountUtil.setCompanyId("404");
        EditCompanyMessageActivity activity = Robolectric.buildActivity(EditCompanyMessageActivity.class).setup().get();
        ServerRule.await(() -> "企业不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.editConfirm).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view and returns the popup it opened (viewId 0: the latest), or null. */
    private static PopupWindow popup(Activity activity, int viewId) {
        // With id 0, nothing is clicked; otherwise the main looper is idled so that the popup the
        // click posts is shown.
        if (viewId != 0) {
            activity.findViewById(viewId).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup may be an older, dismissed one, so only a popup that is showing counts.
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
