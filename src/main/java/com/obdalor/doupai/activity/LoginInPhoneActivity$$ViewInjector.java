/*
 * Binds the ten annotated views of LoginInPhoneActivity to their layout ids through ButterKnife,
 * and clears them again. inject looks up each id in the source, casts the view to the field's
 * declared type, and stores it on the target. reset nulls the same ten fields so the activity no
 * longer holds its views.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * The type bound T lets inject and reset write the package-private fields of LoginInPhoneActivity
 * directly; each field named here must exist there with a matching view type.
 */
public class LoginInPhoneActivity$$ViewInjector<T extends LoginInPhoneActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once when the id is absent from the layout, so a removed or
        // renamed view shows up on first inject rather than later as a null field.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.code_btn, "field 'codeBtn'");
        target.codeBtn = finder.castView(view, R.id.code_btn, "field 'codeBtn'");
        view = finder.findRequiredView(source, R.id.login_in_password, "field 'loginInPassword'");
        target.loginInPassword = finder.castView(view, R.id.login_in_password, "field 'loginInPassword'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
        target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
        view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
        target.qq = finder.castView(view, R.id.qq, "field 'qq'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view = finder.findRequiredView(source, R.id.agreement, "field 'agreement'");
        target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    }

    @Override
    public void reset(T target) {
        target.back = null;
        target.codeBtn = null;
        target.loginInPassword = null;
        target.title = null;
        target.weixin = null;
        target.qq = null;
        target.phone = null;
        target.code = null;
        target.login = null;
        target.agreement = null;
    }
}
