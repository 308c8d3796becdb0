/*
 * Screen that collects a new client's details, with an optional cropped avatar, and posts them to
 * a remote API. Picking or taking a photo sets the shared static imageName; the crop step writes a
 * 210×210 PNG under that name in the avatar directory, and onActivityResult shows it. On create,
 * the required fields are checked first. If the avatar file exists it is uploaded as Base64, and
 * the returned Picurl goes into the shared values map before createClient posts the form;
 * otherwise the form is posted at once. A successful create clears the form and sets isCreate, so
 * closing the screen returns result code 1 to the caller.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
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

public class CreateClientActivity extends BaseActivity implements View.OnClickListener {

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

    private PopupWindow choosePicturePop;
    private View choosePictureView;

    private Dialog dialog;

    /**
     * Static and kept in the saved-instance bundle, because the camera and crop activities may
     * outlive this instance. It is null until a photo is taken or picked; the same name links the
     * capture, the crop output, the preview and the upload.
     */
    public static String imageName;

    /**
     * Becomes true after any successful create and stays true for the life of the screen, even
     * after the form is cleared.
     */
    private boolean isCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_client);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must come after setContentView so that the injected ids exist in the inflated layout.
        ButterKnife.inject(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // initView resets imageName to null, so the restore from the bundle below has to run after
        // it or a pending avatar name would be lost.
        initView();
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
    }

    /**
     * Request parameters for createClient. uploadAvatar adds Pic1 here before chaining into
     * createClient. Entries persist until emptyPage, so a failed attempt leaves its values in
     * place for the next one.
     */
    private Map<String,String> values = new HashMap<>();


    private void initView() {
        imageName = null;
        toolbar.setTitle("新建客户");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        // A single loading dialog, shared by the upload and create requests.
        dialog = Alert.createLoadingDialog(this, "保存数据中...");

        // The popup's layout is inflated once and reused for every popup. Its three buttons go to
        // this activity's onClick, alongside the injected buttons.
        choosePictureView = LayoutInflater.from(CreateClientActivity.this).inflate(R.layout.pop_choose_item, null);
        choosePictureView.findViewById(R.id.take_photo).setOnClickListener(this);
        choosePictureView.findViewById(R.id.tick_picture).setOnClickListener(this);
        choosePictureView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.back,R.id.createClient,R.id.changeAvatar})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.changeAvatar:
                buildChooseMenuPop();
                break;
            case R.id.back:
                //返回
                closePage();
                break;
            // The first empty required field shows a toast and stops; the remark is the only
            // optional field. The checks run in order: name, job, phone, company, service area.
            case R.id.createClient:
                //新建客户

                if (StringUtil.isNullOrEmpty(clientName.getText().toString())){
                    ToastUtil.show(this,"请填写客户姓名");
                    return;
                }

                if (StringUtil.isNullOrEmpty(clientJob.getText().toString())){
                    ToastUtil.show(this,"请填写客户职位");
                    return;
                }

                if (StringUtil.isNullOrEmpty(clientPhoneNum.getText().toString())){
                    ToastUtil.show(this,"请填写客户电话");
                    return;
                }

                if (StringUtil.isNullOrEmpty(clientCompany.getText().toString())){
                    ToastUtil.show(this,"请填写客户单位");
                    return;
                }

                if (StringUtil.isNullOrEmpty(serviceArea.getText().toString())){
                    ToastUtil.show(this,"请填写客户的服务范围");
                    return;
                }

                // With no avatar chosen, imageName is null and the path ends in the text "null".
                // That file normally does not exist, so length() is 0 and the form is posted
                // without a picture.
                File file = new File(Bimp.getAvatarPath(this)+imageName);
                if (file.length() > 0 && file != null && !file.isDirectory()){
                    uploadAvatar(Bimp.getAvatarPath(this)+imageName);
                }else {
                    createClient();
                }
                break;

            case R.id.take_photo://拍照
                takePhoto();
                if(choosePicturePop != null){
                    choosePicturePop.dismiss();
                }
                break;
            case R.id.tick_picture://选择图片
                pickPhoto();
                if(choosePicturePop != null){
                    choosePicturePop.dismiss();
                }
                break;
            case R.id.cancelPayPassPop:
                if(choosePicturePop != null){
                    choosePicturePop.dismiss();
                }
                break;
        }
    }

    private void createClient(){
        // Reached directly from the button and also from a successful upload, whose callback has
        // just dismissed the dialog, so it is shown again here.
        if (!dialog.isShowing()){
            dialog.show();
        }
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("name", clientName.getText().toString());
        values.put("job", clientJob.getText().toString());
        values.put("tel", clientPhoneNum.getText().toString());
        values.put("com",clientCompany.getText().toString());
        // The service-area check is redundant here, since validation already requires it. The
        // remark is added only when it is filled in.
        if (!StringUtil.isNullOrEmpty(serviceArea.getText().toString())){
            values.put("scope",serviceArea.getText().toString());
        }
        if (!StringUtil.isNullOrEmpty(remark.getText().toString())){
            values.put("note",remark.getText().toString());
        }
        OkGo.post("https://api.cardhost.example/api/apphome/Set/Client_Edit")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A resultCode of 0 means success; any other value shows the server's
                            // message. A malformed response is only printed, and the dialog is
                            // already dismissed by then.
                            if (jsonObject.getInt("resultCode")==0){
                                isCreate = true;
                                ToastUtil.show(CreateClientActivity.this,"新建成功!");
                                // Clears the fields and the values map, including any Pic1 from
                                // the upload, so the next client starts from empty.
                                emptyPage();
                            }else {
                                ToastUtil.show(CreateClientActivity.this,jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(CreateClientActivity.this,"新建客户失败，请稍候再试");
                    }
                });
    }

    private void uploadAvatar(String filePath){
        // A user id of 0 stops the upload with a toast, and no create request is sent.
        if (AccountUtil.getUserId()==0){
            ToastUtil.show(this,"你是从哪儿来的？");
            return;
        }
        File file = new File(filePath);
        if (file.length()>0 && file != null && !file.isDirectory()){
            dialog.show();
            Map<String,String> imageValues = new HashMap<>();
            imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
            imageValues.put("c_type", "6");
            // Takes the text after the last dot, e.g. "0312153045123.png" gives "png". A path with
            // no dot yields the whole path, because lastIndexOf returns -1.
            imageValues.put("fileext",filePath.substring(filePath.lastIndexOf(".")+1));
            OkGo.post("https://api.cardhost.example/api/apphome/upload/Index_Picture")
                    .params(ProcessParameter.getQuery(imageValues))
                    .params("filedata", Base64Util.imgToBase64(filePath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("resultCode")==0){
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // The returned URL rides along as Pic1 in the create request
                                    // that follows. A failed upload never reaches createClient.
                                    values.put("Pic1",jsonObject1.getString("Picurl"));
                                    createClient();
                                }else {
                                    dialog.dismiss();
                                    ToastUtil.show(CreateClientActivity.this,jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                dialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(CreateClientActivity.this,"网络异常");
                        }
                    });

        }else {
            ToastUtil.show(this,"未获取到图片信息");
        }


    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the gallery pick, whose result carries the picked image's URI. Code 2 is the
        // camera, which has already written to the avatar file, so its Intent is not read. Code
        // 200 is the crop, whose output is the avatar file itself.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Both sources are cropped to a 210×210 square (aspect 1:1) before being used as the
            // avatar.
            startPhotoZoom(uri, 210, 210, 1, 1);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(new File(Bimp.getAvatarPath(CreateClientActivity.this), imageName));
            startPhotoZoom(uri, 210, 210,1,1);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.getAvatarPath(CreateClientActivity.this) + imageName);
            clientAvatar.setImageBitmap(bitmap);
        }
    }


    /**
     * Resets the form after a successful create. The avatar file on disk is kept, but imageName
     * is cleared, so the next create uploads no picture unless a new one is chosen.
     */
    private void emptyPage() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        clientAvatar.setImageBitmap(bmp);
        clientName.setText(null);
        clientJob.setText(null);
        clientPhoneNum.setText(null);
        clientCompany.setText(null);
        serviceArea.setText(null);
        remark.setText(null);
        values.clear();
        imageName = null;
    }

    /**
     * 选择图片或拍照图片
     */
    private void buildChooseMenuPop(){
        // The shared view is detached from the previous popup before a new PopupWindow adopts it,
        // because a view can only have one parent.
        if (choosePicturePop != null && choosePicturePop.getContentView() != null) {
            choosePicturePop.setContentView(null);
        }
        if (choosePicturePop != null && choosePicturePop.isShowing()) {
            choosePicturePop.dismiss();
        }
        choosePicturePop = new PopupWindow(choosePictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choosePicturePop.setFocusable(true);
        choosePicturePop.setAnimationStyle(R.style.AnimationPopWindow);
        choosePicturePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        choosePicturePop.setOutsideTouchable(true);

        // Anchored to the root view R.id.main and shown along the bottom edge, full width.
        choosePicturePop.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        /*对话框背景色*/
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Fades the activity window to 0.6 while the popup is open; the dismiss listener restores
        // it to 1.
        layoutParams.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        choosePicturePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * The crop writes to the avatar directory under imageName, so takePhoto or pickPhoto must have
     * set the name first. With return-data false, the cropped bitmap goes to that file instead of
     * the result Intent.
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
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(CreateClientActivity.this), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 200);
    }

    private void takePhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The name is fixed before the camera starts, so the capture, the crop and the result
            // handler all use the same file.
            imageName = getNowTime() +".png";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Bimp.getAvatarPath(CreateClientActivity.this), imageName)));
            startActivityForResult(intent, 2);
        } else {
            ToastUtil.show(CreateClientActivity.this,"SD卡不可用，无法拍照");
        }
    }

    private void pickPhoto() {
        // The picked image stays where it is; this new name is the file that the crop step will
        // write.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);
    }

    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Month, day, hour, minute, second, then milliseconds. For example, 12 March 15:30:45.123
        // gives "0312153045123". The year is not included.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }


    private void closePage(){
        if (isCreate){
            Intent intent = new Intent();
            // The caller gets result code 1 only if at least one client was created; otherwise no
            // result is set before finishing.
            setResult(1,intent);
        }
        finish();
    }

}
