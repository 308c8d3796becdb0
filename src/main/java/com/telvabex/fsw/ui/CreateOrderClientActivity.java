/*
 * Shows a form for booking a visit with one of the user's clients, prefilled from the ListMyClient
 * passed in the launching Intent under the key listMyClient. onCreate injects the views before
 * initView, which reads that extra and either finishes at once or fills the toolbar, avatar, name,
 * job and phone. The two date rows open pickers that write into the visitTime and alertTime text
 * views. The create button checks the required fields in a fixed order before calling createVisit.
 */
package com.telvabex.fsw.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListMyClient;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.DialogDatePickerUtil;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

public class CreateOrderClientActivity extends BaseActivity implements View.OnClickListener {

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

    @InjectView(R.id.visitTime)
    TextView visitTime;

    @InjectView(R.id.alertTime)
    TextView alertTime;

    @InjectView(R.id.visitAddress)
    EditText visitAddress;

    @InjectView(R.id.visitEvent)
    EditText visitEvent;

    @InjectView(R.id.remark)
    EditText remark;

    /**
     * Set once in initView from the Intent extra; it is null only on the path that finishes the
     * activity.
     */
    private ListMyClient listMyClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_client);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        listMyClient = (ListMyClient) getIntent().getSerializableExtra("listMyClient");
        // Without the extra the screen shows a toast and closes before any field is filled.
        if (listMyClient == null) {
            ToastUtil.show(this,"你进去又出去了，因为你的钱包是空的");
            finish();
        }else {
            toolbar.setTitle("预约客户");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);
            // The avatar URL is a fixed host prefix plus the client's C_Picurl, and the launcher
            // icon is shown until the image loads.
            Glide.with(this)
                    .load("http://www.businesscard.example/" + listMyClient.getC_Picurl())
                    .placeholder(R.drawable.ic_launcher)
                    .transform(new BitmapTransformation[]{new GlideRoundUtil(this, 6)})
                    .into(clientAvatar);
            // Name, job and phone are each copied only when non-empty, so blank client data leaves
            // the layout defaults in place.
            if (!StringUtil.isNullOrEmpty(listMyClient.getC_Name())) {
                clientName.setText(listMyClient.getC_Name());
            }
            if (!StringUtil.isNullOrEmpty(listMyClient.getC_Job())) {
                clientJob.setText(listMyClient.getC_Job());
            }
            if (!StringUtil.isNullOrEmpty(listMyClient.getLinkTel())) {
                clientPhoneNum.setText(listMyClient.getLinkTel());
            }
        }
    }


    @OnClick({R.id.back, R.id.visitTimeView, R.id.alertTimeView,R.id.createClient})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visitTimeView:
                // The picker is given the TextView to fill, so the chosen date shows there and is
                // read back during validation.
                DialogDatePickerUtil.getInstance().buildDialogDatePicker(this, "拜访日期", visitTime);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.alertTimeView:
                // Reuses the visit-date title, but writes its result into alertTime.
                DialogDatePickerUtil.getInstance().buildDialogDatePicker(this, "拜访日期", alertTime);
                break;
            case R.id.createClient:
                // Name, phone, visit time, address and event are required and are checked in that
                // order, stopping at the first empty one; job, alert time and remark may stay
                // blank.
                if (StringUtil.isNullOrEmpty(clientName.getText().toString())) {
                    ToastUtil.show(this, "请填写客户姓名");
                    return;
                }
                if (StringUtil.isNullOrEmpty(clientPhoneNum.getText().toString())) {
                    ToastUtil.show(this, "请填写客户联系电话");
                    return;
                }
                if (StringUtil.isNullOrEmpty(visitTime.getText().toString())) {
                    ToastUtil.show(this, "请选择拜访时间");
                    return;
                }
                if (StringUtil.isNullOrEmpty(visitAddress.getText().toString())) {
                    ToastUtil.show(this, "请填写拜访地点");
                    return;
                }
                if (StringUtil.isNullOrEmpty(visitEvent.getText().toString())) {
                    ToastUtil.show(this, "请填写拜访事件");
                    return;
                }
                // Reached only when all five checks pass.
                createVisit();
                break;
        }

    }

    private void createVisit() {
        Alert.createLoadingDialog(this, "增加中...");
    }
}
