/*
 * Shows video items as rows holding a cover image sized to half the screen width at 16:9, the
 * poster's avatar and nickname, and the caption. Tapping the avatar opens UserHomeActivity for a
 * result, with the tapped item, the whole list, the row index and a source tag in a Bundle.
 * setlist only replaces the list reference, so the caller must notify the adapter.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.UserHomeActivity;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.DisplayUtils;
import com.obdalor.doupai.view.RoundBGImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class HomeFragAdapter extends BaseAdapter {
    private Activity context;
    private List<VideoBean.Data> list;
    private ViewHolder viewHolder=null;

    public HomeFragAdapter(Activity context, List<VideoBean.Data> list) {
        this.context = context;
        this.list = list;
    }
    public void setlist(List<VideoBean.Data> list) {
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
        // Returns 0 for every row; this adapter does not use row ids.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // With no recycled view, the layout is inflated and its children are cached in a holder
        // kept as the tag; otherwise the tagged holder is reused.
        if(view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.adapter_homefrag,null);
            viewHolder.name= (TextView) view.findViewById(R.id.name);
            viewHolder.icon= (RoundBGImageView) view.findViewById(R.id.icon);
            viewHolder.img= (ImageView) view.findViewById(R.id.img);
            viewHolder.title= (TextView) view.findViewById(R.id.title);
            view.setTag(viewHolder);
        }
        else{
            viewHolder= (ViewHolder) view.getTag();
        }
        RelativeLayout.LayoutParams linearParams=(RelativeLayout.LayoutParams) viewHolder.img.getLayoutParams(); //取控件img当前的布局参数
        // The integer steps run left to right: a 720-pixel-wide screen gives 720/2 = 360, times 16
        // = 5760, divided by 9 = 640 pixels high.
        linearParams.height = DisplayUtils.getWidthPx(context)/2*16/9;// 控件的高强制设成半屏宽的16:9
        viewHolder.img.setLayoutParams(linearParams); //使设置好的布局参数应用到控件img
        // When there is no first_video, the pending load on the recycled ImageView is cancelled
        // before the default is set, so a late cover for another row cannot overwrite it.
        if(list.get(i).first_video!=null){
            Picasso.with(context).load(list.get(i).first_video.getVideo_cover())
                    .placeholder(R.mipmap.default_cfx).
                    into(viewHolder.img);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.img);
            viewHolder.img.setImageResource(R.mipmap.default_cfx);
        }

        Picasso.with(context).load(list.get(i).user.getAvatar_private_url())
                .placeholder(R.mipmap.default_my)
                .error(R.mipmap.default_my).
                into(viewHolder.icon);
        viewHolder.name.setText(list.get(i).user.getNickname());
        viewHolder.title.setText(list.get(i).getExplain());
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b=new Bundle();
                // The "who" value differs from the one GuanzhuFragAdapter puts, so the two callers
                // can be told apart.
                b.putString("who", "首页");
                b.putSerializable("data", (Serializable) list.get(i));
                // The cast needs the list to be Serializable at run time; request code 1
                // identifies the result when it returns.
                b.putSerializable("list", (Serializable) list);
                b.putInt("position",i);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeActivity.class, b,1);
            }
        });
        return view;
    }

    class ViewHolder{
        ImageView img,state_img;
        RoundBGImageView icon;
        TextView fans;
        TextView name,time,state,title;
        RoundBGImageView all;
    }
}
