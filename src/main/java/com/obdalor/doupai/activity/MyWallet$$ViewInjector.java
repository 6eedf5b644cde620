/*
 * Binds the wallet screen's views to the matching fields of a MyWallet and clears them again.
 * inject looks up each id in source and casts the view to the field's type; reset sets the same
 * fifteen fields back to null.
 */
package com.obdalor.doupai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class MyWallet$$ViewInjector<T extends MyWallet> implements ButterKnife.Injector<T> {

    /**
     * Each view is found with findRequiredView, so if an id is absent from source, ButterKnife
     * throws and names the field from the description string instead of leaving it null. castView
     * then checks the view against the field's declared type, for example ImageView for back or
     * RecyclerView for listview. The description strings only appear in those error messages.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each lookup-and-cast pair completes before the
        // next id is looked up.
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back,"field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title,"field 'title'");
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = finder.castView(view, R.id.save,"field 'save'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
        target.saveBtn = finder.castView(view, R.id.save_btn,"field 'saveBtn'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview,"field 'listview'");
        view = finder.findRequiredView(source, R.id.srcollview, "field 'srcollview'");
        target.srcollview = finder.castView(view, R.id.srcollview,"field 'srcollview'");
        view = finder.findRequiredView(source, R.id.doubi, "field 'doubi'");
        target.doubi = finder.castView(view, R.id.doubi,"field 'doubi'");
        view = finder.findRequiredView(source, R.id.doumi, "field 'doumi'");
        target.doumi = finder.castView(view, R.id.doumi,"field 'doumi'");
        view = finder.findRequiredView(source, R.id.tixian, "field 'tixian'");
        target.tixian = finder.castView(view, R.id.tixian,"field 'tixian'");
        view = finder.findRequiredView(source, R.id.agreement, "field 'agreement'");
        target.agreement = finder.castView(view, R.id.agreement,"field 'agreement'");
        view = finder.findRequiredView(source, R.id.zfb_check, "field 'zfb_check'");
        target.zfb_check = finder.castView(view, R.id.zfb_check,"field 'zfb_check'");
        view = finder.findRequiredView(source, R.id.zfb_rel, "field 'zfb_rel'");
        target.zfb_rel = finder.castView(view, R.id.zfb_rel,"field 'zfb_rel'");
        view = finder.findRequiredView(source, R.id.wx_check, "field 'wx_check'");
        target.wx_check = finder.castView(view, R.id.wx_check,"field 'wx_check'");
        view = finder.findRequiredView(source, R.id.wx_rel, "field 'wx_rel'");
        target.wx_rel = finder.castView(view, R.id.wx_rel,"field 'wx_rel'");
        view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
        target.deter = finder.castView(view, R.id.deter,"field 'deter'");
    }

    /**
     * Nulls exactly the fields that inject assigned, so the target stops referencing its views. A
     * field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.back = null;
        target.title = null;
        target.save = null;
        target.saveBtn = null;
        target.listview = null;
        target.srcollview = null;
        target.doubi = null;
        target.doumi = null;
        target.tixian = null;
        target.agreement = null;
        target.zfb_check = null;
        target.zfb_rel = null;
        target.wx_check = null;
        target.wx_rel = null;
        target.deter = null;
    }
}
