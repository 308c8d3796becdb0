/*
 * Loads the signed-in user's company record into an edit form and posts the edited form back. The
 * user can change the text fields, the industry, two certificate images and up to five company
 * photos. onCreate builds the form and calls queryCompanyMessage, whose callback fills the fields
 * and then calls queryBusiness to load the industry list. Photo paths live in the static
 * MultipleChoiceUtils.drr list and the region in static Address fields, both emptied in onDestroy.
 * On confirm, local images are uploaded one after another through uploadImage, each returned URL
 * going into values, and only after the last one does editCompanyMessage send the form.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.constant.Constant;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.pojo.EnterpriseMessage;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善企业信息界面
 */
public class EditCompanyMessageActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.companyName)
    EditText companyName;
    @InjectView(R.id.linkman)
    EditText linkman;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.business)
    TextView business;
    @InjectView(R.id.serviceArea)
    EditText serviceArea;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.registeredCapital)
    EditText registeredCapital;
    @InjectView(R.id.operatingLife)
    EditText operatingLife;
    @InjectView(R.id.provide)
    EditText provide;
    @InjectView(R.id.demand)
    EditText demand;
    @InjectView(R.id.companyProfile)
    EditText companyProfile;
    @InjectView(R.id.certificatesOne)
    ImageView certificatesOne;
    @InjectView(R.id.certificatesTwo)
    ImageView certificatesTwo;
    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;
    /**
     * Recreated by buildSweepPupWindow on each certificate tap and null until the first tap, which
     * is why onClick null-checks it before dismissing.
     */
    private PopupWindow choosePicturePop;
    /**
     * Inflated once in initView and reused as the content of every new popup. Its three buttons
     * route to this activity's onClick.
     */
    private View chooseItemView;
    private GridImgAdapter gridImgAdapter;
    /**
     * Static file name (timestamp plus .png) of the image being taken, picked or cropped.
     * pickPhoto and takePhoto set it, startPhotoZoom and onActivityResult read it,
     * onSaveInstanceState saves it and onDestroy clears it.
     */
    public static String imageName;
    /**
     * Certificate slot the current photo flow fills: 1 for certificatesOne, 2 for certificatesTwo,
     * -1 before any tap.
     */
    private int index = -1;
    /**
     * Industry names from queryBusiness. It stays null until that call succeeds, and until then
     * onClick shows a toast instead of the picker.
     */
    private String[] businesses;
    /**
     * Company record from queryCompanyMessage. editCompanyMessage refuses to submit while it is
     * null, because the account value is read from it.
     */
    private EnterpriseMessage message;
    /**
     * One entry per certificate slot: a full server URL after loading, a local path after
     * cropping, or null when the slot is empty.
     */
    private String[] certificates = new String[2];
    /**
     * Submit progress dialog. onClick shows it for editConfirm, and it is dismissed by whichever
     * step ends the chain: a failed upload or editCompanyMessage's callback.
     */
    private Dialog dialog;
    /**
     * Parameters sent by editCompanyMessage. Entries persist across submits; each submit
     * overwrites only the keys it sets.
     */
    private Map<String, String> values = new HashMap<String, String>();
    /**
     * Local file paths still to upload, keyed by the parameter name their URL will be sent under
     * (ComPanyPicN, Charter1, Charter2). Rebuilt on every confirm.
     */
    private Map<String, String> images;
    /**
     * Position in list of the upload currently in flight.
     */
    private int imageIndex = 0;
    /**
     * Snapshot of the entries of images that fixes the upload order. uploadImage walks it by
     * imageIndex.
     */
    private List<Map.Entry<String, String>> list;

    /**
     * If the activity is recreated while the camera or crop screen is open, onActivityResult still
     * needs imageName to find the written file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_edit_company_message);
        // On KitKat and later, the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView so the ids exist, and precede initView, which uses
        // the injected fields.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏系统键盘
        initView();
    }

    private void initView() {
        toolbar.setTitle("企业信息");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Caps the grid at five photos, matching the five ComPanyPic values the loaded record can
        // carry.
        MultipleChoiceUtils.can_check = 5;
        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                //只响应可选数量以内的格子：最后一格添加图片，其余预览
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    // The cell right after the last photo acts as the add cell. With 3 photos in
                    // drr, position 3 opens LocalAlbumActivity and positions 0–2 open
                    // PhotoActivity with that index. With 5 photos, no position allowed by the
                    // guard equals 5, so nothing opens the album.
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(EditCompanyMessageActivity.this,
                                LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(EditCompanyMessageActivity.this,
                                PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
        //弹出拍照的popWindow
        chooseItemView = LayoutInflater.from(this)
                .inflate(R.layout.pop_choose_item, null);
        // The three popup buttons share this activity's onClick with the injected views.
        chooseItemView.findViewById(R.id.take_photo).setOnClickListener(this);
        chooseItemView.findViewById(R.id.tick_picture).setOnClickListener(this);
        chooseItemView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
        // Created once here and reused for every submit.
        dialog = Alert.createLoadingDialog(this, "数据量较大,请稍候");
        // Called last because its callback uses gridImgAdapter and the injected fields set up
        // above.
        queryCompanyMessage();

    }

    /**
     * 查询企业信息
     */
    private void queryCompanyMessage() {
        // A local dialog that shadows the field, so the submit dialog is left alone.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> msgValues = new HashMap<String, String>();
        msgValues.put("id", AccountUtil.getCompanyId());
        // Requests the record for AccountUtil.getCompanyId(), with the parameters passed through
        // ProcessParameter.getQuery.
        OkGo.post("http://api.cardapp.example/api/apphome/Get/EnDetail").params(ProcessParameter.getQuery(msgValues)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                // queryBusiness runs on both success and error, so the industry list still loads
                // when the record does not.
                queryBusiness();
                try {
                    JSONObject obj = new JSONObject(s);
                    // resultCode 0 means success. Any other code shows the server's message and
                    // leaves message unset.
                    if (obj.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        message = gson.fromJson(obj.getJSONObject("data").toString(),
                                EnterpriseMessage.class);
                        // Each field is filled only when the server value is non-empty, so empty
                        // values leave the view as it was. An empty company name also switches the
                        // title.
                        if (!StringUtil.isNullOrEmpty(message.getCompany_name())) {
                            companyName.setText(message.getCompany_name());
                        } else {
                            toolbar.setTitle("详细信息");
                        }
                        if (!StringUtil.isNullOrEmpty(message.getSectors())) {
                            business.setText(message.getSectors());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getServices())) {
                            serviceArea.setText(message.getServices());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getLinkman())) {
                            linkman.setText(message.getLinkman());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getLinkTel())) {
                            telephone.setText(message.getLinkTel());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrMoney())) {
                            registeredCapital.setText(message.getStrMoney());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrY_Work())) {
                            operatingLife.setText(message.getStrY_Work());
                        }
                        // Province, city and area are joined with no separator for the city label;
                        // parts A, B and C give "ABC". Each part is also stored in the static
                        // Address fields that editCompanyMessage submits.
                        StringBuffer sb = new StringBuffer();
                        if (!StringUtil.isNullOrEmpty(message.getProvince())) {
                            Address.province = message.getProvince();
                            sb.append(message.getProvince());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getCity())) {
                            Address.city = message.getCity();
                            sb.append(message.getCity());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getArea())) {
                            Address.area = message.getArea();
                            sb.append(message.getArea());
                        }
                        if (!StringUtil.isNullOrEmpty(sb.toString())) {
                            city.setText(sb.toString());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getAddres())) {
                            address.setText(message.getAddres());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrSupply())) {
                            provide.setText(message.getStrSupply());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrDemand())) {
                            demand.setText(message.getStrDemand());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrintro())) {
                            companyProfile.setText(message.getStrintro());
                        }
                        // The server returns relative paths. The site prefix is added here and
                        // stripped again in onClick, so certificates holds full URLs for server
                        // images.
                        if (!StringUtil.isNullOrEmpty(message.getStrCharter1())) {
                            certificates[0] = "http://www.cardapp.example/" + message.getStrCharter1();
                            Glide.with(EditCompanyMessageActivity.this)
                                    .load("http://www.cardapp.example/" + message.getStrCharter1())
                                    .crossFade()
                                    .into(certificatesOne);
                        }
                        if (!StringUtil.isNullOrEmpty(message.getStrCharter2())) {
                            certificates[1] = "http://www.cardapp.example/" + message.getStrCharter2();
                            Glide.with(EditCompanyMessageActivity.this)
                                    .load("http://www.cardapp.example/" + message.getStrCharter2())
                                    .crossFade()
                                    .into(certificatesTwo);
                        }
                        // Stored photos are appended in order to the static drr, which onDestroy
                        // empties.
                        if (!StringUtil.isNullOrEmpty(message.getComPanyPic1())) {
                            MultipleChoiceUtils.drr.add("http://www.cardapp.example/" + message.getComPanyPic1());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getComPanyPic2())) {
                            MultipleChoiceUtils.drr.add("http://www.cardapp.example/" + message.getComPanyPic2());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getComPanyPic3())) {
                            MultipleChoiceUtils.drr.add("http://www.cardapp.example/" + message.getComPanyPic3());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getComPanyPic4())) {
                            MultipleChoiceUtils.drr.add("http://www.cardapp.example/" + message.getComPanyPic4());
                        }
                        if (!StringUtil.isNullOrEmpty(message.getComPanyPic5())) {
                            MultipleChoiceUtils.drr.add("http://www.cardapp.example/" + message.getComPanyPic5());
                        }
                        gridImgAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(EditCompanyMessageActivity.this,
                                obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                queryBusiness();
                dialog.dismiss();
                ToastUtil.show(EditCompanyMessageActivity.this, "网络异常");
            }
        });
    }

    /**
     * 查询所属行业
     */
    private void queryBusiness() {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        OkGo.post("http://api.cardapp.example/api/apphome/get/BusinessTypeListPage").params(ProcessParameter.getQuery(null)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        // The array is sized to the response. Entries lacking C_KIND_NAME become
                        // empty strings through optString.
                        businesses = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            businesses[i] = object.optString("C_KIND_NAME");
                        }
                    } else {
                        ToastUtil.show(EditCompanyMessageActivity.this,
                                obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EditCompanyMessageActivity.this, "网络异常");
            }
        });
    }

    /**
     * Shared handler for the injected views and the popup buttons, told apart by view id.
     */
    @OnClick({R.id.back, R.id.businessView, R.id.certificatesOne, R.id.certificatesTwo, R.id.editConfirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.businessView:
                if (businesses != null && businesses.length > 0) {
                    // The picker receives the industry names and the business TextView.
                    PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), businesses, business);
                } else {
                    ToastUtil.show(this, "为获取到行业信息");
                }
                break;
            case R.id.certificatesOne:
                // Records the target slot before opening the popup, because onActivityResult reads
                // index only after the crop finishes.
                index = 1;
                buildSweepPupWindow();
                break;
            case R.id.certificatesTwo:
                index = 2;
                buildSweepPupWindow();
                break;
            // Each popup action dismisses the popup after starting its intent. Dismissal also
            // restores the window alpha through the listener set in buildSweepPupWindow.
            case R.id.take_photo:
                takePhoto();
                if (choosePicturePop != null) {
                    choosePicturePop.dismiss();
                }
                break;
            case R.id.tick_picture:
                pickPhoto();
                if (choosePicturePop != null) {
                    choosePicturePop.dismiss();
                }
                break;
            case R.id.cancelPayPassPop:
                if (choosePicturePop != null) {
                    choosePicturePop.dismiss();
                }
                break;
            case R.id.editConfirm:
                // The company name is the only required field.
                if (StringUtil.isNullOrEmpty(companyName.getText().toString())) {
                    ToastUtil.show(this, "请填写公司名称");
                } else {
                    dialog.show();
                    // Sorts drr and certificates into local files, which go into images for
                    // upload, and server URLs, which go back into values as relative paths.
                    if (MultipleChoiceUtils.drr.size() > 0 || certificates.length > 0) {
                        images = new HashMap<String, String>();
                        // The key index is the position in drr, so the first photo is sent as
                        // ComPanyPic0 and the third as ComPanyPic2.
                        for (int i = 0; i < MultipleChoiceUtils.drr.size(); i++) {
                            if (!MultipleChoiceUtils.drr.get(i).contains("http://") && !MultipleChoiceUtils.drr.get(i).contains("http://")) {
                                String path = MultipleChoiceUtils.drr.get(i);
                                //判断大小
                                if (new File(path).length() > 1024 * 512) {
                                    String compath = getApplicationContext().getExternalCacheDir().getPath();
                                    //如果大于指定大小则压缩并保存
                                    path = MultipleChoiceUtils.saveBm(Bimp.revitionImageSize(path), compath);
                                }
                                images.put("ComPanyPic" + i, path);
                            } else {
                                // Server images are sent back without the site prefix that
                                // queryCompanyMessage added.
                                values.put("ComPanyPic" + i, MultipleChoiceUtils.drr.get(i).replace("http://www.cardapp.example/", ""));
                            }
                        }
                        if (certificates[0] != null) {
                            if (!certificates[0].contains("http://") && !certificates[0].contains("https://")) {
                                String path = certificates[0];
                                //判断大小
                                if (new File(path).length() > 1024 * 512) {
                                    String compath = getApplicationContext().getExternalCacheDir().getPath();
                                    //如果大于指定大小则压缩并保存
                                    path = MultipleChoiceUtils.saveBm(Bimp.revitionImageSize(path), compath);
                                }
                                images.put("Charter1", path);
                            } else {
                                values.put("Charter1", certificates[0].replace("http://www.cardapp.example/", ""));
                            }
                        }
                        if (certificates[1] != null) {
                            if (!certificates[1].contains("http://") && !certificates[1].contains("https://")) {
                                String path = certificates[1];
                                //判断大小
                                if (new File(path).length() > 1024 * 512) {
                                    String compath = getApplicationContext().getExternalCacheDir().getPath();
                                    //如果大于指定大小则压缩并保存
                                    path = MultipleChoiceUtils.saveBm(Bimp.revitionImageSize(path), compath);
                                }
                                images.put("Charter2", path);
                            } else {
                                values.put("Charter2", certificates[1].replace("http://www.cardapp.example/", ""));
                            }
                        }
                        if (images.size() > 0) {
                            // 每次提交都从第一张图片开始上传
                            imageIndex = 0;
                            // Upload order follows the HashMap's iteration order. This list fixes
                            // that order so the callbacks can step through it by index.
                            list = new ArrayList<Map.Entry<String, String>>(images.entrySet());
                            uploadImage(list.get(imageIndex).getKey(), images.get(list.get(imageIndex).getKey()));
                        } else {
                            // Nothing local needs uploading, so the form goes straight to the
                            // server.
                            editCompanyMessage();
                        }
                    } else {
                        editCompanyMessage();
                    }
                }
                break;
        }
    }

    /**
     * Uploads one file and lets its callback start the next, so uploads run strictly one at a
     * time. key is the parameter under which the returned URL is stored in values.
     */
    private void uploadImage(final String key, String filePath) {
        Map<String, String> imageValues = new HashMap<String, String>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type", "6");
        // fileext is the text after the last dot, so ".../0612.png" gives "png". With no dot,
        // lastIndexOf returns -1 and the whole path is sent.
        imageValues.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        // The file content is sent Base64-encoded as filedata, alongside the processed parameters.
        OkGo.post("http://api.cardapp.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(imageValues))
                .params("filedata", Base64Util.imgToBase64(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                JSONObject data = obj.getJSONObject("data");
                                values.put(key, data.getString("Picurl"));
                                imageIndex++;
                                // With three images, imageIndex reaches 3 after the third success,
                                // and then the form is sent. Before that, the next entry of list
                                // is uploaded.
                                if (imageIndex == images.size()) {
                                    editCompanyMessage();
                                } else {
                                    uploadImage(list.get(imageIndex).getKey(),
                                            images.get(list.get(imageIndex).getKey()));
                                }
                            } else {
                                // Any failure ends the chain: the dialog closes and
                                // editCompanyMessage is never called, so nothing is submitted.
                                dialog.dismiss();
                                ToastUtil.show(EditCompanyMessageActivity.this, obj.getString("message"));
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
                        ToastUtil.show(EditCompanyMessageActivity.this, "网络异常");
                    }
                });
    }


    /**
     * 修改企业信息
     */
    private void editCompanyMessage() {
        // message comes from queryCompanyMessage. Without it, the account value cannot be filled,
        // so the submit is abandoned.
        if (message == null) {
            dialog.dismiss();
            ToastUtil.show(this, "未获取到企业信息");
            return;
        }
        // Text fields are read here at send time, after any uploads have finished.
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("firm", companyName.getText().toString());//公司名称
        values.put("account", message.getLoginName());
        values.put("id", AccountUtil.getCompanyId());
        values.put("legal", linkman.getText().toString());//联系人
        values.put("tel", telephone.getText().toString());//电话
        values.put("trade1", business.getText().toString());//所属行业
        values.put("scope", serviceArea.getText().toString());//服务区域
        // These static Address fields were set from the loaded record by queryCompanyMessage.
        values.put("Province", Address.province);
        values.put("City", Address.city);
        values.put("Area", Address.area);
        values.put("money", registeredCapital.getText().toString());//注册资本
        values.put("Year", operatingLife.getText().toString());//获取成立时间
        values.put("supply", provide.getText().toString());//供应
        values.put("demand", demand.getText().toString());//需求
        values.put("about", companyProfile.getText().toString());//公司简介
        OkGo.post("http://api.cardapp.example/api/apphome/Set/EnInfo").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissing before parsing closes the dialog even when the response is malformed.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // optInt yields 0 when resultCode is absent, so such a response counts as
                    // success.
                    if (obj.optInt("resultCode") == 0) {
                        ToastUtil.show(EditCompanyMessageActivity.this, "修改成功");
                    } else {
                        ToastUtil.show(EditCompanyMessageActivity.this, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EditCompanyMessageActivity.this, "网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is a gallery pick and 2 a camera capture. Both go to the crop screen at
        // 640x360 with a 16:9 ratio, whose result arrives as request 200.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // 获取到图库选择的照片，调用裁剪函数
            startPhotoZoom(data.getData(), 640, 360, 16, 9);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 获取到摄像头拍摄的照片，调用裁剪函数
            startPhotoZoom(
                    Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)),
                    640, 360, 16, 9);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // index picks the slot: 1 fills certificates[0] and certificatesOne, 2 fills
            // certificates[1] and certificatesTwo.
            ImageView imageView = null;
            if (index == 1) {
                certificates[0] = Bimp.getAvatarPath(this) + imageName;
                imageView = certificatesOne;
            } else if (index == 2) {
                certificates[1] = Bimp.getAvatarPath(this) + imageName;
                imageView = certificatesTwo;
            }
            // Glide loads the cropped file into the chosen slot's image view.
            Glide.with(this).load(Bimp.getAvatarPath(this) + imageName).into(imageView);
        }
    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        // Asks a crop activity to write a PNG into the avatar directory under imageName instead of
        // returning the image data. onActivityResult then reads the file by that name.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra("output",
                Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // 200 is the request code that onActivityResult treats as a finished crop.
        startActivityForResult(intent, 200);
    }

    /**
     * Get image from gallery
     */
    private void pickPhoto() {
        // The name is chosen before picking because it later names the crop output.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);

    }

    /**
     * take photo
     */
    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        // The camera writes straight to a file in the avatar directory, so capture is offered only
        // when external storage is mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageName = getNowTime() + ".png";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
            startActivityForResult(intent, 2);
        } else {
            ToastUtil.show(this, "SD卡不可用，无法拍照");
        }
    }

    /**
     * Pattern: month, day, hour, minute, second, then milliseconds padded to at least two digits,
     * so 7 ms becomes "07". There is no year, and two calls in the same millisecond return the
     * same name.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 创建popwindow
     */
    private void buildSweepPupWindow() {
        // Detaches the reused chooseItemView from the previous popup so the new popup can take it.
        if (choosePicturePop != null && choosePicturePop.getContentView() != null) {
            choosePicturePop.setContentView(null);
        }
        if (choosePicturePop != null && choosePicturePop.isShowing()) {
            choosePicturePop.dismiss();
        }
        // Full width, content height, focusable, so a tap outside or the back key can dismiss it.
        choosePicturePop = new PopupWindow(chooseItemView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        choosePicturePop.setFocusable(true);
        choosePicturePop.setAnimationStyle(R.style.AnimationPopWindow);
        choosePicturePop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_back));
        choosePicturePop.setOutsideTouchable(true);
        choosePicturePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 0.6 alpha while the popup shows. The dismiss listener below
        // restores 1.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        choosePicturePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The album and preview screens are started with startActivity and return no result. The
        // adapter is refreshed here on coming back instead.
        gridImgAdapter.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state outlives this activity, so it is reset here: the photo limit and list, the
        // files under Constant.CameraPath, the Address fields and imageName.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
        Address.clear();
        imageName = null;
    }
}
