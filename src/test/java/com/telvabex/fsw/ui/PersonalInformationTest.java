/*
 * Covers editing one's own profile and viewing profiles in Robolectric. openEditor logs in, stores
 * the member locally, opens the basic-info screen from a member object and follows its menu to the
 * editor, started for a result with request code 1. The first test saves text fields and an
 * industry, then changes the avatar through pick, crop and upload. Afterwards it checks the
 * backend, the local database and the business card. The second test checks that an empty address
 * is refused and that another member's profile has no edit menu.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        CardFixtures.forget("13800000001");
    }

    /** The member as the server answers it (what the card hands to PersonBasicinfoActivity). */
    private static Member asMember(Map<String, Object> member) {
        // Serialising the map to JSON and reading it back fills Member by Gson's field names. Keys
        // with no matching field are dropped.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(member), Member.class);
    }

    /**
     * The member goes in as a Serializable extra under "member", the same key the business card
     * uses below.
     */
    private static PersonBasicinfoActivity basicInfo(Member member) {
        return Robolectric.buildActivity(PersonBasicinfoActivity.class, new Intent().putExtra("member", member)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The menu must be visible, because this is the logged-in member's own profile. The editor is
     * built from the started intent, and the call then waits on CardFixtures.loaded before
     * returning.
     */
    private EditPersonalMessageActivity openEditor(Map<String, Object> me) {
        CardFixtures.login(me);
        new MemberDao().operateMember(asMember(me));
        PersonBasicinfoActivity info = basicInfo(asMember(me));
        assertEquals(View.VISIBLE, info.findViewById(R.id.menu).getVisibility());
        click(info.findViewById(R.id.menu));
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        EditPersonalMessageActivity editor =
                Robolectric.buildActivity(EditPersonalMessageActivity.class, edit.intent).setup().get();
        CardFixtures.loaded();
        return editor;
    }

    @Test
    public void myInformationIsEditedWithANewAvatarAndTheCardShowsItAfterwards() throws Exception {
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        // Only one industry is seeded, so confirming the picker without scrolling is expected to
        // choose 互联网.
        server.backend.account.addIndustry("互联网");
        EditPersonalMessageActivity editor = openEditor(me);
        assertEquals("李四", ((EditText) editor.findViewById(R.id.personName)).getText().toString());
        // The test expects the fixture member's city to show as 杭州市 when the editor opens.
        assertEquals("杭州市", text(editor.findViewById(R.id.city)));

        type(editor, R.id.personName, "李四四");
        type(editor, R.id.job, "总监");
        type(editor, R.id.serviceArea, "软件开发");
        type(editor, R.id.provide, "网站建设");
        type(editor, R.id.demand, "推广渠道");
        click(editor.findViewById(R.id.businessView));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(picker.getContentView().findViewById(R.id.pickerConfirm));
        // The assertions after the toast read the map returned by CardFixtures.member, so they
        // rely on that map being the record the backend updates.
        click(editor.findViewById(R.id.confirmBalancePay));
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李四四", me.get("realName"));
        assertEquals("互联网", me.get("business"));

        // 头像：相册选图，裁剪写入文件，再上传
        click(editor.findViewById(R.id.changeAvatar));
        // Chooses the album option from the avatar popup, which is expected to start an
        // ACTION_PICK for a result.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tick_picture));
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a content URI for the picked image, after which the editor is expected to start
        // a crop.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes an 8×8 PNG to the path given as the crop output, so the upload that follows has a
        // file to read.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clears the earlier "修改成功" toast so the wait below matches only the avatar save.
        ShadowToast.reset();
        // The crop result carries no data, so the editor has to read the image from the output
        // file.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = (String) me.get("avatar");
        // The new avatar name must be a key of the uploaded pictures and must also be stored on
        // the local member record.
        assertTrue(server.backend.upload.pictures.containsKey(avatar));
        assertEquals(avatar, new MemberDao().queryMemberByLoginName("13800000001").getAvatar());
        editor.onBackPressed();
        // Leaving the editor is expected to set result code 2 for the screen that opened it.
        assertEquals(2, shadow.getResultCode());

        // 再看自己的名片：个人信息是改过的
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class,
                new Intent().putExtra("loginName", "13800000001")).setup().get();
        ServerRule.await(() -> "李四四".equals(text(card.findViewById(R.id.personName))));
        // The card starts the basic-info screen with a Member extra, and that member is used to
        // build the screen here.
        click(card.findViewById(R.id.messageView));
        PersonBasicinfoActivity info = basicInfo((Member) shadowOf(card).getNextStartedActivity().getSerializableExtra("member"));
        assertEquals("总监", text(info.findViewById(R.id.job)));
        assertEquals("互联网", text(info.findViewById(R.id.business)));
        assertEquals("推广渠道", text(info.findViewById(R.id.demand)));
    }

    @Test
    public void anAddressIsRequiredAndOthersInformationCannotBeEdited() {
        // These keys feed the editor's fields. The empty address alone should block saving, with
        // the other fields filled.
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        me.put("address", "");
        me.put("business", "金融");
        me.put("BusinessScope", "软件开发");
        me.put("Provision", "网站建设");
        me.put("Requirement", "推广渠道");
        EditPersonalMessageActivity editor = openEditor(me);
        click(editor.findViewById(R.id.confirmBalancePay));
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

        // A profile of someone other than the logged-in member is expected to hide the edit menu.
        // The company text is expected to come from the fixture.
        PersonBasicinfoActivity other = basicInfo(asMember(CardFixtures.member(server, "13800000002", "张三")));
        assertEquals(View.GONE, other.findViewById(R.id.menu).getVisibility());
        assertEquals("张三科技", text(other.findViewById(R.id.company)));
    }
}
