/*
 * Lets the signed-in user create a company from a form prefilled with the stored account and user
 * name. onCreate registers the activity with ActivityManager, inflates the layout, injects the
 * views and only then runs initView, because the fields are null until injection. The confirm
 * button leads to createCompany, which checks the form and posts it. On success its network
 * callback updates shared state, namely CompanyManageFragment.power and the stored company id, and
 * then opens CompanySettingsActivity.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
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

/**
 * The generated injector calls this onClick for both annotated buttons, so one switch handles
 * every tap.
 */
public class CreateCompanyManagerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;

    @InjectView(R.id.companyName)
    EditText companyName;

    @InjectView(R.id.companyAccount)
    EditText companyAccount;

    @InjectView(R.id.creator)
    EditText creator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_company_manager);
        // The translucent status and navigation flags exist only from API 19, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, since views are looked up in the inflated layout, and must
        // precede initView, which uses them at once.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("创建企业管理");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Each field is filled only when the stored value has text; otherwise it keeps what the
        // layout gives it.
        if (!StringUtil.isNullOrEmpty(AccountUtil.getUserinfo())) {
            companyAccount.setText(AccountUtil.getUserinfo());
        }
        if (!StringUtil.isNullOrEmpty(AccountUtil.getName())) {
            creator.setText(AccountUtil.getName());
        }
    }


    @OnClick({R.id.back, R.id.confirmCreate})
    @Override
    public void onClick(View v) {
        // Ids other than back and confirmCreate reach no case and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirmCreate:
                createCompany();
                break;
        }
    }


    private void createCompany() {
        // The checks run in the order name, account, creator and stop at the first empty field
        // with a toast, so the request goes out only when all three have text.
        if (StringUtil.isNullOrEmpty(companyName.getText().toString())) {
            ToastUtil.show(this, "请填写企业名称");
            return;
        }
        if (StringUtil.isNullOrEmpty(companyAccount.getText().toString())) {
            ToastUtil.show(this, "请填写企业账号");
            return;
        }
        if (StringUtil.isNullOrEmpty(creator.getText().toString())) {
            ToastUtil.show(this, "请填写创建人姓名");
            return;
        }
        // The dialog is dismissed in both onSuccess and onError, so each finished request closes
        // it.
        final Dialog dialog = Alert.createLoadingDialog(this, "创建中...");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        // LoginName comes from stored user info, not from the form, so editing companyAccount does
        // not change it; the whole map passes through ProcessParameter.getQuery before it is
        // attached to the request.
        params.put("LoginName", AccountUtil.getUserinfo());
        params.put("account", companyAccount.getText().toString());
        params.put("firm", companyName.getText().toString());
        params.put("name", creator.getText().toString());
        PostRequest postRequest = OkGo.post("http://api.businesscard.example/api/apphome/Set/EnCreate")
                .params(ProcessParameter.getQuery(params));
        // execute returns at once; the outcome arrives later in one of the two callbacks below.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(body);
                    // optInt yields 0 when resultCode is absent or not a number, so such a body
                    // also takes the success branch.
                    if (obj.optInt("resultCode") == 0) {
                        // Marks the user as creator in the static power object that
                        // CompanyManageFragment holds and shares.
                        CompanyManageFragment.power.setN_is_Creator("1");
                        ToastUtil.show(CreateCompanyManagerActivity.this, "企业创建成功");
                        // A successful response without a data object leaves the company id as it was.
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            AccountUtil.setCompanyId(data.optString("cid"));
                        }
                        Intent intent = new Intent(CreateCompanyManagerActivity.this, CompanySettingsActivity.class);
                        startActivity(intent);
                        // Finishing removes the form from the back stack, so going back from the
                        // settings screen does not return here.
                        finish();
                    } else {
                        ToastUtil.show(CreateCompanyManagerActivity.this, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the dialog is already closed
                    // and the form stays open with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                // Every request failure shows the same generic network-error toast, whatever the
                // cause.
                ToastUtil.show(CreateCompanyManagerActivity.this, "网络异常");
            }
        });
    }
}
