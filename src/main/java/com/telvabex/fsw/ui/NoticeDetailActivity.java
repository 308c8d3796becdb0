/*
 * Fetches one notice by the id passed in the launching intent and shows its title, HTML body and
 * date. initView checks the id, sets up the toolbar and hands noticePage, emptyView and a listener
 * that reruns the query to managerEmptyView. It then starts the first query. queryNewNotice calls
 * resetContent, shows a loading dialog and posts the id. The callback dismisses the dialog and
 * then either fills the text views or shows the empty view.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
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

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.noticeTitle)
    TextView noticeTitle;
    @InjectView(R.id.noticeContent)
    TextView noticeContent;
    @InjectView(R.id.department)
    TextView department;
    @InjectView(R.id.noticeDate)
    TextView noticeDate;
    @InjectView(R.id.emptyView)
    View emptyView;
    @InjectView(R.id.noticePage)
    View noticePage;

    /**
     * Read once from the intent extra named id. It is required, because queryNewNotice sends it as
     * the request's id parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_notice_detail);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        // A null or empty id shows a toast and finishes without any request. finish does not stop
        // onCreate, which still returns normally after initView.
        if (StringUtil.isNullOrEmpty(id)) {
            ToastUtil.show(this, "这条数据没有ID");
            finish();
        } else {
            toolbar.setMenuIconInvisibility(false);
            toolbar.setBackIconVisibility(true);
            toolbar.setTitle("公告信息");
            managerEmptyView(noticePage, emptyView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryNewNotice();
                }
            });
            queryNewNotice();
        }
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void queryNewNotice() {
        // resetContent runs before every request, including reruns triggered from the empty view's
        // listener.
        resetContent();
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("kind", "44");
        values.put("id", id);
        // The parameter map, holding a fixed kind of 44 and the notice id, goes through
        // ProcessParameter.getQuery before posting. The dialog stays up until one of the callbacks
        // below runs.
        OkGo.post("http://api.app-host.example/api/apphome/get/activity_del").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only resultCode 0 counts as success. Each getString throws JSONException
                    // when its key is absent. That skips the remaining fields and, caught below,
                    // only prints a trace without showing the empty view.
                    if (obj.getInt("resultCode") == 0) {
                        if (obj.get("data") != null) {
                            JSONObject data = obj.getJSONObject("data");
                            if (!StringUtil.isNullOrEmpty(data.getString("title"))) {
                                noticeTitle.setText(data.getString("title"));
                            }
                            if (!StringUtil.isNullOrEmpty(data.getString("htmlcontent"))) {
                                // Html.fromHtml turns the htmlcontent markup into styled text
                                // rather than showing raw tags.
                                noticeContent.setText(Html.fromHtml(data.getString("htmlcontent")));
                            }
                            if (!StringUtil.isNullOrEmpty(data.getString("date"))) {
                                noticeDate.setText(data.getString("date"));
                            }
                        } else {
                            showEmptyDataView("没有详细信息");
                        }
                    } else {
                        showEmptyDataView("没有详细信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows a toast, closes the dialog and calls showEmptyDataView
                // with no message.
                ToastUtil.show(NoticeDetailActivity.this, "网络异常");
                dialog.dismiss();
                showEmptyDataView();
            }
        });
    }
}
