/*
 * Binds a list of branch entries to ListView rows, each row a title inside a LinearLayout. Most
 * rows show their own title, but the entry titled "跳转" takes its text and its state from the
 * separate jump bean passed in with the list. Rows whose video id is "no_order" get the
 * zhentan_item_x background instead of the layout's own. setlist swaps both sources together, and
 * the caller must call notifyDataSetChanged for the rows to update.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.MoreFenZhiJumpBean;
import com.obdalor.doupai.entity.MoreFenZhiSunBean;

import java.util.List;

public class MoreFenZhiSunAdapter extends BaseAdapter {
    private Context context;
    private List<MoreFenZhiSunBean.Data> list;
    private MoreFenZhiJumpBean jumpbean;
    /**
     * Holds the holder of the row bound last; getView reassigns it on every call, so it carries
     * nothing from one row to the next.
     */
    private ViewHolder viewHolder = null;
    public MoreFenZhiSunAdapter(Context context, List<MoreFenZhiSunBean.Data> list, MoreFenZhiJumpBean jumpbean) {
        this.context = context;
        this.list = list;
        this.jumpbean=jumpbean;
    }
    public void setlist(List<MoreFenZhiSunBean.Data> list, MoreFenZhiJumpBean jumpbean){
        this.list = list;
        this.jumpbean=jumpbean;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fenzhisun, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
            // The layout's own background is saved once per inflated row, so a recycled row can be
            // put back to it before the no_order check.
            viewHolder.defaultBackground = viewHolder.lin.getBackground();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The reset comes first because a recycled row may still carry the zhentan_item_x
        // background from the entry it showed before.
        viewHolder.lin.setBackground(viewHolder.defaultBackground);
        // The jump row shows the jump bean's title and checks the jump bean's video id, not the
        // entry's own fields.
        if(list.get(position).getTitle().equals("跳转")){
            viewHolder.title.setText(jumpbean.getTitle());
            if (jumpbean.getVideo_id().equals("no_order")){
                viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item_x));
            }
        }else if(list.get(position).getTitle().equals("重新开始")){
            viewHolder.title.setText(list.get(position).getTitle());
        }else if(list.get(position).getTitle().contains("下一集")){
            viewHolder.title.setText(list.get(position).getTitle());
        }else{
            viewHolder.title.setText(list.get(position).getTitle());
            if (list.get(position).getVideo_id().equals("no_order")){
                viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item_x));
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        LinearLayout lin;
        Drawable defaultBackground;
    }
}
