/*
 * Turns a list of comment entries into ListView rows for the comment dialog. getView inflates a
 * row only when there is none to recycle, and it keeps the icon, name, content and time views in a
 * ViewHolder tag. Each bind fills those views from the entry at that position. setlist replaces
 * the list, and the rows change only after the adapter is notified.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.ChatBean;
import com.obdalor.doupai.utils.TimeUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ListView adapter for the comment dialog. Each row shows the commenter's avatar and nickname, the
 * comment text and when it was written.
 */
public class DialogChatAdapter extends BaseAdapter {

    private Context context;
    private List<ChatBean.Data> list;
    /**
     * Overwritten on every getView call. It holds no state that lasts beyond one bind.
     */
    private ViewHolder viewHolder = null;

    public DialogChatAdapter(Context context, List<ChatBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the reference changes. The caller must notify the adapter afterwards, and a null list
     * would make getCount throw.
     */
    public void setlist(List<ChatBean.Data> list) {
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
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters are ignored.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_chat, null);
            viewHolder.icon = (RoundBGImageView) view.findViewById(R.id.icon);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The entry's user must be non-null, or this line throws.
        viewHolder.name.setText(list.get(i).user.getNickname());
        viewHolder.content.setText(list.get(i).getContent());
        // created_at goes in unchanged, and TimeUtil.showtime alone decides the text that is
        // shown.
        viewHolder.time.setText(TimeUtil.showtime(list.get(i).getCreated_at()));
        String avatar = list.get(i).user.getAvatar_private_url();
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
        RoundBGImageView icon;
        TextView name, content, time;
    }
}
