/*
 * Fills a list of option rows from ZhenTanHallBean.Data, where a null entry stands for an extra
 * navigation row. The game code passed in picks the label for that null row and whether
 * getBeen_choice() equal to 1 switches a row to the zhentan_item_x background. setlist swaps the
 * list and the code together without notifying.
 */
package com.obdalor.doupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.ZhenTanHallBean;

import java.util.List;

public class ZhenTanVideoAdapter extends BaseAdapter {
    private Context context;
    private List<ZhenTanHallBean.Data> list;
    /**
     * Shared scratch reference, reassigned on each getView call to the holder of the row being
     * drawn.
     */
    private ViewHolder viewHolder = null;
    private String game;

    public ZhenTanVideoAdapter(Context context, List<ZhenTanHallBean.Data> list, String game) {
        this.context = context;
        this.list = list;
        this.game = game;
    }

    public void setlist(List<ZhenTanHallBean.Data> list, String game) {
        this.list = list;
        this.game = game;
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
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its child views are cached in the tag; recycled rows
        // reuse them.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_zhentanvideo,null);
            viewHolder.title=(TextView)convertView.findViewById(R.id.title);
            viewHolder.text=(TextView)convertView.findViewById(R.id.text);
            viewHolder.lin=(LinearLayout)convertView.findViewById(R.id.lin);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // A null entry keeps whatever title its recycled view had unless a branch below labels it.
        if (list.get(position) != null) {
            viewHolder.title.setText(list.get(position).getTitle());
        }
        // The default background is reset on each call so a recycled row does not keep a marked
        // background.
        viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item));
        // Exact codes are checked first; only five-character codes reach the prefix checks, for
        // example "1-1-3" has length 5 and matches "1-1-".
        if (game.equals("1-0")){
            if (list.get(position) == null) {
                viewHolder.title.setText("返回大厅");
            }
        }else if (game.equals("问题")) {
            if (list.get(position) == null) {
                viewHolder.title.setText("询问其他嫌疑人");
            } else {
                if (list.get(position).getBeen_choice() == 1) {
                    viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item_x));
                } else {
                    viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item));
                }
            }
        } else if (game.equals("1-1")) {
            if (list.get(position) == null) {
                viewHolder.title.setText("返回大厅");
            } else {
                if (list.get(position).getBeen_choice() == 1) {
                    viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item_x));
                } else {
                    viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item));
                }
            }
        } else if (game.equals("1-2")) {
            if (list.get(position) == null) {
                viewHolder.title.setText("返回大厅");
            }
        } else if (game.length() == 5) {
            if (game.contains("1-0-")) {
                if (list.get(position) == null) {
                    viewHolder.title.setText("询问其他嫌疑人");
                }
            } else if (game.contains("1-0-")) {
                if (list.get(position) == null) {
                    viewHolder.title.setText("返回大厅");
                }

            } else if (game.contains("1-1-")) {
                if (list.get(position) == null) {
                    viewHolder.title.setText("返回大厅");
                } else {
                    if (list.get(position).getBeen_choice() == 1) {
                        viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item_x));
                    } else {
                        viewHolder.lin.setBackground(context.getResources().getDrawable(R.drawable.zhentan_item));
                    }
                }
            } else if (game.contains("1-2-")) {
                // Entries must be non-null in this branch because getTitle is called directly; the
                // extra text view is shown only for the title "分享".
                if (list.get(position).getTitle().equals("分享")) {
                    viewHolder.text.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.text.setVisibility(View.GONE);
                }

            }


        }
        return convertView;
    }

    class ViewHolder{
        TextView title;
        LinearLayout lin;
        TextView text;
    }

}
