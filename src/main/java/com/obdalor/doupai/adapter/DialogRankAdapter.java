/*
 * Turns a ranked list into ListView rows. A row's rank comes from its position, so the list's
 * order is the ranking shown. getView recycles rows through a ViewHolder tag. It fills the rank,
 * nickname, time spent and avatar for each position. This adapter has no setter, so its data is
 * whatever list the constructor received.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.RankBean;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ListView adapter for the clearance board. The server sorts by spend_time, so a row's place is
 * its position plus one; each row also shows the player's avatar, nickname and time spent.
 */
public class DialogRankAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. Changes made by the caller to this same list reach the rows only once the
     * adapter is notified.
     */
    private List<RankBean.Data> list;
    private ViewHolder viewHolder = null;

    public DialogRankAdapter(Context context, List<RankBean.Data> list) {
        this.context = context;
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_rank, null);
            viewHolder.rank = (TextView) view.findViewById(R.id.rank);
            viewHolder.icon = (RoundBGImageView) view.findViewById(R.id.icon);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Place is position plus one: row 0 shows "1" and row 4 shows "5".
        viewHolder.rank.setText("" + (i + 1));
        viewHolder.name.setText(list.get(i).user.getNickname());
        // spend_time is placed between the two label strings as it is, so a value of 42 shows as
        // 用时42秒.
        viewHolder.time.setText("用时" + list.get(i).getSpend_time() + "秒");
        String avatar = list.get(i).user.getAvatar_private_url();
        // A null or empty URL sets the default drawable directly and sends no image request.
        if (avatar == null || avatar.isEmpty()) {
            viewHolder.icon.setImageResource(R.mipmap.default_my);
        } else {
            Picasso.with(context).load(avatar)
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }
        return view;
    }

    class ViewHolder {
        RoundBGImageView icon;
        TextView rank, name, time;
    }
}
