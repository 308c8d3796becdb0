/*
 * Lets the signed-in member edit their profile. It loads the stored member record from the local
 * database, fills the form, and posts the edited fields to the server; a separate flow picks or
 * captures a photo, crops it and uploads it as the new avatar. Province, city and area live in the
 * static Address fields, which are seeded from the record and sent on submit. imageName is static
 * and names the one avatar file that camera, crop, decode and upload all share. Successful saves
 * set isEdit, so closing the screen reports a changed result.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.DialogDatePickerUtil;
import com.telvabex.fsw.uitls.PickerPopupWindow;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the injected rows and the hand-wired photo popup buttons all
 * meet in one onClick switch.
 */
public class EditPersonalMessageActivity extends BaseActivity implements View.OnClickListener {
    private MemberDao dao;
    /**
     * Stored record of the logged-in member; it may be null, so it is checked before filling, and
     * without it the form stays empty and industries are never fetched.
     */
    private Member member;
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.personAvatar)
    RoundedImageView personAvatar;
    @InjectView(R.id.phoneNum)
    TextView phoneNum;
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
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.education)
    TextView education;
    @InjectView(R.id.birthday)
    TextView birthday;
    @InjectView(R.id.profile)
    EditText profile;
    /**
     * Industry names in server order, fed to the industry picker; null until queryBusiness
     * succeeds.
     */
    private String[] businesses;
    /**
     * Maps each industry name back to its server id as a string, so the chosen text can be sent as
     * trade1.
     */
    private Map<String, String> businessMap;
    private PopupWindow choosePicturePop;
    private View choosePictureView;
    /**
     * Shared file name for the current avatar image. It is set before the camera or gallery opens
     * and read again when their results arrive, so it must survive between those calls.
     */
    public static String imageName;
    /**
     * True once an update or avatar upload has succeeded; closePage turns it into result code 2.
     */
    private boolean isEdit = false;

    /**
     * imageName is static and is lost if the process is killed while the camera or cropper is in
     * front, so it is saved here and restored in onCreate.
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
        setContentView(R.layout.activity_edit_personal_message);
        // On API 19 and later the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Views must be bound before initView, because fillData writes into them right away.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        toolbar.setTitle("修改信息");
        // The photo menu is inflated once and reused for every popup; its three buttons report to
        // this activity's onClick.
        choosePictureView = LayoutInflater.from(this).inflate(R.layout.pop_choose_item, null);
        choosePictureView.findViewById(R.id.take_photo).setOnClickListener(this);
        choosePictureView.findViewById(R.id.tick_picture).setOnClickListener(this);
        choosePictureView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
        if (member != null) {
            fillData(member);
        }
    }

    /**
     * Copies each non-empty member value into its view and leaves the layout's default text
     * otherwise. job is checked only for null, so an empty job is written as is.
     */
    private void fillData(Member member) {
        // The avatar path from the record is appended to the server base and loaded with a rounded
        // transform; the launcher icon shows until the image arrives.
        Glide.with(this).load("http://www.bizcard.example/" + member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this, 7)).into(personAvatar);
        if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
            phoneNum.setText(member.getLoginName());
        }
        if (!StringUtil.isNullOrEmpty(member.getRealName())) {
            personName.setText(member.getRealName());
        }
        if (member.getJob() != null) {
            job.setText(member.getJob());
        }
        if (!StringUtil.isNullOrEmpty(member.getBusiness())) {
            business.setText(member.getBusiness());
        }
        if (!StringUtil.isNullOrEmpty(member.getCompanyName())) {
            company.setText(member.getCompanyName());
        }
        if (!StringUtil.isNullOrEmpty(member.getBusinessScope())) {
            serviceArea.setText(member.getBusinessScope());
        }
        if (!StringUtil.isNullOrEmpty(member.getProvision())) {
            provide.setText(member.getProvision());
        }
        if (!StringUtil.isNullOrEmpty(member.getRequirement())) {
            demand.setText(member.getRequirement());
        }
        if (!StringUtil.isNullOrEmpty(member.getTelephone())) {
            fixTelephone.setText(member.getTelephone());
        }
        if (!StringUtil.isNullOrEmpty(member.getWeChat())) {
            weixin.setText(member.getWeChat());
        }
        if (!StringUtil.isNullOrEmpty(member.getQQ())) {
            qq.setText(member.getQQ());
        }
        if (!StringUtil.isNullOrEmpty(member.getMail())) {
            email.setText(member.getMail());
        }
        if (!StringUtil.isNullOrEmpty(member.getPerUrl1())) {
            urlOne.setText(member.getPerUrl1());
        }
        if (!StringUtil.isNullOrEmpty(member.getPerUrl2())) {
            urlTwo.setText(member.getPerUrl2());
        }
        // Province, city and area are joined without separators for display, e.g. parts "A", "B",
        // "C" show as "ABC". Each part is also kept in Address, because updateMember sends them
        // separately.
        StringBuffer sb = new StringBuffer();
        if (!StringUtil.isNullOrEmpty(member.getProvince())) {
            sb.append(member.getProvince());
            Address.province = member.getProvince();
        }
        if (!StringUtil.isNullOrEmpty(member.getCity())) {
            sb.append(member.getCity());
            Address.city = member.getCity();
        }
        if (!StringUtil.isNullOrEmpty(member.getArea())) {
            sb.append(member.getArea());
            Address.area = member.getArea();
        }
        if (sb.length() > 0) {
            city.setText(sb.toString());
        }
        if (!StringUtil.isNullOrEmpty(member.getAddress())) {
            address.setText(member.getAddress());
        }
        if (!StringUtil.isNullOrEmpty(member.getPersonage())) {
            profile.setText(member.getPersonage());
        }
        if (!StringUtil.isNullOrEmpty(member.getSex())) {
            sex.setText(member.getSex());
        }
        if (!StringUtil.isNullOrEmpty(member.getEduBackground())) {
            education.setText(member.getEduBackground());
        }
        if (!StringUtil.isNullOrEmpty(member.getBirthday())) {
            birthday.setText(member.getBirthday());
        }
        // The industry list is fetched only here, so it exists only when a member record was
        // found.
        queryBusiness();
    }

    /**
     * Single dispatcher for the eight injected views and the three popup buttons. The pickers are
     * anchored at the main layout, and each is given the TextView it belongs to.
     */
    @OnClick({R.id.confirmBalancePay, R.id.back, R.id.changeAvatar, R.id.businessView, R.id.cityView, R.id.sexView, R.id.educationView, R.id.birthdayView})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBalancePay:
                updateMember(member);
                break;
            case R.id.back:
                closePage();
                break;
            case R.id.changeAvatar:
                buildChooseMenuPop();
                break;
            case R.id.businessView:
                // businesses is still null if the industry query failed or never ran.
                PickerPopupWindow.getInstance(this).buildPickerWindow(findViewById(R.id.main), businesses, business);
                break;
            case R.id.cityView:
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
            // The popup is dismissed after the camera or gallery intent starts; cancel only
            // dismisses it.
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
        }
    }

    /**
     * Camera output goes to external storage, so an unmounted card stops here with a toast and
     * leaves imageName unchanged.
     */
    private void takePhoto() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            ToastUtil.show(this, "SD卡不可用，无法拍照");
        } else {
            // A fresh time-based name is chosen for each capture; the cropper and the upload then
            // use the same name.
            imageName = getNowTime() + ".png";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
            // Request code 2 marks a camera result in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Launches the system crop action on uri and tells it to write a PNG of outputX by outputY
     * pixels into the imageName file. With return-data false, the image is read back from that
     * file, not from the result intent. Request code 200 marks the crop result.
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 200);
    }

    /**
     * Chains the avatar steps: a gallery result (1) or camera result (2) leads to cropping at 210
     * by 210 with a 1:1 aspect, and a finished crop (200) is shown and uploaded. Cancelled results
     * match none of the branches and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery result carries the picked image's URI in data, so null data is skipped.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            startPhotoZoom(uri, 210, 210, 1, 1);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The camera wrote into the imageName file given as EXTRA_OUTPUT, so that file is what
            // gets cropped.
            startPhotoZoom(Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)), 210, 210, 1, 1);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // The cropper wrote its output to the same file, so it is decoded for the preview and
            // then sent as the upload.
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.getAvatarPath(this) + imageName);
            personAvatar.setImageBitmap(bitmap);
            uploadAvatar(Bimp.getAvatarPath(this) + imageName);
        }
    }

    /**
     * The back key goes through closePage, so it also reports a successful edit.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared address fields and the image name so the next screen does not start
        // with this one's values.
        Address.clear();
        imageName = null;
    }
    /**
     * Sets result code 2 with an empty intent only after a successful save or upload; otherwise
     * the result stays at its default.
     */
    private void closePage(){
        if (isEdit){
            Intent intent = new Intent();
            setResult(2,intent);
        }
        finish();

    }

    /**
     * 打开文件夹
     */
    private void pickPhoto() {
        // The name is chosen before the gallery opens because the cropper that follows writes into
        // this file.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 marks a gallery result.
        startActivityForResult(intent, 1);
    }

    /**
     * 用当前时间给图片取名
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern gives month, day, hour, minute and second, then milliseconds padded to at
        // least two digits, so 5 ms ends in "05" and 345 ms in "345". Names are 12 or 13 digits
        // long and contain no year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Shows the photo source menu at the bottom of the main layout and dims the activity window to
     * 60% opacity while it is open.
     */
    private void buildChooseMenuPop() {
        // choosePictureView is reused, and a view can have only one parent, so it is detached from
        // the previous popup before a new popup takes it.
        if (choosePicturePop != null && choosePicturePop.getContentView() != null) {
            choosePicturePop.setContentView(null);
        }
        if (choosePicturePop != null && choosePicturePop.isShowing()) {
            choosePicturePop.dismiss();
        }
        // The popup is focusable and outside-touchable, so a tap outside it closes it.
        choosePicturePop = new PopupWindow(choosePictureView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        choosePicturePop.setFocusable(true);
        choosePicturePop.setAnimationStyle(R.style.AnimationPopWindow);
        choosePicturePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        choosePicturePop.setOutsideTouchable(true);
        choosePicturePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // Restores full opacity however the popup closes.
        choosePicturePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Fetches the industry list behind a loading dialog and fills businesses and businessMap from
     * the returned data array; the id parameter is fixed.
     */
    private void queryBusiness() {
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", "52");
        OkGo.<String>post("http://api.bizcard.example/api/apphome/get/forty_four").params(ProcessParameter.getQuery(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // A resultCode of 0 means success here and in the other requests. Any other
                    // value shows a toast and leaves the arrays as they were.
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        businesses = new String[array.length()];
                        businessMap = new HashMap<>();
                        for (int i = 0; i < array.length(); i++) {
                            businesses[i] = ((JSONObject) array.get(i)).getString("c_kind_name");
                            // Each entry's c_kind_name becomes the display name, and its numeric
                            // id is stored as text, e.g. {"c_kind_name":"X","id":7} maps "X" to
                            // "7". A repeated name keeps the later id.
                            businessMap.put(((JSONObject) array.get(i)).getString("c_kind_name"), String.valueOf(((JSONObject) array.get(i)).getInt("id")));
                        }
                    } else {
                        ToastUtil.show(EditPersonalMessageActivity.this, "获取行业信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal comes after the catch, so the dialog closes even when the response
                // fails to parse.
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.show(EditPersonalMessageActivity.this, "网络异常");
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks the required fields in form order and shows a toast for the first empty one, with
     * address getting its own message; the other fields are optional. It then posts every field,
     * plus a few values from the stored record, behind a loading dialog.
     */
    private void updateMember(final Member member) {
        if (StringUtil.isNullOrEmpty(phoneNum.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(personName.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(job.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(business.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(company.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(serviceArea.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(provide.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(demand.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(city.getText().toString())) {
            ToastUtil.show(this, "带星号的选项为必填项");
        } else if (StringUtil.isNullOrEmpty(address.getText().toString())) {
            ToastUtil.show(this, "请填写地址");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "提交中...");
            dialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("LoginName", AccountUtil.getUserinfo());
            params.put("name", personName.getText().toString());
            params.put("phoneNum", phoneNum.getText().toString());
            // Sends the id for the chosen industry name: "0" if the list was never loaded, and
            // null if the name is not in the map.
            params.put("trade1", businessMap == null ? String.valueOf(0) : businessMap.get(business.getText().toString()));
            // trade2 and WeChatGzh have no view here, so the stored record's values are sent back
            // unchanged.
            params.put("trade2", String.valueOf(member.getIndustry()));
            params.put("workName", company.getText().toString());
            params.put("business", serviceArea.getText().toString());
            params.put("landline", fixTelephone.getText().toString());
            params.put("weChat", weixin.getText().toString());
            params.put("WeChatGzh", member.getWeChatGzh());
            params.put("qqNum", qq.getText().toString());
            // Location parts are taken from the static Address fields, not from the city view's
            // text.
            params.put("Province", Address.province);
            params.put("City", Address.city);
            params.put("Area", Address.area);
            params.put("address", address.getText().toString());
            params.put("position", job.getText().toString());
            String urlOneStr = urlOne.getText().toString();
            if (!StringUtil.isNullOrEmpty(urlOneStr) && (!urlOneStr.contains("http") && !urlOneStr.contains("https"))) {
                urlOneStr = "http://" + urlOneStr;
            }
            params.put("PerUrl1", urlOneStr);
            String urlTwoStr = urlTwo.getText().toString();
            if (!StringUtil.isNullOrEmpty(urlTwoStr) && (!urlTwoStr.contains("http") && !urlTwoStr.contains("https"))) {
                urlTwoStr = "http://" + urlTwoStr;
            }
            params.put("PerUrl2", urlTwoStr);
            params.put("myIntrod", profile.getText().toString());
            params.put("Mail", email.getText().toString());
            params.put("Sex", sex.getText().toString());
            params.put("Provision", provide.getText().toString());
            params.put("Requirement", demand.getText().toString());
            params.put("EduBackground", education.getText().toString());
            params.put("BirthdayDate", birthday.getText().toString());
            OkGo.<String>post("http://api.bizcard.example/api/apphome/set/Personal").params(ProcessParameter.getQuery(params)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(s);
                        if (obj.getInt("resultCode") == 0) {
                            // Only a zero resultCode marks the screen as edited; the stored record
                            // is not updated here.
                            isEdit = true;
                            ToastUtil.show(EditPersonalMessageActivity.this, "修改成功");
                        } else {
                            ToastUtil.show(EditPersonalMessageActivity.this, obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtil.show(EditPersonalMessageActivity.this, "网络异常");
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the cropped image as Base64 along with its extension. On success it saves the returned
     * picture path into the stored member, so the local record matches the server.
     */
    private void uploadAvatar(String filePath) {

        // A user id of 0 stops the upload with a toast.
        if (AccountUtil.getUserId() == 0) {
            ToastUtil.show(this, "你是从哪儿来的？");
            return;
        }
        File file = new File(filePath);
        // A missing or empty file has length 0 and a directory is rejected, so nothing is uploaded
        // when the crop produced no file.
        if (file.length() <= 0 || file == null || file.isDirectory()) {
            ToastUtil.show(this, "未获取到图片信息");
            return;
        }
        final Dialog dialog = Alert.createLoadingDialog(this, "上传中...");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", String.valueOf(AccountUtil.getUserId()));
        params.put("c_type", "1");
        // The extension is the text after the last dot, e.g. a path ending "x.png" gives "png"; a
        // path with no dot yields the whole path.
        params.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        OkGo.<String>post("http://api.bizcard.example/api/apphome/upload/Index_Picture").params(ProcessParameter.getQuery(params)).params("filedata", Base64Util.imgToBase64(filePath)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        ToastUtil.show(EditPersonalMessageActivity.this, "修改成功");
                        isEdit = true;
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null && member != null) {
                            // The server's picture path replaces the stored avatar and the record
                            // is saved through the DAO, matching how fillData builds the avatar
                            // URL from it.
                            member.setAvatar(data.optString("Picurl"));
                            dao.operateMember(member);
                        }
                    } else {
                        ToastUtil.show(EditPersonalMessageActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EditPersonalMessageActivity.this, "网络异常");
            }
        });
    }
}
