/*
 * Renders users as ListView rows with name, signature, avatar and a follow check box, and lets the
 * signed-in user follow or unfollow each one over HTTP. getView sets the box from each item's
 * you_had_user value, where 2 means followed, and records followed rows in checkmap. The click
 * handler reads checkmap to choose between a POST that follows and a DELETE that unfollows. A
 * successful response edits the item in place and calls notifyDataSetChanged, so getView redraws
 * the row from the new data. With no stored user id, a click resets the box and shows the login
 * dialog instead.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.FenSiBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FenSiAdapter extends BaseAdapter{

    private Context context;
    private List<FenSiBean.Data> list;
    private ViewHolder viewHolder=null;
    /**
     * Maps a row index to true for rows drawn as followed; getView puts or removes entries, so the
     * map reflects only rows drawn since the data last changed.
     */
    private Map<Integer,Boolean> checkmap =new HashMap<Integer, Boolean>();

    public FenSiAdapter(Context context, List<FenSiBean.Data> list) {
        this.context = context;
        this.list = list;
    }
    public void setlist(List<FenSiBean.Data> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row; this adapter does not use row ids.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are cached in a holder kept as the view's tag; otherwise the cached holder is
        // reused.
        if(view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.adapter_activityguanzhu,null);
            viewHolder.name= (TextView) view.findViewById(R.id.name);
            viewHolder.sign= (TextView) view.findViewById(R.id.sign);
            viewHolder.guangzhu= (CheckBox) view.findViewById(R.id.guangzhu);
            viewHolder.icon= (RoundBGImageView) view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        }
        else{
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(list.get(i).user.getNickname());
        if(!list.get(i).user.getSignature().isEmpty()){
            viewHolder.sign.setText(list.get(i).user.getSignature());
        }else {
            viewHolder.sign.setText("");
        }
        // An empty avatar URL loads the bundled default image directly, so Picasso is never given
        // an empty path.
        if (list.get(i).user.getAvatar_private_url().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my)
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }else {
            Picasso.with(context).load(list.get(i).user.getAvatar_private_url())
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }
        // Compares the ids as strings, so user_id 42 becomes "42"; the signed-in user's own row
        // hides the box with INVISIBLE, which keeps its space in the layout.
        if((list.get(i).getUser_id()+"").equals(SharePreferenceUtil.getInstance().getId())){
            viewHolder.guangzhu.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.guangzhu.setVisibility(View.VISIBLE);
        }
        // Both branches set the text, the checked state and the map entry, because a recycled row
        // would otherwise keep the previous row's values.
        if(list.get(i).getYou_had_user()==2){
            viewHolder.guangzhu.setText("已关注");
            viewHolder.guangzhu.setChecked(true);
            checkmap.put(i,true);
        }else{
            viewHolder.guangzhu.setText("关注");
            viewHolder.guangzhu.setChecked(false);
            checkmap.remove(i);
        }
        viewHolder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id means nobody is signed in.
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    if(checkmap !=null&&checkmap.containsKey(i)){
                        guangzhu_del(list.get(i).user.getId(),i);
                    }else {
                        guangzhu(list.get(i).user.getId(),i);
                    }
                }else{
                    // The CheckBox toggles itself when tapped, so it is unchecked and the list
                    // redrawn to undo that before the login prompt.
                    viewHolder.guangzhu.setChecked(false);
                    notifyDataSetChanged();
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        return view;
    }

    class ViewHolder{
        TextView name,sign;
        CheckBox guangzhu;
        RoundBGImageView icon;
    }
    /**
     * Sends the follow request with the target user id as parameters; pos is the row whose item is
     * updated on success.
     */
    private void guangzhu(int id ,final int pos){
        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type","application/json")
                .addHeader("Authorization", "Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().add_guanzhu(id+""))
                .build().
                execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注",response);
                        viewHolder.guangzhu.setText("已关注");
                        // Raises the be_follow count on the list item itself, so the change lives
                        // in the data and survives later redraws.
                        list.get(pos).user.count.setBe_follow(list.get(pos).user.count.getBe_follow()+1);
                        list.get(pos).setYou_had_user(2);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Redrawing on failure puts the box back to the state stored in the item,
                        // undoing the toggle from the tap.
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Unfollows by sending a DELETE to the follow-delete endpoint with the user id added as a path
     * segment, for example ".../42".
     */
    private void guangzhu_del(int id ,final int pos){
        OkHttpUtils.delete()
                .url(Constant.HOME_FOLLOW_DEL+"/"+id)
                .addHeader("content-type","application/json")
                .addHeader("Authorization", "Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept","application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .build().
                execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除关注",response);
                        viewHolder.guangzhu.setText("关注");
                        list.get(pos).user.count.setBe_follow(list.get(pos).user.count.getBe_follow()-1);
                        // Setting you_had_user to 1 makes the next getView show the unfollowed
                        // state and remove the row's checkmap entry.
                        list.get(pos).setYou_had_user(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
