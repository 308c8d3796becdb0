/*
 * Lets the signed-in member set a payment password of six characters. It checks the two entry
 * fields, posts MD5 digests of them along with the login name, and on a result code of 0 marks the
 * locally stored member as having a payment password before closing. The member record and DAO are
 * loaded in initView and reused by the network callback, and onDestroy closes the DAO. Each
 * request shows a loading dialog that both callbacks dismiss.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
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

public class SetPayPassActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.payPass)
    EditText payPass;
    @InjectView(R.id.payPassRepeat)
    EditText payPassRepeat;

    /**
     * Local record of the logged-in member; the success callback updates and saves it.
     */
    private Member member;
    private MemberDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared activity stack so the activity can be tracked beyond its own
        // finish().
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_set_pay_pass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run after setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        // Looked up by the stored login name; the success callback dereferences it without a null
        // check.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setTitle("设置支付密码");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
    }

    @OnClick({R.id.back, R.id.confirmBalancePay})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBalancePay:
                setPayPass();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void setPayPass() {
        // Surrounding whitespace is ignored for the length check only; a value such as " 123456 "
        // passes here.
        if (payPass.getText().toString().trim().length() != 6) {
            ToastUtil.show(this, "输入正确的支付密码");
        } else if (!StringUtil.equals(payPass.getText().toString(), payPassRepeat.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "设置中...");
            dialog.show();
            Map<String, String> values = new HashMap<>();
            values.put("LoginName", AccountUtil.getUserinfo());
            values.put("NewPwd", MD5.getMessageDigest(payPass.getText().toString().getBytes()));
            values.put("OldPwd", MD5.getMessageDigest(payPassRepeat.getText().toString().getBytes()));
            PostRequest request = OkGo.post("https://api.cardapp.example/api/apphome/set/SetPaypwd");
            // The map is passed through ProcessParameter.getQuery before it becomes the request
            // parameters.
            request.params(ProcessParameter.getQuery(values));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Dismissed first, so the dialog closes even if the response cannot be parsed.
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        // Only a result code of exactly 0 counts as success; any other code shows
                        // the server's message instead.
                        if (0 == obj.getInt("resultCode")) {
                            ToastUtil.show(SetPayPassActivity.this, "支付密码设置成功");
                            member.setIsPaypwd("1");
                            // Saves the flag locally so later screens reading this member see that
                            // a payment password is set.
                            dao.operateMember(member);
                            finish();
                        } else {
                            ToastUtil.show(SetPayPassActivity.this, obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response only logs the exception, leaving the screen open
                        // with no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    // Closes the dialog and shows a generic network-error toast; the entered
                    // fields stay as they were.
                    ToastUtil.show(SetPayPassActivity.this, "网络异常");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DAO that initView opened; that DAO is also used by the success callback.
        dao.close();
    }
}
