/*
 * Turns a list of clip entries into ListView rows, each showing only its clip's title. getView
 * inflates a row only when none is recycled, and it keeps the title view in a ViewHolder tag. The
 * list comes from the constructor and has no setter.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.FlyBean;

import java.util.List;

/**
 * ListView adapter for the time machine of one story: a row per clip already reached, labelled
 * with the clip's title. It reuses the branch-choice row.
 */
public class FlyAdapter extends BaseAdapter {
    private Context context;
    private List<FlyBean.Data> list;
    private ViewHolder viewHolder = null;

    public FlyAdapter(Context context, List<FlyBean.Data> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Reuses the branch-choice row layout, and only its title view is bound here.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fenzhisun, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry needs a non-null media_video, or binding throws.
        viewHolder.title.setText(list.get(position).media_video.getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
