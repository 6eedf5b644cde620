/*
 * Lists followed users as rows with name, signature, avatar and a follow toggle, and follows or
 * unfollows each shown user over HTTP. getView reads each item's you_had_follow_user, where 2
 * means followed, to set the box, and stores the result as true or false in checkmap. The click
 * handler reads that entry to choose the DELETE or the POST. On success the item's follower count
 * and follow flag change in place and notifyDataSetChanged redraws the rows from the data. On
 * failure the redraw alone restores the box. Without a stored user id, a click resets the box and
 * opens the login dialog.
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
import com.obdalor.doupai.entity.GuanzhuBean;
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

public class GuangZhuAdapter extends BaseAdapter{

    private Context context;
    private List<GuanzhuBean.Data> list;
    private ViewHolder viewHolder=null;
    /**
     * Maps a row index to whether that row was drawn as followed; every drawn row gets an entry,
     * true or false.
     */
    private Map<Integer,Boolean> checkmap =new HashMap<Integer, Boolean>();

    public GuangZhuAdapter(Context context, List<GuanzhuBean.Data> list) {
        this.context = context;
        this.list = list;
    }
    public void setlist(List<GuanzhuBean.Data> list) {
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
        // With no recycled view, the layout is inflated and its children are cached in a holder
        // stored as the tag; a recycled view reuses its tagged holder.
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
        viewHolder.name.setText(list.get(i).follow_user.getNickname());
        if(!list.get(i).follow_user.getSignature().isEmpty()){
            viewHolder.sign.setText(list.get(i).follow_user.getSignature());
        }else {
            viewHolder.sign.setText("");
        }
        // An empty avatar URL loads the bundled default image instead of giving Picasso an empty
        // path.
        if (list.get(i).follow_user.getAvatar_private_url().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my)
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }else {
            Picasso.with(context).load(list.get(i).follow_user.getAvatar_private_url())
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }

        // The follow box is hidden, but keeps its space, when follow_user_id written as a string
        // equals the stored id of the signed-in user.
        if((list.get(i).getFollow_user_id()+"").equals(SharePreferenceUtil.getInstance().getId())){
            viewHolder.guangzhu.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.guangzhu.setVisibility(View.VISIBLE);
        }
        // Storing false rather than removing the key gives every drawn row an entry, which the
        // click handler needs because it unboxes checkmap.get(i) directly.
        if(list.get(i).getYou_had_follow_user()==2){
            viewHolder.guangzhu.setText("已关注");
            viewHolder.guangzhu.setChecked(true);
            checkmap.put(i,true);
        }else{
            viewHolder.guangzhu.setText("关注");
            viewHolder.guangzhu.setChecked(false);
            checkmap.put(i,false);
        }
        viewHolder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    if(checkmap !=null){
                        // Uses the state recorded when the row was last drawn: true unfollows,
                        // false follows.
                        if(checkmap.get(i)){
                            guangzhu_del(list.get(i).follow_user.getId(),i);
                        }else {
                            guangzhu(list.get(i).follow_user.getId(),i);
                        }
                    }
                }else {
                    // The tap has already toggled the box, so it is unchecked and the list redrawn
                    // before the login prompt.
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
     * POSTs a follow for the given user id; pos is the row whose item changes when the request
     * succeeds.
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
                        // Raises the followed user's be_follow count and sets the flag to 2, so
                        // the redraw shows the followed state and records true in checkmap.
                        list.get(pos).follow_user.count.setBe_follow(list.get(pos).follow_user.count.getBe_follow()+1);
                        list.get(pos).setYou_had_follow_user(2);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Unfollows with a DELETE whose URL ends in the user id as a path segment, for example
     * ".../42".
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
                        // Lowers be_follow by one and sets the flag to 1, so the next getView
                        // records false for this row.
                        list.get(pos).follow_user.count.setBe_follow(list.get(pos).follow_user.count.getBe_follow()-1);
                        list.get(pos).setYou_had_follow_user(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Redrawing on failure returns the box to the state held in the unchanged
                        // item.
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
