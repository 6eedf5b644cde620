/*
 * Binds the four view fields of GuangZhuActivity for ButterKnife: inject finds each id under the
 * source, casts the view to the field's type and stores it, and reset empties the same fields.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuangZhuActivity$$ViewInjector<T extends GuangZhuActivity>
    implements ButterKnife.Injector<T>
{
    /**
     * Releases the views held by the target; they remain null until the next inject.
     */
    public void reset(T target)
    {
        target.back = null;
        target.title = null;
        target.listview = null;
        target.refreshLayout = null;
    }

    /**
     * All four views are required, and the quoted field name is the label of the error raised when
     * an id is not found or its view does not match the field type.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.back = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'"));
        target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
        target.listview = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'"));
        target.refreshLayout = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'"));
    }
}
