/*
 * Gathers a banner post (title, content, an optional red-packet total and count, two checkboxes
 * and up to four picked images) and submits it to the server. verifyData checks the form, shrinks
 * large images and starts uploadImage, which sends one image at a time; each success callback
 * stores the returned picture URL in the shared values map and starts the next upload, and after
 * the last image publishBanner adds the form fields to that same map and posts it. The picked
 * paths live in the static MultipleChoiceUtils.drr list, which the album and photo screens also
 * use. A successful publish clears the form and sets isEdit, so that closing the page returns
 * result code 2.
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
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class PublishBannerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index in imgs of the image being uploaded; it also numbers the picurl keys, so index 0 is
     * stored as picurl1.
     */
    private int i = 0;
    /**
     * Paths actually uploaded; a large image is replaced here by its compressed copy while drr
     * keeps the original.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Request parameters built up across the whole upload chain and the final post, shared by the
     * network callbacks.
     */
    private Map<String, String> values = new HashMap<>();

    private GridImgAdapter gridImgAdapter;
    private Dialog dialog;
    /**
     * Becomes true only after the server accepts a post; closePage reads it.
     */
    private boolean isEdit = false;

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.bannerTitle)
    EditText bannerTitle;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.redPacketAmount)
    EditText redPacketAmount;
    @InjectView(R.id.redPacketNum)
    EditText redPacketNum;
    @InjectView(R.id.isSupportCommentRedPacket)
    CheckBox isSupportCommentRedPacket;
    @InjectView(R.id.isSupportForwardRedPacket)
    CheckBox isSupportForwardRedPacket;
    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_publish_banner);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection needs the views that setContentView created, and initView relies on the
        // injected fields, so these three steps must stay in this order.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        toolbar.setTitle("发布广告");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Caps the selection at four images; this static value is shared with the picker screens.
        MultipleChoiceUtils.can_check = 4;
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");
        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps past the cap are ignored. A tap on the position just past the picked images
                // opens the album, and a lower position opens the photo screen at that index; with
                // two images picked, positions 0 and 1 open the photo screen and position 2 opens
                // the album.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(PublishBannerActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PublishBannerActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.publishBanner})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.publishBanner:
                verifyData();
                break;
        }
    }

    private void verifyData() {
        // The checks run in order and the first one that fails shows a toast and stops. The
        // red-packet total and count must both be empty or both be filled.
        if (StringUtil.isNullOrEmpty(bannerTitle.getText().toString())) {
            ToastUtil.show(this, "请填写需求名称");
        } else if (StringUtil.isNullOrEmpty(content.getText().toString())) {
            ToastUtil.show(this, "请填写需求品牌");
        } else if (StringUtil.isNullOrEmpty(redPacketAmount.getText().toString()) && !StringUtil.isNullOrEmpty(redPacketNum.getText().toString())) {
            ToastUtil.show(this, "请填写红包总额");
        } else if (!StringUtil.isNullOrEmpty(redPacketAmount.getText().toString()) && StringUtil.isNullOrEmpty(redPacketNum.getText().toString())) {
            ToastUtil.show(this, "请填写红包数量");
        } else if (!StringUtil.isNullOrEmpty(redPacketAmount.getText().toString()) && !StringUtil.isNullOrEmpty(redPacketNum.getText().toString()) && isRedPacketTooSmall()) {
            ToastUtil.show(this, "单个红包不能小于0.02元");
        } else {
            // The loading dialog stays up until an upload or publish callback dismisses it.
            dialog.show();
            // start every publish attempt from a fresh upload list
            imgs.clear();
            values.clear();
            // The upload chain reads and advances i, so it restarts at the first image; values is
            // cleared above so no picurl keys from an earlier failed attempt remain.
            i = 0;
            for (String path : MultipleChoiceUtils.drr) {
                File file = new File(path);
                // Files over 512 KB (524288 bytes) are resized and saved to the external cache
                // directory, and the saved copy's path is uploaded instead of the original.
                if (file.length() > 1024 * 512) {
                    String savePath = getApplicationContext().getExternalCacheDir().getPath();
                    Bitmap bm = Bimp.revitionImageSize(path);
                    path = MultipleChoiceUtils.saveBm(bm, savePath);
                }
                imgs.add(path);
            }
            // A post without pictures has nothing to upload and is published at once.
            if (imgs.isEmpty()) {
                publishBanner();
            } else {
                uploadImage(imgs.get(i));
            }
        }
    }

    /**
     * Checks the average amount per packet, total divided by count: 1.00 / 50 = 0.02 is not below
     * 0.02 and passes, while 1.00 / 60 ≈ 0.0167 is rejected. Text that cannot be parsed as a
     * number also counts as too small.
     */
    private boolean isRedPacketTooSmall() {
        try {
            return Double.parseDouble(redPacketAmount.getText().toString()) / Integer.parseInt(redPacketNum.getText().toString()) < 0.02;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void uploadImage(String filePath) {
        // Each upload builds its own parameter map, separate from values, which holds only the
        // results.
        Map<String, String> imageValues = new HashMap<>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type", "6");
        // The extension is the text after the last dot; for a path with no dot, lastIndexOf gives
        // -1 and the whole path is sent.
        imageValues.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        OkGo.post("https://api.cardapp.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(imageValues))
                .params("filedata", Base64Util.imgToBase64(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                JSONObject data = obj.getJSONObject("data");
                                // The next upload starts only from this callback, so no more than
                                // one upload runs at a time and i advances strictly in order.
                                values.put("picurl" + (i + 1), data.getString("Picurl"));
                                i++;
                                // Once i equals the number of images, every URL has been stored
                                // and the post is sent.
                                if (i == imgs.size()) {
                                    publishBanner();
                                } else {
                                    uploadImage(imgs.get(i));
                                }
                            } else {
                                // On a failed upload the chain stops; values already gathered stay
                                // in the map until the next publish attempt clears it.
                                dialog.dismiss();
                                ToastUtil.show(PublishBannerActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON ends the chain and closes the
                            // dialog without any message to the user.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure ends the chain here, and nothing retries it.
                        dialog.dismiss();
                        ToastUtil.show(PublishBannerActivity.this, "网络异常");
                    }
                });
    }

    private void publishBanner() {
        // These fields join the picurl keys already in values, so one request carries both the
        // form and the image URLs.
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("title", bannerTitle.getText().toString());
        values.put("content", content.getText().toString());
        values.put("Money", redPacketAmount.getText().toString());
        values.put("Num", redPacketNum.getText().toString());
        if (isSupportCommentRedPacket.isChecked()) {
            values.put("PlHot", "1");
        } else {
            values.put("PlHot", "2");
        }
        if (isSupportForwardRedPacket.isChecked()) {
            values.put("PlHot", "1");
        } else {
            values.put("PlHot", "2");
        }
        // The whole values map is sent as query parameters built by ProcessParameter.
        OkGo.post("https://api.cardapp.example/api/apphome/Set/SetBusiness")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                // isEdit is set before the form is cleared, so leaving the page
                                // later still reports that a post was made.
                                isEdit = true;
                                ToastUtil.show(PublishBannerActivity.this, "发布成功");
                                emptyPage();
                            } else {
                                ToastUtil.show(PublishBannerActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(PublishBannerActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Clears the text fields, the request map and the shared image selection so that a second post
     * starts empty; the checkboxes keep their state.
     */
    private void emptyPage() {
        bannerTitle.setText(null);
        content.setText(null);
        redPacketNum.setText(null);
        redPacketAmount.setText(null);
        values.clear();
        // max is reset together with drr, since both are static state shared with the picker
        // screens.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        imgs.clear();
        gridImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        // The album and photo screens change drr while this activity is stopped, so the grid is
        // refreshed when it comes back.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection is cleared so that a later instance starts with no images, and the
        // files under CameraPath are deleted.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closePage, so the result is set before finish, and the key is
        // reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void closePage() {
        // Result code 2 with an empty intent tells the caller that a post was published; otherwise
        // no result is set before finish.
        if (isEdit) {
            Intent intent = new Intent();
            setResult(2, intent);
        }
        finish();
    }
}
