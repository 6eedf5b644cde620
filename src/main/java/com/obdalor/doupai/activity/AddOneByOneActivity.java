/*
 * Lets a user record or crop a video, preview it and publish it as an entry of a story chain. init
 * reads the optional sid and pid extras and opens the recorder, whose result sets videopath and,
 * through a thumbnail, imgpath. Publishing fetches temporary upload credentials and uploads video
 * and cover through the VOD client. It then runs server calls, each started from the previous
 * response: a story set only when no sid was given, a story line, a video record, a line update,
 * and a set update in the new-set case. The last step toasts success, closes the progress dialog
 * and pops the page.
 */
package com.obdalor.doupai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.AddOneByOneAllBean;
import com.obdalor.doupai.entity.AddOneByOneOneBean;
import com.obdalor.doupai.entity.AddVideoBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.UpdataGameBean;
import com.obdalor.doupai.entity.UpdataStoryAlllBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.ImageUtil;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.MyDataCleanManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.UnzipFromAssets;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Chain state lives in fields. setid and pid come from the launching intent, and videopath,
 * imgpath and who from the recorder result. progressDialog lives from the start of the upload
 * until the server chain ends or fails.
 */
public class AddOneByOneActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save_btn)
    Button save_btn;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.cungao)
    Button cungao;
    @InjectView(R.id.fabu)
    Button fabu;
    @InjectView(R.id.edit)
    EditText edit;

    /**
     * Starts true, so recording is allowed until a permission result reports a denied camera or
     * microphone.
     */
    private boolean permissionGranted = true;
    private AliyunSnapVideoParam recordParam;
    /**
     * Request code for the recorder; the preview page is opened with request code 2 instead, and
     * both are handled in onActivityResult.
     */
    private static final int REQUEST_RECORD = 2001;
    private static final int PERMISSION_CODES = 1001;
    /**
     * Each entry is checked in requestPermission, but only the camera and microphone entries
     * decide permissionGranted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected int setContentViewResId() {
        // On API 23 and later the runtime permissions are requested before the layout id is
        // returned; the answer arrives later in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23)

        {
            requestPermission();
        }

        return R.layout.activity_onebyone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the generated injector, which fails if any of the
        // seven ids is absent from the layout.
        ButterKnife.inject(this);
    }

    @Override
    public void init() {

        // sid names an existing story set to add to; without it setid stays null and publishing
        // creates a new set first.
        if (getIntent().getStringExtra("sid") != null) {

            setid = getIntent().getStringExtra("sid");

        }
        // pid is used as the parent line id in add_story_one only on the path where a set id is
        // present.
        if (getIntent().getStringExtra("pid") != null) {

            pid = getIntent().getStringExtra("pid");

        }

        title.setText("发布");
        save_btn.setText("预览");
        save_btn.setVisibility(View.VISIBLE);

        //这几个账号的视频时长上限放宽
        int DURATION = 20000;
        // For user ids 10, 11 and 15 DURATION becomes 10000000 ms, and for any other id it stays
        // 20000 ms. It feeds setMaxVideoDuration only, while setMaxDuration is set to 20000
        // regardless.
        if (!SharePreferenceUtil.getInstance().getId().equals("10") && !SharePreferenceUtil.getInstance().getId().equals("11") && !SharePreferenceUtil.getInstance().getId().equals("15")) {
            DURATION = 20000;
        } else {
            DURATION = 10000000;
        }

        // The settings are kept in recordParam so the img click, the preview return and the
        // permission callback all reuse the same object; the permission callback swaps in a new
        // filter list.
        recordParam = new AliyunSnapVideoParam.Builder()
                //视频尺寸

                .setResulutionMode(3)
                //设置录制的视频比例
                .setRatioMode(2)
                //录制模式
                .setRecordMode(2)
                //添加滤镜
                .setFilterList(MyAppCation.mEffDirs)
                //美颜数值
                .setBeautyLevel(80)
                //是否开启美颜
                .setBeautyStatus(true)
                //设置前置或后置摄像头
                .setCameraType(CameraType.BACK)
                //设置闪光灯类型
                .setFlashType(FlashType.OFF)
                //设置是否需要裁剪
                .setNeedClip(true)
                //设置最大录制时长
                .setMaxDuration(20000)
                //设置最小录制时长
                .setMinDuration(5000)
                //设置视频质量
                .setVideQuality(VideoQuality.HD)
                //排序模式
                .setSortMode(0)
                //设置剪切模式
                .setCropMode(ScaleMode.LB)
                //是否开启视频录制
                .setNeedRecord(true)
                .setMinVideoDuration(5000)
                .setMaxVideoDuration(DURATION)
                .setMinCropDuration(5000)
                .build();


        // Opens the recorder right away; its result comes back to onActivityResult under
        // REQUEST_RECORD.
        if (permissionGranted) {
            AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
        } else {
            ShowToast("请开启权限");
        }
    }

    /**
     * Set to 裁剪 or 录制 by the recorder result; onUploadSucceed compares it to decide whether to
     * delete the video file.
     */
    private String who;

    @Override
    public void initDate() {
        // The upload client is created once per activity and released in onDestroy; upload and
        // getSTS(true) both act on this instance.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        //初始化上传客户端
        vodsVideoUploadClient.init();
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        img.setOnClickListener(this);
        cungao.setOnClickListener(this);
        fabu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Pops the current activity off the ActivityManager stack to leave the page.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.save_btn:
                // videopath starts empty and is set only by a recorder result, so the preview
                // needs a finished recording. It is launched with request code 2, and a returned
                // intent reopens the recorder.
                if (!videopath.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vid", videopath);
                    bundle.putString("img", imgpath);
                    bundle.putString("who", "接龙");
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(VideoPreviewActivity.class, bundle,
                            2);
                } else {
                    ShowToast("请先添加视频");
                }
                break;
            case R.id.img:
                if (permissionGranted) {
                    AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
                } else {
                    ShowToast("请开启权限");
                }
                break;
            case R.id.fabu:
                // Publishing needs a video and non-empty text; getSTS(false) then fetches
                // credentials and starts the upload.
                if (!videopath.isEmpty()) {
                    if (!edit.getText().toString().isEmpty()) {
                        getSTS(false);
                    } else {
                        ShowToast("请至少输入五个字符的内容");
                    }
                } else {
                    ShowToast("请先添加视频");
                }
                break;
        }
    }


    /**
     * setid stays null unless sid was passed; it selects the new-set path both after the upload
     * and after the line update.
     */
    String setid = null;
    String pid = null;

    /**
     * 新建故事集
     */
    private void add_story_all(final String videoid, final String imgurl) {

        // Every request here sends the same three headers: a JSON content type, the stored bearer
        // token and an Accept value carrying the app version.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_ADDSTORYSET)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");

        // On success the new set id is read from data and the first story line is created in it
        // with parent id 0 and vpid 0.
        builder.params(MyInterface.getInstance().add_onebyone_all()).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Each step's error handler closes the loading dialog and the upload progress
                // dialog, so a failure anywhere ends the chain while leaving the page open.
                Log.e("新增故事错误:", e.getMessage());
                MyAlertDialog.dellogining();
                ShowToast(e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("'新增故事集-----------", response);
                AddOneByOneAllBean bean = new Gson().fromJson(response, AddOneByOneAllBean.class);

                add_story_one("" + bean.data.getId(), "0", videoid, imgurl, "0");

            }
        });
    }

    /**
     * 新建接龙故事
     */
    private void add_story_one(final String story_set_id, String son_id, final String videoid, final String imgurl, final String vpid) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");

        // son_id is the parent line: 0 for a freshly created set, or pid when adding to an
        // existing set.
        builder.params(MyInterface.getInstance().add_onebyone_one(story_set_id, son_id)).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("新增故事错误:", e.getMessage());
                MyAlertDialog.dellogining();
                ShowToast(e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("'新增故事-----------", response);
                AddOneByOneOneBean bean = new Gson().fromJson(response, AddOneByOneOneBean.class);
                // The numeric ids are turned into strings by concatenation; the new line id is
                // passed on so the video can be attached and the line updated.
                final String newstory_id = "" + bean.data.getId();
                final String newstoryuser_id = "" + bean.data.getUser_id();

                // The description is read from the edit box at this moment, after the upload has
                // finished, not when publish was tapped.
                addvideo(imgurl, videoid, "0", edit.getText().toString(), newstory_id, newstoryuser_id, story_set_id, vpid);

            }
        });
    }

    /**
     * 新建视频
     */
    private void addvideo(final String fm, final String vid, final String money, final String ms, final String newstory_id, final String newstoryuser_id, final String story_set_id, final String vp_id) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_ADDVIDEO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");

        // Links the uploaded VOD video id and cover URL to the new line and the set; money arrives
        // as 0 and is only forwarded to the next step.
        builder.params(MyInterface.getInstance().add_video_onebyone(story_set_id, newstory_id, vp_id, ms, fm, vid))
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("新增视频错误:", e.getMessage());
                MyAlertDialog.dellogining();
                ShowToast(e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("'新增视频-----------", response);
                AddVideoBean bean = new Gson().fromJson(response, AddVideoBean.class);

                // Passes on the server's numeric video record id, and the line update refers to
                // that id rather than the VOD video id.
                updata_story_line(fm, bean.data.getId(), money, ms, newstory_id, newstoryuser_id, story_set_id);

            }
        });
    }

    /**
     * 更新接龙故事
     */
    private void updata_story_line(final String imaurl, final int vdetailid, String mopney, String mynappsm, final String mynewid, final String newuserid, final String oldid) {

        // Builds one entry with the video record id, the text and the cover. Its JSON is then
        // wrapped in brackets, so the body carries a one-element JSON array.
        UpdataGameBean updataGameBean = new UpdataGameBean();

        updataGameBean.setVid(vdetailid);
        updataGameBean.setExplain(mynappsm);
        updataGameBean.setCover(imaurl);

        Gson gsong = new Gson();
        String result = gsong.toJson(updataGameBean, UpdataGameBean.class);
        String video_onebyone = "[" + result + "]";

        Log.e("结果", video_onebyone);

        // PUTs to the new line's own address, the line base path with the line id appended after a
        // slash.
        OkHttpUtils.put()
                .url(Constant.HOME_ADDSTORYLINE + "/" + mynewid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().updata_onebyone_one("" + vdetailid, mynappsm, mynappsm, video_onebyone)).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyAlertDialog.dellogining();
                ShowToast(e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("更新线性故事'-----------", response);

                // In the new-set case the id from this response is written into the set through
                // updata_story_all. When adding to an existing set, the chain ends here.
                if (setid == null) {
                    MyAlertDialog.dellogining();
                    UpdataStoryAlllBean updateStoryAlllBean = new Gson().fromJson(response, UpdataStoryAlllBean.class);
                    updata_story_all("" + updateStoryAlllBean.data.getId(), oldid);
                } else {
                    MyAlertDialog.dellogining();
                    ShowToast("发布成功");
                    // The upload progress dialog stays open through the whole server chain and is
                    // closed at its final step or when a request fails.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                }
            }
        });


    }

    /**
     * 更新故事集
     */
    private void updata_story_all(final String newsid, final String oldid) {

        // Updates the set at its own address, oldid after a slash, so that it refers to newsid,
        // the id read from the line update's response.
        OkHttpUtils.put()
                .url(Constant.HOME_ADDSTORYSET + "/" + oldid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().updata_onebyone_all(newsid)).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyAlertDialog.dellogining();
                ShowToast(e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("更新故事集'-----------", response);

                // Final step of the new-set path: toast success, close both dialogs and pop the
                // page.
                MyAlertDialog.dellogining();
                ShowToast("发布成功");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
            }
        });
    }


    /**
     * Empty until a recorder result arrives; both preview and publish test it for emptiness.
     */
    private String videopath = "";
    private String imgpath = "";
    private VODSVideoUploadClient vodsVideoUploadClient;
    private ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the preview page; any returned intent reopens the recorder with the
        // same settings so the user can record again.
        switch (requestCode) {
            case 2:
                //预览页返回
                if (data != null) {
                    //接受到返回值，开始录制
                    AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD,
                            recordParam);
                }
                break;

            case REQUEST_RECORD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //录制的回调
                    int type = data.getIntExtra("result_type", 0);
                    // The two result types read the path from different extras, crop_path or
                    // output_path, and both pass it on for a thumbnail. Any other type leaves
                    // videopath unchanged.
                    if (type == 4001) {//裁剪界面返回
                        who = "裁剪";
                        videopath = data.getStringExtra("crop_path");
                        ImageUtil.getImageForVideo(videopath, loadVideoImageListener);
                    } else if (type == 4002) {//录制界面返回
                        who = "录制";
                        videopath = data.getStringExtra("output_path");
                        ImageUtil.getImageForVideo(videopath, loadVideoImageListener);
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ShowToast("用户取消录制");
                }
                break;
            default:
                break;

        }
    }

    ImageUtil.OnLoadVideoImageListener loadVideoImageListener = new ImageUtil.OnLoadVideoImageListener() {
        @Override
        public void onLoadImage(File file) {
            imgpath = file.getPath();

            Picasso.with(AddOneByOneActivity.this).load("file://" + file.getPath()).into(img);

        }
    };


    @TargetApi(23)
    private void requestPermission() {
        // Only permissions not yet granted are collected. If all are already granted, no request
        // is made and permissionGranted keeps its initial true.
        List<String> permissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]),
                    PERMISSION_CODES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODES) {
            // Recording needs the camera and the microphone; a denial of either stops it.
            boolean denied = false;
            // Storage denials are ignored here; for example, results of CAMERA granted and
            // RECORD_AUDIO denied set denied and block recording.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && (permissions[i].equals(Manifest.permission.CAMERA) || permissions[i].equals(Manifest.permission.RECORD_AUDIO))) {
                    denied = true;
                }
            }
            if (denied) {
                permissionGranted = false;
            } else {//成功获取手机授权
                // The filter assets are unpacked and the new filter directories are put into
                // recordParam, replacing the list captured in init.
                UnzipFromAssets.getFlter(this);
                recordParam.setFilterList(MyAppCation.mEffDirs);
                permissionGranted = true;
            }
        }
    }


    // With refresh, the running upload gets the new credentials; otherwise they start the upload.
    private void getSTS(final boolean refresh) {

        // A GET with the usual headers returns temporary credentials: key id, secret, security
        // token and expiration.
        GetBuilder builder = OkHttpUtils.get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");

        builder.build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast appears; no upload starts and no token refresh happens.
                ShowToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STSBean bean = new Gson().fromJson(response, STSBean.class);

                // The credentials are saved to SharePreferenceUtil, where the video players read them.
                SharePreferenceUtil.getInstance().setAccessKeyId(bean.data.getAccessKeyId());
                SharePreferenceUtil.getInstance().setAccessKeySecret(bean.data.getAccessKeySecret());
                SharePreferenceUtil.getInstance().setSecurityToken(bean.data.getSecurityToken());
                SharePreferenceUtil.getInstance().setExpriedTime(bean.data.getExpiration());
                if (refresh) {
                    vodsVideoUploadClient.refreshSTSToken(bean.data.getAccessKeyId(), bean.data.getAccessKeySecret(), bean.data.getSecurityToken(), bean.data.getExpiration());
                } else {
                    upload(bean);
                }

            }
        });

    }

    /**
     * Returns true as soon as any character of the edit box text is a digit, an ASCII letter or a
     * CJK ideograph in U+4E00..U+9FA5, and false if none is, empty text included. For example, ok
     * followed by an emoji returns true at o, while a text of emoji alone returns false.
     */
    private boolean noContainsEmoji(String text) {

        String liaotianzhi = edit.getText().toString();

        for (int i = 0; i < liaotianzhi.length(); i++) {
            char item = liaotianzhi.charAt(i);
            String mss = "" + item;

            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(mss);
            if (m.matches()) {
                return true;
            }
            Pattern b = Pattern.compile("[a-zA-Z]");
            Matcher ma = b.matcher(mss);
            if (ma.matches()) {
                return true;
            }
            Pattern c = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher mac = c.matcher(mss);
            if (mac.matches()) {
                return true;
            }
        }
        return false;
    }

    private void upload(STSBean bean) {
        // The dialog is created only if none exists, cannot be cancelled by the user and shows 0
        // to 100 percent; later steps dismiss it and set it back to null.
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在上传...");
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        final VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(3) // 设置最大重试次数
                .setConnectionTimeout(10 * 1000) // 连接超时，单位毫秒
                .setSocketTimeout(10 * 1000) // socket超时，单位毫秒
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();

        // If the text has none of the accepted characters, the title and description sent to VOD
        // become a fixed placeholder instead of the text.
        if (noContainsEmoji(edit.getText().toString())) {
            svideoInfo.setTitle(edit.getText().toString());
            svideoInfo.setDesc(edit.getText().toString());
        } else {
            svideoInfo.setTitle("表情");
            svideoInfo.setDesc("表情");
        }

        svideoInfo.setCateId(1);

        // The session takes both local paths, the video and the thumbnail, and the credentials
        // from the STS response.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imgpath)
                .setVideoPath(videopath)
                .setAccessKeyId(bean.data.getAccessKeyId())
                .setAccessKeySecret(bean.data.getAccessKeySecret())
                .setSecurityToken(bean.data.getSecurityToken())
                .setExpriedTime(bean.data.getExpiration())
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                String Url_https = imageUrl;
                if (!imageUrl.contains("https")) {
                    Url_https = imageUrl.replace("http", "https");
                }


                // Only a cropped file is deleted after upload; a plain recording stays on disk.
                if (who.equals("裁剪")) {
                    MyDataCleanManager.deleteSingleFile(videopath);
                }

                // The VOD video id is stored in preferences and then passed into the server chain
                // together with the https cover URL.
                SharePreferenceUtil.getInstance().setVid(videoId);


                Log.e("上传-------------------", "onUploadSucceedvideoId:" + videoId + ",imageUrl:" + Url_https);

                // Without setid a new set is created first; otherwise the line goes straight into
                // the given set with pid as parent.
                if (setid == null) {
                    add_story_all(videoId, Url_https);
                } else {
                    add_story_one(setid, pid, videoId, Url_https, "0");
                }
            }


            @Override
            public void onUploadFailed(String code, String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                ShowToast("上传失败onUploadFailedcode" + code + "message" + message);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Percent as a whole number: 512 of 2048 bytes gives 51200 / 2048 = 25.
                // Multiplying before dividing keeps small fractions from truncating to 0.
                long uploadProgress = (uploadedSize * 100) / totalSize;
                Log.e("上传-------------------", "onUploadProgress" + uploadProgress);
                progressDialog.setMax(100);
                progressDialog.setProgress((int) uploadProgress);

            }

            @Override
            public void onSTSTokenExpried() {
                Log.e("上传-------------------", "onSTSTokenExpried");
                // Fetches new credentials and refreshes the upload token with them.
                getSTS(true);
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.e("上传重试的提醒---------------", "onUploadRetrycode" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.e("上传-------------------", "onUploadRetryResume");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放上传实例
        vodsVideoUploadClient.release();
        vodsVideoUploadClient = null;
    }
}
