package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.FlyJINewBean;

import java.util.List;

/**
 * ListView adapter for the time machine of a series: a row per episode with its title, locked
 * until the episode has been read. It reuses the branch-choice row.
 */
public class FlyJINewAdapter extends BaseAdapter {
    private Context context;
    private List<FlyJINewBean.Data> list;
    private ViewHolder viewHolder = null;

    public FlyJINewAdapter(Context context, List<FlyJINewBean.Data> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fenzhisun, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position).getTitle());
        // Episodes not yet unlocked (your_readed other than 2) get the locked background.
        viewHolder.lin.setBackgroundResource(list.get(position).getYour_readed() == 2
                ? R.drawable.zhentan_item : R.drawable.zhentan_item_x);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        LinearLayout lin;
    }
}
