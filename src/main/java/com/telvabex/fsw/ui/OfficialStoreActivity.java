/*
 * Shows two store links for a user. The screen reads a login name from its launching intent, posts
 * it to a web service behind a loading dialog, and fills the two link views from the reply.
 * Tapping either link opens its text in a browser, but only for http or https addresses, and the
 * back view closes the screen. The views must be bound in onCreate before initView runs, because
 * the request callback and the click handler write to them and read from them.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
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

public class OfficialStoreActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.urlOne)
    TextView urlOne;
    @InjectView(R.id.urlTwo)
    TextView urlTwo;
    private String loginName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_official_store);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection has to follow setContentView so the ids resolve, and it has to come before
        // initView, which uses toolbar.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        loginName=getIntent().getStringExtra("loginName");
        // A null or empty login name ends the screen before any request is sent.
        if(StringUtil.isNullOrEmpty(loginName)){
            ToastUtil.show(this,"您是从非洲来的吧?");
            finish();
        }else {
            toolbar.setTitle("官方商城");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);
            queryOfficialStoreUrl();
        }
    }

    private void queryOfficialStoreUrl() {
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        // The login name goes under the key mianpian, and ProcessParameter.getQuery turns the map
        // into the request parameters.
        values.put("mianpian", loginName);
        OkGo.post("http://api.cardapp.example/api/apphome/get/Website_store").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only resultCode 0 fills the links, from data.strlink and data.strlink2; any
                    // other code shows the server's message. A JSONException is printed, and the
                    // links keep their earlier text.
                    if (obj.getInt("resultCode") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        urlOne.setText(data.getString("strlink"));
                        urlTwo.setText(data.getString("strlink2"));
                    } else {
                        ToastUtil.show(OfficialStoreActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissing after the try block closes the dialog on success, on a server error
                // code and on a parse failure alike; onError dismisses it for network failures.
                dialog.dismiss();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.show(OfficialStoreActivity.this, "网络异常");
                dialog.dismiss();
            }
        });
    }

    @Override
    @OnClick({R.id.back,R.id.urlOne,R.id.urlTwo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.urlOne:
                // An empty link, such as before the request has returned, makes the tap do
                // nothing.
                if(!StringUtil.isNullOrEmpty(urlOne.getText().toString())){
                    openWebLink(urlOne.getText().toString());
                }
                break;
            case R.id.urlTwo:
                if(!StringUtil.isNullOrEmpty(urlTwo.getText().toString())){
                    openWebLink(urlTwo.getText().toString());
                }
                break;
        }
    }

    private void openWebLink(String link) {
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        // Uri.getScheme returns null for text with no scheme, such as a bare host name, so it
        // fails both checks and returns silently; a scheme in capitals such as HTTPS still passes.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector leaves resolution to the action, the browsable
        // category and the URI alone.
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }
}
