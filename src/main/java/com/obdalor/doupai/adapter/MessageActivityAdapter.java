/*
 * Feeds a list of strings to a ListView, one row per string, setting each row's content text to
 * the string at that position. A recycled row view is reused as it is, so the layout is inflated
 * only when the ListView has no view to offer.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.doupai.R;

import java.util.List;

/**
 * ListView adapter for MessageActivity's rows: each string is shown as a message text in the
 * message row.
 */
public class MessageActivityAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public MessageActivityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the reference is replaced; the ListView redraws after notifyDataSetChanged is called.
     */
    public void setlist(List<String> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message, null);
        }
        ((TextView) view.findViewById(R.id.content)).setText(list.get(i));
        return view;
    }
}
