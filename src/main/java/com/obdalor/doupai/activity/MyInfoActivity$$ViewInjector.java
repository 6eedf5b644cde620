/*
 * ButterKnife binder for MyInfoActivity. inject looks up each of the twelve annotated views by its
 * resource id in the given source and stores it in the matching field. reset sets the same twelve
 * fields back to null. inject must run before any of those fields is read.
 */
package com.obdalor.doupai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class MyInfoActivity$$ViewInjector<T extends com.obdalor.doupai.activity.MyInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error that quotes the field description when the id is
        // missing from source. castView then converts the found view to the field's declared type,
        // for example RoundBGImageView for img.
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.save_btn = finder.castView((View) finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'"), R.id.save_btn, "field 'save_btn'");
        target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.sex = finder.castView((View) finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
        target.birthday = finder.castView((View) finder.findRequiredView(source, R.id.birthday, "field 'birthday'"), R.id.birthday, "field 'birthday'");
        target.city = finder.castView((View) finder.findRequiredView(source, R.id.city, "field 'city'"), R.id.city, "field 'city'");
        target.nicknameText = finder.castView((View) finder.findRequiredView(source, R.id.nickname_text, "field 'nicknameText'"), R.id.nickname_text, "field 'nicknameText'");
        target.sexText = finder.castView((View) finder.findRequiredView(source, R.id.sex_text, "field 'sexText'"), R.id.sex_text, "field 'sexText'");
        target.birthdayText = finder.castView((View) finder.findRequiredView(source, R.id.birthday_text, "field 'birthdayText'"), R.id.birthday_text, "field 'birthdayText'");
        target.cityText = finder.castView((View) finder.findRequiredView(source, R.id.city_text, "field 'cityText'"), R.id.city_text, "field 'cityText'");
        target.signText = finder.castView((View) finder.findRequiredView(source, R.id.sign_text, "field 'signText'"), R.id.sign_text, "field 'signText'");
    }

    @Override
    public void reset(T target) {
        // All twelve references are dropped, so reading any of these fields after reset gives
        // null.
        target.back = null;
        target.title = null;
        target.save_btn = null;
        target.img = null;
        target.sex = null;
        target.birthday = null;
        target.city = null;
        target.nicknameText = null;
        target.sexText = null;
        target.birthdayText = null;
        target.cityText = null;
        target.signText = null;
    }
}
