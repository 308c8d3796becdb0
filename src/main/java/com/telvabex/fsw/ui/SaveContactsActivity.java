/*
 * Shows the QR-code image for the card whose id arrives as the "gid" intent extra. onCreate
 * registers the screen, sets translucent system bars, injects the views and calls initView.
 * initView then either closes the screen at once or sets up the toolbar, a popup menu view and a
 * long-press listener, and calls queryTwoDimensional. That method posts the id, shows a loading
 * dialog while it waits, and on resultCode 0 loads the returned file name into twoDimensionCode
 * with Glide. Long-pressing the image rebuilds the popup and shows it centered on the image.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

public class SaveContactsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.twoDimensionCode)
    ImageView twoDimensionCode;

    /**
     * Card id from the launching intent, read in initView and sent as the "mingpian" request
     * parameter.
     */
    private String gid;

    /**
     * Rebuilt on every long press around operateMenuView, which is inflated only once in initView.
     */
    private PopupWindow operateMenuPop;
    private View operateMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_save_contacts);
        // The translucent status and navigation flags exist only from API 19 (KITKAT), so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, because injection looks views up in the inflated layout, and
        // precede initView, which uses toolbar.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        gid = getIntent().getStringExtra("gid");
        // A missing or empty id shows a toast and ends the screen, so no request is sent.
        if (StringUtil.isNullOrEmpty(gid)) {
            ToastUtil.show(this, "不能查看该用户信息");
            finish();
        } else {
            toolbar.setTitle("保存通讯录");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);

            // Inflated without a parent; the view is attached only when a popup is built around
            // it.
            operateMenuView = LayoutInflater.from(this)
                    .inflate(R.layout.pop_save_contacts_operate_menu, null);

            operateMenuView.findViewById(R.id.recognition_two_dimension_code).setOnClickListener(this);
            findViewById(R.id.twoDimensionCode).setOnLongClickListener(this);

            queryTwoDimensional();
        }

    }

    private void queryTwoDimensional() {
        // With no logged-in gid the user is sent to LoginActivity, and this screen stays open with
        // no image loaded.
        if (StringUtil.isNullOrEmpty(AccountUtil.getGId())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Declared final so both callbacks below can dismiss it.
            final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
            dialog.show();
            Map<String, String> values = new HashMap<>();
            values.put("mingpian", gid);
            PostRequest request = OkGo.post("http://api.cardapp.example/api/apphome/get/ewmpic");
            // The raw map is passed through ProcessParameter.getQuery before it becomes the
            // request parameters.
            request.params(ProcessParameter.getQuery(values));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // Only resultCode 0 counts as success: data.TwoCode is appended to the
                        // upload base path and cross-faded into the image view. Any other code
                        // toasts the server's message.
                        if (0 == obj.getInt("resultCode")) {
                            JSONObject data = obj.getJSONObject("data");
                            Glide.with(SaveContactsActivity.this).
                                    load("http://www.cardapp.example/uploads/erweima/" + data.getString("TwoCode"))
                                    .crossFade().into(twoDimensionCode);
                        } else {
                            ToastUtil.show(SaveContactsActivity.this, obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; control still reaches the dismiss below,
                        // so the dialog closes in every onSuccess case.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A network failure closes the dialog and shows a toast, and the image stays
                    // empty.
                    super.onError(call, response, e);
                    dialog.dismiss();
                    ToastUtil.show(SaveContactsActivity.this, "网络异常");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recognition_two_dimension_code:

                break;
        }
    }

    /**
     * Wired by the generated injector's debouncing listener on the back view.
     */
    @OnClick(R.id.back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.twoDimensionCode:
                buildOperateMenuPop();
                break;
        }
        // Returning true marks every long press as handled, so no click is also fired on release.
        return true;
    }

    private void buildOperateMenuPop() {
        // The previous popup drops the shared operateMenuView and is closed if it is still showing
        // before a new popup is built around the same view.
        if (operateMenuPop != null && operateMenuPop.getContentView() != null) {
            operateMenuPop.setContentView(null);
        }
        if (operateMenuPop != null && operateMenuPop.isShowing()) {
            operateMenuPop.dismiss();
        }
        operateMenuPop = new PopupWindow(operateMenuView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        operateMenuPop.setFocusable(true);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // close it.
        operateMenuPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        operateMenuPop.setOutsideTouchable(true);
        // Placed at the center of the window that holds the image; the zero offsets keep it
        // exactly centered.
        operateMenuPop.showAtLocation((View) findViewById(R.id.twoDimensionCode), Gravity.CENTER, 0, 0);
        operateMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

}
