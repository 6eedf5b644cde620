/*
 * Turns a list of blocked-user entries into ListView rows. getCount and getItem read the held list
 * directly. getView inflates a row only when the ListView offers none to recycle, and it keeps the
 * row's views in a ViewHolder stored as the row's tag. setlist swaps the list reference, and the
 * ListView shows the new data only after the adapter is notified.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.BlackUserBean;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ListView adapter for the blocked-user list. Each row shows the blocked user's avatar, nickname
 * and signature; it reuses the following list's row with the follow button hidden.
 */
public class BlackUserAdapter extends BaseAdapter {

    private Context context;
    private List<BlackUserBean.Data> list;
    /**
     * Holds only the holder of the latest getView call. Each call overwrites it, so it carries
     * nothing from one row to the next.
     */
    private ViewHolder viewHolder = null;

    public BlackUserAdapter(Context context, List<BlackUserBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the reference without copying it or notifying the ListView. A null list would make
     * getCount throw.
     */
    public void setlist(List<BlackUserBean.Data> list) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the row's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_activityguanzhu, null);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.sign = (TextView) view.findViewById(R.id.sign);
            viewHolder.icon = (RoundBGImageView) view.findViewById(R.id.icon);
            // Hidden once at inflation. Recycled rows stay hidden because nothing in this adapter
            // shows the button again.
            view.findViewById(R.id.guangzhu).setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each entry needs a non-null black_user, or binding the row throws.
        viewHolder.name.setText(list.get(i).black_user.getNickname());
        viewHolder.sign.setText(list.get(i).black_user.getSignature());
        String avatar = list.get(i).black_user.getAvatar_private_url();
        // An empty avatar URL shows the default drawable (Picasso rejects "").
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
        TextView name, sign;
        RoundBGImageView icon;
    }
}
