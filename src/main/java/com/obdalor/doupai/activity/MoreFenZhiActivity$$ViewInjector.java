/*
 * Binds the sixteen annotated view fields of MoreFenZhiActivity to views in its layout, and clears
 * them again. inject looks up each view by resource id through the ButterKnife finder and casts it
 * to the field's declared type. reset nulls the same fields so that the activity stops holding the
 * views.
 */
package com.obdalor.doupai.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.obdalor.doupai.view.RoundBGImageView;

/**
 * The generic bound lets one injector serve MoreFenZhiActivity and any subclass, because only the
 * inherited package-visible fields are written.
 */
public class MoreFenZhiActivity$$ViewInjector<T extends MoreFenZhiActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView. If the layout lacks any one of these ids, injection stops
   * with an error that names the field in quotes. No field is left null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A lookup and its cast must use the same id. A cast to a type that does not match the view,
    // such as a SurfaceView field on a TextView id, fails here at injection time, not later.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.jump, "field 'jump'");
    target.jump = finder.castView(view, R.id.jump, "field 'jump'");
    view = finder.findRequiredView(source, R.id.fly, "field 'fly'");
    target.fly = finder.castView(view, R.id.fly, "field 'fly'");
    view = finder.findRequiredView(source, R.id.jump_fly, "field 'jump_fly'");
    target.jump_fly = finder.castView(view, R.id.jump_fly, "field 'jump_fly'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.guangzhu, "field 'guangzhu'");
    target.guangzhu = finder.castView(view, R.id.guangzhu, "field 'guangzhu'");
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
    view = finder.findRequiredView(source, R.id.play_pause, "field 'play_pause'");
    target.play_pause = finder.castView(view, R.id.play_pause, "field 'play_pause'");
    view = finder.findRequiredView(source, R.id.next_control, "field 'next_control'");
    target.next_control = finder.castView(view, R.id.next_control, "field 'next_control'");
    view = finder.findRequiredView(source, R.id.anim, "field 'anim'");
    target.anim = finder.castView(view, R.id.anim, "field 'anim'");
    view = finder.findRequiredView(source, R.id.anim_bg, "field 'animBg'");
    target.animBg = finder.castView(view, R.id.anim_bg, "field 'animBg'");
  }

  /**
   * Nulls exactly the fields that inject assigns. A field added to or removed from one method has
   * to change in the other as well.
   */
  @Override public void reset(T target) {
    target.videoView = null;
    target.img = null;
    target.jump = null;
    target.fly = null;
    target.jump_fly = null;
    target.share = null;
    target.back = null;
    target.listview = null;
    target.icon = null;
    target.name = null;
    target.guangzhu = null;
    target.context = null;
    target.play_pause = null;
    target.next_control = null;
    target.anim = null;
    target.animBg = null;
  }
}
