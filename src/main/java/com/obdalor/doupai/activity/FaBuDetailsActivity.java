/*
 * Publishes a recorded video with its cover image. The screen receives the paths and text from the
 * launching intent, loads a price list into a three-column grid, and shows the cover image.
 * Pressing confirm requests temporary STS credentials and then uploads the video and cover through
 * the Alibaba VOD short-video client. A successful upload returns a result bundle to the previous
 * screen. The grid's onItemClick sets type and money, which onUploadSucceed reads. The client is
 * created in init and released in onDestroy. progressDialog is shared by upload and all of its
 * callbacks.
 */
package com.obdalor.doupai.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.ChoiseMoneyAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.PayMoneyListBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyDataCleanManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Receives clicks from two sources: onClick handles the back and confirm buttons, and onItemClick
 * comes from the price grid's ChoiseMoneyAdapter.
 */
public class FaBuDetailsActivity extends BaseActivity implements View.OnClickListener, ChoiseMoneyAdapter.OnItemClickListeners {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.context)
    EditText context;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.deter)
    Button deter;
    @InjectView(R.id.gridView)
    RecyclerView gridView;
    @InjectView(R.id.lin)
    RelativeLayout lin;
    @InjectView(R.id.bottom_lin)
    LinearLayout bottom_lin;

    /**
     * When gettitle is non-null it replaces the typed text. The input area lin is hidden, confirm
     * accepts empty input, and the upload uses gettitle as both title and description.
     */
    private String gettitle =null;
    private String imgpath;
    private String videopath;
    private String choice_text = null;
    /**
     * Defaults mean free at price "0". Only onItemClick changes them, and only when size is above
     * zero.
     */
    private String type ="免费";
    /**
     * Parsed with Integer.parseInt in initDate, onItemClick and onUploadSucceed, so it must hold a
     * whole number.
     */
    private String size;
    private String money="0";
    /**
     * Compared with "裁剪" after a successful upload; on a match the local video file is deleted.
     */
    private String who;

    private ChoiseMoneyAdapter adapter;
    /**
     * Index 0 is always "免费" and the server's prices follow, so each index matches a grid
     * position.
     */
    private String[] mymoneylist;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_fabudetails;
    }

    @Override
    public void init() {
        title.setText("发布");
        //接收传递数据
        choice_text = this.getIntent().getExtras().getString("choice_text");
        gettitle = this.getIntent().getExtras().getString("gettitle");
        imgpath = this.getIntent().getExtras().getString("imgpath");
        videopath = this.getIntent().getExtras().getString("videopath");
        size = this.getIntent().getExtras().getString("size");
        who = this.getIntent().getExtras().getString("who");
        Picasso.with(this).load("file://"+imgpath)
            .into(img);
        if (gettitle !=null){
            lin.setVisibility(View.GONE);
        }
        // The client is created before any upload can start and is used again for credential
        // refreshes.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        vodsVideoUploadClient.init();
        getmoney_list();
    }

    @Override
    public void initDate() {
        // Shows the price bar only for size above zero. Otherwise the bar keeps its layout
        // visibility, and onItemClick forces the free option.
        if (Integer.parseInt(size) >0){
            bottom_lin.setVisibility(View.VISIBLE);
            title.setText("观看权限");
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        deter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.deter:
                // Empty input goes ahead only when gettitle supplies the text; any non-empty text
                // goes ahead directly. Both paths call getSTS(false), which starts the upload once
                // the credentials arrive.
                if (context.getText().toString().isEmpty()){
                    if (gettitle != null){
                        getSTS(false);
                    } else {
                        ShowToast("请至少输入五个字符的内容");
                    }
                }else {
                    getSTS(false);
                }
                break;
        }
    }
    private ProgressDialog progressDialog;
    //请求阿里云STS的服务
    // With refresh, the running upload gets the new credentials; otherwise they start the upload.
    private void getSTS(final boolean refresh) {
        // Sends the stored bearer token and a versioned Accept header.
        OkHttpUtils
                .get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        // 响应中含有临时密钥，不写入日志
                        Log.e("获取sts", "onResponse");
                        // The credentials are stored in preferences before the branch, so both a
                        // first upload and a refresh leave the latest set saved. The null check on
                        // the client covers a refresh response that arrives after onDestroy has
                        // cleared it.
                        STSBean sTSBean = new Gson().fromJson(s, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(sTSBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(sTSBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(sTSBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(sTSBean.data.getExpiration());
                        if (!refresh) {
                            upload(sTSBean);
                        } else if (vodsVideoUploadClient != null) {
                            vodsVideoUploadClient.refreshSTSToken(sTSBean.data.getAccessKeyId(),
                                    sTSBean.data.getAccessKeySecret(),
                                    sTSBean.data.getSecurityToken(),
                                    sTSBean.data.getExpiration());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast("获取上传凭证失败");
                    }
                });
    }

    // name中只要有一个数字、字母或中文字符就返回true
    private boolean noContainsEmoji(String name) {
        String toString = name;
        for (int i = 0; i < toString.length(); i++) {

            // The input is always exactly one char, so "[0-9]*" matches only when that char is a
            // digit.
            Pattern pattern = Pattern.compile("[0-9]*"); // 数字
            Matcher isNum = pattern.matcher("" + toString.charAt(i));
            if (isNum.matches()) {
                return true;
            }
            pattern = Pattern.compile("[a-zA-Z]"); // 字母
            Matcher isLetter = pattern.matcher("" + toString.charAt(i));
            if (isLetter.matches()) {
                return true;
            }
            pattern = Pattern.compile("[\u4e00-\u9fa5]"); // 中文
            Matcher isChinese = pattern.matcher("" + toString.charAt(i));
            if (isChinese.matches()) {
                return true;
            }
        }
        return false;
    }
    //阿里云上传
    private void upload(STSBean sTSBean) {
        // The dialog is created only when none exists. The success and failure callbacks set it
        // back to null, so the next upload builds a fresh one. setCancelable(false) keeps it on
        // screen until a callback dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(FaBuDetailsActivity.this);// 1.创建一个ProgressDialog的实例
            //设置不可点击外部区域取消
            progressDialog.setCancelable(false);
            //设置进度条风格，风格为水平进度条
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // 设置ProgressDialog 提示信息
            progressDialog.setMessage("正在上传...");
            //设置当前的进度
            progressDialog.setProgress(0);
            // 让ProgressDialog显示
            progressDialog.show();
        }
        // 设置超时时间
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(3)
                .setConnectionTimeout(10 * 1000)
                .setSocketTimeout(10 * 1000)
                .build();

        // 设置上传所需的视频属性
        SvideoInfo svideoInfo = new SvideoInfo();
        // Each branch tests the text it uses. Text
        // with no digit, letter or Chinese character is replaced by "表情" for both title and
        // description.
        if (gettitle != null) {
            if (noContainsEmoji(gettitle) == true) {
                svideoInfo.setTitle(gettitle);
                svideoInfo.setDesc(gettitle);
            } else {
                svideoInfo.setTitle("表情");
                svideoInfo.setDesc("表情");
            }
        } else {
            if (noContainsEmoji(context.getText().toString()) == true) {
                svideoInfo.setTitle(context.getText().toString());
                svideoInfo.setDesc(context.getText().toString());
            } else {
                svideoInfo.setTitle("表情");
                svideoInfo.setDesc("表情");
            }
        }
        // Category id is fixed at 1.
        svideoInfo.setCateId(1);

        // The session takes both file paths plus the four credential values from this same STS
        // response, and has transcoding switched on.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imgpath)//封面图片的路径
                .setVideoPath(videopath)//视频路径
                .setAccessKeyId(sTSBean.data.getAccessKeyId())//请从sts获取
                .setAccessKeySecret(sTSBean.data.getAccessKeySecret())//请从sts获取
                .setSecurityToken(sTSBean.data.getSecurityToken())//请从sts获取
                .setExpriedTime(sTSBean.data.getExpiration())//请从sts获取
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        // Retries and resumes are only logged. Success builds the result, failure reports code and
        // message, progress drives the dialog, and expiry fetches new credentials.
        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadRetry(String code, String message) {
                Log.e("上传重试的提醒---------------", "onUploadRetry"+"code"+code+"message"+message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.e("上传-------------------", "onUploadRetryResume");
            }

            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                //上传成功
                if (!imageUrl.contains("https")){ imageUrl = imageUrl.replace("http","https"); }
                // Before this, an imageUrl without "https" has every "http" in it turned into
                // "https". The dialog is then dismissed and set to null.
                if (progressDialog != null &&progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only a video marked "裁剪" has its local file deleted after it is uploaded.
                if (who.equals("裁剪")) {
                    MyDataCleanManager.deleteSingleFile(videopath);
                }
                ShowToast("上传成功");
                SharePreferenceUtil.getInstance().setVid(videoId);
                Log.e("上传-------------------", "onUploadSucceed" + "videoId:" + videoId + ",imageUrl:" + imageUrl);
                Bundle bundle = new Bundle();
                // The "context" key carries gettitle, so it is null when the typed text was used
                // as the title.
                bundle.putString("context", gettitle);
                bundle.putString("choice_text", choice_text);
                bundle.putString("imgpath", imgpath);
                bundle.putString("videopath", videopath);
                bundle.putString("type", type);
                // Money is the selected price only when size is above zero and a paid option was
                // picked. For example, size "2" with position 2 chosen gives type "收费" and money
                // mymoneylist[2]; every other case sends "0".
                if (Integer.parseInt(size) > 0) {
                    if (type.equals("免费")) {
                        bundle.putString("money", "0");
                    } else {
                        bundle.putString("money", money);
                    }
                } else {
                    bundle.putString("money", "0");
                }

                bundle.putString("videoId", videoId);
                bundle.putString("imageUrl", imageUrl);
                // Closes this screen through ActivityManager and hands the bundle back with result
                // code 1.
                ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 1);
            }


            @Override
            public void onUploadFailed(String code, String message) {
                //上传失败
                if (progressDialog != null) {
                    // Setting the dialog to null lets the next upload create a new one.
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ShowToast("上传失败"+"onUploadFailed"+"code"+code+"message"+message);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                //上传进度
                long uploadProgress = uploadedSize * 100 / totalSize;
                // The percentage uses integer division: 512 of 2048 bytes gives 512*100/2048 = 25.
                // The max is set to 100 on every call.
                Log.e("上传-------------------", "onUploadProgress"+uploadProgress);
                progressDialog.setMax(100);
                progressDialog.setProgress((int) uploadProgress);
            }


            // Requests new STS credentials and passes them to the client.
            @Override
            public void onSTSTokenExpried() {
                // getSTS(true) passes the new credentials to the running upload through
                // refreshSTSToken and does not start a second upload.
                Log.e("上传-------------------", "onSTSTokenExpried");
                //刷新Token
                getSTS(true);
            }
        });
    }
    /**
     * Shared by init, upload, the STS refresh callback and onDestroy.
     */
    private VODSVideoUploadClient vodsVideoUploadClient;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release is what the null check in the STS callback
        // relies on.
        vodsVideoUploadClient.release();
        vodsVideoUploadClient = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields through FaBuDetailsActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    private void getmoney_list() {
        // Uses the same headers as the STS request.
        OkHttpUtils
            .get()
            .url(Constant.HOME_MONEYLIST)
            .addHeader("content-type", "application/json")
            .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
            .addHeader("Accept", "application/vnd.doupai.v"+MyInterface.versionName()+"+json")
            .build()
            .execute(new MyStringCallback() {
                @Override
                public void onResponse(String s, int i) {
                    Log.e("获取金额列表",s);
                    PayMoneyListBean payMoneyListBean = new Gson().fromJson(s,PayMoneyListBean.class);
                    gridView.setLayoutManager(new GridLayoutManager(FaBuDetailsActivity.this, 3));

                    // Builds "免费," plus the server's comma-separated value, then splits it. A
                    // value of "1,5,10" gives ["免费","1","5","10"].
                    String datas = "免费";
                    datas = datas+",";
                    datas = datas+""+payMoneyListBean.data.getValue();
                    mymoneylist = datas.toString().split(",");
                    adapter = new ChoiseMoneyAdapter(FaBuDetailsActivity.this, mymoneylist,FaBuDetailsActivity.this);
                    gridView.setAdapter(adapter);
                    // Preselects the free entry to match the default type and money.
                    adapter.setpos(0);

                }

                // Errors are ignored. The grid then stays without an adapter, so onItemClick is
                // never called.
                @Override
                public void onError(Call call, Exception e, int i) {

                }
            });
    }

    @Override
    public void onItemClick(View view, int position) {
        // With size above zero, position 0 selects free and any other position selects paid at
        // that entry's price. Otherwise the highlight is forced back to position 0 and a toast
        // explains that the first video is free.
        if (Integer.parseInt(size) > 0) {
            if (position==0){
                type = "免费";
                money = "0";
            } else {
                type = "收费";
                money = mymoneylist[position];
            }
            adapter.setpos(position);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setpos(0);
            adapter.notifyDataSetChanged();
            ShowToast("首个视频免费");
        }
    }
}
