/*
 * Binds MessageBean.Data items to ListView rows. getView inflates a row once, caches its three
 * TextViews in a ViewHolder stored as the view's tag, and on recycling takes them back from the
 * tag. It then fills in the title, the content and the formatted creation time.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.MessageBean;
import com.obdalor.doupai.utils.TimeUtil;

import java.util.List;

/**
 * ListView adapter for the message list: each row shows the message's title, text and time.
 */
public class MessageFragAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean.Data> list;
    /**
     * Shared slot that every getView call overwrites, so it only holds the holder of the row being
     * bound.
     */
    private ViewHolder viewHolder = null;

    public MessageFragAdapter(Context context, List<MessageBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the list reference; rows update only after notifyDataSetChanged.
     */
    public void setlist(List<MessageBean.Data> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            // The tag lets a recycled view skip the three findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(list.get(i).getTitle());
        viewHolder.content.setText(list.get(i).getContent());
        // The raw created_at value goes through TimeUtil.showtime before it is displayed.
        viewHolder.time.setText(TimeUtil.showtime(list.get(i).getCreated_at()));
        return view;
    }

    class ViewHolder {
        TextView title, content, time;
    }
}
