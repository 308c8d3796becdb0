/*
 * Lets the user enter a store visit with one to three photos and send it to the server. Photos are
 * chosen in other activities and shared through the static MultipleChoiceUtils.drr list. This
 * screen reads that list on restart and clears it after a successful save and on destroy. Confirm
 * runs verifyData, which checks the form, shrinks large photos and starts uploadImage. Each upload
 * success starts the next upload, and after the last one addStoreTour posts the form with the
 * returned picture URLs. A successful save sets isEdit, so closing the page returns result code 2.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.constant.Constant;
import com.telvabex.fsw.ui.adapter.GridImgAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.DialogDatePickerUtil;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStoreActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.storeName)
    EditText storeName;
    @InjectView(R.id.storeAddress)
    EditText storeAddress;
    @InjectView(R.id.contactTelephone)
    EditText contactTelephone;
    @InjectView(R.id.patrolObjective)
    EditText patrolObjective;
    @InjectView(R.id.remark)
    EditText remark;
    @InjectView(R.id.visitTime)
    TextView visitTime;
    @InjectView(R.id.imageNum)
    TextView imageNum;
    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;
    private Dialog dialog;
    /**
     * Parameters for the final save: uploadImage fills pic1, pic2 and so on, and addStoreTour adds
     * the form fields before posting.
     */
    private Map<String, String> values = new HashMap<>();
    private GridImgAdapter gridImgAdapter;
    /**
     * Local paths to upload, in order; large files appear here as rescaled copies.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Index in imgs of the upload in flight; it also builds the picN key, so index 0 becomes pic1.
     */
    private int imageIndex = 0;
    /**
     * Set once a save succeeds and never cleared here, so a later close still reports the change
     * even after emptyPage has emptied the form.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_store);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("新增");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // can_check is static shared state that caps how many photos the grid accepts; setting it
        // here gives this screen a limit of three, replacing any value another screen set.
        MultipleChoiceUtils.can_check = 3;
        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first can_check cells react. The cell whose position equals the number
                // of selected photos opens the album, and any earlier cell previews that photo.
                // Example: with one photo chosen, position 0 opens PhotoActivity with ID 0 and
                // position 1 opens LocalAlbumActivity.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(AddStoreActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AddStoreActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");
    }

    @OnClick({R.id.back, R.id.confirm, R.id.visitTimeView})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.confirm:
                verifyData();
                break;
            case R.id.visitTimeView:
                DialogDatePickerUtil.getInstance().buildDialogDatePicker(this, "拜访日期", visitTime);
                break;
            default:
                break;
        }
    }

    private void verifyData() {
        // The checks run in order and stop at the first failure with one toast: at least one
        // photo, then name, address, visit time, purpose and telephone. The remark may be empty.
        if (MultipleChoiceUtils.drr.size() < 1) {
            ToastUtil.show(this, "请选择门店图片");
        } else if (StringUtil.isNullOrEmpty(storeName.getText().toString())) {
            ToastUtil.show(this, "请填写门店名称");
        } else if (StringUtil.isNullOrEmpty(storeAddress.getText().toString())) {
            ToastUtil.show(this, "请填写门店地址");
        } else if (StringUtil.isNullOrEmpty(visitTime.getText().toString())) {
            ToastUtil.show(this, "请选择巡视时间");
        } else if (StringUtil.isNullOrEmpty(patrolObjective.getText().toString())) {
            ToastUtil.show(this, "请填写巡视目的");
        } else if (StringUtil.isNullOrEmpty(contactTelephone.getText().toString())) {
            ToastUtil.show(this, "请填写联系电话");
        } else {
            dialog.show();
            // start each submission from a clean upload queue
            imgs.clear();
            imageIndex = 0;
            for (String path : MultipleChoiceUtils.drr) {
                File file = new File(path);
                // A file over 512 * 1024 = 524288 bytes is rescaled with Bimp and saved in the
                // external cache directory, and the copy's path replaces the original in imgs.
                // Smaller files are sent as they are.
                if (file.length() > 512 * 1024) {
                    String compath = getApplicationContext().getExternalCacheDir().getPath();
                    Bitmap bitmap = Bimp.revitionImageSize(path);
                    path = MultipleChoiceUtils.saveBm(bitmap, compath);
                }
                imgs.add(path);
            }
            // Starts the chain with the first photo; verifyData has already made sure drr, and so
            // imgs, is not empty.
            uploadImage(imgs.get(imageIndex));
        }

    }

    /**
     * Sends one image as Base64 with the user id, a fixed type code and the file extension, for
     * example "/sd/a/b.jpg" gives "jpg"; a path with no dot sends the whole path. On success it
     * stores the returned Picurl and calls itself for the next image, so uploads run one after
     * another.
     */
    private void uploadImage(String filePath) {
        Map<String, String> imageValues = new HashMap<>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type", "6");
        imageValues.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        OkGo.post("http://api.app.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(imageValues))
                .params("filedata", Base64Util.imgToBase64(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            // A nonzero resultCode ends the chain: the dialog closes, the server
                            // message is shown and the remaining images are not sent.
                            if (obj.getInt("resultCode") == 0) {
                                JSONObject data = obj.getJSONObject("data");
                                values.put("pic" + (imageIndex + 1), data.getString("Picurl"));
                                imageIndex++;
                                // With three images, successes at indexes 0, 1 and 2 store pic1,
                                // pic2 and pic3. After the third, imageIndex is 3, equal to
                                // imgs.size(), so the form is saved instead of another upload
                                // starting.
                                if (imageIndex == imgs.size()) {
                                    addStoreTour();
                                } else {
                                    uploadImage(imgs.get(imageIndex));
                                }
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(AddStoreActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialog.dismiss();
                        ToastUtil.show(AddStoreActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Posts the picture URLs already in values together with the current form text in one request;
     * the loading dialog stays open until this request answers.
     */
    private void addStoreTour() {
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("addr", storeAddress.getText().toString());
        values.put("name", storeName.getText().toString());
        values.put("tel", contactTelephone.getText().toString());
        values.put("time", visitTime.getText().toString());
        values.put("purpose", patrolObjective.getText().toString());
        values.put("note", remark.getText().toString());
        OkGo.post("http://api.app.example/api/apphome/Set/Store_Edit")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                // The form and the shared photo selection are emptied so another
                                // store can be entered without leaving the page.
                                isEdit = true;
                                emptyPage();
                            } else {
                                ToastUtil.show(AddStoreActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(AddStoreActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Clears the shared selection as well as the form, so the next verifyData sees no photos until
     * new ones are chosen.
     */
    private void emptyPage() {
        storeName.setText(null);
        storeAddress.setText(null);
        contactTelephone.setText(null);
        visitTime.setText(null);
        patrolObjective.setText(null);
        remark.setText(null);
        values.clear();
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        imgs.clear();
        gridImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        // Runs on return from the album or preview screens, so the grid and the count label
        // reflect the photos chosen there. The label's limit of 3 matches the can_check set in
        // initView.
        gridImgAdapter.update();
        imageNum.setText("图片/附件(" + MultipleChoiceUtils.drr.size() + "/3)");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so the next photo screen starts with none, then deletes the
        // files under Constant.CameraPath through Bimp.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        imageNum.setText("图片/附件(" + MultipleChoiceUtils.drr.size() + "/3)");
        Bimp.deleteAllFile(Constant.CameraPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {//是否触发按键为back键
            // The Back key goes through closePage, so the result code is set the same way as with
            // the toolbar back button.
            case KeyEvent.KEYCODE_BACK:
                closePage();
                break;
            default://如果不是back键正常响应
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void closePage() {
        // Result code 2 tells the caller that a store was saved during this visit; without a save
        // no result is set.
        if (isEdit) {
            Intent intent = new Intent();
            setResult(2, intent);
        }
        finish();
    }
}
