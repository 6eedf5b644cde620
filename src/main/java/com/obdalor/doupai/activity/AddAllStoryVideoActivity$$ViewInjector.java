/*
 * Binds the screen's views to the matching fields of an AddAllStoryVideoActivity instance and
 * later clears those fields again. A caller runs inject once the activity's layout is in place,
 * passing a ButterKnife Finder and the source to search, so each field gets the view found under
 * its R.id. After that, reset sets every bound field back to null. The two methods cover the same
 * 52 fields: a header group, three parallel groups of 15 story-node image views, and three closing
 * controls. Any field added to the activity with @InjectView needs a matching line in both
 * methods, or it stays null or keeps its view.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Generic over T so the same injector can bind the activity class or any subclass of it, writing
 * straight into its package-visible fields.
 */
public class AddAllStoryVideoActivity$$ViewInjector<T extends com.obdalor.doupai.activity.AddAllStoryVideoActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Looks up each view in order through finder.findRequiredView, then casts it to the field's
     * declared type with finder.castView before assigning it. A missing id or a view of the wrong
     * type stops injection with an error whose text is the quoted field description. Fields
     * assigned before the failing one stay set, and the ones after it stay null.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, because each view is only needed long enough to be
        // cast and stored.
        View view;
        // Header group: the back arrow, title text, save text and the save button, which the
        // activity relabels and uses as its preview button.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
        target.save_btn = finder.castView(view, R.id.save_btn, "field 'save_btn'");
        // Fifteen node thumbnails, ordered by the dash-separated node ids they stand for: root,
        // two children, four grandchildren, eight great-grandchildren. The activity relies on this
        // order when it builds its arrays by position.
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.img1_1, "field 'img1_1'");
        target.img1_1 = finder.castView(view, R.id.img1_1, "field 'img1_1'");
        view = finder.findRequiredView(source, R.id.img1_2, "field 'img1_2'");
        target.img1_2 = finder.castView(view, R.id.img1_2, "field 'img1_2'");
        view = finder.findRequiredView(source, R.id.img1_1_1, "field 'img1_1_1'");
        target.img1_1_1 = finder.castView(view, R.id.img1_1_1, "field 'img1_1_1'");
        view = finder.findRequiredView(source, R.id.img1_1_2, "field 'img1_1_2'");
        target.img1_1_2 = finder.castView(view, R.id.img1_1_2, "field 'img1_1_2'");
        view = finder.findRequiredView(source, R.id.img1_2_1, "field 'img1_2_1'");
        target.img1_2_1 = finder.castView(view, R.id.img1_2_1, "field 'img1_2_1'");
        view = finder.findRequiredView(source, R.id.img1_2_2, "field 'img1_2_2'");
        target.img1_2_2 = finder.castView(view, R.id.img1_2_2, "field 'img1_2_2'");
        view = finder.findRequiredView(source, R.id.img1_1_1_1, "field 'img1_1_1_1'");
        target.img1_1_1_1 = finder.castView(view, R.id.img1_1_1_1, "field 'img1_1_1_1'");
        view = finder.findRequiredView(source, R.id.img1_1_1_2, "field 'img1_1_1_2'");
        target.img1_1_1_2 = finder.castView(view, R.id.img1_1_1_2, "field 'img1_1_1_2'");
        view = finder.findRequiredView(source, R.id.img1_1_2_1, "field 'img1_1_2_1'");
        target.img1_1_2_1 = finder.castView(view, R.id.img1_1_2_1, "field 'img1_1_2_1'");
        view = finder.findRequiredView(source, R.id.img1_1_2_2, "field 'img1_1_2_2'");
        target.img1_1_2_2 = finder.castView(view, R.id.img1_1_2_2, "field 'img1_1_2_2'");
        view = finder.findRequiredView(source, R.id.img1_2_1_1, "field 'img1_2_1_1'");
        target.img1_2_1_1 = finder.castView(view, R.id.img1_2_1_1, "field 'img1_2_1_1'");
        view = finder.findRequiredView(source, R.id.img1_2_1_2, "field 'img1_2_1_2'");
        target.img1_2_1_2 = finder.castView(view, R.id.img1_2_1_2, "field 'img1_2_1_2'");
        view = finder.findRequiredView(source, R.id.img1_2_2_1, "field 'img1_2_2_1'");
        target.img1_2_2_1 = finder.castView(view, R.id.img1_2_2_1, "field 'img1_2_2_1'");
        view = finder.findRequiredView(source, R.id.img1_2_2_2, "field 'img1_2_2_2'");
        target.img1_2_2_2 = finder.castView(view, R.id.img1_2_2_2, "field 'img1_2_2_2'");
        // Fifteen marker views, in the same order as the thumbnails, with an "s" suffix. The
        // activity shows the ones that belong to the node triple currently selected.
        view = finder.findRequiredView(source, R.id.img1s, "field 'img1s'");
        target.img1s = finder.castView(view, R.id.img1s, "field 'img1s'");
        view = finder.findRequiredView(source, R.id.img1_1s, "field 'img1_1s'");
        target.img1_1s = finder.castView(view, R.id.img1_1s, "field 'img1_1s'");
        view = finder.findRequiredView(source, R.id.img1_2s, "field 'img1_2s'");
        target.img1_2s = finder.castView(view, R.id.img1_2s, "field 'img1_2s'");
        view = finder.findRequiredView(source, R.id.img1_1_1s, "field 'img1_1_1s'");
        target.img1_1_1s = finder.castView(view, R.id.img1_1_1s, "field 'img1_1_1s'");
        view = finder.findRequiredView(source, R.id.img1_1_2s, "field 'img1_1_2s'");
        target.img1_1_2s = finder.castView(view, R.id.img1_1_2s, "field 'img1_1_2s'");
        view = finder.findRequiredView(source, R.id.img1_2_1s, "field 'img1_2_1s'");
        target.img1_2_1s = finder.castView(view, R.id.img1_2_1s, "field 'img1_2_1s'");
        view = finder.findRequiredView(source, R.id.img1_2_2s, "field 'img1_2_2s'");
        target.img1_2_2s = finder.castView(view, R.id.img1_2_2s, "field 'img1_2_2s'");
        view = finder.findRequiredView(source, R.id.img1_1_1_1s, "field 'img1_1_1_1s'");
        target.img1_1_1_1s = finder.castView(view, R.id.img1_1_1_1s, "field 'img1_1_1_1s'");
        view = finder.findRequiredView(source, R.id.img1_1_1_2s, "field 'img1_1_1_2s'");
        target.img1_1_1_2s = finder.castView(view, R.id.img1_1_1_2s, "field 'img1_1_1_2s'");
        view = finder.findRequiredView(source, R.id.img1_1_2_1s, "field 'img1_1_2_1s'");
        target.img1_1_2_1s = finder.castView(view, R.id.img1_1_2_1s, "field 'img1_1_2_1s'");
        view = finder.findRequiredView(source, R.id.img1_1_2_2s, "field 'img1_1_2_2s'");
        target.img1_1_2_2s = finder.castView(view, R.id.img1_1_2_2s, "field 'img1_1_2_2s'");
        view = finder.findRequiredView(source, R.id.img1_2_1_1s, "field 'img1_2_1_1s'");
        target.img1_2_1_1s = finder.castView(view, R.id.img1_2_1_1s, "field 'img1_2_1_1s'");
        view = finder.findRequiredView(source, R.id.img1_2_1_2s, "field 'img1_2_1_2s'");
        target.img1_2_1_2s = finder.castView(view, R.id.img1_2_1_2s, "field 'img1_2_1_2s'");
        view = finder.findRequiredView(source, R.id.img1_2_2_1s, "field 'img1_2_2_1s'");
        target.img1_2_2_1s = finder.castView(view, R.id.img1_2_2_1s, "field 'img1_2_2_1s'");
        view = finder.findRequiredView(source, R.id.img1_2_2_2s, "field 'img1_2_2_2s'");
        target.img1_2_2_2s = finder.castView(view, R.id.img1_2_2_2s, "field 'img1_2_2_2s'");
        // Fifteen overlay views, in the same thumbnail order, with a "back" suffix. The activity
        // shows one when an edited story's node has its isback flag set to "true".
        view = finder.findRequiredView(source, R.id.img1back, "field 'img1back'");
        target.img1back = finder.castView(view, R.id.img1back, "field 'img1back'");
        view = finder.findRequiredView(source, R.id.img1_1back, "field 'img1_1back'");
        target.img1_1back = finder.castView(view, R.id.img1_1back, "field 'img1_1back'");
        view = finder.findRequiredView(source, R.id.img1_2back, "field 'img1_2back'");
        target.img1_2back = finder.castView(view, R.id.img1_2back, "field 'img1_2back'");
        view = finder.findRequiredView(source, R.id.img1_1_1back, "field 'img1_1_1back'");
        target.img1_1_1back = finder.castView(view, R.id.img1_1_1back, "field 'img1_1_1back'");
        view = finder.findRequiredView(source, R.id.img1_1_2back, "field 'img1_1_2back'");
        target.img1_1_2back = finder.castView(view, R.id.img1_1_2back, "field 'img1_1_2back'");
        view = finder.findRequiredView(source, R.id.img1_2_1back, "field 'img1_2_1back'");
        target.img1_2_1back = finder.castView(view, R.id.img1_2_1back, "field 'img1_2_1back'");
        view = finder.findRequiredView(source, R.id.img1_2_2back, "field 'img1_2_2back'");
        target.img1_2_2back = finder.castView(view, R.id.img1_2_2back, "field 'img1_2_2back'");
        view = finder.findRequiredView(source, R.id.img1_1_1_1back, "field 'img1_1_1_1back'");
        target.img1_1_1_1back = finder.castView(view, R.id.img1_1_1_1back, "field 'img1_1_1_1back'");
        view = finder.findRequiredView(source, R.id.img1_1_1_2back, "field 'img1_1_1_2back'");
        target.img1_1_1_2back = finder.castView(view, R.id.img1_1_1_2back, "field 'img1_1_1_2back'");
        view = finder.findRequiredView(source, R.id.img1_1_2_1back, "field 'img1_1_2_1back'");
        target.img1_1_2_1back = finder.castView(view, R.id.img1_1_2_1back, "field 'img1_1_2_1back'");
        view = finder.findRequiredView(source, R.id.img1_1_2_2back, "field 'img1_1_2_2back'");
        target.img1_1_2_2back = finder.castView(view, R.id.img1_1_2_2back, "field 'img1_1_2_2back'");
        view = finder.findRequiredView(source, R.id.img1_2_1_1back, "field 'img1_2_1_1back'");
        target.img1_2_1_1back = finder.castView(view, R.id.img1_2_1_1back, "field 'img1_2_1_1back'");
        view = finder.findRequiredView(source, R.id.img1_2_1_2back, "field 'img1_2_1_2back'");
        target.img1_2_1_2back = finder.castView(view, R.id.img1_2_1_2back, "field 'img1_2_1_2back'");
        view = finder.findRequiredView(source, R.id.img1_2_2_1back, "field 'img1_2_2_1back'");
        target.img1_2_2_1back = finder.castView(view, R.id.img1_2_2_1back, "field 'img1_2_2_1back'");
        view = finder.findRequiredView(source, R.id.img1_2_2_2back, "field 'img1_2_2_2back'");
        target.img1_2_2_2back = finder.castView(view, R.id.img1_2_2_2back, "field 'img1_2_2_2back'");
        // Last group: the draft-clearing layout, the publish layout and the tips image the
        // activity can hide.
        view = finder.findRequiredView(source, R.id.cungao, "field 'cungao'");
        target.cungao = finder.castView(view, R.id.cungao, "field 'cungao'");
        view = finder.findRequiredView(source, R.id.fabu, "field 'fabu'");
        target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
        view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    }

    /**
     * Drops every reference that inject assigned, so the target stops holding the view hierarchy
     * after unbinding. It only writes nulls and does not search for any views, so it works even if
     * inject failed partway through.
     */
    @Override
    public void reset(T target) {

        // Cleared in the same grouped order as in inject, which makes it easy to check both
        // methods against each other when a field is added or removed.
        target.back = null;
        target.title = null;
        target.save = null;
        target.save_btn = null;
        // The 45 node-related image views are nulled in their three groups: thumbnails, markers,
        // then overlays.
        target.img1 = null;
        target.img1_1 = null;
        target.img1_2 = null;
        target.img1_1_1 = null;
        target.img1_1_2 = null;
        target.img1_2_1 = null;
        target.img1_2_2 = null;
        target.img1_1_1_1 = null;
        target.img1_1_1_2 = null;
        target.img1_1_2_1 = null;
        target.img1_1_2_2 = null;
        target.img1_2_1_1 = null;
        target.img1_2_1_2 = null;
        target.img1_2_2_1 = null;
        target.img1_2_2_2 = null;
        target.img1s = null;
        target.img1_1s = null;
        target.img1_2s = null;
        target.img1_1_1s = null;
        target.img1_1_2s = null;
        target.img1_2_1s = null;
        target.img1_2_2s = null;
        target.img1_1_1_1s = null;
        target.img1_1_1_2s = null;
        target.img1_1_2_1s = null;
        target.img1_1_2_2s = null;
        target.img1_2_1_1s = null;
        target.img1_2_1_2s = null;
        target.img1_2_2_1s = null;
        target.img1_2_2_2s = null;
        target.img1back = null;
        target.img1_1back = null;
        target.img1_2back = null;
        target.img1_1_1back = null;
        target.img1_1_2back = null;
        target.img1_2_1back = null;
        target.img1_2_2back = null;
        target.img1_1_1_1back = null;
        target.img1_1_1_2back = null;
        target.img1_1_2_1back = null;
        target.img1_1_2_2back = null;
        target.img1_2_1_1back = null;
        target.img1_2_1_2back = null;
        target.img1_2_2_1back = null;
        target.img1_2_2_2back = null;
        // The last three fields cleared, matching the final group that inject binds.
        target.cungao = null;
        target.fabu = null;
        target.tips = null;
    }
}
