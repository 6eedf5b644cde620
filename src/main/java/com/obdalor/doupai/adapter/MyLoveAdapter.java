/*
 * Lays out liked videos as cells of a three-column RecyclerView grid, each cell showing a cover
 * image and a like count. Each cell's height comes from the screen width, at a 9:16 portrait
 * ratio. Covers load through Picasso, and the image view's tag remembers which URL it already
 * shows. Clicks on the zaozao view go to the listener given to setOnItemClickListener. setlist
 * replaces the data but does not notify the adapter.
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

public class MyLoveAdapter extends RecyclerView.Adapter<MyLoveAdapter.ViewHolder>{
    private List<VideoBean.Data> list;
    private Activity context;
    public MyLoveAdapter(Activity context, List<VideoBean.Data> list) {
        this.context = context;
        this.list=list;
    }
    public void setlist(List<VideoBean.Data> list){
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mylove, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Matches every middle-column position (1, 4, 7…) and gives that cell 1.5dp side margins.
        if (position % 3 == 1) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.rel.getLayoutParams();
            // Integer math divides by 3 before scaling: a 1080px wide screen gives 1080/3=360,
            // then 360*16/9=640px tall.
            params2.height = (DisplayUtils.getWidthPx(context) - DisplayUtils.dip2px(context, 0)) / 3 * 16 / 9;//根据宽度*比例
            params2.setMargins(DisplayUtils.dip2px(context, 1.5f), 0, DisplayUtils.dip2px(context, 1.5f), 0);
            holder.rel.setLayoutParams(params2);
        } else {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.rel.getLayoutParams();
            params2.height = (DisplayUtils.getWidthPx(context) - DisplayUtils.dip2px(context, 0)) / 3 * 16 / 9;//根据宽度*比例
            // Margins are reset here too, since a recycled holder may last have shown a
            // middle-column cell.
            params2.setMargins(0, 0, 0, 0);
            holder.rel.setLayoutParams(params2);
        }
        if (list.get(position).first_video!=null){
            // The tag holds the cover URL already shown, so a rebind of the same cover skips
            // reloading. With no first_video the holder shows the placeholder.
            if (!list.get(position).first_video.getVideo_cover().equals(holder.imageView.getTag())) {
                holder.imageView.setTag(list.get(position).first_video.getVideo_cover());
                // NO_CACHE and NO_STORE make Picasso bypass its memory cache, both for the lookup
                // and for storing the loaded image.
                Picasso.with(context).load(list.get(position).first_video.getVideo_cover()).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).placeholder(R.mipmap.default_cfx).into(holder.imageView);
            }
        } else {
            // Cancelling stops a still-pending load of the holder's previous cover from replacing
            // the placeholder later.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.mipmap.default_cfx);
        }
        // The listener must be set before binding, or no click handler is attached; the handler
        // reports the position as it was at bind time.
        if (mOnItemClickListener != null) {
            holder.zaozao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.zaozao, position);
                }
            });
        }
        // The "" prefix turns the count into a String; setText with a bare int would treat it as a
        // resource id.
        holder.zan.setText(""+list.get(position).story_count.getLike());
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
     * Looks up the cell's views once per holder, so binds reuse them without further findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView zan;
        ImageView imageView, zaozao;
        RelativeLayout rel;
        public ViewHolder(View itemView) {
            super(itemView);
            zan=itemView.findViewById(R.id.zan);
            imageView=itemView.findViewById(R.id.imageView);
            zaozao=itemView.findViewById(R.id.zaozao);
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
