/*
 * Lets a signed-in member request a withdrawal of their balance. The screen loads the member
 * record from the local database and shows the balance and the withdrawable amount, which is the
 * balance rounded down to a multiple of ten. Two mutually exclusive checkboxes pick the account
 * type. Pressing apply sends members without a payment password to the setup screen; otherwise it
 * validates the form in a fixed order and posts it to the server. The DAO created while building
 * the view is used again on resume and closed in onDestroy.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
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

public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.canWithdrawCash)
    TextView canWithdrawCash;
    @InjectView(R.id.weixinCheckbox)
    CheckBox weixinCheckbox;
    @InjectView(R.id.zhifubaoCheckbox)
    CheckBox zhifubaoCheckbox;
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.withdrawalAmount)
    EditText withdrawalAmount;
    @InjectView(R.id.transactionPassword)
    EditText transactionPassword;

    /**
     * Created in initView and closed in onDestroy; onResume reuses it, so it stays open for the
     * activity's whole life.
     */
    private MemberDao dao;
    /**
     * Cached member record, reloaded on every resume; the apply check reads its payment password
     * flag and the validation reads its balance.
     */
    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_withdraw_deposit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView so the annotated views exist, and must precede
        // initView, which writes to them.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setTitle("账户提现");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Without a stored balance, both labels keep their layout text.
        if(member.getYue()!=null) {
            balance.setText("我的余额：" + member.getYue() + "元");
            // Subtracting the remainder modulo 10 rounds down to a multiple of ten, e.g. 57.5 -
            // 7.5 = 50.0.
            canWithdrawCash.setText("可提现：" + (member.getYue() - member.getYue() % 10.0) + "元");
        }
    }

    /**
     * The annotation binds all four views to this one handler, which dispatches on the view id.
     */
    @OnClick({R.id.back, R.id.withdrawToWxView, R.id.withdrawToAliView, R.id.apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.withdrawToWxView:
                // Selecting one account type clears the other.
                weixinCheckbox.setChecked(true);
                zhifubaoCheckbox.setChecked(false);
                break;
            case R.id.withdrawToAliView:
                weixinCheckbox.setChecked(false);
                zhifubaoCheckbox.setChecked(true);
                break;
            case R.id.apply:
                // Only a flag value of 1 counts as having a payment password; any other value
                // passes the member record to the setup screen instead of withdrawing.
                if (Integer.parseInt(member.getIsPaypwd()) != 1) {
                    ToastUtil.show(WithdrawDepositActivity.this, "未设置支付密码");
                    Intent intent = new Intent(WithdrawDepositActivity.this, SetPayPassActivity.class);
                    intent.putExtra("member", member);
                    startActivity(intent);
                } else {
                    applyWithdraw();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the member so that a payment password set on the screen opened from apply is
        // seen on the next press.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
    }

    private void applyWithdraw() {
        // Checks run in order and stop at the first failure, each with its own toast; the request
        // is built only when all of them pass.
        if (!weixinCheckbox.isChecked() && !zhifubaoCheckbox.isChecked()) {
            ToastUtil.show(this, "请选择提现的账户类型");
        } else if (StringUtil.isNullOrEmpty(account.getText().toString())) {
            ToastUtil.show(this, "请输入提现账户");
        } else if (StringUtil.isNullOrEmpty(withdrawalAmount.getText().toString()) || Integer.parseInt(withdrawalAmount.getText().toString()) == 0) {
            ToastUtil.show(this, "请输入提现金额");
        } else if (Integer.parseInt(withdrawalAmount.getText().toString()) % 10 != 0) {
            ToastUtil.show(this, "提现金额只能输入整十的数字");
        } else if (member.getYue() == null || (int) (member.getYue() - member.getYue() % 10.0) < Integer.parseInt(withdrawalAmount.getText().toString())) {
            ToastUtil.show(this, "输入的金额大于了可提现金额");
        } else if (StringUtil.isNullOrEmpty(transactionPassword.getText().toString())) {
            ToastUtil.show(this, "请输入您的交易密码");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(WithdrawDepositActivity.this, "操作中...");
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("LoginName", AccountUtil.getUserinfo());
            map.put("account", account.getText().toString().trim());
            map.put("money", withdrawalAmount.getText().toString().trim());
            // Only the MD5 digest of the password is sent.
            map.put("password", MD5.getMessageDigest(transactionPassword.getText().toString().getBytes()));
            // Type 1 goes with the weixin box and 2 with the zhifubao box; the first check above
            // ensures one of them is set.
            if (weixinCheckbox.isChecked()) {
                map.put("type", "1");
            } else if (zhifubaoCheckbox.isChecked()) {
                map.put("type", "2");
            }
            OkGo.post("https://api.cardapp.example/api/users/set/Withdrawals")
                    .params(ProcessParameter.getQuery(map))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The loading dialog is dismissed on both the success and the error
                            // path.
                            dialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A result code of 0 means the request was accepted; any other
                                // code shows the server's message and keeps the form open.
                                if (jsonObject.getInt("resultCode") == 0) {
                                    ToastUtil.show(WithdrawDepositActivity.this, "操作成功，等待人工审核");
                                    // Lowers the cached member's jifen by ten times the requested
                                    // amount, e.g. 50 lowers it by 500; only the in-memory copy
                                    // changes here.
                                    member.setJifen(member.getJifen() - Integer.parseInt(withdrawalAmount.getText().toString()) * 10);
                                    finish();
                                } else {
                                    ToastUtil.show(WithdrawDepositActivity.this, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON or lacks these fields leaves the
                                // screen open with only a stack trace.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(WithdrawDepositActivity.this, "网络异常");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DAO created in initView.
        dao.close();
    }
}
