/*
 * Screen for recording a client visit: it pre-fills the client's details from a ClientDetail
 * passed in the launching intent, lets the user pick a visit date and type the visit notes, and
 * posts everything as a form once every field is filled. onCreate sets the layout, injects the
 * views and then calls initView, which depends on the injected fields. onClick dispatches the date
 * picker, back and submit clicks. Submit reaches createVisit only after twelve non-empty checks
 * pass, and createVisit shows a loading dialog that both network callbacks dismiss.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ClientDetail;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.DialogDatePickerUtil;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateVisitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in initView from the intent extra; it is used only to pre-fill the client fields
     * and load the avatar.
     */
    private ClientDetail clientDetail;

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.clientAvatar)
    RoundedImageView clientAvatar;
    @InjectView(R.id.clientName)
    EditText clientName;
    @InjectView(R.id.clientJob)
    EditText clientJob;
    @InjectView(R.id.clientPhoneNum)
    EditText clientPhoneNum;
    @InjectView(R.id.clientCompany)
    EditText clientCompany;
    @InjectView(R.id.serviceArea)
    EditText serviceArea;
    @InjectView(R.id.visitTheme)
    EditText visitTheme;
    /**
     * A TextView rather than an EditText: its text comes from the date picker opened by
     * visitTimeView.
     */
    @InjectView(R.id.visitTime)
    TextView visitTime;
    @InjectView(R.id.clientSuggest)
    EditText clientSuggest;
    @InjectView(R.id.mySuggest)
    EditText mySuggest;
    @InjectView(R.id.consensus)
    EditText consensus;
    @InjectView(R.id.remark)
    EditText remark;
    @InjectView(R.id.visitor)
    EditText visitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the app-wide ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_visit);
        // The translucent status and navigation flags are only applied from API 19 (KITKAT)
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // Must follow setContentView so the ids resolve, and precede initView, which dereferences
        // the injected fields.
        ButterKnife.inject(this);
        // Keeps the soft keyboard closed when the screen opens, even though an EditText may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
    }

    private void initView () {
        // The caller must put a ClientDetail under the key "clientDetail"; every line below reads
        // it without a null check.
        clientDetail = (ClientDetail) getIntent().getSerializableExtra("clientDetail");
        toolbar.setTitle("新建拜访记录");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // The avatar path from clientDetail is appended to a fixed base address, and the launcher
        // icon is shown until the image loads.
        Glide.with(this).load("http://www.visitcard.example/" + clientDetail.getImg())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(this, 6))
                .into(clientAvatar);
        // Only non-empty values are copied, so a missing value leaves that field as the layout
        // defines it for the user to fill in.
        if (!StringUtil.isNullOrEmpty(clientDetail.getName()))
            clientName.setText(clientDetail.getName());
        if (!StringUtil.isNullOrEmpty(clientDetail.getJob()))
            clientJob.setText(clientDetail.getJob());
        if (!StringUtil.isNullOrEmpty(clientDetail.getTel()))
            clientPhoneNum.setText(clientDetail.getTel());
        if (!StringUtil.isNullOrEmpty(clientDetail.getCom()))
            clientCompany.setText(clientDetail.getCom());
        if (!StringUtil.isNullOrEmpty(clientDetail.getScope()))
            serviceArea.setText(clientDetail.getScope());
    }

    @OnClick({R.id.visitTimeView, R.id.back, R.id.createVisit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visitTimeView:
                // visitTime is passed in so the picker can show the chosen date there; that text
                // is later sent as "time".
                DialogDatePickerUtil.getInstance().buildDialogDatePicker(this, "拜访日期", visitTime);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.createVisit:
                // The checks run in a fixed order and stop at the first empty field, so only one
                // prompt shows per tap. For example, with name and job both blank, only the name
                // prompt appears. The order differs from the field order in createVisit: visitTime
                // is checked before visitTheme, and visitor before remark. Every field, remark
                // included, is required.
                if (StringUtil.isNullOrEmpty(clientName.getText().toString())) {
                    ToastUtil.show(this, "请填写客户姓名");
                } else if (StringUtil.isNullOrEmpty(clientJob.getText().toString())) {
                    ToastUtil.show(this, "请填写客户工作");
                } else if (StringUtil.isNullOrEmpty(clientPhoneNum.getText().toString())) {
                    ToastUtil.show(this, "请填写客户电话");
                } else if (StringUtil.isNullOrEmpty(clientCompany.getText().toString())) {
                    ToastUtil.show(this, "请填写客户单位");
                } else if (StringUtil.isNullOrEmpty(serviceArea.getText().toString())) {
                    ToastUtil.show(this, "请填写经验范围");
                } else if (StringUtil.isNullOrEmpty(visitTime.getText().toString())) {
                    ToastUtil.show(this, "请选择拜访时间");
                } else if (StringUtil.isNullOrEmpty(visitTheme.getText().toString())) {
                    ToastUtil.show(this, "请填写拜访主题");
                } else if (StringUtil.isNullOrEmpty(clientSuggest.getText().toString())) {
                    ToastUtil.show(this, "请填写客户建议");
                } else if (StringUtil.isNullOrEmpty(mySuggest.getText().toString())) {
                    ToastUtil.show(this, "请填写您的建议");
                } else if (StringUtil.isNullOrEmpty(consensus.getText().toString())) {
                    ToastUtil.show(this, "请填写双方共识");
                } else if (StringUtil.isNullOrEmpty(visitor.getText().toString())) {
                    ToastUtil.show(this, "请填写拜访人");
                } else if (StringUtil.isNullOrEmpty(remark.getText().toString())) {
                    ToastUtil.show(this, "请填写备注");
                } else {
                    // Reached only when all twelve fields hold text.
                    createVisit();
                }
                break;
        }
    }

    private void createVisit () {
        // Shown before the request starts and dismissed at the top of both onSuccess and onError,
        // so it closes whichever way the call ends.
        final Dialog dialog = Alert.createLoadingDialog(this, "新建中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        // The login name comes from AccountUtil, not from this screen, making thirteen entries in
        // all.
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("name", clientName.getText().toString());
        values.put("job", clientJob.getText().toString());
        values.put("tel", clientPhoneNum.getText().toString());
        values.put("com", clientCompany.getText().toString());
        values.put("scope", serviceArea.getText().toString());
        values.put("time", visitTime.getText().toString());
        values.put("theme", visitTheme.getText().toString());
        // The form keys do not always match the field names: clientSuggest is sent as "suggest",
        // serviceArea as "scope", and remark as "note".
        values.put("suggest", clientSuggest.getText().toString());
        values.put("mysuggest", mySuggest.getText().toString());
        values.put("consensus", consensus.getText().toString());
        values.put("visitor", visitor.getText().toString());
        values.put("note", remark.getText().toString());

        PostRequest postRequest = OkGo.post("");
        // The raw map passes through ProcessParameter.getQuery before it becomes the request
        // parameters.
        postRequest.params(ProcessParameter.getQuery(values));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject responseObj = new JSONObject(s);
                    // Only a resultCode of 0 counts as success; any other code shows the server's
                    // "message" string and leaves the screen open so the user can retry.
                    if (responseObj.getInt("resultCode") == 0) {
                        ToastUtil.show(CreateVisitActivity.this, "新建成功，可去客户访录中查看");
                        // Finishing after 1000 ms leaves time for the success toast to appear
                        // before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        ToastUtil.show(CreateVisitActivity.this, responseObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(CreateVisitActivity.this, "网络异常");
            }
        });
    }


}
