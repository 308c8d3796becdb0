/*
 * Loads one enterprise's details and fills the screen with them. onCreate sets up the toolbar,
 * then passes the intent's "id" extra to queryCompany, which shows a loading dialog and posts the
 * id through ProcessParameter.getQuery. When resultCode is 0, Gson parses the data object into an
 * EnterpriseMessage and show sets the toolbar title and each text field from it. Any other code
 * toasts the server's message. Null fields become empty text through text.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.EnterpriseMessage;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业详情：按 "id" 查询一家企业（apphome/Get/EnDetail）并显示其信息
 */
public class EnterpriseMessageActivity extends BaseActivity {
    /**
     * Kept as a field because show retitles it with the company name once the response arrives.
     */
    private ToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_enterprise_message);
        toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("企业详情");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing this is null, and null goes into the query map as the id value.
        queryCompany(getIntent().getStringExtra("id"));
    }

    private void queryCompany(String id) {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("id", id);
        OkGo.post("http://api.cardapp.example/api/apphome/Get/EnDetail").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed before parsing, so it closes even on malformed JSON. A
                // JSONException is only printed, which leaves the fields empty with no toast.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        show(new Gson().fromJson(obj.getJSONObject("data").toString(), EnterpriseMessage.class));
                    } else {
                        ToastUtil.show(EnterpriseMessageActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EnterpriseMessageActivity.this, "网络异常");
            }
        });
    }

    private void show(EnterpriseMessage message) {
        toolbar.setTitle(text(message.getCompany_name()));
        setText(R.id.companyName, message.getCompany_name());
        setText(R.id.business, message.getSectors());
        setText(R.id.serviceArea, message.getServices());
        setText(R.id.linkman, message.getLinkman());
        setText(R.id.telephone, message.getLinkTel());
        // Joins province, city, area and street with no separator, and each null part becomes
        // empty. For example, null, "X", "Y", "Z" gives "XYZ".
        setText(R.id.address, text(message.getProvince()) + text(message.getCity()) + text(message.getArea())
                + text(message.getAddres()));
        setText(R.id.companyProfile, message.getStrintro());
    }

    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(text(value));
    }

    /**
     * Maps null to the empty string so that TextView.setText and setTitle never receive null. All
     * other values pass through unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
