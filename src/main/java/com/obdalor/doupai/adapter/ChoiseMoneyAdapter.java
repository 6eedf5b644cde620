/*
 * Shows a fixed array of labels as a RecyclerView of check boxes, with only the row whose index
 * equals the stored selected position checked. A tap passes the check box and row index to the
 * listener. The adapter never changes the selection itself, so the caller must call setpos and
 * then refresh the adapter for the new check to show. setlist likewise only swaps the array and
 * needs a refresh afterward.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdalor.doupai.R;

public class ChoiseMoneyAdapter extends  RecyclerView.Adapter<ChoiseMoneyAdapter.ViewHolder>{
    private Activity context;
    private String[] list;
    private OnItemClickListeners mOnItemClickListener;
    /**
     * Index of the checked row; it starts at 0, so the first row is checked until setpos is
     * called.
     */
    private int pos;

    public void setpos(int pos) {
        this.pos = pos;
    }

    public ChoiseMoneyAdapter(Activity context, String[] Uri, ChoiseMoneyAdapter.OnItemClickListeners mOnItemClickListener) {
        this.context = context;
        this.list=Uri;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setlist(String[] Uri) {
        this.list = Uri;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choisemoney, parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the state because a recycled holder keeps the checked state of the row
        // it showed last.
        if (pos==position) {
            holder.money.setChecked(true);
        }else{
            holder.money.setChecked(false);
        }
        holder.money.setText(list[position]);
        holder.money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(holder.money, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length ;
    }
    public static class  ViewHolder extends  RecyclerView.ViewHolder{
        CheckBox money;
        public ViewHolder(View itemView) {
            super(itemView);
            money= (CheckBox) itemView.findViewById(R.id.money);
        }
    }
    public interface OnItemClickListeners{
        void onItemClick(View view, int position);
    }
}
