/*
 * Shows one client's record in editable fields and saves edits back to the server, optionally with
 * a new avatar. initView reads the client id from the launching intent, and queryClientDetail then
 * fills the fields and puts the current image path into values. Choosing an avatar runs takePhoto
 * or pickPhoto, then startPhotoZoom, then onActivityResult, and all of them work on the file named
 * by the shared imageName in Bimp's avatar directory. On confirm, the required fields are checked;
 * if that file has content it is uploaded first and the upload's success calls createClient,
 * otherwise createClient runs directly. isCreate records a successful save, so closePage can
 * report result code 1.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ClientDetail;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情页
 */
public class ClientDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and are null before that
     * call.
     */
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
    @InjectView(R.id.clientCompany)
    EditText clientCompany;
    @InjectView(R.id.serviceArea)
    EditText serviceArea;
    @InjectView(R.id.remark)
    EditText remark;

    // 加载对话框
    private Dialog dialog;

    /**
     * Becomes true only after the edit call returns resultCode 0; closePage reads it to decide
     * whether to set a result.
     */
    private boolean isCreate = false;
    // 客户标识ID
    private String id;

    /**
     * Request parameters shared by queryClientDetail, uploadAvatar and createClient; "Pic1" holds
     * either the fetched image path or the url returned by an upload.
     */
    private Map<String, String> values = new HashMap<>();
    /**
     * The last fetched record; it stays null until the query succeeds and is passed as it stands
     * to CreateVisitActivity.
     */
    private ClientDetail clientDetail;


    /**
     * Stores imageName so the file name chosen before the camera or crop activity survives a
     * recreation of this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_client_detail);
        // The translucent status and navigation flags only exist from KitKat on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView and come before initView, which uses toolbar.
        ButterKnife.inject(this);
        // initView sets imageName to null, so the saved name has to be restored after this call,
        // not before it.
        initView();
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
    }

    /**
     * A missing or empty id shows a toast and finishes the activity at once. Otherwise the
     * toolbar, the save dialog and the picture chooser view are prepared before the query starts.
     */
    private void initView() {
        imageName = null;
        id = getIntent().getStringExtra("id");
        if (StringUtil.isNullOrEmpty(id)) {
            ToastUtil.show(this, "你被骗了，数据不完整");
            finish();
        } else {
            toolbar.setTitle("查看");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(true);
            // dialog is only created on this branch; createClient and uploadAvatar both rely on
            // it.
            dialog = Alert.createLoadingDialog(this, "保存数据中...");
            // Inflated once and reused by every popup that buildChooseMenuPop creates. Its three
            // buttons are routed to this activity's onClick.
            choosePictureView = LayoutInflater.from(this).inflate(R.layout.pop_choose_item, null);
            choosePictureView.findViewById(R.id.take_photo).setOnClickListener(this);
            choosePictureView.findViewById(R.id.tick_picture).setOnClickListener(this);
            choosePictureView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);

            queryClientDetail();
        }
    }

    /**
     * Posts the id with its own loading dialog, separate from the save dialog. On resultCode 0,
     * the "data" object is parsed into ClientDetail with Gson; any other code shows the server's
     * message.
     */
    private void queryClientDetail() {
        final Dialog detailDialog = Alert.createLoadingDialog(this, "查询中...");
        detailDialog.show();
        Map<String, String> detailValues = new HashMap<>();
        detailValues.put("id", id);
        OkGo.post("http://api.cardapp.example/api/apphome/Get/ClientDel").params(ProcessParameter.getQuery(detailValues)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                detailDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        Gson gson = new Gson();
                        clientDetail = gson.fromJson(obj.getJSONObject("data").toString(), ClientDetail.class);
                        // The avatar address is a fixed host prefix plus the relative path from
                        // getImg. The placeholder stays visible until the load finishes.
                        Glide.with(ClientDetailActivity.this)
                                .load("http://www.cardapp.example/" + clientDetail.getImg())
                                .placeholder(R.drawable.ic_launcher)
                                .transform(new GlideRoundUtil(ClientDetailActivity.this, 6))
                                .into(clientAvatar);
                        // Keeps the current image path, so a save without a new picture sends the
                        // existing Pic1.
                        values.put("Pic1", clientDetail.getImg());
                        // Empty values leave a field with the text it already has from the layout.
                        if (!StringUtil.isNullOrEmpty(clientDetail.getName())) {
                            clientName.setText(clientDetail.getName());
                        }
                        if (!StringUtil.isNullOrEmpty(clientDetail.getJob())) {
                            clientJob.setText(clientDetail.getJob());
                        }
                        if (!StringUtil.isNullOrEmpty(clientDetail.getTel())) {
                            clientPhoneNum.setText(clientDetail.getTel());
                        }
                        if (!StringUtil.isNullOrEmpty(clientDetail.getCom())) {
                            clientCompany.setText(clientDetail.getCom());
                        }
                        if (!StringUtil.isNullOrEmpty(clientDetail.getScope())) {
                            serviceArea.setText(clientDetail.getScope());
                        }
                        if (!StringUtil.isNullOrEmpty(clientDetail.getNote())) {
                            remark.setText(clientDetail.getNote());
                        }
                    } else {
                        ToastUtil.show(ClientDetailActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                detailDialog.dismiss();
                ToastUtil.show(ClientDetailActivity.this, "网络异常");
            }
        });
    }

    /**
     * Handles the five injected buttons and also the three chooser buttons registered in initView.
     */
    @Override
    @OnClick({R.id.back, R.id.createVisit, R.id.createComeVisit, R.id.confirm, R.id.changeAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createVisit:
                // 新建回访
                Intent intent1 = new Intent(this, CreateVisitActivity.class);
                // clientDetail is still null here if the query has not succeeded yet.
                intent1.putExtra("clientDetail", clientDetail);
                startActivity(intent1);
                break;
            case R.id.createComeVisit:
                // 添加来访
                Intent intent2 = new Intent(this, CreateComeVisitActivity.class);
                startActivity(intent2);
                break;
            // Fields are checked in order and only the first empty one is reported; remark is
            // optional.
            case R.id.confirm:
                if (StringUtil.isNullOrEmpty(clientName.getText().toString())) {
                    ToastUtil.show(this, "请填写客户姓名");
                } else if (StringUtil.isNullOrEmpty(clientJob.getText().toString())) {
                    ToastUtil.show(this, "请填写客户职位");
                } else if (StringUtil.isNullOrEmpty(clientPhoneNum.getText().toString())) {
                    ToastUtil.show(this, "请填写客户电话");
                } else if (StringUtil.isNullOrEmpty(clientCompany.getText().toString())) {
                    ToastUtil.show(this, "请填写客户单位");
                } else if (StringUtil.isNullOrEmpty(serviceArea.getText().toString())) {
                    ToastUtil.show(this, "请填写客户的服务范围");
                } else {
                    // When no picture was chosen, imageName is null and the path ends in "null". A
                    // missing file has length 0, so createClient runs without an upload.
                    File file = new File(Bimp.getAvatarPath(this) + imageName);
                    if (file.length() <= 0 || file == null || file.isDirectory()) {
                        createClient();
                    } else {
                        uploadAvatar(Bimp.getAvatarPath(this) + imageName);
                    }
                }
                break;
            case R.id.changeAvatar:
                buildChooseMenuPop();
                break;
            // The popup is closed after the camera intent is launched; the gallery case below does
            // the same.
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
            default:
                break;
        }
    }


    /**
     * 保存客户信息
     */
    private void createClient() {
        // The guard stops show from being called on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Sends the id, the login name and the four required fields. scope is always non-empty
        // here because confirm checks it, while note is only sent when remark has text.
        values.put("id", id);
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("name", clientName.getText().toString());
        values.put("job", clientJob.getText().toString());
        values.put("tel", clientPhoneNum.getText().toString());
        values.put("com", clientCompany.getText().toString());
        if (!StringUtil.isNullOrEmpty(serviceArea.getText().toString())) {
            values.put("scope", serviceArea.getText().toString());
        }
        if (!StringUtil.isNullOrEmpty(remark.getText().toString())) {
            values.put("note", remark.getText().toString());
        }
        OkGo.post("http://api.cardapp.example/api/apphome/Set/Client_Edit").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        isCreate = true;
                        ToastUtil.show(ClientDetailActivity.this, "修改成功!");
                    } else {
                        ToastUtil.show(ClientDetailActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                // The same error text is shown whether the request failed to reach the server or
                // the server failed.
                ToastUtil.show(ClientDetailActivity.this, "新建客户失败，请稍候再试");
            }
        });
    }

    /**
     * 上传头像
     *
     * @param imagePath
     */
    private void uploadAvatar(String imagePath) {
        // A user id of 0 counts as no user, and the upload is refused.
        if (AccountUtil.getUserId() == 0) {
            ToastUtil.show(this, "你是从哪儿来的？");
        } else {
            File file = new File(imagePath);
            if (file.length() <= 0 || file == null || file.isDirectory()) {
                ToastUtil.show(this, "未获取到图片信息");
            } else {
                dialog.show();

                Map<String, String> imageValues = new HashMap<>();
                // The extension is the text after the last dot; for example, a path ending in
                // "0312104530123.png" gives "png".
                imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
                imageValues.put("c_type", "6");
                imageValues.put("fileext", imagePath.substring(imagePath.lastIndexOf(".") + 1));
                // The image travels as a Base64 string in the "filedata" parameter, next to the
                // processed query parameters.
                OkGo.post("http://api.cardapp.example/api/apphome/upload/Index_Picture")
                        .params(ProcessParameter.getQuery(imageValues))
                        .params("filedata", Base64Util.imgToBase64(imagePath))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dialog.dismiss();
                                try {
                                    JSONObject obj = new JSONObject(s);
                                    int resultCode = obj.getInt("resultCode");
                                    if (resultCode == 0) {
                                        JSONObject data = obj.getJSONObject("data");
                                        // The returned Picurl replaces Pic1, then createClient
                                        // sends the edit with it. The dialog was dismissed just
                                        // above, and createClient shows it again.
                                        values.put("Pic1", data.getString("Picurl"));
                                        createClient();
                                    } else {
                                        dialog.dismiss();
                                        ToastUtil.show(ClientDetailActivity.this, obj.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                dialog.dismiss();
                                ToastUtil.show(ClientDetailActivity.this, "网络异常");
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through closePage, so a completed save is reported to the caller. The
        // toolbar's back button calls finish directly and reports nothing.
        closePage();
    }

    //相册时使用
    private static final int IMAGE_REQUEST_CODE = 1;
    //拍照时使用
    private static final int CAMERA_REQUEST_CODE = 2;
    //裁切时使用
    private static final int RESIZE_REQUEST_CODE = 200;
    /**
     * Rebuilt on each open of the chooser; the take, pick and cancel cases dismiss it only if it
     * exists.
     */
    private PopupWindow choosePicturePop;
    private View choosePictureView;

    /**
     * Static, so every instance of this activity shares it. It names the file in Bimp's avatar
     * directory that the camera, the crop step and the upload all use.
     */
    public static String imageName;

    /**
     * Gallery result: the picked uri is cropped into imageName's file. Camera result: the photo,
     * already written to that file through EXTRA_OUTPUT, is cropped in place. Crop result: the
     * file is decoded onto clientAvatar. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery returns its image as a uri in data, so data must be present; the camera
        // branch does not read data.
        if (IMAGE_REQUEST_CODE == requestCode && resultCode == RESULT_OK && data != null) {
            //图片裁剪
            startPhotoZoom(data.getData(),
                    210,
                    210,
                    1,
                    1);
        } else if (CAMERA_REQUEST_CODE == requestCode
                && resultCode == RESULT_OK) {         //resultCode==RESULT_OK为启动能启动照相的程序时需要判断的条件

            //图片裁剪
            startPhotoZoom(Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)),
                    210,
                    210,
                    1,
                    1);
        } else if (RESIZE_REQUEST_CODE == requestCode
                && resultCode == RESULT_OK) {
            // The crop activity wrote its output to this same file, so decoding it shows the new
            // avatar before any upload.
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.getAvatarPath(this) + imageName);
            clientAvatar.setImageBitmap(bitmap);
        }
    }

    /**
     * 选择图片弹出框
     */
    private void buildChooseMenuPop() {
        // Releases choosePictureView from the previous popup before a new popup takes it, and
        // closes that popup if it is still visible.
        if (choosePicturePop != null && choosePicturePop.getContentView() != null) {
            choosePicturePop.setContentView(null);
        }
        if (choosePicturePop != null && choosePicturePop.isShowing()) {
            choosePicturePop.dismiss();
        }
        // Focusable, touchable outside and given a background, so a tap outside the popup closes
        // it.
        choosePicturePop = new PopupWindow(choosePictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choosePicturePop.setFocusable(true);
        choosePicturePop.setAnimationStyle(R.style.AnimationPopWindow);
        choosePicturePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        choosePicturePop.setOutsideTouchable(true);
        // The popup is anchored at the bottom of the view with id main, so the layout must contain
        // that id.
        choosePicturePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims this window to 0.6 alpha while the popup is open; the dismiss listener sets it back
        // to 1.
        layoutParams.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        choosePicturePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int cropX, int cropY, int aspectX, int aspectY) {
        // Called with a 1:1 ratio and a 210 by 210 output. return-data false asks for the result
        // to be written to the EXTRA_OUTPUT file rather than returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //可剪裁
        intent.putExtra("crop", "true");
        //裁剪框比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        //输出图片大小
        intent.putExtra("outputX", cropX);
        intent.putExtra("outputY", cropY);
        intent.putExtra("return-data", false);
        // Writes into the same imageName file that onActivityResult later decodes and confirm
        // later uploads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * 照相获取图片
     */
    private void takePhoto() {
        //执行拍照前，应该先判断SD卡是否存在
        String SDState = Environment.getExternalStorageState();
        // The file name is fixed before the launch, so the camera writes to it and the later steps
        // can find it. Without mounted external storage, no capture starts.
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            imageName = getNowTime() + ".png";
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            ToastUtil.show(this, "SD卡不可用，无法拍照");
        }
    }

    /**
     * 选择图片途径
     */
    private void pickPhoto() {
        // The name is chosen now even though the gallery returns a uri, because the crop step
        // writes into this file.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    //用当前时间给取得的图片命名

    @SuppressLint("SimpleDateFormat")
    private String getNowTime() {
        // The pattern has month, day, hour, minute, second and milliseconds but no year. SS is a
        // minimum width, so 7 ms gives "07" and 123 ms gives "123".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }


    /**
     * 关闭界面
     */
    private void closePage() {
        // Result code 1 with an empty intent is set only after a successful save; otherwise the
        // caller receives the default result.
        if (isCreate) {
            Intent intent = new Intent();
            ClientDetailActivity.this.setResult(1, intent);
        }
        finish();
    }
}
