/*
 * Lets a user publish a demand: pick up to five images through a static selection list shared with
 * the album and viewer screens, then fill in text fields. On publish, the fields are checked and
 * images over 512 KiB are compressed. The images are then uploaded one at a time, each successful
 * response starting the next. Each returned URL is stored under picurl1, picurl2 and so on, and
 * all text fields plus these URLs go out in one final request. The counter i, the list imgs and
 * the map values tie this chain together, and the shared selection is reset after success and when
 * the screen is destroyed.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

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

/**
 * 发布供求 - 添加需求
 */
public class PublishDemandActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;
    @InjectView(R.id.demandName)
    EditText demandName;
    @InjectView(R.id.demandBrand)
    EditText demandBrand;
    @InjectView(R.id.demandAmount)
    EditText demandAmount;
    @InjectView(R.id.keyWord)
    EditText keyWord;
    @InjectView(R.id.demandRequirement)
    EditText demandRequirement;
    @InjectView(R.id.telephone)
    EditText telephone;

    /**
     * The loading dialog stays up across the whole upload chain; every success or failure path
     * that ends the chain dismisses it.
     */
    private Dialog dialog;
    private GridImgAdapter gridImgAdapter;
    /**
     * Index into imgs of the image currently uploading; it also supplies the suffix of the picurl
     * key.
     */
    private int i = 0;
    /**
     * Paths actually uploaded, in selection order; a compressed copy's path replaces the original
     * here, while the shared selection keeps the original.
     */
    private List<String> imgs = new ArrayList<String>();
    /**
     * Parameters for the final publish request: picurl entries are added during uploads, then the
     * text fields, and all are cleared after a successful publish.
     */
    private Map<String, String> values = new HashMap<>();
    /**
     * Once set it is never reset, so closePage reports a result for any earlier success even if
     * later attempts fail.
     */
    private boolean isEdit = false;  // 页面是否已发布过需求

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app's activity manager before the layout is set.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_publish_demand);

        // Translucent status and navigation bars are requested only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Injection must come before initView, which immediately uses the toolbar, grid and phone
        // field.
        ButterKnife.inject(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initView();
    }

    private void initView() {
        toolbar.setTitle("发布需求");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Caps the selection at five images; the grid click handler below compares tapped
        // positions against this static value.
        MultipleChoiceUtils.can_check = 5;
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");

        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 4 react. The position equal to the selection size is the
                // slot after the last image, so with two selected a tap on position 2 opens the
                // album to add more, and taps on 0 or 1 open the viewer at that index. With five
                // selected, position 5 is past the cap and is ignored.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(PublishDemandActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PublishDemandActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });

        telephone.setText(AccountUtil.getUserinfo()); // 联系电话默认为个人登陆帐号
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    @OnClick({ R.id.back, R.id.publish })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.publish: // 验证数据并上传图片
                verifyData();
                break;
        }
    }

    /**
     * Checks run in a fixed order, images first, and only the first failing item is reported.
     */
    private void verifyData() {
        if (MultipleChoiceUtils.drr.size() < 1) {
            ToastUtil.show(this, "请选择需求商品图片");
        } else if (StringUtil.isNullOrEmpty(demandName.getText().toString())) {
            ToastUtil.show(this, "请填写需求名称");
        } else if (StringUtil.isNullOrEmpty(demandBrand.getText().toString())) {
            ToastUtil.show(this, "请填写需求品牌");
        } else if (StringUtil.isNullOrEmpty(demandAmount.getText().toString())) {
            ToastUtil.show(this, "请填写需求数量");
        } else if (StringUtil.isNullOrEmpty(keyWord.getText().toString())) {
            ToastUtil.show(this, "请填写关键词");
        } else if (StringUtil.isNullOrEmpty(demandRequirement.getText().toString())) {
            ToastUtil.show(this, "请填写需求要求");
        } else if (StringUtil.isNullOrEmpty(telephone.getText().toString())) {
            ToastUtil.show(this, "请填写电话号码");
        } else {
            dialog.show();
            // 每次发布都从第一张图片重新上传
            imgs.clear();
            i = 0;
            for (String itemImg : MultipleChoiceUtils.drr) {
                File img = new File(itemImg);
                // 524288 bytes is 512 KiB. A larger file is resized and saved under the external
                // cache directory, and that saved path is what gets uploaded.
                if (img.length() > 524288) { // 如果图片大于0.5M，则进行压缩
                    String saveFilePath = getApplicationContext().getExternalCacheDir().getPath();
                    itemImg = MultipleChoiceUtils.saveBm(Bimp.revitionImageSize(itemImg), saveFilePath);
                }
                imgs.add(itemImg);
            }
            // Starts the chain with the first image; the first check guarantees at least one
            // selected image, so index 0 exists.
            uploadImage(imgs.get(i));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // fileext is whatever follows the last dot, e.g. "a.jpg" gives "jpg"; with no dot,
        // lastIndexOf gives -1 and the whole path is sent.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("username", String.valueOf(AccountUtil.getUserId())); // 用户Id
        parameters.put("c_type", "6");
        parameters.put("fileext", path.substring(path.lastIndexOf(".") + 1)); // 后缀

        // The image travels base64-encoded as filedata, alongside the parameters passed through
        // ProcessParameter.getQuery.
        OkGo.post("http://api.businesscard.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(parameters))
                .params("filedata", Base64Util.imgToBase64(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("resultCode") == 0) { // 图片上传成功后，继续上传下一张
                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                // The key uses i + 1 before i is incremented, so the first image
                                // is stored as picurl1. With three images, the third success
                                // leaves i at 3, which equals the size and triggers the final
                                // publish.
                                values.put("picurl" + (i + 1), dataJSON.getString("Picurl"));
                                i++;
                                if (i == imgs.size()) {
                                    publishDemand();
                                } else {
                                    uploadImage(imgs.get(i));
                                }
                            } else {
                                // A rejected upload ends the chain; URLs already stored stay in
                                // values, and the next publish resets i and rewrites the picurl
                                // keys from picurl1.
                                dialog.dismiss();
                                ToastUtil.show(PublishDemandActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed ends the chain without a message to
                            // the user.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure also ends the chain, leaving later images unsent.
                        dialog.dismiss();
                        ToastUtil.show(PublishDemandActivity.this, "网络异常");
                    }
                });
    }

    /**
     * 上传关键词需求
     */
    private void publishDemand() {
        // The text fields go into the same map that already holds the picurl entries, so one
        // request carries both.
        values.put("LoginName", AccountUtil.getUserinfo());  // 用户名
        values.put("name", demandName.getText().toString()); // 需求名称
        values.put("tel", telephone.getText().toString());   // 联系人电话
        values.put("brand", demandBrand.getText().toString());// 需求品牌
        values.put("tag", keyWord.getText().toString());     // 关键词
        values.put("num", demandAmount.getText().toString());// 需求数量
        values.put("describe", demandRequirement.getText().toString());// 需求要求

        OkGo.post("http://api.businesscard.example/api/apphome/Set/SetDemand")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so the dialog closes whatever the outcome.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("resultCode") == 0) {
                                // Marks the screen as having published, then clears the form so
                                // another demand can be entered.
                                isEdit = true;
                                emptyPage();
                            } else {
                                ToastUtil.show(PublishDemandActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure here is only printed; the form keeps its contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(PublishDemandActivity.this, "网络异常");
                    }
                });
    }

    /**
     * 清空页面数据
     */
    private void emptyPage() {
        // The telephone field is deliberately left as is, so the next demand keeps the contact
        // number. The static selection is cleared because the album and viewer screens share it.
        demandName.setText(null);
        demandBrand.setText(null);
        demandAmount.setText(null);
        keyWord.setText(null);
        demandRequirement.setText(null);
        values.clear();
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        imgs.clear();
        gridImgAdapter.notifyDataSetChanged();  // 数据发布成功后，清空页面中图片
    }

    @Override
    protected void onRestart() {
        // Refreshes the adapter before the screen returns to the front, since the shared selection
        // may have changed in the album or viewer screen.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection outlives this activity, so it is reset here, and the files under
        // the camera path are deleted.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by closePage and returns false; every other key goes to the
        // default handling.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    private void closePage() {
        // The launching activity receives result code 2 only after at least one successful
        // publish; otherwise finish leaves the default result.
        if (isEdit) {
            Intent resultIntent = new Intent();
            setResult(2, resultIntent);
        }
        finish();
    }
}
