/*
 * Lets the logged-in member replace their profile video and background image and upload them.
 * Button taps start a camera, gallery, video picker or recorder with startActivityForResult, and
 * onActivityResult routes each request code: photos go through a 16:9 crop, and a chosen or
 * recorded video is stored in videoPath and loaded into the player. An upload sends the cropped
 * image first as Base64, and its success starts the video upload, which shows a progress popup;
 * each success writes the returned link into the local Member and saves it through MemberDao. The
 * static imageName links capture, crop, preview and upload, and it is kept across recreation
 * through the saved-instance bundle.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.NoEventSeekBar;
import com.telvabex.fsw.view.ToolBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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
 * 视频更换界面
 *
 */
public class ChangeVideoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Both fields are filled by ButterKnife.inject in onCreate and stay null until then.
     */
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.videoView)
    JCVideoPlayerStandard videoView;
    /**
     * The popup is rebuilt for each video upload, but the four widgets below belong to
     * uploadFilmView, which is inflated only once in initView.
     */
    private PopupWindow uploadFilmPop;
    private View uploadFilmView;
    private NoEventSeekBar progress;
    private TextView percentage;
    private TextView alreadyUploaded;
    private TextView speed;

    private MemberDao dao;
    private Member member;
    /**
     * This is static, so every instance shares it. It holds the file name, inside the avatar
     * directory, that the camera or crop writes the new background to, and a successful upload
     * resets it to an empty string.
     */
    public static String imageName = "";
    /**
     * This is the absolute path of the chosen or recorded video, and a successful video upload
     * clears it.
     */
    private String videoPath = "";
    /**
     * The recorder's output name is fixed before launch so that the request-code-12 result can
     * rebuild the same path.
     */
    public static String videoName;

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    /**
     * Saving imageName lets the pending file name survive if the activity is recreated while the
     * camera or gallery is in front.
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
        // The activity is registered with ActivityManager before the layout is set.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_change_video);
        // From API 19 on, both the status bar and the navigation bar are made translucent.
        if (Build.VERSION.SDK_INT >= 19) {// 争取状态栏颜色
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView because the injector finds views in that layout,
        // and initView then relies on toolbar and videoView.
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        dao = new MemberDao();
        // The member record, found by the stored login name, supplies the current video and
        // background, and it is the object both uploads update and save.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setTitle("视频更换");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        JCVideoPlayer.ACTION_BAR_EXIST=false;
        JCVideoPlayer.TOOL_BAR_EXIST=false;
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // The player library's accelerometer listener is registered here and removed in onDestroy.
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);//注册重力感应器
        // The stored video link and background are relative, so both are prefixed with the site's
        // base address; the thumbnail shows a placeholder until the image loads.
        videoView.setUp("http://www.businesscard.example/"+member.getLink_Video(),0,"");
        Glide.with(this).load("http://www.businesscard.example/"+member.getBackground()).placeholder(R.drawable.icon_video_back).into(videoView.thumbImageView);
        // The view is inflated without a parent so each new PopupWindow in buildSweepPupWindow can
        // take it as content.
        uploadFilmView= LayoutInflater.from(this).inflate(R.layout.dialog_progress_loading,null);
        progress= (NoEventSeekBar) uploadFilmView.findViewById(R.id.progress);
        percentage= (TextView) uploadFilmView.findViewById(R.id.percentage);
        alreadyUploaded= (TextView) uploadFilmView.findViewById(R.id.alreadyUploaded);
        speed= (TextView) uploadFilmView.findViewById(R.id.speed);
    }

    @OnClick({R.id.takePhoto,R.id.takeVideo,R.id.pickVideo,R.id.pickPhoto,R.id.back,R.id.uploadFilm})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.takePhoto://拍照
                takePhoto();
                break;
            case R.id.takeVideo://录像
                // The name comes from getNowTime, so each recording gets a fresh time-based file
                // in the avatar directory.
                videoName = getNowTime() + ".mp4";
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                         Uri.fromFile(new File(Bimp.getAvatarPath(this),
                        		videoName)));
		        // The value 1 requests the high-quality setting of EXTRA_VIDEO_QUALITY.
		        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 12);
                break;
            case R.id.pickVideo://选择视频
                // VideoGridActivity is expected to return the chosen file as the "path" extra
                // under request code 11.
                Intent intent1 = new Intent(ChangeVideoActivity.this,VideoGridActivity.class);
                startActivityForResult(intent1, 11);

                break;
            case R.id.pickPhoto://选择图片
                pickPhoto();
                break;
            case R.id.uploadFilm://上传
                // A pending background image takes precedence: it is uploaded first, and its
                // success handler goes on to upload any pending video. A video alone is uploaded
                // directly, and with neither, only a toast is shown.
                File file = new File(Bimp.getAvatarPath(this)+imageName);
                File file2 = new File(videoPath);
                if (file.length()>0&&file!=null&&!file.isDirectory()){
                    uploadImage(5,Bimp.getAvatarPath(this)+imageName);
                }else {
                    if (file2.length()>0&&file2!=null&&!file2.isDirectory()){
                        uploadFilm(videoPath);
                    }else {
                        ToastUtil.show(this,"没有可以上传的视频或背景图");
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 上传背景图
     */
    private void uploadImage(Integer c_type, final String path){
        // A user id of 0 stops the upload with only a toast, and no request is sent.
        if (AccountUtil.getUserId()==0){
            ToastUtil.show(this,"你是从哪儿来的？");
        }else {
            final Dialog dialog=  Alert.createLoadingDialog(this,"上传中...");
            dialog.show();
            Map<String,String> map=new HashMap<>();
            map.put("username", String.valueOf(AccountUtil.getUserId()));
            map.put("c_type",String.valueOf(c_type));
            // The extension is the text after the last dot, so "x.png" gives "png"; with no dot,
            // lastIndexOf returns -1 and the whole path is sent.
            map.put("fileext",path.substring(path.lastIndexOf(".")+1));
            OkGo.post("http://api.businesscard.example/api/apphome/upload/Index_Picture")
                    .params(ProcessParameter.getQuery(map))
                    .params("filedata", Base64Util.imgToBase64(path), new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            JSONObject jsonObject ;
                            try {
                                jsonObject = new JSONObject(s);
                                // A resultCode of 0 means success: the returned Picurl becomes the
                                // member's background and is saved, and imageName is cleared so
                                // the same image is not sent again.
                                if (jsonObject.optInt("resultCode") == 0) {
                                    JSONObject obj = jsonObject.optJSONObject("data");
                                    member.setBackground(obj.getString("Picurl"));
                                    imageName = "";
                                    dao.operateMember(member);

                                    // This chains the pending video upload, so one tap uploads the
                                    // image and then the video, in that order.
                                    File file2 = new File(videoPath);
                                    if (file2.length()>0&&file2!=null&&!file2.isDirectory()){
                                        uploadFilm(videoPath);
                                    }
                                } else {
                                    ToastUtil.show(ChangeVideoActivity.this, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed after either branch, including when the JSON
                            // fails to parse.
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dialog.dismiss();
                            ToastUtil.show(ChangeVideoActivity.this,"网络异常");
                        }
                    });
        }
    }

    /**
     * 上传视频
     */
    private void uploadFilm(String videoPath){
        //建立进度条的PopUpWinow
        buildSweepPupWindow();
        // The form carries the login name, and the video is sent as a file part, so upload
        // progress is reported through upProgress.
        Map<String,String> map=new HashMap<>();
        map.put("LoginName", AccountUtil.getUserinfo());
        OkGo.post("http://api.businesscard.example/api/apphome/UpSup/SupFile")
                .params(ProcessParameter.getQuery(map))
                .params("filedata",new File(videoPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress popup is closed before the reply is parsed, whatever the
                        // result.
                        if (uploadFilmPop != null && uploadFilmPop.isShowing()) {
                            uploadFilmPop.dismiss();
                        }
                        JSONObject jsonObject ;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("resultCode") == 0) {
                                ToastUtil.show(ChangeVideoActivity.this, "上传成功");
                                // Only a reply that carries data clears both pending files and
                                // stores the new videoUrl in the saved member.
                                if (!jsonObject.isNull("data")){
                                    JSONObject obj=jsonObject.optJSONObject("data");
                                    ChangeVideoActivity.this.videoPath="";
                                    imageName = "";
                                    member.setLink_Video(obj.optString("videoUrl"));
                                    dao.operateMember(member);
                                }
                            } else {
                                ToastUtil.show(ChangeVideoActivity.this, jsonObject.optString("message"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.show(ChangeVideoActivity.this, "上传视频失败");
                        if (uploadFilmPop != null && uploadFilmPop.isShowing()) {
                            uploadFilmPop.dismiss();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction from 0 to 1, so 0.427 shows as 42 and 42%. The
                        // size is treated as bytes and integer-divided twice, so 5,500,000 bytes
                        // shows as 5M, and a speed of 2048 shows as 2KB/S.
                        ChangeVideoActivity.this.progress.setProgress((int) (progress*100));
                        percentage.setText((int) (progress*100)+"%");
                        alreadyUploaded.setText("已上传："+(currentSize)/1024/1024+"M");
                        speed.setText("速度："+(networkSpeed)/1024+"KB/S");
                    }
                });
    }

    /**
     * 弹出上传进度PopupWindow
     */
    private void buildSweepPupWindow() {
        // The shared uploadFilmView is released from any earlier popup before a new popup takes it
        // as content.
        if (uploadFilmPop != null && uploadFilmPop.getContentView() != null) {
            uploadFilmPop.setContentView(null);
        }
        if (uploadFilmPop != null && uploadFilmPop.isShowing()) {
            uploadFilmPop.dismiss();
        }

        // The popup takes focus and ignores outside touches, so only the upload's success or error
        // handler dismisses it in normal use.
        uploadFilmPop = new PopupWindow(uploadFilmView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        uploadFilmPop.setFocusable(true);
        uploadFilmPop.setAnimationStyle(R.style.AnimationPopWindow);
        uploadFilmPop.setOutsideTouchable(false);
        uploadFilmPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to 0.6 alpha while the popup shows, and the dismiss listener
        // restores it to 1.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        uploadFilmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }


    /**
     * 从图库获取图片
     */
    private void pickPhoto(){
        // The name is chosen before the gallery opens because the crop step later writes its
        // output under this name.
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,1);
    }
    /**
     * 拍照
     */
    private void takePhoto(){
        // The camera starts only when external storage is mounted; otherwise a toast is shown and
        // imageName keeps its old value.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            imageName = getNowTime() + ".png";
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Bimp.getAvatarPath(this),imageName)));
            startActivityForResult(getImageByCamera, 2);
        } else {
            ToastUtil.show(this,"SD卡不可用，无法拍照");
        }
    }

    /**
     *
     * @return 当前的时间
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern gives month, day, hour, minute, second and milliseconds. Milliseconds take
        // at least two digits (7 ms gives "07", 123 ms gives "123"), so a name is 12 or 13
        // characters long.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery (1) and camera (2) results both go to a 640x360, 16:9 crop. The crop result
        // (200) shows the new file as the player thumbnail, code 11 checks only that data is
        // present, and code 12 rebuilds the recorded file's path from videoName.
        if (requestCode==1&&resultCode==RESULT_OK&&data!=null){// 选择图片
            startPhotoZoom(data.getData(),640,360,16,9);
        }else if (requestCode==2&&resultCode==RESULT_OK){// 拍照
            startPhotoZoom(Uri.fromFile(new File(Bimp.getAvatarPath(this),imageName)),640,360,16,9);
        }else if (requestCode==200&&resultCode==RESULT_OK){
            Glide.with(this).load(Bimp.getAvatarPath(this)+imageName).placeholder(R.drawable.icon_video_back).into(videoView.thumbImageView);
        }else if (requestCode == 11){// 选择视频
            if (data!=null){
                videoPath = data.getStringExtra("path");
                videoView.setUp(videoPath,0,"");
            }
        }else if (requestCode==12&&resultCode==RESULT_OK){// 录制视频
            videoPath = Bimp.getAvatarPath(this)+videoName;
            videoView.setUp(videoPath,0,"");
        }
    }

    /**
     * 剪裁图片
     * @param w 宽
     * @param h 高
     */
    private void startPhotoZoom(Uri uri, int w,int h,int aspectX,int aspectY) {
        // The crop writes to avatar path + imageName, so for a camera photo the source and
        // destination are the same file, and the result returns under request code 200.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("return-data", false);// true 返回Bitmap false 返回Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Bimp.getAvatarPath(this),imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the player first; if it consumes it, for example to leave
            // fullscreen, the activity stays open.
            if (JCVideoPlayer.backPress()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the accelerometer listener registered in initView and closes the DAO opened
        // there.
        sensorManager.unregisterListener(sensorEventListener);
        dao.close();
    }
}
