/*
 * Binds ZhenTanFragBean.Data items to ListView rows through a ViewHolder cached in the view's tag.
 * A new row is inflated, its five views are looked up and its cover height is fixed once, and
 * recycled rows reuse all of that. Each bind then sets the title, the nickname and the formatted
 * update time, and loads the cover and avatar with Picasso. When a URL is null or empty, it falls
 * back to the local default images.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.utils.DisplayUtils;
import com.obdalor.doupai.utils.TimeUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ListView adapter for the game hall. Each row shows the game's cover and title, its author's
 * avatar and nickname and when it was last updated; it reuses the following feed's row.
 */
public class ZhenTanFragAdapter extends BaseAdapter {

    private Context context;
    private List<ZhenTanFragBean.Data> list;
    /**
     * Overwritten on every getView call; it refers to the holder of the row currently being bound.
     */
    private ViewHolder viewHolder = null;

    public ZhenTanFragAdapter(Context context, List<ZhenTanFragBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards.
     */
    public void setlist(List<ZhenTanFragBean.Data> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_guanzhufrag, null);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.icon = (RoundBGImageView) view.findViewById(R.id.icon);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            // Cover at 16:9 of half the screen width, as in the following feed.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.img.getLayoutParams();
            // Integer math runs left to right: on a 1080 px wide screen, 1080 / 2 = 540, 540 * 16
            // = 8640 and 8640 / 9 = 960 px tall.
            lp.height = DisplayUtils.getWidthPx(context) / 2 * 16 / 9;
            // Set only at inflation, so recycled rows keep this height without recomputing it.
            viewHolder.img.setLayoutParams(lp);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ZhenTanFragBean.Data item = list.get(i);
        viewHolder.title.setText(item.getTitle());
        viewHolder.name.setText(item.user.getNickname());
        viewHolder.time.setText(TimeUtil.showtime(item.getUpdated_at()));
        // Empty URLs show the default drawables (Picasso rejects "").
        if (item.getCover_private_url() == null || item.getCover_private_url().isEmpty()) {
            // The null check runs first, so isEmpty is never called on null.
            viewHolder.img.setImageResource(R.mipmap.default_cfx);
        } else {
            // The placeholder shows the same default image while the cover loads.
            Picasso.with(context).load(item.getCover_private_url())
                    .placeholder(R.mipmap.default_cfx).into(viewHolder.img);
        }
        if (item.user.getAvatar_private_url() == null || item.user.getAvatar_private_url().isEmpty()) {
            viewHolder.icon.setImageResource(R.mipmap.default_my);
        } else {
            // Unlike the cover, the avatar also falls back to the default image when the load
            // fails.
            Picasso.with(context).load(item.user.getAvatar_private_url())
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my).into(viewHolder.icon);
        }
        return view;
    }

    class ViewHolder {
        ImageView img;
        RoundBGImageView icon;
        TextView name, title, time;
    }
}
