/*
 * Binds each view field of ZhenTanVideoActivity to its layout view and later clears them again.
 * inject looks up every id in source through the finder and casts the view to the field's declared
 * type, and reset nulls the same fields so the activity stops holding the views. The set of fields
 * and ids here has to match the @InjectView annotations on the activity, or a binding is lost or
 * fails.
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

public class ZhenTanVideoActivity$$ViewInjector<T extends com.obdalor.doupai.activity.ZhenTanVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id fails with the quoted field description instead of
   * leaving the field null, and castView fails the same way on a view of the wrong type. Lookups
   * run in declaration order, so the first failure stops the rest from being bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.jump, "field 'jump'");
    target.jump = finder.castView(view, R.id.jump, "field 'jump'");
    view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
    target.replay = finder.castView(view, R.id.replay, "field 'replay'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.yaosicount, "field 'yaosicount'");
    target.yaosicount = finder.castView(view, R.id.yaosicount, "field 'yaosicount'");
    view = finder.findRequiredView(source, R.id.startgame_rel, "field 'startgame_rel'");
    target.startgame_rel = finder.castView(view, R.id.startgame_rel, "field 'startgame_rel'");
    view = finder.findRequiredView(source, R.id.startgame, "field 'startgame'");
    target.startgame = finder.castView(view, R.id.startgame, "field 'startgame'");
    view = finder.findRequiredView(source, R.id.gamecount, "field 'gamecount'");
    target.gamecount = finder.castView(view, R.id.gamecount, "field 'gamecount'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.yaosi_rel, "field 'yaosi_rel'");
    target.yaosi_rel = finder.castView(view, R.id.yaosi_rel, "field 'yaosi_rel'");
    view = finder.findRequiredView(source, R.id.tips3, "field 'tips3'");
    target.tips3 = finder.castView(view, R.id.tips3, "field 'tips3'");
  }

  /**
   * Clears exactly the fields inject sets, so a field added to one of the two methods must be
   * added to the other.
   */
  @Override public void reset(T target) {
    target.videoView = null;
    target.img = null;
    target.jump = null;
    target.replay = null;
    target.share = null;
    target.back = null;
    target.listview = null;
    target.yaosicount = null;
    target.startgame_rel = null;
    target.startgame = null;
    target.gamecount = null;
    target.bottom = null;
    target.yaosi_rel = null;
    target.tips3 = null;
  }
}
