/*
 * Turns a list of episode entries into ListView rows, each labelled with the title of its story.
 * Rows are recycled through a ViewHolder tag that holds the title view. The list is fixed at
 * construction.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.FlyJIBean;

import java.util.List;

/**
 * ListView adapter for the time machine of a series: a row per episode, labelled with the
 * episode's story title. It reuses the branch-choice row.
 */
public class FlyJIAdapter extends BaseAdapter {
    private Context context;
    private List<FlyJIBean.Data> list;
    private ViewHolder viewHolder = null;

    public FlyJIAdapter(Context context, List<FlyJIBean.Data> list) {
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
            // Reuses the branch-choice row, with only the title filled in.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fenzhisun, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry needs a non-null story, or this line throws.
        viewHolder.title.setText(list.get(position).story.getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
