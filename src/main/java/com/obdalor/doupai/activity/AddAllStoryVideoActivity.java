/*
 * Shows a story as a fixed binary tree of up to 15 video nodes, whose ids are "1", "1-1", "1-2"
 * and so on down to four levels, and lets the user open, preview, publish or clear it. init reads
 * the cached node list and the selected triple of node ids from the intent, and indexes the nodes
 * by id in maplist. initDate then draws the thumbnails, back overlays and selection markers by
 * position in one ordered id array. Tapping a node passes the list plus a parent/left/right id
 * triple back to AddOneStoryVideoActivity and closes this screen. Publishing runs the VideoMapList
 * checks, asks for a title, converts the nodes to UpdataStoryBean and PUTs them to the story-line
 * endpoint. Clearing a draft wipes the stored draft keys and POSTs for a new draft id.
 */
package com.obdalor.doupai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.AddStoryLineBean;
import com.obdalor.doupai.entity.FabuBean;
import com.obdalor.doupai.entity.UpdataStoryBean;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.entity.VideoPreviewBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.VideoMapList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Handles every tap itself through one switch on the view id, so each clickable view set up in
 * initListener needs a case in onClick.
 */
public class AddAllStoryVideoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.save_btn)
    Button save_btn;
    /**
     * Main node thumbnails. The root is img1, and each deeper level adds a _1 (left) or _2 (right)
     * suffix, matching the dash-separated node ids.
     */
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img1_1)
    ImageView img1_1;
    @InjectView(R.id.img1_2)
    ImageView img1_2;
    @InjectView(R.id.img1_1_1)
    ImageView img1_1_1;
    @InjectView(R.id.img1_1_2)
    ImageView img1_1_2;
    @InjectView(R.id.img1_2_1)
    ImageView img1_2_1;
    @InjectView(R.id.img1_2_2)
    ImageView img1_2_2;
    @InjectView(R.id.img1_1_1_1)
    ImageView img1_1_1_1;
    @InjectView(R.id.img1_1_1_2)
    ImageView img1_1_1_2;
    @InjectView(R.id.img1_1_2_1)
    ImageView img1_1_2_1;
    @InjectView(R.id.img1_1_2_2)
    ImageView img1_1_2_2;
    @InjectView(R.id.img1_2_1_1)
    ImageView img1_2_1_1;
    @InjectView(R.id.img1_2_1_2)
    ImageView img1_2_1_2;
    @InjectView(R.id.img1_2_2_1)
    ImageView img1_2_2_1;
    @InjectView(R.id.img1_2_2_2)
    ImageView img1_2_2_2;
    /**
     * Selection markers, one per node, shown for the three ids in id1, id2 and id3.
     */
    @InjectView(R.id.img1s)
    ImageView img1s;
    @InjectView(R.id.img1_1s)
    ImageView img1_1s;
    @InjectView(R.id.img1_2s)
    ImageView img1_2s;
    @InjectView(R.id.img1_1_1s)
    ImageView img1_1_1s;
    @InjectView(R.id.img1_1_2s)
    ImageView img1_1_2s;
    @InjectView(R.id.img1_2_1s)
    ImageView img1_2_1s;
    @InjectView(R.id.img1_2_2s)
    ImageView img1_2_2s;
    @InjectView(R.id.img1_1_1_1s)
    ImageView img1_1_1_1s;
    @InjectView(R.id.img1_1_1_2s)
    ImageView img1_1_1_2s;
    @InjectView(R.id.img1_1_2_1s)
    ImageView img1_1_2_1s;
    @InjectView(R.id.img1_1_2_2s)
    ImageView img1_1_2_2s;
    @InjectView(R.id.img1_2_1_1s)
    ImageView img1_2_1_1s;
    @InjectView(R.id.img1_2_1_2s)
    ImageView img1_2_1_2s;
    @InjectView(R.id.img1_2_2_1s)
    ImageView img1_2_2_1s;
    @InjectView(R.id.img1_2_2_2s)
    ImageView img1_2_2_2s;
    /**
     * Overlays shown over a node's thumbnail when editing a story whose node has isback set to
     * "true".
     */
    @InjectView(R.id.img1back)
    ImageView img1back;
    @InjectView(R.id.img1_1back)
    ImageView img1_1back;
    @InjectView(R.id.img1_2back)
    ImageView img1_2back;
    @InjectView(R.id.img1_1_1back)
    ImageView img1_1_1back;
    @InjectView(R.id.img1_1_2back)
    ImageView img1_1_2back;
    @InjectView(R.id.img1_2_1back)
    ImageView img1_2_1back;
    @InjectView(R.id.img1_2_2back)
    ImageView img1_2_2back;
    @InjectView(R.id.img1_1_1_1back)
    ImageView img1_1_1_1back;
    @InjectView(R.id.img1_1_1_2back)
    ImageView img1_1_1_2back;
    @InjectView(R.id.img1_1_2_1back)
    ImageView img1_1_2_1back;
    @InjectView(R.id.img1_1_2_2back)
    ImageView img1_1_2_2back;
    @InjectView(R.id.img1_2_1_1back)
    ImageView img1_2_1_1back;
    @InjectView(R.id.img1_2_1_2back)
    ImageView img1_2_1_2back;
    @InjectView(R.id.img1_2_2_1back)
    ImageView img1_2_2_1back;
    @InjectView(R.id.img1_2_2_2back)
    ImageView img1_2_2_2back;
    /**
     * Tapping this opens the confirm dialog for clearing the draft.
     */
    @InjectView(R.id.cungao)
    LinearLayout cungao;
    /**
     * Tapping this runs the publish checks and then the title dialog.
     */
    @InjectView(R.id.fabu)
    LinearLayout fabu;

    /**
     * The node list handed in through the "maplist" extra. It is passed back unchanged whenever
     * this screen navigates, and hasfather checks node presence against it.
     */
    private List<FabuBean> list = new ArrayList<>();//上一次的缓存
    /**
     * The same non-null nodes from list, keyed by node id. VideoMapList checks and converts this
     * map, and setTitle writes the title onto its "1" entry.
     */
    private HashMap<String, FabuBean> maplist;//现在的缓存
    /**
     * The selected parent/left/right triple. init overwrites these defaults with the intent
     * extras, and they are handed back on back navigation when a draft id exists.
     */
    private String id1 = "1", id2 = "1-1", id3 = "1-2";//上一次点击的id
    /**
     * The 15 main thumbnails in id order, built in initDate. initDate loads images into it by
     * index, and showsavevideo resets it to the placeholder.
     */
    private ImageView[] imglist;
    /**
     * Null when composing a new story and set when editing an existing one. Many branches switch
     * on this: video id source, overlays, reload checks and draft cleanup.
     */
    private VideoBean.Data listitem;//旧的故事
    /**
     * Filled by setTitle just before the upload. updata_story_line reads its first entry for the
     * explain text, so it must be set before that call.
     */
    private List<FabuBean> fabulist;
    /**
     * Reused upload payload. It is cleared before each rebuild, so a second publish attempt does
     * not keep the first attempt's entries.
     */
    private List<UpdataStoryBean> vidlist = new ArrayList<>();
    /**
     * Id of the story to update, and its owner's id. They come from preferences for a new story or
     * from the intent when editing, and are read in the PUT URL.
     */
    private String newstory_id = "", newstoryuser_id = "";
    /**
     * Hint image, shown only while the stored tips flag equals "2".
     */
    @InjectView(R.id.tips)
    ImageView tips;
    /**
     * Held in a field so that both dialog buttons can dismiss it and null it afterwards.
     */
    private Dialog savevideo_dialog;

    /**
     * Reads the intent extras and builds the id map. It skips null entries and keeps the last one
     * when two entries share an id. Editing takes the story ids from the intent, while a new story
     * takes them from the draft saved in preferences.
     */
    @Override
    public void init() {
        title.setText("全景图");
        save_btn.setText("预览");
        save_btn.setVisibility(View.VISIBLE);
        // list is cast straight from the extra and is iterated without a null check below, so the
        // caller must always supply the "maplist" extra.
        list = (List<FabuBean>) getIntent().getSerializableExtra("maplist");
        listitem = (VideoBean.Data) getIntent().getSerializableExtra("list");
        id1 = getIntent().getStringExtra("id1");
        id2 = getIntent().getStringExtra("id2");
        id3 = getIntent().getStringExtra("id3");
        maplist = new HashMap<>();
        // Example: entries with ids "1", "1-1" and "1-2" give maplist keys "1", "1-1" and "1-2",
        // each pointing at the same FabuBean object as in list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                maplist.put(list.get(i).getId(), list.get(i));
            }
        }
        // A new story has no item extra, so its ids come from the draft stored in preferences. An
        // edit receives them as extras.
        if (listitem == null) {
            newstory_id = SharePreferenceUtil.getInstance().getNewstory_id();
            newstoryuser_id = SharePreferenceUtil.getInstance().getNewstoryuser_id();
        } else {
            newstory_id = getIntent().getStringExtra("newstory_id");
            newstoryuser_id = getIntent().getStringExtra("newstoryuser_id");
        }
        Log.e("盛大发售发送的发", newstory_id + "-----" + newstoryuser_id);
        // Tips value "2" means the hint has not been dismissed yet. Tapping the hint changes the
        // value to "3", which keeps it hidden on later visits.
        if (SharePreferenceUtil.getInstance().getTips().equals("2")){
            tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the tree from list and marks the selected triple. All four arrays share one index:
     * back[k] is the id of thumbnail k, marker k and overlay k.
     */
    @Override
    public void initDate() {
        // Stored in the field so that showsavevideo can reset the same 15 thumbnails later.
        imglist = new ImageView[]{img1, img1_1, img1_2, img1_1_1, img1_1_2, img1_2_1, img1_2_2, img1_1_1_1,
                img1_1_1_2, img1_1_2_1, img1_1_2_2, img1_2_1_1, img1_2_1_2, img1_2_2_1, img1_2_2_2};
        // Marker views, in the same order as back.
        ImageView[] imglist2 = new ImageView[]{img1s, img1_1s, img1_2s, img1_1_1s, img1_1_2s, img1_2_1s, img1_2_2s,
                img1_1_1_1s, img1_1_1_2s, img1_1_2_1s, img1_1_2_2s, img1_2_1_1s, img1_2_1_2s, img1_2_2_1s,
                img1_2_2_2s};
        // This local array of overlay views shadows the field. Below, this.imglist is used for the
        // thumbnails and the bare name for the overlays.
        ImageView[] imglist = new ImageView[]{img1back, img1_1back, img1_2back, img1_1_1back, img1_1_2back,
                img1_2_1back, img1_2_2back, img1_1_1_1back, img1_1_1_2back, img1_1_2_1back, img1_1_2_2back,
                img1_2_1_1back, img1_2_1_2back, img1_2_2_1back, img1_2_2_2back};
        // Node ids in breadth-first order. For example, "1-2-1" sits at index 5, so it drives
        // img1_2_1, img1_2_1s and img1_2_1back.
        String[] back = {"1", "1-1", "1-2", "1-1-1", "1-1-2", "1-2-1", "1-2-2", "1-1-1-1", "1-1-1-2", "1-1-2-1", "1-1-2-2", "1-2-1-1", "1-2-1-2", "1-2-2-1", "1-2-2-2",};
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < back.length; j++) {
                    // Entries that are null or have a null id are skipped, so they draw nothing.
                    if (list.get(i) != null && list.get(i).getId() != null) {
                        if (list.get(i).getId().equals(back[j])) {
                            // Uses the story_add2 mipmap both while the image loads and when the
                            // load fails, so a broken URL looks like an empty slot.
                            Picasso.with(this).load(list.get(i).getImageUrl()).placeholder(R.mipmap.story_add2).error(R.mipmap.story_add2).into(this.imglist[j]);
                            // Overlays only appear when editing. isback is compared as the string
                            // "true", and the getter result is dereferenced, so edited nodes need
                            // that field set.
                            if (listitem != null && list.get(i).getIsback().equals("true")) {
                                imglist[j].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
        // Shows a marker when the id equals any of the three selected ids. For example, id1 "1-1",
        // id2 "1-1-1" and id3 "1-1-2" mark indices 1, 3 and 4.
        for (int i = 0; i < back.length; i++) {
            if (back[i].equals(id1)) {
                imglist2[i].setVisibility(View.VISIBLE);
            } else {
                if (back[i].equals(id2)) {
                    imglist2[i].setVisibility(View.VISIBLE);
                } else {
                    if (back[i].equals(id3)) {
                        imglist2[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Registers the 15 thumbnails and five controls. The marker and overlay views stay
     * unclickable.
     */
    @Override
    public void initListener() {
        img1.setOnClickListener(this);
        img1_1.setOnClickListener(this);
        img1_2.setOnClickListener(this);
        img1_1_1.setOnClickListener(this);
        img1_1_2.setOnClickListener(this);
        img1_2_1.setOnClickListener(this);
        img1_2_2.setOnClickListener(this);
        img1_1_1_1.setOnClickListener(this);
        img1_1_1_2.setOnClickListener(this);
        img1_1_2_1.setOnClickListener(this);
        img1_1_2_2.setOnClickListener(this);
        img1_2_1_1.setOnClickListener(this);
        img1_2_1_2.setOnClickListener(this);
        img1_2_2_1.setOnClickListener(this);
        img1_2_2_2.setOnClickListener(this);
        fabu.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        cungao.setOnClickListener(this);
        back.setOnClickListener(this);
        tips.setOnClickListener(this);
    }

    /**
     * Returns true once any non-null entry in list has exactly this id, and false for an empty
     * list. onClick uses it to require a level to be filled before the level below can be opened.
     */
    private boolean hasfather(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                if (list.get(i).getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A node tap leads to AddOneStoryVideoActivity with the clicked node's parent triple. The
     * "type" extra is set to the same fixed string each time, and this screen is popped right
     * after, so only one of the two screens stays open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With a draft id stored, the current selection is sent back. Without one, the root
            // triple "1", "1-1", "1-2" is sent instead.
            case R.id.back:
                if (!SharePreferenceUtil.getInstance().getNewstory_id().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id1", id1);
                    bundle.putString("id2", id2);
                    bundle.putString("id3", id3);
                    bundle.putSerializable("maplist", (Serializable) list);
                    bundle.putSerializable("list", listitem);
                    bundle.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle);
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id1", "1");
                    bundle.putString("id2", "1-1");
                    bundle.putString("id3", "1-2");
                    bundle.putSerializable("maplist", (Serializable) list);
                    bundle.putSerializable("list", listitem);
                    bundle.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                }
                break;
            // Publishing needs at least three nodes in the map, then a pass of
            // VideoMapList.newcanfabu, whose failure toast is about branches needing both a left
            // and a right video. Only then does the title dialog open.
            case R.id.fabu:
                if (VideoMapList.getnewsize(maplist) < 3) {
                    ShowToast("请至少添加三个视频");
                } else {
                    if (!VideoMapList.newcanfabu(maplist)) {
                        ShowToast("分支结构必须发布左右两个视频");
                    } else {
                        setTitle();
                    }
                }
                break;
            // The root and both level-two thumbnails all open the same root triple, since the
            // first three nodes are recorded together.
            case R.id.img1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id1", "1");
                bundle1.putString("id2", "1-1");
                bundle1.putString("id3", "1-2");
                bundle1.putSerializable("maplist", (Serializable) list);
                bundle1.putSerializable("list", listitem);
                bundle1.putString("type", "全景");
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1);//跳转到录像主页，并刷新
                ActivityManager.getInstance().popActivity(this);
                break;
            case R.id.img1_1:
                Bundle bundle1_1 = new Bundle();
                bundle1_1.putString("id1", "1");
                bundle1_1.putString("id2", "1-1");
                bundle1_1.putString("id3", "1-2");
                bundle1_1.putSerializable("maplist", (Serializable) list);
                bundle1_1.putSerializable("list", listitem);
                bundle1_1.putString("type", "全景");
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1);//跳转到录像主页，并刷新
                ActivityManager.getInstance().popActivity(this);
                break;
            case R.id.img1_2:
                Bundle bundle1_2 = new Bundle();
                bundle1_2.putString("id1", "1");
                bundle1_2.putString("id2", "1-1");
                bundle1_2.putString("id3", "1-2");
                bundle1_2.putSerializable("maplist", (Serializable) list);
                bundle1_2.putSerializable("list", listitem);
                bundle1_2.putString("type", "全景");
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2);//跳转到录像主页，并刷新
                ActivityManager.getInstance().popActivity(this);
                break;
            // Opening a level-three node needs both "1-1" and "1-2" to be present. The triple sent
            // is the tapped node's parent with its two children, for example "1-1", "1-1-1",
            // "1-1-2".
            case R.id.img1_1_1:
                if (hasfather("1-1") && hasfather("1-2")) {
                    Bundle bundle1_1_1 = new Bundle();
                    bundle1_1_1.putString("id1", "1-1");
                    bundle1_1_1.putString("id2", "1-1-1");
                    bundle1_1_1.putString("id3", "1-1-2");
                    bundle1_1_1.putSerializable("maplist", (Serializable) list);
                    bundle1_1_1.putSerializable("list", listitem);
                    bundle1_1_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_1_2:
                if (hasfather("1-1") && hasfather("1-2")) {
                    Bundle bundle1_1_2 = new Bundle();
                    bundle1_1_2.putString("id1", "1-1");
                    bundle1_1_2.putString("id2", "1-1-1");
                    bundle1_1_2.putString("id3", "1-1-2");
                    bundle1_1_2.putSerializable("maplist", (Serializable) list);
                    bundle1_1_2.putSerializable("list", listitem);
                    bundle1_1_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            // Same gate as the "1-1" branch, but the triple is rooted at "1-2", so img1_2_1 and
            // img1_2_2 both send "1-2", "1-2-1", "1-2-2".
            case R.id.img1_2_1:
                if (hasfather("1-1") && hasfather("1-2")) {
                    Bundle bundle1_2_1 = new Bundle();
                    bundle1_2_1.putString("id1", "1-2");
                    bundle1_2_1.putString("id2", "1-2-1");
                    bundle1_2_1.putString("id3", "1-2-2");
                    bundle1_2_1.putSerializable("maplist", (Serializable) list);
                    bundle1_2_1.putSerializable("list", listitem);
                    bundle1_2_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_2_2:
                if (hasfather("1-1") && hasfather("1-2")) {
                    Bundle bundle1_2_2 = new Bundle();
                    bundle1_2_2.putString("id1", "1-2");
                    bundle1_2_2.putString("id2", "1-2-1");
                    bundle1_2_2.putString("id3", "1-2-2");
                    bundle1_2_2.putSerializable("maplist", (Serializable) list);
                    bundle1_2_2.putSerializable("list", listitem);
                    bundle1_2_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            // Level-four nodes need all four level-three ids to be present, not just the tapped
            // node's own parent. Sibling leaves send the same triple, for example "1-1-1",
            // "1-1-1-1", "1-1-1-2".
            case R.id.img1_1_1_1:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_1_1_1 = new Bundle();
                    bundle1_1_1_1.putString("id1", "1-1-1");
                    bundle1_1_1_1.putString("id2", "1-1-1-1");
                    bundle1_1_1_1.putString("id3", "1-1-1-2");
                    bundle1_1_1_1.putSerializable("maplist", (Serializable) list);
                    bundle1_1_1_1.putSerializable("list", listitem);
                    bundle1_1_1_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_1_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_1_1_2:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_1_1_2 = new Bundle();
                    bundle1_1_1_2.putString("id1", "1-1-1");
                    bundle1_1_1_2.putString("id2", "1-1-1-1");
                    bundle1_1_1_2.putString("id3", "1-1-1-2");
                    bundle1_1_1_2.putSerializable("maplist", (Serializable) list);
                    bundle1_1_1_2.putSerializable("list", listitem);
                    bundle1_1_1_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_1_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_1_2_1:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_1_2_1 = new Bundle();
                    bundle1_1_2_1.putString("id1", "1-1-2");
                    bundle1_1_2_1.putString("id2", "1-1-2-1");
                    bundle1_1_2_1.putString("id3", "1-1-2-2");
                    bundle1_1_2_1.putSerializable("maplist", (Serializable) list);
                    bundle1_1_2_1.putSerializable("list", listitem);
                    bundle1_1_2_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_2_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_1_2_2:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_1_2_2 = new Bundle();
                    bundle1_1_2_2.putString("id1", "1-1-2");
                    bundle1_1_2_2.putString("id2", "1-1-2-1");
                    bundle1_1_2_2.putString("id3", "1-1-2-2");
                    bundle1_1_2_2.putSerializable("maplist", (Serializable) list);
                    bundle1_1_2_2.putSerializable("list", listitem);
                    bundle1_1_2_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_1_2_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_2_1_1:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_2_1_1 = new Bundle();
                    bundle1_2_1_1.putString("id1", "1-2-1");
                    bundle1_2_1_1.putString("id2", "1-2-1-1");
                    bundle1_2_1_1.putString("id3", "1-2-1-2");
                    bundle1_2_1_1.putSerializable("maplist", (Serializable) list);
                    bundle1_2_1_1.putSerializable("list", listitem);
                    bundle1_2_1_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_1_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_2_1_2:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_2_1_2 = new Bundle();
                    bundle1_2_1_2.putString("id1", "1-2-1");
                    bundle1_2_1_2.putString("id2", "1-2-1-1");
                    bundle1_2_1_2.putString("id3", "1-2-1-2");
                    bundle1_2_1_2.putSerializable("maplist", (Serializable) list);
                    bundle1_2_1_2.putSerializable("list", listitem);
                    bundle1_2_1_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_1_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_2_2_1:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_2_2_1 = new Bundle();
                    bundle1_2_2_1.putString("id1", "1-2-2");
                    bundle1_2_2_1.putString("id2", "1-2-2-1");
                    bundle1_2_2_1.putString("id3", "1-2-2-2");
                    bundle1_2_2_1.putSerializable("maplist", (Serializable) list);
                    bundle1_2_2_1.putSerializable("list", listitem);
                    bundle1_2_2_1.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_2_1);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            case R.id.img1_2_2_2:
                if (hasfather("1-1-1") && hasfather("1-1-2") && hasfather("1-2-1") && hasfather("1-2-2")) {
                    Bundle bundle1_2_2_2 = new Bundle();
                    bundle1_2_2_2.putString("id1", "1-2-2");
                    bundle1_2_2_2.putString("id2", "1-2-2-1");
                    bundle1_2_2_2.putString("id3", "1-2-2-2");
                    bundle1_2_2_2.putSerializable("maplist", (Serializable) list);
                    bundle1_2_2_2.putSerializable("list", listitem);
                    bundle1_2_2_2.putString("type", "全景");
                    ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle1_2_2_2);//跳转到录像主页，并刷新
                    ActivityManager.getInstance().popActivity(this);
                } else {
                    ShowToast("请先添加上级");
                }
                break;
            // Preview runs the same two checks as publishing, then opens VideoPreviewActivity
            // without closing this screen.
            case R.id.save_btn://预览
                if (VideoMapList.getnewsize(maplist) < 3) {
                    ShowToast("请至少添加三个视频");
                }else {
                    if (!VideoMapList.newcanfabu(maplist)) {
                        ShowToast("分支结构必须发布左右两个视频");
                    }else {
                        // The local vidlist and list here shadow the fields. They hold the ordered
                        // nodes from VideoMapList and the preview beans built from them.
                        List<FabuBean> vidlist = VideoMapList.getnewVidlist(maplist);
                        List<VideoPreviewBean> list = new ArrayList<>();
                        for(int j=0;j<vidlist.size();j++){
                            //转换预览视频结构
                            VideoPreviewBean bean=new VideoPreviewBean();
                            // Editing previews by playId, while a new story previews by videoId.
                            // Image, choice text and node id are copied the same way in both
                            // cases.
                            if(listitem!=null){//修改
                                bean.setVid(vidlist.get(j).getPlayId());
                            }else {
                                bean.setVid(vidlist.get(j).getVideoId());
                            }
                            bean.setImg(vidlist.get(j).getImageUrl());
                            bean.setContext(vidlist.get(j).getChoice_text());
                            bean.setId(vidlist.get(j).getId());
                            list.add(bean);
                        }
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list", (Serializable) list);
                        bundle.putString("who","预览");
                        bundle.putString("type","故事");
                        ActivityManager.getInstance().startNextActivitywithBundle(VideoPreviewActivity.class,bundle);
                    }
                }
                break;
            // Clearing the draft is offered only when a stored draft id exists, this is not an
            // edit, and at least one node is present in the map. Otherwise a toast is shown
            // instead.
            case R.id.cungao://存草稿
                if (!SharePreferenceUtil.getInstance().getNewstory_id().isEmpty() && listitem == null && VideoMapList.getnewsize(maplist) > 0) {
                    showsavevideo(this);
                } else {
                    ShowToast("没有可删除的存稿");
                }
                break;
            // Tapping the hint dismisses it for good by moving the stored flag from "2" to "3".
            case R.id.tips:
                if(SharePreferenceUtil.getInstance().getTips().equals("2")){
                    SharePreferenceUtil.getInstance().setTips("3");
                    tips.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Opens a full-screen bottom dialog for the story title. On confirm it writes the title onto
     * node "1", builds one UpdataStoryBean per ordered node and hands them to updata_story_line.
     */
    public void setTitle() {
        final Dialog mDialog = new Dialog(this, R.style.ChatDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_settitle, null);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText context = (EditText) view.findViewById(R.id.context);
        Button deter = (Button) view.findViewById(R.id.deter);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Blurs what is behind the dialog and anchors it to the bottom. The MATCH_PARENT width and
        // height then stretch the dialog over the whole window.
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = RadioGroup.LayoutParams.MATCH_PARENT;//宽度
        lp.height = RadioGroup.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);
        mDialog.show();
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
                // The toast fires only when the length is exactly 40. Any cap on the input itself
                // would come from the layout, since this code does not enforce one.
                if (context.getText().toString().length() == 40) {
                    ShowToast("字数限制40个");
                }
            }
        });
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title keeps the dialog open and shows a prompt. Whitespace-only text
                // counts as non-empty here.
                if (context.getText().toString().isEmpty()) {
                    ShowToast("请输入标题");
                } else {
                    mDialog.dismiss();
                    // The title is stored on the root node's context, which updata_story_line
                    // later reads as the explain text through fabulist's first entry. An entry
                    // keyed "1" must exist in maplist.
                    maplist.get("1").setContext(context.getText().toString());
                    // Editing uploads only when VideoMapList.newisreload accepts the map.
                    // Otherwise it shows a toast asking the user to edit the flagged videos.
                    if (listitem != null) {
                        if (VideoMapList.newisreload(maplist)) {
                            MyAlertDialog.showlogining(AddAllStoryVideoActivity.this, "上传中...");
                            vidlist.clear();
                            fabulist = VideoMapList.getnewVidlist(maplist);
                            for (int i = 0; i < fabulist.size(); i++) {
                                UpdataStoryBean bean = new UpdataStoryBean();
                                // A vid of 0 means the node has no numeric video id yet, so the id
                                // is parsed from its videoId string. Integer.parseInt throws for a
                                // value that is null or not a number.
                                if (fabulist.get(i).getVid() == 0) {
                                    bean.setVid(Integer.parseInt(fabulist.get(i).getVideoId()));
                                } else {
                                    bean.setVid(fabulist.get(i).getVid());
                                }
                                // The price is parsed from the money string the same way and must
                                // be a decimal integer, for example "0" gives 0.
                                bean.setPrice(Integer.parseInt(fabulist.get(i).getMoney()));
                                // The node id, such as "1-2-1", is sent as the sigin field so each
                                // uploaded entry keeps its place in the tree.
                                bean.setSigin(fabulist.get(i).getId());
                                bean.setCover(fabulist.get(i).getImageUrl());
                                bean.setExplain(fabulist.get(i).getChoice_text());
                                bean.setTitle(fabulist.get(i).getContext());
                                bean.setPlayId(fabulist.get(i).getPlayId());
                                vidlist.add(bean);
                            }
                            updata_story_line(vidlist);
                        }else {
                            ShowToast("请编辑违规视频");
                        }
                    } else {
                        MyAlertDialog.showlogining(AddAllStoryVideoActivity.this, "上传中...");
                        vidlist.clear();
                        fabulist = VideoMapList.getnewVidlist(maplist);
                        for (int i = 0; i < fabulist.size(); i++) {
                            UpdataStoryBean bean = new UpdataStoryBean();
                            bean.setVid(fabulist.get(i).getVid());
                            bean.setPrice(Integer.parseInt(fabulist.get(i).getMoney()));
                            bean.setSigin(fabulist.get(i).getId());
                            bean.setCover(fabulist.get(i).getImageUrl());
                            bean.setExplain(fabulist.get(i).getChoice_text());
                            bean.setTitle(fabulist.get(i).getContext());
                            bean.setPlayId(fabulist.get(i).getPlayId());
                            vidlist.add(bean);
                        }
                        updata_story_line(vidlist);//更新故事
                    }
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Creates a fresh story draft on the server with a POST. On success it stores the returned
     * story id and user id in preferences, where init and the draft checks read them. Nothing is
     * stored on error.
     */
    private void add_story_line() {
        OkHttpUtils.post()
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
                        Gson gson = new Gson();
                        AddStoryLineBean bean = gson.fromJson(response, AddStoryLineBean.class);
                        // Numeric ids are turned into strings by prefixing "", because preferences
                        // store these keys as strings. A response without data would fail here.
                        SharePreferenceUtil.getInstance().setNewstory_id("" + bean.data.getId());
                        SharePreferenceUtil.getInstance().setNewstoryuser_id("" + bean.data.getUser_id());
                    }
                });
    }

    /**
     * PUTs the serialized node list to the story-line URL with newstory_id appended. The parameter
     * named maplist shadows the field and is the UpdataStoryBean list.
     */
    private void updata_story_line(List<UpdataStoryBean> maplist) {
        Log.e("盛大发售发送的发", newstory_id + "-----" + newstoryuser_id);
        Gson gson = new Gson();
        // The TypeToken keeps the element type of the generic list, so Gson serializes the entries
        // as UpdataStoryBean objects.
        String json = gson.toJson(maplist, new TypeToken<List<UpdataStoryBean>>() {
        }.getType());
        Log.e("结果", json);
        String explain = "";
        // The explain text comes from the first node's context, which setTitle fills from the
        // title. If it is null, the edited story's own explain is used, which requires listitem to
        // be set.
        if (fabulist.get(0).getContext() == null) {
            explain = listitem.getExplain();
        } else {
            explain = fabulist.get(0).getContext();
        }
        OkHttpUtils.put()
                .url(Constant.HOME_ADDSTORYLINE + "/" + newstory_id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().updata_story_fene("" + maplist.get(0).getVid(), explain, explain, json))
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
                        // After a successful publish of a new story, the stored draft list and ids
                        // are wiped, so the next story starts fresh.
                        if (listitem == null) {//存草稿
                            SharePreferenceUtil.getInstance().setNewStoryVideoList(null);
                            SharePreferenceUtil.getInstance().setNewstory_id("");
                            SharePreferenceUtil.getInstance().setNewstoryuser_id("");
                        }
                        // Pops whichever activity is current when the response arrives, not
                        // necessarily this one.
                        ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                        ShowToast("发布成功");
                    }
                });
    }

    /**
     * Confirm dialog for clearing the draft. Cancel only closes it, while confirm wipes the local
     * and stored node data and requests a new draft id.
     */
    private void showsavevideo(Activity context) {
        savevideo_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        title.setText("确定要清空视频?");
        savevideo_dialog.setContentView(view);
        savevideo_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is nulled after dismissing so it does not keep a stale dialog
                // reference.
                savevideo_dialog.dismiss();
                savevideo_dialog = null;
                MyAlertDialog.delvideo("故事");
                SharePreferenceUtil.getInstance().setNewStoryVideoList(null);
                SharePreferenceUtil.getInstance().setNewstory_id("");
                SharePreferenceUtil.getInstance().setNewstoryuser_id("");
                // Both collections are emptied, so any later navigation passes an empty list. The
                // marker and overlay views are left as they are.
                maplist.clear();
                list.clear();
                // Resets the 15 field thumbnails to the placeholder image used for empty slots.
                for (int i = 0; i < imglist.length; i++) {
                    Picasso.with(AddAllStoryVideoActivity.this).load(R.mipmap.story_add2).placeholder(R.mipmap.story_add2).error(R.mipmap.story_add2).into(imglist[i]);
                }
                // Runs after the stored ids are cleared. Its response writes the new ids, and
                // until then the stored draft id stays empty.
                add_story_line();//新增故事草稿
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

    /**
     * Handles the hardware back key the same way as the back arrow, so both lead to
     * AddOneStoryVideoActivity with the same extras.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SharePreferenceUtil.getInstance().getNewstory_id().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("id1", id1);
                bundle.putString("id2", id2);
                bundle.putString("id3", id3);
                bundle.putSerializable("maplist", (Serializable) list);
                bundle.putSerializable("list", listitem);
                bundle.putString("type", "全景");
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle);
                ActivityManager.getInstance().popActivity(this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id1", "1");
                bundle.putString("id2", "1-1");
                bundle.putString("id3", "1-2");
                bundle.putSerializable("maplist", (Serializable) list);
                bundle.putSerializable("list", listitem);
                bundle.putString("type", "全景");
                ActivityManager.getInstance().startNextActivitywithBundleWithAnimsout(AddOneStoryVideoActivity.class, bundle);//跳转到录像主页，并刷新
                ActivityManager.getInstance().popActivity(this);
            }
            // For the back key, returning without calling super skips the default back handling.
            // The popActivity call above is what closes this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_addallstoryvideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
