/*
 * Binds the fourteen views of the video preview layout to the matching fields of a
 * VideoPreviewActivity, and clears them again. inject looks up each view by resource id and casts
 * it to the field's declared type. reset sets the same fields back to null, so the two methods
 * must keep the same field list.
 */
package com.obdalor.doupai.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * The type parameter lets one binder fill VideoPreviewActivity or any subclass of it, because it
 * only touches fields declared on VideoPreviewActivity.
 */
public class VideoPreviewActivity$$ViewInjector<T extends VideoPreviewActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines first fetches the view with findRequiredView, which fails if the id is
     * absent from source, then castView narrows it to the field type. The quoted text names the
     * field in the error message, so a layout mismatch points at the field to check.
     */
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, since each found view is stored in its
        // target field straight away.
        View view;
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.zaozao, "field 'zaozao'");
        target.zaozao = finder.castView(view, R.id.zaozao, "field 'zaozao'");
        view = finder.findRequiredView(source, R.id.gonext2, "field 'gonext2'");
        target.gonext2 = finder.castView(view, R.id.gonext2, "field 'gonext2'");
        view = finder.findRequiredView(source, R.id.game1, "field 'game1'");
        target.game1 = finder.castView(view, R.id.game1, "field 'game1'");
        view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
        target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.game2, "field 'game2'");
        target.game2 = finder.castView(view, R.id.game2, "field 'game2'");
        view = finder.findRequiredView(source, R.id.endtext, "field 'endtext'");
        target.endtext = finder.castView(view, R.id.endtext, "field 'endtext'");
        view = finder.findRequiredView(source, R.id.reset, "field 'reset'");
        target.reset = finder.castView(view, R.id.reset, "field 'reset'");
        view = finder.findRequiredView(source, R.id.restart, "field 'restart'");
        target.restart = finder.castView(view, R.id.restart, "field 'restart'");
        view = finder.findRequiredView(source, R.id.jump, "field 'jump'");
        target.jump = finder.castView(view, R.id.jump, "field 'jump'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.bottom_lin, "field 'bottom_lin'");
        target.bottom_lin = finder.castView(view, R.id.bottom_lin, "field 'bottom_lin'");
    }

    /**
     * Undoes inject field by field so the activity no longer holds the views; a field added to
     * inject but left out here would keep its view referenced.
     */
    @Override public void reset(T target) {
        target.videoView = null;
        target.img = null;
        target.zaozao = null;
        target.gonext2 = null;
        target.game1 = null;
        target.leftText = null;
        target.rightText = null;
        target.game2 = null;
        target.endtext = null;
        target.reset = null;
        target.restart = null;
        target.jump = null;
        target.back = null;
        target.bottom_lin = null;
    }
}
