/*
 * Edits one branch level of a branching video story: a parent node and its two children,
 * identified by id1, id2 and id3. Each node holds a FabuBean or null in maplist. The map comes
 * from intent extras, from the server structure of a story being edited, or from a locally saved
 * draft; otherwise add_story_line first creates a new story on the server. Tapping an empty slot
 * records a clip, whose cover frame leads to EditVideoActivity, and its result is stored under
 * currentid and registered with addvideo. Publishing asks for a title in setTitle and sends the
 * whole tree through updata_story_line.
 */
package com.obdalor.doupai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.obdalor.doupai.entity.AddStoryLineBean;
import com.obdalor.doupai.entity.AddVideoBean;
import com.obdalor.doupai.entity.FabuBean;
import com.obdalor.doupai.entity.UpdataStoryBean;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.entity.VideoPreviewBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.ImageUtil;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.UnzipFromAssets;
import com.obdalor.doupai.utils.VideoMapList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddOneStoryVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Recording settings built once in initAli and passed to every startRecordForResult call.
     * onRequestPermissionsResult later replaces its filter list after the filters are unpacked.
     */
    private AliyunSnapVideoParam recordParam;
    /**
     * Request code for the recorder. onActivityResult tells it apart from 1 (the editor after a
     * recording) and 2 (the editor in play mode).
     */
    private static final int REQUEST_RECORD = 2001;

    /**
     * Label sent to EditVideoActivity telling whether the clip came from cropping or from
     * recording. It is set in onActivityResult just before the frame extraction whose listener
     * reads it.
     */
    private String who;
    /**
     * Path of the clip waiting for its cover frame. loadVideoImageListener reads it only after
     * ImageUtil finishes, so it has to stay unchanged between the two.
     */
    private String videopath;

    private Dialog savevideo_dialog;//清空视频,结束编辑
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.save_btn)
    Button save_btn;
    @InjectView(R.id.tobig)
    ImageView tobig;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.img3)
    ImageView img3;
    @InjectView(R.id.img1back)
    ImageView img1back;
    @InjectView(R.id.img2back)
    ImageView img2back;
    @InjectView(R.id.img3back)
    ImageView img3back;

    @InjectView(R.id.fabu)
    LinearLayout fabu;
    @InjectView(R.id.cungao)
    LinearLayout cungao;
    @InjectView(R.id.tips)
    ImageView tips;

    /**
     * Filled nodes in the order VideoMapList.getnewVidlist returns them, captured at publish time.
     * updata_story_line reads its first element for the title, so it is assigned before that call.
     */
    private List<FabuBean> list;
    /**
     * Request items for the publish call. It is cleared before each rebuild, so a repeated publish
     * attempt does not send earlier entries twice.
     */
    private List<UpdataStoryBean> vidlist = new ArrayList<>();

    /**
     * The parent node and its two children, shown as img1, img2 and img3. A child id is its parent
     * id plus -1 or -2; for example, parent 1-2 has children 1-2-1 and 1-2-2. The defaults show
     * the root level.
     */
    private String id1 = "1";
    private String id2 = "1-1";
    private String id3 = "1-2";

    /**
     * Whole tree keyed by node id, with null meaning an empty slot. It holds nodes beyond the
     * three shown here, which is why it is handed on whole to drafts, previews and the full-tree
     * screen.
     */
    private Map<String, FabuBean> maplist;
    /**
     * Node that the next recorder or editor result belongs to. A slot click sets it before another
     * activity opens, and onActivityResult and loadVideoImageListener read it when the result
     * returns.
     */
    private String currentid = "1";

    /**
     * Server ids of the story being built. They stay empty until add_story_line answers, or until
     * a draft or a passed story supplies them. addvideo and updata_story_line put them into their
     * requests.
     */
    private String newstory_id = "";
    private String newstoryuser_id = "";
    //传回来的站内故事
    private VideoBean.Data listitem;
    @Override
    protected int setContentViewResId() {
        // Runtime permissions exist only from API 23; below that, permissionGranted keeps its
        // initial true. The request starts before the layout id is returned, and its answer
        // arrives later in onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT>=23){
            requestPermission();
        }
        return R.layout.activity_addonestoryvideo;
    }

    @Override
    public void init() {
        title.setText("分支视频");
        save_btn.setText("预览");
        save_btn.setVisibility(View.VISIBLE);
        // The three ids travel together, so only id1 is checked. When it is absent, the root-level
        // defaults stay.
        if(getIntent().getStringExtra("id1")!=null){
            id1=getIntent().getStringExtra("id1");
            id2=getIntent().getStringExtra("id2");
            id3=getIntent().getStringExtra("id3");
        }

        // A list of filled nodes is rebuilt into a map keyed by each bean's own id. Nodes missing
        // from the list read as null later.
        if(getIntent().getSerializableExtra("maplist")!=null){
            List<FabuBean>vidlist= (List<FabuBean>) getIntent().getSerializableExtra("maplist");
            maplist=new HashMap<>();
            for(int i=0;i<vidlist.size();i++){
                // Null entries are skipped, since calling getId on them would throw.
                if(vidlist.get(i)!=null)
                maplist.put(vidlist.get(i).getId(),vidlist.get(i));
            }
        }

        // Set when an existing story is being edited. It switches later code to playIds, reject
        // badges and the republish path, and it turns off draft saving.
        listitem= (VideoBean.Data) getIntent().getSerializableExtra("list");
        if(listitem!=null){
            // Without a type extra, the tree is rebuilt from the story's server structure and
            // remark, replacing any map taken from the maplist extra. With a type extra, only the
            // ids are taken and that map is kept.
            if(getIntent().getStringExtra("type")==null) {
            newstory_id = listitem.getId() + "";
            newstoryuser_id = listitem.getUser_id() + "";
            //联网回来的map
            maplist = new HashMap<>();
            maplist.putAll(VideoMapList.getnewmaplist(listitem.structure, listitem.getRemark()));
            Log.e("驳回map", maplist.toString());
            }else {
                newstory_id = listitem.getId() + "";
            newstoryuser_id = listitem.getUser_id() + "";
            }
        }else if(!SharePreferenceUtil.getInstance().getNewstory_id().isEmpty()){
            newstory_id = SharePreferenceUtil.getInstance().getNewstory_id();
            newstoryuser_id = SharePreferenceUtil.getInstance().getNewstoryuser_id();
            //本地存草稿
            Map<String, FabuBean>newmaplist = SharePreferenceUtil.getInstance().getNewStoryVideoList();
            if(newmaplist!=null) {
                maplist = new HashMap<>();
                maplist.putAll(newmaplist);
                Log.e("存稿map", maplist.toString());
            }
        }else {
            // There is nothing to resume, so a new story is created on the server. Its ids arrive
            // asynchronously, and a video registered before the reply is sent with empty story
            // ids.
            add_story_line();
        }
        //首次进入添加提示
        if(SharePreferenceUtil.getInstance().getTips().isEmpty()){
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDate() {
        //初始化阿里云视频参数
        initAli();
        //初始化map和界面图片
        initnewdata();
    }

    private void initnewdata() {
        // When no source supplied a map, seeds the fifteen slots of a four-level binary tree (1 +
        // 2 + 4 + 8) with null, so later get calls return null instead of failing on a null map. A
        // map that already exists, even an empty one, is only redrawn.
        if(maplist==null) {
            maplist=new HashMap<>();
            maplist.put("1",null);
            maplist.put("1-1",null);
            maplist.put("1-2",null);
            maplist.put("1-1-1",null);
            maplist.put("1-1-2",null);
            maplist.put("1-2-1",null);
            maplist.put("1-2-2",null);
            maplist.put("1-1-1-1",null);
            maplist.put("1-1-1-2",null);
            maplist.put("1-1-2-1",null);
            maplist.put("1-1-2-2",null);

            maplist.put("1-2-1-1",null);
            maplist.put("1-2-1-2",null);
            maplist.put("1-2-2-1",null);
            maplist.put("1-2-2-2",null);
        }else {

            showimg();
        }
    }

    /**
     * Draws the three visible slots from maplist. A filled node loads its cover URL, using the add
     * icon as placeholder and on error; an empty node shows the add icon itself.
     */
    private void showimg() {
        //第一层
        if(maplist.get(id1)!=null){
            //设置是否显示没通过
            if(maplist.get(id1).getIsback()!=null) {
                if (maplist.get(id1).getIsback().equals("true")) {
                    img1back.setVisibility(View.VISIBLE);
                } else {
                    img1back.setVisibility(View.GONE);
                }
            }
            Picasso.with(this)
                    .load(maplist.get(id1).getImageUrl())
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img1);
        }else {
            Picasso.with(this)
                    .load(R.mipmap.story_add1)
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img1);
        }
        //第二层
        if(maplist.get(id2)!=null){
            //设置是否显示没通过
            if(maplist.get(id2).getIsback()!=null) {
                if (maplist.get(id2).getIsback().equals("true")) {
                    img2back.setVisibility(View.VISIBLE);
                } else {
                    img2back.setVisibility(View.GONE);
                }
            }
            Picasso.with(this)
                    .load(maplist.get(id2).getImageUrl())
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img2);
        }else {
            Picasso.with(this)
                    .load(R.mipmap.story_add1)
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img2);
        }
        //第三层
        if(maplist.get(id3)!=null){
            //设置是否显示没通过
            if(maplist.get(id3).getIsback()!=null) {
                if (maplist.get(id3).getIsback().equals("true")) {
                    img3back.setVisibility(View.VISIBLE);
                } else {
                    img3back.setVisibility(View.GONE);
                }
            }
            Picasso.with(this)
                    .load(maplist.get(id3).getImageUrl())
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img3);
        }else {
            Picasso.with(this)
                    .load(R.mipmap.story_add1)
                    .placeholder(R.mipmap.story_add1)
                    .error(R.mipmap.story_add1)
                    .into(img3);
        }
    }

    /**
     * Sets the recording limits and builds recordParam. Clips are normally 5,000 to 60,000 ms; for
     * the three stored user ids listed below, the limits become 1,000 to 10,000,000 ms. The same
     * minimum and maximum also feed the manual-recording and crop limits.
     */
    private void initAli() {
        int MaxRecordTime=60*1000;
        int MinRecordTime=5*1000;
        // The stored id is compared by equals, so it has to be non-null here.
        if(SharePreferenceUtil.getInstance().getId().equals("100020")||
                SharePreferenceUtil.getInstance().getId().equals("100003")||
                SharePreferenceUtil.getInstance().getId().equals("15")){
            MaxRecordTime=10000*1000;
            MinRecordTime=1000;
        }
        recordParam = new AliyunSnapVideoParam.Builder()
                //分辨率
                .setResulutionMode(3)
                //视频比例
                .setRatioMode(2)
                //录制模式
                .setRecordMode(2)
                //美颜等级
                .setBeautyLevel(80)
                //开启美颜
                .setBeautyStatus(true)
                //滤镜的路径
                .setFilterList(MyAppCation.mEffDirs)
                //后置摄像头
                .setCameraType(CameraType.BACK)
                //关闭闪光灯
                .setFlashType(FlashType.OFF)
                //设置是否需要支持片段录制，即：分段录制
                .setNeedClip(true)
                //录制的最大时长，单位毫秒
                .setMaxDuration(MaxRecordTime)
                //录制的最小时长，单位毫秒
                .setMinDuration(MinRecordTime)
                //视频质量
                .setVideQuality(VideoQuality.HD)
                //片段排序方式
                .setSortMode(0)
                //截取的比例，ScaleMode.LB:等比例
                .setCropMode(ScaleMode.LB)
                //设置自拍时是否需要录制
                .setNeedRecord(true)
                //设置如果是手动录制，视频的最小时长，单位ms
                .setMinVideoDuration(MinRecordTime)
                //设置如果是手动录制，视频的最大时长，单位ms
                .setMaxVideoDuration(MaxRecordTime)
                //最小裁剪时长，单位ms
                .setMinCropDuration(MinRecordTime)
                .build();
    }

    @Override
    public void initListener() {
        tobig.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        fabu.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        cungao.setOnClickListener(this);
        back.setOnClickListener(this);
        tips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Drafts are kept only for new stories. A story passed in through list is never
                // written to the draft store.
                if(listitem==null) {
                    //把newstory_id和newstoryuser_id保存起来
                    SharePreferenceUtil.getInstance().setNewstory_id(newstory_id);
                    SharePreferenceUtil.getInstance().setNewstoryuser_id(newstoryuser_id);
                    //把newStoryVideoList保存起来
                    SharePreferenceUtil.getInstance().setNewStoryVideoList(maplist);
                }
                // getnewsize counts filled nodes. The toast appears only when at least one video
                // exists, but the draft ids are saved even for an empty map.
                if (VideoMapList.getnewsize(maplist)>0) {
                    ShowToast("视频已保存为草稿");
                }
                //退出当前页面
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.cungao:
                // Clearing needs a stored draft story id, a new story and at least one video.
                // Otherwise only the nothing-to-delete toast appears.
                if(!SharePreferenceUtil.getInstance().getNewstory_id().isEmpty()&&listitem==null&&VideoMapList.getnewsize(maplist)>0){
                    showsavevideo(this);
                }else {
                    ShowToast("没有可删除的视频");
                }
                break;
            case R.id.fabu:
                // Publishing needs at least three filled nodes and a structure that
                // VideoMapList.newcanfabu accepts. Per its toast, a branch has to have both its
                // left and right videos.
                if(VideoMapList.getnewsize(maplist)<3){
                    ShowToast("请至少添加三个视频");
                }else if(!VideoMapList.newcanfabu(maplist)){
                    ShowToast("分支结构必须发布左右两个视频");
                }else {
                    setTitle();
                }
                break;
            case R.id.img1:
                // An empty root slot starts recording when permission is granted. A filled one
                // opens EditVideoActivity in play mode with request code 2, whose reply either
                // starts a re-recording or renames currentid's choice text.
                if(maplist.get(id1)==null){
                if (permissionGranted) {
                    currentid = id1;
                    AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
                }else {
                    ShowToast("请开启权限");
                }
                }else {
                    currentid = id1;
                    Bundle bundle=new Bundle();
                    // An existing story plays a node by its server playId. A new story uses the
                    // videoId from the editor; onActivityResult also copies videoId into playId.
                    if(listitem!=null){
                        bundle.putString("vid", maplist.get(id1).getPlayId());
                    }else {
                        bundle.putString("vid",maplist.get(id1).getVideoId());
                    }
                    bundle.putString("currentid",currentid);
                    bundle.putString("title", maplist.get(currentid).getChoice_text());
                    bundle.putString("img", maplist.get(id1).getImageUrl());
                    bundle.putString("who","播放");
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(EditVideoActivity.class,bundle,2);
                }
                break;
            case R.id.img2:
                // A child slot works only once the parent slot holds a video, so children cannot
                // be added before their parent here.
                if(maplist.get(id1)!=null) {
                    if (maplist.get(id2) == null) {
                        if (permissionGranted) {
                            currentid = id2;
                            AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
                        } else {
                            ShowToast("请开启权限");
                        }
                    } else {
                        currentid = id2;
                        Bundle bundle=new Bundle();
                        if(listitem!=null){
                            bundle.putString("vid", maplist.get(id2).getPlayId());
                        }else {
                            bundle.putString("vid", maplist.get(id2).getVideoId());
                        }
                        bundle.putString("currentid",currentid);
                        bundle.putString("title", maplist.get(currentid).getChoice_text());
                        bundle.putString("img", maplist.get(id2).getImageUrl());
                        bundle.putString("who","播放");
                        ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(EditVideoActivity.class,bundle,2);
                    }
                }else {
                    ShowToast("请先添加上级视频");
                }
                break;
            case R.id.img3:
                if(maplist.get(id1)!=null) {
                    if (maplist.get(id3) == null) {
                        if (permissionGranted) {
                            currentid = id3;
                            AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
                        } else {
                            ShowToast("请开启权限");
                        }
                    } else {
                        currentid = id3;
                        Bundle bundle=new Bundle();
                        if(listitem!=null){
                            bundle.putString("vid",maplist.get(id3).getPlayId());
                        }else {
                            bundle.putString("vid",maplist.get(id3).getVideoId());
                        }
                        bundle.putString("currentid",currentid);
                        bundle.putString("title", maplist.get(currentid).getChoice_text());
                        bundle.putString("img",maplist.get(id3).getImageUrl());
                        bundle.putString("who","播放");
                        ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(EditVideoActivity.class,bundle,2);
                    }
                }else {
                    ShowToast("请先添加上级视频");
                }
                break;
            case R.id.save_btn:
                if(VideoMapList.getnewsize(maplist)<3){
                    ShowToast("请至少添加三个视频");
                }else if(!VideoMapList.newcanfabu(maplist)){
                    ShowToast("分支结构必须发布左右两个视频");
                }else {
                        // Turns each filled node into a preview item, choosing playId or videoId
                        // as the slot clicks do. VideoPreviewActivity then receives the items in
                        // getnewVidlist order.
                        List<FabuBean> list=VideoMapList.getnewVidlist(maplist);
                        List<VideoPreviewBean>templist=new ArrayList<>();
                        for(int i=0;i<list.size();i++){
                            VideoPreviewBean previewBean=new VideoPreviewBean();
                            if(listitem!=null){
                                previewBean.setVid(list.get(i).getPlayId());
                            }else {
                                previewBean.setVid(list.get(i).getVideoId());
                            }
                            previewBean.setImg(list.get(i).getImageUrl());
                            previewBean.setContext(list.get(i).getChoice_text());
                            previewBean.setId(list.get(i).getId());
                            templist.add(previewBean);
                        }
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list",(Serializable)templist);
                        bundle.putString("who","预览");
                        bundle.putString("type","故事");
                        ActivityManager.getInstance().startNextActivitywithBundle(VideoPreviewActivity.class,bundle);
                }
                break;
            case R.id.tips:
                // The tip is a two-step overlay. From the empty state, a tap stores 1 and swaps
                // the image; a second tap stores 2 and hides it. With 2 stored, init no longer
                // shows the tip and this branch does nothing.
                if(SharePreferenceUtil.getInstance().getTips().isEmpty()){
                    SharePreferenceUtil.getInstance().setTips("1");
                    tips.setImageResource(R.mipmap.showtipone2);
                }else if(SharePreferenceUtil.getInstance().getTips().equals("1")){
                    SharePreferenceUtil.getInstance().setTips("2");
                    tips.setVisibility(View.GONE);
                }
                break;
            case R.id.tobig:
                // Switches to the full-tree screen. The draft is saved first, as the back button
                // does, then the filled nodes, the three ids and the story ids are handed over and
                // this screen closes.
                if(listitem==null) {
                    //把newstory_id和newstoryuser_id保存起来
                    SharePreferenceUtil.getInstance().setNewstory_id(newstory_id);
                    SharePreferenceUtil.getInstance().setNewstoryuser_id(newstoryuser_id);
                    //把newStoryVideoList保存起来
                    SharePreferenceUtil.getInstance().setNewStoryVideoList(maplist);
                }
                Bundle bundle = new Bundle();
                // Only the filled nodes are sent, as a list instead of the map.
                bundle.putSerializable("maplist", (Serializable) VideoMapList.getnewVidlist(maplist));
                bundle.putString("id1", id1);
                bundle.putString("id2", id2);
                bundle.putString("id3", id3);
                bundle.putSerializable("list", listitem);
                bundle.putString("newstory_id",newstory_id);
                bundle.putSerializable("newstoryuser_id",newstoryuser_id);
                Log.e("盛大发售发送的发",newstory_id+"-----"+newstoryuser_id);
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsin(AddAllStoryVideoActivity.class, bundle);
                ActivityManager.getInstance().popActivity(this);
                break;
        }
    }

    /**
     * Shows the title dialog that finishes publishing. On confirm, the title goes into the root
     * node's context, the tree is flattened into UpdataStoryBean items and sent by
     * updata_story_line. The back icon only dismisses the dialog.
     */
    public void setTitle(){
        final Dialog dialog = new Dialog(this, R.style.ChatDialog);
        View v= LayoutInflater.from(this)
                .inflate(R.layout.dialog_settitle,null);
        ImageView back= (ImageView) v.findViewById(R.id.back);
        TextView title= (TextView) v.findViewById(R.id.title);
        final EditText context= (EditText) v.findViewById(R.id.context);
        Button deter= (Button) v.findViewById(R.id.deter);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        // The dialog fills the screen, anchored at the bottom, with the content behind it blurred.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        title.setText("故事标题");
        context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only when the length equals 40; the listener does not shorten the text.
                if(context.getText().toString().length()==40){
                    ShowToast("字数限制40个");
                }
            }
        });
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context.getText().toString().isEmpty()){
                    ShowToast("请输入标题");
                }else {
                    dialog.dismiss();
                    //设置第一个视频为标题
                    maplist.get("1").setContext(context.getText().toString());
                    if(listitem!=null){
                        // For an existing story, VideoMapList.newisreload decides whether
                        // republishing is allowed. Otherwise the user is asked to edit the
                        // rejected videos first.
                        if(VideoMapList.newisreload(maplist)) {
                            MyAlertDialog.showlogining(AddOneStoryVideoActivity.this,"上传中...");
                            list = VideoMapList.getnewVidlist(maplist);
                            //重新发布时不保留上次的数据
                            vidlist.clear();
                            for (int i = 0; i < list.size(); i++) {
                                UpdataStoryBean updataStoryBean = new UpdataStoryBean();
                                // A vid of 0 means no addvideo reply was stored for the node, so
                                // the node's videoId is parsed instead; for example, a node loaded
                                // with videoId 57 sends vid 57. videoId then has to be a decimal
                                // string, or parseInt throws.
                                if (list.get(i).getVid() == 0) {
                                    updataStoryBean.setVid(Integer.parseInt(list.get(i).getVideoId()));
                                } else {
                                    updataStoryBean.setVid(list.get(i).getVid());
                                }
                                // money has to be a decimal integer string; Integer.parseInt
                                // throws on null or any other text.
                                updataStoryBean.setPrice(Integer.parseInt(list.get(i).getMoney()));
                                updataStoryBean.setSigin(list.get(i).getId());
                                updataStoryBean.setCover(list.get(i).getImageUrl());
                                updataStoryBean.setExplain(list.get(i).getChoice_text());
                                updataStoryBean.setTitle(list.get(i).getContext());
                                updataStoryBean.setPlayId(list.get(i).getPlayId());
                                vidlist.add(updataStoryBean);
                            }
                            updata_story_line(vidlist);
                        }else {
                            ShowToast("请编辑违规视频");
                        }
                    }else {
                        MyAlertDialog.showlogining(AddOneStoryVideoActivity.this,"上传中...");
                        list = VideoMapList.getnewVidlist(maplist);
                        //重新发布时不保留上次的数据
                        vidlist.clear();
                        for (int i = 0; i < list.size(); i++) {
                            UpdataStoryBean updataStoryBean = new UpdataStoryBean();
                            // For a new story, each node's vid is the one stored by the addvideo
                            // reply for that node.
                            updataStoryBean.setVid(list.get(i).getVid());
                            updataStoryBean.setPrice(Integer.parseInt(list.get(i).getMoney()));
                            updataStoryBean.setSigin(list.get(i).getId());
                            updataStoryBean.setCover(list.get(i).getImageUrl());
                            updataStoryBean.setExplain(list.get(i).getChoice_text());
                            updataStoryBean.setTitle(list.get(i).getContext());
                            updataStoryBean.setPlayId(list.get(i).getPlayId());
                            vidlist.add(updataStoryBean);
                        }
                        updata_story_line(vidlist);
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates an empty story on the server. Its id and user id are kept both in fields and in
     * preferences, so a later draft resume finds the same story. On error, the loading dialog
     * closes and the message is shown.
     */
    private void add_story_line() {
        OkHttpUtils
                .post()
                .url(Constant.HOME_ADDSTORYLINE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_story_fen())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("新增故事错误:", e.getMessage());
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'新增故事-----------", response);
                        AddStoryLineBean storyLineBean = new Gson().fromJson(response, AddStoryLineBean.class);
                        // The reply has to contain data; without it, getId is called on null and
                        // throws.
                        newstory_id = storyLineBean.data.getId() + "";
                        newstoryuser_id = storyLineBean.data.getUser_id() + "";
                        SharePreferenceUtil.getInstance().setNewstory_id(newstory_id);
                        SharePreferenceUtil.getInstance().setNewstoryuser_id(newstoryuser_id);
                    }
                });
    }

    /**
     * Registers one recorded video under the current story line. The returned id is written to
     * the node currentid named when the request was sent. Until add_story_line has answered, newstory_id and newstoryuser_id
     * are empty strings here.
     */
    private void addvideo(String imageUrl,String videoId,String money,String context) {
        Log.e("的啥发送到发送到",newstory_id+"------"+newstoryuser_id);
        final String nodeid=currentid;
        OkHttpUtils
                .post()
                .url(Constant.HOME_ADDVIDEO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_video_fen(newstory_id,newstoryuser_id,imageUrl,videoId,money,context))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("新增视频错误:", e.getMessage());
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'新增视频-----------", response);
                        AddVideoBean addVideoBean = new Gson().fromJson(response, AddVideoBean.class);
                        // Stores the server video id on the node; setTitle later reads it as that
                        // node's vid.
                        maplist.get(nodeid).setVid(addVideoBean.data.getId());
                    }
                });
    }

    /**
     * Sends the whole tree in one PUT to the story's own URL. The parameter list holds the request
     * items, while this.list holds the FabuBeans captured in setTitle, whose first context
     * supplies the title.
     */
    private void updata_story_line(List<UpdataStoryBean> list) {
        Gson gson=new Gson();
        // The TypeToken keeps the element type, so Gson writes the list as a JSON array of
        // UpdataStoryBean objects.
        String vid = gson.toJson(list, new TypeToken<List<UpdataStoryBean>>() {
        }.getType());
        Log.e("结果", vid);
        String title="";
        // The fallback to listitem.getExplain() is taken only when the first node has no context,
        // and it needs listitem to be set.
        if(this.list.get(0).getContext()==null){
            title=listitem.getExplain();
        }else {
            title=this.list.get(0).getContext();
        }
        OkHttpUtils
                .put()
                .url(Constant.HOME_ADDSTORYLINE + "/" + newstory_id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().updata_story_fene(list.get(0).getVid()+"",title,title,vid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更新线性故事'-----------", response);
                        MyAlertDialog.dellogining();
                        // After a new story is published its draft is removed, so reopening the
                        // screen creates a fresh story through add_story_line.
                        if(listitem==null) {
                            SharePreferenceUtil.getInstance().setNewStoryVideoList(null);
                            SharePreferenceUtil.getInstance().setNewstory_id("");
                            SharePreferenceUtil.getInstance().setNewstoryuser_id("");
                        }
                        ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                        ShowToast("发布成功");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Result from EditVideoActivity after a recording, with request code 1 from
            // loadVideoImageListener. The extras become a new bean for currentid, replacing
            // whatever that slot held; the slots are then redrawn and the video is registered with
            // the server.
            case 1:
                //收到的回调
                if(data!=null) {
                    FabuBean fabuBean=new FabuBean();
                    fabuBean.setContext(data.getStringExtra("context"));
                    fabuBean.setImgpath(data.getStringExtra("imgpath"));
                    fabuBean.setVideopath(data.getStringExtra("videopath"));
                    fabuBean.setType(data.getStringExtra("type"));
                    fabuBean.setMoney(data.getStringExtra("money"));
                    fabuBean.setVideoId(data.getStringExtra("videoId"));
                    fabuBean.setImageUrl(data.getStringExtra("imageUrl"));
                    fabuBean.setChoice_text(data.getStringExtra("choice_text"));
                    // playId starts out as the videoId, so a freshly recorded node plays whether
                    // or not listitem is set.
                    fabuBean.setPlayId(data.getStringExtra("videoId"));
                    fabuBean.setId(currentid);
                    // Marks a re-recorded node of an existing story as no longer rejected. New
                    // stories leave isback unset.
                    if(listitem!=null)
                    fabuBean.setIsback("false");
                    maplist.put(currentid,fabuBean);
                    showimg();

                    Log.e("范德萨发撒的发散", data.getStringExtra("imageUrl")+"----"+
                            data.getStringExtra("videoId")+"----"+
                            data.getStringExtra("money")+"----"+
                            data.getStringExtra("context"));
                    addvideo(data.getStringExtra("imageUrl"),
                            data.getStringExtra("videoId"),
                            data.getStringExtra("money"),
                            data.getStringExtra("context"));
                }
                break;
            // Result from play mode. The re-edit answer records a new clip for currentid, which
            // still names the node that was opened; any other text becomes that node's choice
            // text. The data extra has to be present, or equals throws.
            case 2:
                if(data!=null){
                    if(data.getStringExtra("data").equals("重新编辑")){
                        AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParam);
                    }else {
                        maplist.get(currentid).setChoice_text(data.getStringExtra("data"));
                    }
                }
                break;
            // Recorder result: 4001 carries a cropped clip and 4002 a recorded one, and other
            // result types are ignored. The cover frame is extracted asynchronously and continues
            // in loadVideoImageListener.
            case REQUEST_RECORD:
                if(data!=null&&resultCode==RESULT_OK){
                    int resultType=data.getIntExtra("result_type",0);
                    //裁剪回调
                    if(resultType==4001){
                        who = "裁剪";
                        videopath = data.getStringExtra("crop_path");
                        ImageUtil.getImageForVideo(videopath, loadVideoImageListener);
                    }else if(resultType==4002){
                        //录制回调
                        who = "录制";
                        videopath= data.getStringExtra("output_path");
                        ImageUtil.getImageForVideo(videopath, loadVideoImageListener);
                    }
                }else if(resultCode==RESULT_CANCELED) {
                    ShowToast("用户取消录制");
                }
                break;
        }
    }

    //阿里云权限
    private static final int PERMISSION_CODES=1001;
    /**
     * Permissions asked for before recording. Only CAMERA and RECORD_AUDIO decide
     * permissionGranted; a denial of either storage permission alone still allows recording.
     */
    private static final String[]PERMISSIONS=new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Starts as true, so below API 23, or while the request is still pending, slot clicks go
     * straight to recording.
     */
    private boolean permissionGranted=true;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        List<String> needGrantedPermission=new ArrayList<String>();
        for(String permission:PERMISSIONS){
            if(ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED){
                needGrantedPermission.add(permission);
            }
        }
        if(needGrantedPermission.size()>0){
            requestPermissions(needGrantedPermission.toArray(new String[needGrantedPermission.size()]),PERMISSION_CODES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==PERMISSION_CODES){
            // Recording needs the camera and the microphone; a denial of either makes it unavailable.
            boolean denied=false;
            for(int i=0;i<grantResults.length;i++){
                // For example, camera granted with audio denied sets denied, while a denied
                // storage permission alone does not.
                if(grantResults[i]== PackageManager.PERMISSION_DENIED&&(permissions[i].equals(Manifest.permission.CAMERA)||permissions[i].equals(Manifest.permission.RECORD_AUDIO))){
                    denied=true;
                }
            }
            if(denied){
                permissionGranted=false;
            }else {
                // Once recording is allowed, filters are unpacked from assets and the new
                // directory list replaces the one recordParam was built with. recordParam has to
                // exist by then.
                UnzipFromAssets.getFlter(this);
                recordParam.setFilterList(MyAppCation.mEffDirs);
                permissionGranted=true;
            }
        }
    }

    /**
     * Confirms clearing the current draft. Confirm removes the stored draft and ids, empties
     * maplist, redraws all slots as empty, and then creates a new server story so that later
     * recordings have ids to attach to.
     */
    private void showsavevideo(final Activity activity) {

        savevideo_dialog = new Dialog(activity, R.style.LoginDialog);

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_savevideo, null);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView deter = (TextView) v.findViewById(R.id.deter);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);

        title.setText("确定要清空视频?");
        savevideo_dialog.setContentView(v);

        savevideo_dialog.show();

        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savevideo_dialog.dismiss();
                savevideo_dialog = null;
                MyAlertDialog.delvideo("故事");
                SharePreferenceUtil.getInstance().setNewStoryVideoList(null);
                SharePreferenceUtil.getInstance().setNewstory_id("");
                SharePreferenceUtil.getInstance().setNewstoryuser_id("");
                //maplist重置
                maplist.clear();
                initnewdata();
                showimg();
                add_story_line();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savevideo_dialog.dismiss();
                savevideo_dialog = null;
            }
        });
    }

    //视频录制完成回调
    ImageUtil.OnLoadVideoImageListener loadVideoImageListener = new ImageUtil.OnLoadVideoImageListener() {
        // Runs when the cover frame of videopath is ready and opens EditVideoActivity with request
        // code 1. Both branches send the same extras except size: 0 for the root node, otherwise
        // the current count of filled nodes, for example 2 when the root and one child hold
        // videos.
        @Override
        public void onLoadImage(File file) {
            if(currentid.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("who", who);
                bundle.putString("imgpath", file.getPath());
                bundle.putString("videopath", videopath);
                bundle.putString("size", "0");
                bundle.putString("currentid", currentid);
                bundle.putString("title", null);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(EditVideoActivity.class, bundle,1);
            }else {
                Bundle bundle=new Bundle();
                bundle.putString("who",who);
                bundle.putString("imgpath",file.getPath());
                bundle.putString("videopath",videopath);
                bundle.putString("size", VideoMapList.getnewsize(maplist)+"");
                bundle.putString("currentid", currentid);
                bundle.putString("title",null);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(EditVideoActivity.class,bundle,1);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(listitem==null) {
                //把newstory_id和newstoryuser_id保存起来
                SharePreferenceUtil.getInstance().setNewstory_id(newstory_id);
                SharePreferenceUtil.getInstance().setNewstoryuser_id(newstoryuser_id);
                //把newStoryVideoList保存起来
                SharePreferenceUtil.getInstance().setNewStoryVideoList(maplist);
            }
            if (VideoMapList.getnewsize(maplist)>0) {
                ShowToast("视频已保存为草稿");
            }
            //退出当前页面
            ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
