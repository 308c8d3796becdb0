/*
 * Lets a signed-in user fill in a supply listing with up to five pictures and publish it. onCreate
 * injects the views, and initView wires the picture grid to the static MultipleChoiceUtils.drr
 * selection and loads category names from the server. A publish tap runs verifyData, which checks
 * the fields in order, shrinks large pictures and starts uploadImage. Each upload callback starts
 * the next one, and after the last it calls publishProvide, which posts the form together with the
 * returned picture URLs. Success clears the form, and both emptyPage and onDestroy reset the
 * static selection and Address state.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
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
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.ui.adapter.GridImgAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.uitls.PickerPopupWindow;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishProvideActivity extends BaseActivity implements View.OnClickListener {

    /** 商品图片网格 */
    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;

    /** 商品名称 */
    @InjectView(R.id.goodsName)
    EditText goodsName;

    /** 商品品牌 */
    @InjectView(R.id.goodsBrand)
    EditText goodsBrand;

    /** 商品分类 */
    @InjectView(R.id.goodsCategory)
    TextView goodsCategory;

    /** 所在城市 */
    @InjectView(R.id.city)
    TextView city;

    /** 联系电话 */
    @InjectView(R.id.telephone)
    TextView telephone;

    /** 关键字 */
    @InjectView(R.id.keyWord)
    EditText keyWord;

    /** 商品描述 */
    @InjectView(R.id.goodsDescribe)
    EditText goodsDescribe;

    /** 商品价格 */
    @InjectView(R.id.goodsPrice)
    EditText goodsPrice;

    /** 标题 */
    @InjectView(R.id.toolbar)
    ToolBar toolbar;

    /**
     * Index of the next picture in imgs to upload, which is also the count already uploaded; its
     * value plus one becomes the picurl key suffix.
     */
    private int i = 0;

    /**
     * Loading dialog shown for the whole upload-then-publish sequence, created in initView.
     */
    private Dialog dialog;

    /**
     * Paths actually uploaded, in drr order; a large picture is replaced by its resized copy.
     */
    private List<String> imgs = new ArrayList<String>();

    /**
     * Collects the picurlN entries during upload, then the form fields in publishProvide, and is
     * sent as the publish request; emptyPage clears it.
     */
    private Map<String, String> values = new HashMap<String, String>();

    /**
     * Null until a queryCategory callback assigns it.
     */
    private String[] goodsCategories;

    private GridImgAdapter gridImgAdapter;

    /**
     * Set after a successful publish so that closePage reports result code 1.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_publish_provide);

        // Translucent status and navigation bars are requested only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before initView, which uses toolbar, goodsImages and telephone.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("发布供应");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");

        // Caps the selection at five pictures; the grid click check below relies on this value.
        MultipleChoiceUtils.can_check = 5;
        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With can_check 5 and two pictures chosen, tapping position 2 opens
                // LocalAlbumActivity, positions 0 and 1 open PhotoActivity with that index as
                // "ID", and positions 5 and up do nothing.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(PublishProvideActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PublishProvideActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // Prefilled with the same AccountUtil.getUserinfo() value that publishProvide sends as
        // LoginName.
        telephone.setText(AccountUtil.getUserinfo());
        queryCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void queryCategory() {
        // This dialog and the values map below are locals, separate from the fields with the same
        // names.
        final Dialog dialog=Alert.createLoadingDialog(this,"查询商品类别...");

        dialog.show();
        Map<String, String> values = new HashMap<String, String>();
        values.put("c_kind_num","149");
        OkGo.post("http://api.cardservice.example/api/apphome/get/GetTYPEListPage").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    // Each element of data supplies its c_info_title in order. An empty data array
                    // or a nonzero resultCode falls back to the bundled goodsCategory array. A
                    // JSONException leaves goodsCategories as it was, which is null on first load.
                    JSONObject obj = (JSONObject) ProvideAndDemandActivity.unwrapNested(new JSONObject(s));
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            goodsCategories = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = (JSONObject) array.get(i);
                                goodsCategories[i] = json.getString("c_info_title");
                            }
                        } else {
                            goodsCategories = getResources().getStringArray(R.array.goodsCategory);
                        }
                    } else {
                        ToastUtil.show(PublishProvideActivity.this, obj.getString("message"));
                        goodsCategories = getResources().getStringArray(R.array.goodsCategory);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                // A network failure also falls back to the bundled array, so the picker still has
                // choices.
                goodsCategories = getResources().getStringArray(R.array.goodsCategory);
                ToastUtil.show(PublishProvideActivity.this, "网络异常");
            }
        });
    }

    @OnClick({ R.id.back, R.id.cityView, R.id.categoryView, R.id.publish })
    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            closePage();
            break;
        case R.id.cityView:
            // The main view is the popup anchor, and the city TextView is handed to the picker;
            // verifyData later reads that TextView.
            PickerPopupWindow.getInstance(this).buildCityWindow(findViewById(R.id.main), city);
            break;
        case R.id.categoryView:
            // Passes whatever goodsCategories holds at tap time, which is null if the category
            // query has not yet returned.
            PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), goodsCategories,
                    goodsCategory);
            break;
        case R.id.publish:
            verifyData();
            break;
        }
    }

    /**
     * Clicks are not handled here; the injected listeners call onViewClick instead.
     */
    @Override
    public void onClick(View arg0) {
    }

    private void closePage() {
        // No result is set unless a publish has succeeded, so the caller sees result code 1 only
        // after one.
        if (this.isEdit) {
            Intent intent = new Intent();
            this.setResult(1, intent);
        }
        this.finish();
    }

    /**
     * The back key goes through closePage, and returning false skips super.onKeyDown for that key;
     * other keys keep the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void verifyData() {
        // Only the first failing check shows a toast, in this order: picture, name, brand,
        // category, city, phone, keyword, description, price.
        if (MultipleChoiceUtils.drr.size() < 1) {
            ToastUtil.show(PublishProvideActivity.this, "请选择商品宣传图片");
        } else if (StringUtil.isNullOrEmpty(goodsName.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写商品名称");
        } else if (StringUtil.isNullOrEmpty(goodsBrand.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写商品品牌");
        } else if (StringUtil.isNullOrEmpty(goodsCategory.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请选择商品分类");
        } else if (StringUtil.isNullOrEmpty(city.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请选择城市");
        } else if (StringUtil.isNullOrEmpty(telephone.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写手机号");
        } else if (StringUtil.isNullOrEmpty(keyWord.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写关键词");
        } else if (StringUtil.isNullOrEmpty(goodsDescribe.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写商品描述");
        } else if (StringUtil.isNullOrEmpty(goodsPrice.getText().toString())) {
            ToastUtil.show(PublishProvideActivity.this, "请填写商品价格");
        } else {
            dialog.show();
            // Start a fresh upload round
            imgs.clear();
            // Resetting i and imgs lets a retry after a failed upload start again from the first
            // picture.
            i = 0;
            for (String picPath : MultipleChoiceUtils.drr) {
                File file = new File(picPath);
                // The limit is 1024 × 512 = 524288 bytes. A 600000-byte file is resized and saved
                // into the external cache directory, while a 300000-byte file is uploaded as it
                // is. drr itself keeps the original paths.
                if (file.length() > 1024 * 512) {
                    String dirPath = getApplicationContext().getExternalCacheDir().getPath();

                    picPath = MultipleChoiceUtils.saveBm(Bimp.revitionImageSize(picPath), dirPath);
                }
                imgs.add(picPath);
            }
            // The first check guarantees at least one picture, so imgs.get(0) exists. The
            // remaining uploads are started from the success callback.
            uploadImage(imgs.get(i));
        }
    }

    private void uploadImage(String picPath) {
        Map<String, String> imageValues = new HashMap<String, String>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type", "6");
        // For "/x/photo.jpg" the extension is "jpg". A path without a dot yields lastIndexOf -1,
        // so the whole path is sent.
        imageValues.put("fileext", picPath.substring(picPath.lastIndexOf(".") + 1));
        OkGo.post("http://api.cardservice.example/api/apphome/upload/Index_Picture").params(ProcessParameter.getQuery(imageValues))
                .params("filedata", Base64Util.imgToBase64(picPath)).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                obj = obj.getJSONObject("data");
                                // With three pictures, the callbacks store picurl1, picurl2 and
                                // picurl3 as i goes 0→1→2→3. At 3, which equals imgs.size(),
                                // publishProvide runs.
                                values.put("picurl" + (i + 1), obj.getString("Picurl"));
                                i += 1;
                                if (i == imgs.size()) {
                                    publishProvide();
                                } else {
                                    uploadImage(imgs.get(i));
                                }
                            } else {
                                // A rejected upload stops the chain. Entries already in values
                                // stay there until a later run overwrites them from picurl1
                                // onward.
                                dialog.dismiss();
                                ToastUtil.show(PublishProvideActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(PublishProvideActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Adds the form fields to values, which already holds the picurlN entries. Province, city and
     * area come from the static Address state rather than from the city TextView.
     */
    private void publishProvide() {
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("name", goodsName.getText().toString());
        values.put("brand", goodsBrand.getText().toString());
        values.put("tag", keyWord.getText().toString());
        values.put("describe", goodsDescribe.getText().toString());
        values.put("Category", goodsCategory.getText().toString());
        values.put("tel", telephone.getText().toString());
        values.put("Province", Address.province);
        values.put("City", Address.city);
        values.put("Area", Address.area);
        values.put("price", goodsPrice.getText().toString());

        // The dialog is dismissed before the request is sent, and both callbacks dismiss it again.
        dialog.dismiss();
        OkGo.post("http://api.cardservice.example/api/apphome/Set/SetSupply").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        // Marking isEdit before clearing makes a later back press return result
                        // code 1.
                        isEdit = true;
                        emptyPage();
                    } else {
                        ToastUtil.show(PublishProvideActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(PublishProvideActivity.this, "网络异常");
            }
        });
    }

    /**
     * telephone is not cleared, so the prefilled number stays for the next listing. Clearing drr,
     * max and imgs empties the grid once it is notified.
     */
    private void emptyPage() {
        goodsName.setText(null);
        goodsBrand.setText(null);
        goodsCategory.setText(null);
        city.setText(null);
        keyWord.setText(null);
        goodsDescribe.setText(null);
        goodsPrice.setText(null);
        values.clear();
        Address.clear();
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        imgs.clear();
        gridImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        // The grid is refreshed when the activity comes back from being stopped, for example after
        // LocalAlbumActivity or PhotoActivity started from the grid.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection and Address are static, so they are reset here so the next instance starts
        // empty. Files under Constant.CameraPath are deleted as well.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
        Address.clear();
    }
}
