/*
 * Lists user search results, highlighting the search term in each nickname and ID, with a follow
 * toggle per row. getView builds the highlighted text, loads the avatar through Picasso, and sets
 * the checkbox from the entry's follow flag, where 2 means followed. The same pass records
 * followed positions in checkmap, and the click handler reads it to choose between the follow POST
 * and the unfollow DELETE. A successful response updates the entry's follower count and flag, then
 * calls notifyDataSetChanged so the row is redrawn from the entry. A failure redraws the unchanged
 * entry and shows the error in a toast.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.obdalor.doupai.entity.SearchBean;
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

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<SearchBean.Data> list;
    private String edit;
    /**
     * Holds the holder of the row bound last; getView reassigns it on every call.
     */
    private ViewHolder viewHolder = null;
    /**
     * Maps each position last bound as followed to true; a position missing from the map counts as
     * not followed.
     */
    private Map<Integer, Boolean> checkmap = new HashMap<>();
    public SearchAdapter(Context context, List<SearchBean.Data> list, String edit) {
        this.context = context;
        this.list = list;
        this.edit=edit;
    }
    public void setlist(List<SearchBean.Data> list,String edit ){
        this.list = list;
        this.edit=edit;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.id = (TextView) convertView.findViewById(R.id.id);
            viewHolder.guangzhu = (CheckBox) convertView.findViewById(R.id.guangzhu);
            viewHolder.icon = (RoundBGImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first occurrence is highlighted: nickname "abcde" with edit "cd" gives indexOf
        // 2, so "ab", then "cd" in the highlight color, then "e".
        if (list.get(position).getNickname().contains(edit)){
            String htmlText="";
            // The plain parts and the term are HTML-escaped, so a < or & in a nickname shows as
            // text instead of being parsed as markup by Html.fromHtml.
            htmlText = TextUtils.htmlEncode(list.get(position).getNickname().substring(0, list.get(position).getNickname().indexOf(edit))) + "<font color='#F51B60'>" + TextUtils.htmlEncode(edit) + "</font>"
                    + TextUtils.htmlEncode(list.get(position).getNickname().substring(list.get(position).getNickname().indexOf(edit) + edit.length(), list.get(position).getNickname().length()));
            viewHolder.name.setText(Html.fromHtml(htmlText));
        }else{
            viewHolder.name.setText(list.get(position).getNickname());
        }
        // The numeric id is turned into a string so the term can match its digits: id 12345 with
        // edit "23" shows "ID:1", then "23" highlighted, then "45".
        if((""+list.get(position).getId()).contains(edit)){
            String htmlText="";
            htmlText = "ID:"+(""+list.get(position).getId()).substring(0, (""+list.get(position).getId()).indexOf(edit)) + "<font color='#F51B60'>" + edit + "</font>"
                    + (""+list.get(position).getId()).substring((""+list.get(position).getId()).indexOf(edit) + edit.length(), (""+list.get(position).getId()).length());
            viewHolder.id.setText(Html.fromHtml(htmlText));
        }else{
            viewHolder.id.setText("ID:"+list.get(position).getId());
        }
        // An empty avatar URL loads the default image directly, because Picasso rejects an empty
        // path.
        if (list.get(position).getAvatar_private_url().isEmpty()) {
            Picasso.with(context).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(viewHolder.icon);
        } else {
            Picasso.with(context).load(list.get(position).getAvatar_private_url()).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(viewHolder.icon);
        }
        //自己不能关注自己
        if((""+list.get(position).getId()).equals(SharePreferenceUtil.getInstance().getId())){
            viewHolder.guangzhu.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.guangzhu.setVisibility(View.VISIBLE);
        }
        // Any flag other than 2 shows the row as not followed.
        if (list.get(position).getYou_had_follow_user() ==2) {
            viewHolder.guangzhu.setText("已关注");
            viewHolder.guangzhu.setChecked(true);
            // checkmap is updated during binding, so the click handler below sees the state the
            // row shows.
            checkmap.put(position, true);
        } else {
            viewHolder.guangzhu.setText("关注");
            viewHolder.guangzhu.setChecked(false);
            checkmap.remove(position);
        }

        // The listener is replaced on each bind, so a click acts on this row's position and not on
        // the one the recycled view showed before.
        viewHolder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id means nobody is logged in, so the login dialog opens instead
                // of a request.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    if (checkmap != null && checkmap.containsKey(position)) {
                        guangzhu_del(list.get(position).getId(), position);
                    } else {
                        guangzhu(list.get(position).getId(), position);
                    }
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });

        return convertView;
    }
    /**
     * Sends the follow request for user_id, and on success marks the entry at pos as followed.
     */
    private void guangzhu(int user_id, final int pos) {
        // The entry is captured when the request starts, so the response updates that object even
        // if setlist has replaced the list in the meantime.
        final SearchBean.Data item = list.get(pos);
        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(user_id + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);
                        // The follower count is adjusted locally by one instead of being fetched
                        // again; flag 2 makes the next bind show the row as followed and add it to
                        // checkmap.
                        item.count.setBe_follow(item.count.getBe_follow() + 1);
                        item.setYou_had_follow_user(2);
                        notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the row is redrawn from the unchanged entry, which undoes the
                        // checked state the CheckBox toggled on its own when clicked.
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Sends a DELETE with the followed user's id in the URL path, and on success marks the entry
     * at pos as not followed.
     */
    private void guangzhu_del(int follow_user_id, final int pos) {
        // The entry is captured before the request, so a later setlist does not redirect the
        // update.
        final SearchBean.Data item = list.get(pos);
        OkHttpUtils.delete()
                .url(Constant.HOME_FOLLOW_DEL + "/" + follow_user_id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除关注", response);
                        // Flag 1 makes the next bind show the row as not followed and remove its
                        // position from checkmap.
                        item.count.setBe_follow(item.count.getBe_follow() - 1);
                        item.setYou_had_follow_user(1);
                        notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Redrawing from the unchanged entry sets the checkbox back to followed.
                        notifyDataSetChanged();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    class ViewHolder {
        TextView name,id;
        RoundBGImageView icon;
        CheckBox guangzhu;
    }
}
