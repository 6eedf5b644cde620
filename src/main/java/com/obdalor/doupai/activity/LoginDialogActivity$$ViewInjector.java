/*
 * Binds the login dialog's views to the activity's package-visible fields. inject looks up each
 * view by id in the source and casts it to the field's widget type. reset sets the same nine
 * fields back to null.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class LoginDialogActivity$$ViewInjector<T extends LoginDialogActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    // Each lookup goes through findRequiredView, so a layout missing one of these ids makes
    // injection fail instead of leaving a null field. The quoted field name only labels that
    // failure.
    activity.back = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'"));
    activity.qq = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.qq, "field 'qq'"), R.id.qq, "field 'qq'"));
    activity.wechat = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.wechat, "field 'wechat'"), R.id.wechat, "field 'wechat'"));
    activity.phone = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'"));
    activity.checkbox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'"));
    activity.xieyi = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'"), R.id.xieyi, "field 'xieyi'"));
    activity.bg = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bg, "field 'bg'"), R.id.bg, "field 'bg'"));
    activity.login_rel = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.login_rel, "field 'login_rel'"), R.id.login_rel, "field 'login_rel'"));
    activity.loading = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'"));
  }

  /**
   * Called when the binding is released, so the activity stops holding the widgets.
   */
  @Override
  public void reset(T activity)
  {
    // Clears exactly the fields that inject sets, so a field added to inject must also be nulled
    // here.
    activity.back = null;
    activity.qq = null;
    activity.wechat = null;
    activity.phone = null;
    activity.checkbox = null;
    activity.xieyi = null;
    activity.bg = null;
    activity.login_rel = null;
    activity.loading = null;
  }
}
