/*
 * Shows a feedback form with a message field and a contact field, which is pre-filled from the
 * stored account info, and posts both to a remote endpoint. onCreate sets the layout, makes the
 * status and navigation bars translucent on API 19 and up, and injects the views before initView
 * reads them. Pressing commit checks both fields, shows a loading dialog and sends the values
 * through OkGo. The asynchronous callback reports the JSON result with a toast, clears the message
 * on success and closes the dialog.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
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

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar) ToolBar toolbar;
    @InjectView(R.id.feedback) EditText feedback;
    @InjectView(R.id.telephone) EditText telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_feedback);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // This must run after setContentView so the ids resolve, and before initView, which
        // dereferences the injected toolbar and telephone fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("意见反馈");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        telephone.setText(AccountUtil.getUserinfo());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both ids reach this method through the injector's debounced listeners. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.back, R.id.commit})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                addFeedback();
                break;
        }
    }

    private void addFeedback(){
        // The message is checked before the contact, so when both are empty only the first toast
        // appears and nothing is sent.
        if(StringUtil.isNullOrEmpty(feedback.getText().toString())){
            ToastUtil.show(this,"您未输入任何意见");
        }else if(StringUtil.isNullOrEmpty(telephone.getText().toString())){
            ToastUtil.show(this,"请填写您的联系方式");
        }else{
            // The dialog is final so the callbacks can dismiss it. The success path and the error
            // path both reach a dismiss call.
            final Dialog dialog = Alert.createLoadingDialog(this, "提交中...");
            dialog.show();
            // The keys feedback and phoneNum are passed through ProcessParameter.getQuery, and its
            // result becomes the post parameters.
            Map<String,String> params = new HashMap<String,String>();
            params.put("feedback",feedback.getText().toString());
            params.put("phoneNum",telephone.getText().toString());
            OkGo.post("http://api.businesscard.example/api/apphome/Set/SubAbout")
                    .params(ProcessParameter.getQuery(params))
                    .execute(new StringCallback() {
                         @Override
                         public void onSuccess(String s, Call call, Response response) {

                             try {
                                 JSONObject object =new JSONObject(s);
                                 // A resultCode of 0 counts as success, and any other value shows
                                 // the server's message text. A body that is not JSON, or lacks
                                 // resultCode, throws JSONException. That exception is only
                                 // printed, so no toast appears, but the dialog still closes
                                 // below.
                                 if(object.getInt("resultCode")==0){
                                      // Only the message is cleared. The contact number stays for
                                      // a later submission.
                                      feedback.setText(null);
                                      ToastUtil.show(FeedbackActivity.this,"感谢您的宝贵意见!");
                                 }else{
                                      ToastUtil.show(FeedbackActivity.this,object.getString("message"));
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }

                             dialog.dismiss();
                         }

                         @Override
                         public void onError(Call call, Response response, Exception e) {
                             // A network or HTTP failure shows a generic toast and leaves both
                             // fields as they were.
                             ToastUtil.show(FeedbackActivity.this,"网络异常");
                             dialog.dismiss();
                         }
                     });
        }
    }
}
