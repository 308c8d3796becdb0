/*
 * Lets the user pick two images from the gallery, one for the ID card slot and one for the
 * business card slot, and crop each with the system crop activity into a PNG file under
 * Bimp.getAvatarPath. The gallery result (request code 1 or 2) starts the crop (100 or 200), and
 * the crop result records the file path in imgs and shows it. Confirm uploads the images one at a
 * time as Base64 and stores each returned URL in values. Once both uploads succeed, values plus
 * the login name are posted as the attestation. The static imageName ties the pick, crop and
 * result steps together.
 */
package com.telvabex.fsw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

//诚信认证
public class SincerityAttestationActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.idCard)
    ImageView idCard;
    @InjectView(R.id.businessCard)
    ImageView businessCard;

    /**
     * Loading dialog, created in initView; shown by verifyData and dismissed when the upload chain
     * ends in success or failure.
     */
    private Dialog dialog;
    /**
     * Slot 0 holds the ID card path and slot 1 the business card path; it may hold a null
     * placeholder until both are picked.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Position in imgs of the image being uploaded; it also picks the pic key its URL is stored
     * under.
     */
    private int index = 0;
    /**
     * Collects pic1, pic2 and LoginName for the final request; a retry overwrites the same keys.
     */
    private Map<String, String> values = new HashMap<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageName is only held in a static field, so it is saved here and restored in onCreate
        // in case the activity is recreated while the gallery or cropper is in front.
        outState.putString("imageName", imageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_sincerity_attestation);
        //保持底部导航栏和状态栏颜色一致
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        toolbar.setTitle("诚信认证");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Must run before verifyData, which shows this dialog without a null check.
        dialog = Alert.createLoadingDialog(this,"数据量较大，请稍后");
    }

    @OnClick({R.id.confirm,R.id.back,R.id.idCard,R.id.businessCard})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                verifyData();
                break;
            case R.id.idCard: //身份证
                // Request codes 1 and 2 are mapped in onActivityResult to crop codes 100 and 200.
                pickPhoto(1);
                break;
            case R.id.businessCard:
                pickPhoto(2);
                break;
        }
    }

    private void verifyData(){
        // Picking only the business card leaves imgs as [null, path], which has size 2 but
        // contains null, so it is rejected here.
        if(imgs.size()!=2 || imgs.contains(null)){
            ToastUtil.show(this,"请选择图片");
            return;
        }
        // Reset so that every confirm starts again from the first image.
        index = 0;
        dialog.show();
        uploadImage(imgs.get(index));
    }

    private void uploadImage(String filePath){
        Map<String, String> imageValues = new HashMap<>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type","6");
        // Takes the text after the last dot, e.g. "061215304578.png" gives "png".
        imageValues.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        // Sends the shared query parameters from ProcessParameter together with the image file
        // encoded as Base64 in filedata.
        OkGo.post("https://api.mobilecard.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(imageValues))
                .params("filedata", Base64Util.imgToBase64(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            if(obj.getInt("resultCode")==0){
                                JSONObject data = obj.getJSONObject("data");
                                // Index 0 is stored as pic1 and index 1 as pic2.
                                values.put("pic" + (index + 1), data.getString("Picurl"));
                                index ++;
                                // The next upload starts only from this callback, so uploads run
                                // strictly in sequence; after the second success index is 2 and
                                // the final request is sent.
                                if(index==imgs.size())
                                    sincerityAttestation();
                                else
                                    uploadImage(imgs.get(index));
                            }else {
                                // Ends the chain on a nonzero resultCode; a pic1 from an earlier
                                // success stays in values.
                                dialog.dismiss();
                                ToastUtil.show(SincerityAttestationActivity.this,obj.getString("message"));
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
                        ToastUtil.show(SincerityAttestationActivity.this,"网络异常");
                    }
                });
    }

    private void sincerityAttestation(){
        // Added at the last step so it goes out with the collected picture URLs.
        values.put("LoginName",AccountUtil.getUserinfo());
        OkGo.post("https://api.mobilecard.example/api/apphome/set/Serious")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so the dialog closes even if the response is
                        // not valid JSON.
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            ToastUtil.show(SincerityAttestationActivity.this,obj.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(SincerityAttestationActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Set on each pick and read by the crop intent and by onActivityResult, so a new pick replaces
     * the name of the previous one.
     */
    public static String imageName;
    /**
     * 打开相册
     */
    private void pickPhoto(int requestCode) {
        // With the pattern MMddHHmmssSS, 15:30:45.078 on June 12 gives "061215304578", and ".png"
        // is then appended.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 carry the gallery URI to crop, while codes 100 and 200 report that the
        // cropped file has been written.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The output is 480x302 and the aspect ratio 240:151 is the same ratio at half scale.
            startPhotoZoom(data.getData(), 480, 302,240,151,100);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            startPhotoZoom(data.getData(), 480, 302,240,151,200);
        } else if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            // The path is rebuilt from imageName because the cropper wrote to that file instead of
            // returning data.
            putImg(0, Bimp.getAvatarPath(SincerityAttestationActivity.this) + imageName);
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.getAvatarPath(SincerityAttestationActivity.this) + imageName);
            idCard.setImageBitmap(bitmap);
        }else if(requestCode == 200 && resultCode == Activity.RESULT_OK){
            putImg(1, Bimp.getAvatarPath(SincerityAttestationActivity.this) + imageName);
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.getAvatarPath(SincerityAttestationActivity.this) + imageName);
            businessCard.setImageBitmap(bitmap);
        }
    }

    private void putImg(int slot, String path) {
        while (imgs.size() <= slot) imgs.add(null);
        imgs.set(slot, path);
    }

    private void startPhotoZoom(Uri uri, int outputX, int outputY,int aspectX,int aspectY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 根据uri的相册链接及图片类型进行裁图
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // 裁剪后输出大小
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data false and an output URI, the cropped image goes to the file, not into
        // the result intent.
        intent.putExtra("return-data", false);
        // The same directory and imageName are read back in onActivityResult once the crop
        // finishes.
        intent.putExtra("output", Uri.fromFile(new File(Bimp.getAvatarPath(SincerityAttestationActivity.this), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
}
