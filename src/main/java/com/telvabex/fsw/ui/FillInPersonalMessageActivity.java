/*
 * Shows a form for a user's personal and business details, prefilled with the phone number passed
 * in the launching intent, and submits it to the server. On each resume it fetches the list of
 * industries, filling businesses for the industry picker and businessMap to turn the picked name
 * back into an id. All clicks from the injected views land in onClick, which either opens a picker
 * or calls updateMember. updateMember checks the required fields, posts the form with the
 * province, city and area held in the static Address, and on success stores the account and starts
 * MainActivity.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.DialogDatePickerUtil;
import com.telvabex.fsw.uitls.PickerPopupWindow;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补全个人信息页面
 */

public class FillInPersonalMessageActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.phoneNum)
    EditText phoneNum;
    @InjectView(R.id.personName)
    EditText personName;
    @InjectView(R.id.job)
    EditText job;
    @InjectView(R.id.business)
    TextView business;
    @InjectView(R.id.company)
    EditText company;
    @InjectView(R.id.serviceArea)
    EditText serviceArea;
    @InjectView(R.id.provide)
    EditText provide;
    @InjectView(R.id.demand)
    EditText demand;
    @InjectView(R.id.fixTelephone)
    EditText fixTelephone;
    @InjectView(R.id.weixin)
    EditText weixin;
    @InjectView(R.id.qq)
    EditText qq;
    @InjectView(R.id.email)
    EditText email;
    @InjectView(R.id.urlOne)
    EditText urlOne;
    @InjectView(R.id.urlTwo)
    EditText urlTwo;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.education)
    TextView education;
    @InjectView(R.id.birthday)
    TextView birthday;
    @InjectView(R.id.profile)
    EditText profile;
    /**
     * Industry names in server order, used as the picker's choices. It stays null until the first
     * successful fetch.
     */
    private String[] businesses;
    /**
     * Extra from the launching intent. It is shown in phoneNum and sent as LoginName, so LoginName
     * keeps the passed value even if the user edits the phone field.
     */
    private String userinfo;
    /**
     * Maps each industry name to its id as a decimal string; for example, name A with id 3 gives A
     * -> "3".
     */
    private Map<String, String> businessMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with ActivityManager, whose exit() is called after a successful
        // submit.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_fill_in_personal_message);
        // The translucent status and navigation flags exist from KITKAT (API 19) on, so older
        // devices skip them.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, because injection looks up views in the content just set.
        // Must precede iniView, which uses toolbar and phoneNum.
        ButterKnife.inject(this);
        iniView();
    }

    private void iniView() {
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        toolbar.setTitle("个人信息");
        userinfo = getIntent().getStringExtra("userinfo");
        // A null or empty extra leaves phoneNum as the layout defines it.
        if (userinfo != null && !"".equals(userinfo)) {
            phoneNum.setText(userinfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and on every later return, each time replacing
        // the industry list with a fresh response.
        queryBusiness();
    }

    private void queryBusiness() {
        // Both callbacks dismiss this dialog. In onSuccess the dismiss follows the try block, so
        // it also runs after a caught JSON error.
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        dialog.show();
        //填写访问参数
        Map<String, String> values = new HashMap<String, String>();
        values.put("id", "52");
        //发起网络请求
        OkGo.post("http://api.cardservice.example/api/apphome/get/forty_four")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject msg = new JSONObject(s);
                            // Only resultCode 0 rebuilds the list. Any other code keeps the
                            // previous collections and shows a toast.
                            if (msg.getInt("resultCode") == 0) {
                                JSONArray share = msg.getJSONArray("data");
                                // Both collections are replaced rather than merged. With duplicate
                                // names the array keeps both entries, while the map keeps the id
                                // of the later one.
                                businesses = new String[share.length()];
                                businessMap = new HashMap<String, String>();
                                for (int i = 0; i < share.length(); i++) {
                                    businesses[i] = ((JSONObject) share.get(i)).getString("c_kind_name");
                                    businessMap.put(((JSONObject) share.get(i)).getString("c_kind_name"), String.valueOf(((JSONObject) share.get(i)).getInt("id")));
                                }
                            } else {
                                ToastUtil.show(FillInPersonalMessageActivity.this, "获取行业信息失败");
                            }
                        } catch (JSONException e) {
                            // If parsing stops partway, the collections already replaced keep only
                            // the entries parsed before the error.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.show(FillInPersonalMessageActivity.this, "网络异常");
                        dialog.dismiss();
                    }
                });
    }

    @OnClick({R.id.confirmBalancePay, R.id.back, R.id.businessView, R.id.cityView, R.id.sexView, R.id.educationView, R.id.birthdayView})
    @Override
    public void onClick(View view) {
        // Each case matches one of the ids in @OnClick that the injector wires. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.confirmBalancePay:
                updateMember();
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.businessView:
                // The picker shows its choice in business, and updateMember maps that text to an
                // id through businessMap. Before the first fetch succeeds, businesses is null
                // here.
                PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), businesses, business);
                break;
            case R.id.cityView:
                // Only the city text is checked by updateMember. The Province, City and Area
                // values it sends come from the static Address, not from this text.
                PickerPopupWindow.getInstance(this).buildCityWindow(findViewById(R.id.main), city);
                break;
            case R.id.sexView:
                String[] sexs = getResources().getStringArray(R.array.sex);
                PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), sexs, sex);
                break;
            case R.id.educationView:
                String[] educations = getResources().getStringArray(R.array.educational);
                PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), educations, education);
                break;
            case R.id.birthdayView:
                DialogDatePickerUtil.getInstance().dataPicker(this, "出生日期", birthday);
                break;
        }
    }

    private void updateMember() {
        // Checks run in this order and stop at the first empty field, so only one toast appears;
        // with name and job both empty, only the name prompt shows. fixTelephone, weixin, qq,
        // email, urlOne, urlTwo, address, sex, education, birthday and profile are not checked and
        // may be sent empty.
        if (StringUtil.isNullOrEmpty(phoneNum.getText().toString())) {
            ToastUtil.show(this, "请填写电话号");
        } else if (StringUtil.isNullOrEmpty(personName.getText().toString())) {
            ToastUtil.show(this, "请填写姓名");
        } else if (StringUtil.isNullOrEmpty(job.getText().toString())) {
            ToastUtil.show(this, "请填写职位");
        } else if (StringUtil.isNullOrEmpty(business.getText().toString())) {
            ToastUtil.show(this, "请选择公司行业");
        } else if (StringUtil.isNullOrEmpty(company.getText().toString())) {
            ToastUtil.show(this, "请填写单位名称");
        } else if (StringUtil.isNullOrEmpty(serviceArea.getText().toString())) {
            ToastUtil.show(this, "请填写服务范围");
        } else if (StringUtil.isNullOrEmpty(provide.getText().toString())) {
            ToastUtil.show(this, "请填写供应");
        } else if (StringUtil.isNullOrEmpty(demand.getText().toString())) {
            ToastUtil.show(this, "请填写需求");
        } else if (StringUtil.isNullOrEmpty(city.getText().toString())) {
            ToastUtil.show(this, "请选择省市区");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "提交中...");
            dialog.show();
            //填写访问参数
            Map<String, String> values = new HashMap<String, String>();
            // LoginName comes from the intent extra and is null if none was passed, while phoneNum
            // carries the edited field.
            values.put("LoginName", userinfo);
            values.put("name", personName.getText().toString());
            values.put("phoneNum", phoneNum.getText().toString());
            // trade1 is "0" if no industry list has arrived. Otherwise it is the id for the shown
            // name, and HashMap.get gives null when that text is not a key of the latest list.
            values.put("trade1", businessMap == null ? String.valueOf(0) : businessMap.get(business.getText().toString()));
            values.put("trade2", "");
            values.put("workName", company.getText().toString());
            values.put("business", serviceArea.getText().toString());
            values.put("landline", fixTelephone.getText().toString());
            values.put("weChat", weixin.getText().toString());
            values.put("WeChatGzh", "");
            values.put("qqNum", qq.getText().toString());
            values.put("Province", Address.province);
            values.put("City", Address.city);
            values.put("Area", Address.area);
            values.put("address", address.getText().toString());
            values.put("position", job.getText().toString());
            values.put("PerUrl1", urlOne.getText().toString());
            values.put("PerUrl2", urlTwo.getText().toString());
            values.put("myIntrod", profile.getText().toString());
            values.put("Mail", email.getText().toString());
            values.put("Sex", sex.getText().toString());
            values.put("Provision", provide.getText().toString());
            values.put("Requirement", demand.getText().toString());
            values.put("EduBackground", education.getText().toString());
            values.put("BirthdayDate", birthday.getText().toString());
            //发起网络请求
            OkGo.post("http://api.cardservice.example/api/apphome/set/Personal")
                    .params(ProcessParameter.getQuery(values))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Dismissed before parsing, so the dialog closes even when the body
                            // fails to parse.
                            dialog.dismiss();
                            try {
                                JSONObject member = new JSONObject(s);
                                if (member.getInt("resultCode") == 0) {
                                    ToastUtil.show(FillInPersonalMessageActivity.this, "注册成功");
                                    JSONObject data = member.getJSONObject("data");
                                    // The stored account changes only when none is set (id 0) or
                                    // the server returns the same id. Stored 0 with UserID "15"
                                    // stores 15 and marks the user logged in. Stored 7 with UserID
                                    // "15" leaves the account unchanged. Both paths still start
                                    // MainActivity.
                                    if (AccountUtil.getUserId() == 0 || AccountUtil.getUserId() == Integer.parseInt(data.getString("UserID"))) {
                                        AccountUtil.setUserinfo(userinfo);
                                        AccountUtil.setUserId(Integer.parseInt(data.getString("UserID")));
                                        AccountUtil.setIsLogin("true");
                                    }
                                    Intent intent = new Intent(FillInPersonalMessageActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    ActivityManager.getInstance().exit();
                                } else {
                                    // A non-zero resultCode shows the server's message and keeps
                                    // the form open with its input.
                                    ToastUtil.show(FillInPersonalMessageActivity.this, member.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.show(FillInPersonalMessageActivity.this, "网络异常");
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static address so a later instance of this form does not send the values
        // picked here.
        Address.clear();
    }
}
