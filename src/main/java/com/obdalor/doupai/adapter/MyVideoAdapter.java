/*
 * Shows the user's own videos as a three-column RecyclerView grid of cover images. Cell height
 * comes from the screen width at a 9:16 ratio, and the middle column gets extra side margins. Each
 * video's status number picks an overlay image, and only one status shows the bottom bar with the
 * like count. Covers load through Picasso, and the image view's tag remembers which URL it already
 * shows. Clicks on the zaozao view go to the listener given to setOnItemClickListener. setlist
 * replaces the data without notifying.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.utils.DisplayUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder>{
    private List<VideoBean.Data> list;
    private Activity context;
    public MyVideoAdapter(Activity context,List<VideoBean.Data> list) {
        this.context = context;
        this.list=list;
    }
    public void setlist(List<VideoBean.Data> list){
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myvideo, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Middle-column cells (1, 4, 7…) get 1.5dp side margins, found from the position's column;
        // the other cells get none.
        if (position % 3 == 1) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.rel.getLayoutParams();
            // A 3dp allowance is subtracted before the integer split: if dip2px returns 9px on a
            // 1080px screen, (1080-9)/3=357, then 357*16=5712 and 5712/9 truncates to 634px.
            params2.height = (DisplayUtils.getWidthPx(context) - DisplayUtils.dip2px(context, 3)) / 3 * 16 / 9;//根据宽度*比例
            params2.setMargins(DisplayUtils.dip2px(context, 1.5f), 0, DisplayUtils.dip2px(context, 1.5f), 0);
            holder.rel.setLayoutParams(params2);
        } else {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.rel.getLayoutParams();
            params2.height = (DisplayUtils.getWidthPx(context) - DisplayUtils.dip2px(context, 3)) / 3 * 16 / 9;//根据宽度*比例
            // Margins are reset too, since a recycled holder may last have shown a middle-column
            // cell.
            params2.setMargins(0, 0, 0, 0);
            holder.rel.setLayoutParams(params2);
        }
        if (list.get(position).first_video!=null){
            // A rebind of the cover the tag already records skips the reload.
            if (!list.get(position).first_video.getVideo_cover().equals(holder.imageView.getTag())) {
                holder.imageView.setTag(list.get(position).first_video.getVideo_cover());
                // NO_CACHE and NO_STORE bypass Picasso's memory cache for both the lookup and the
                // storage.
                Picasso.with(context).load(list.get(position).first_video.getVideo_cover()).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).placeholder(R.mipmap.default_cfx).into(holder.imageView);
            }
        } else {
            // Cancelling stops a pending load of the previous cover from landing on the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.mipmap.default_cfx);
        }
        // Status picks the overlay: 1 shows back_shenhe, 3 back_my and 4 back_caogaoxiang, each
        // hiding the bottom bar, while 2 removes the overlay and shows the bar.
        if(list.get(position).getStatus()==1){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.mipmap.back_shenhe);
            // INVISIBLE rather than GONE keeps the bar's space, so the cell's inner layout does
            // not shift between statuses.
            holder.bottom.setVisibility(View.INVISIBLE);
        }else if (list.get(position).getStatus()==2){
            holder.state.setVisibility(View.GONE);
            holder.bottom.setVisibility(View.VISIBLE);
        }else if (list.get(position).getStatus()==3){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.mipmap.back_my);
            holder.bottom.setVisibility(View.INVISIBLE);
        }else if (list.get(position).getStatus()==4){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.mipmap.back_caogaoxiang);
            holder.bottom.setVisibility(View.INVISIBLE);
        }
        // The "" prefix makes a String; setText with an int would be taken as a resource id.
        holder.zan.setText(""+list.get(position).story_count.getLike());
        if (mOnItemClickListener != null) {
            // The handler is attached again on each bind and reports the position as it was at
            // bind time; with no listener set, none is attached.
            holder.zaozao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.zaozao, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Caches the cell's views once per holder, including the status overlay and the bottom bar.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView zan;
        ImageView imageView, zaozao,state;
        RelativeLayout rel;
        LinearLayout bottom;
        public ViewHolder(View itemView) {
            super(itemView);
            zan=itemView.findViewById(R.id.zan);
            imageView=itemView.findViewById(R.id.imageView);
            zaozao=itemView.findViewById(R.id.zaozao);
            state=itemView.findViewById(R.id.state);
            bottom=itemView.findViewById(R.id.bottom);
            rel=itemView.findViewById(R.id.rel);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
