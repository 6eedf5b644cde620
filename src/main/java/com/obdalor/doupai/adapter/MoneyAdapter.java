/*
 * A RecyclerView adapter that shows each amount from a list as a checkbox tile, three tiles per
 * row, with widths computed from the screen width. At most one tile is checked: the one whose
 * index matches the stored selection. Tapping a tile does not change the selection here; it passes
 * the tile and its position to the listener given in the constructor.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.MoneyBean;
import com.obdalor.doupai.utils.DisplayUtils;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.ViewHolder> {

    private Activity context;
    private List<MoneyBean.Data> list;
    /**
     * Index of the tile drawn as checked. An index outside the list leaves every tile unchecked.
     */
    private int pos;
    private OnItemClickListeners mOnItemClickListener;
    /**
     * Only stores the index; tiles pick up the new checked state the next time they are bound.
     */
    public void setpos(int pos ){
        this.pos=pos;
    }
    public MoneyAdapter(Activity context, List<MoneyBean.Data> list,OnItemClickListeners listener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = listener;
    }

    public void setlist(List<MoneyBean.Data> list ){
        this.list=list;
    }
    @Override
    public MoneyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MoneyAdapter.ViewHolder holder, final int position) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.money.getLayoutParams();
        // The first item of each row of three gets no left margin
        if (position % 3 == 0) {
            lp.setMargins(0,(int) context.getResources().getDimension(R.dimen.dp_14), 0,0);
            // The width is a third of the screen width minus the dp_118 dimension. For example, a
            // 1080px screen and 354px for dp_118 give (1080-354)/3 = 242px. The cast drops any
            // fraction.
            lp.width= (int) ((DisplayUtils.getWidthPx(context)-context.getResources().getDimension(R.dimen.dp_118))/3);
        }else {
            lp.setMargins((int)context.getResources().getDimension(R.dimen.dp_5),(int) context.getResources().getDimension(R.dimen.dp_14),0,0);
            lp.width = (int) ((DisplayUtils.getWidthPx(context)-context.getResources().getDimension(R.dimen.dp_118))/3);
        }
        holder.money.setLayoutParams(lp);
        if(pos==position){
            holder.money.setChecked(true);
        }else{
            holder.money.setChecked(false);
        }
        // Appending the empty string turns the gold value into the tile's text.
        holder.money.setText(list.get(position).getGold()+"");
        holder.money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position passed on is the one captured when this tile was bound.
                    mOnItemClickListener.onItemClick(holder.money, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single adapter_money layout.
        return 0;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox money;

        public ViewHolder(View itemView) {
            super(itemView);
            money = (CheckBox) itemView.findViewById(R.id.money);
        }

    }

    public interface OnItemClickListeners {
        void onItemClick(View view, int pos);
    }
}
