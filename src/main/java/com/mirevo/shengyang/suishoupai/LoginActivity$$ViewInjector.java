/*
 * Binds LoginActivity's views for ButterKnife. It fills the username and password fields and
 * routes clicks on the login, register, find-password and czsctv views to the single
 * target.onClick, which switches on the view id.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings("unchecked")
public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      // findRequiredView throws when the id is absent from the source and uses the description
      // string in its message, so a layout lacking any of these views fails inside inject.
      view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
      target.username = finder.castView(view, R.id.username, "field 'username'");
      view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
      target.password = finder.castView(view, R.id.password, "field 'password'");
      view = (View) finder.findRequiredView(source, R.id.loginbutton, "method 'onClick'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.ZhuCeBtn, "method 'onClick'");
    ((View) view).setOnClickListener(
    new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.find_pwd, "method 'onClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.czsctv, "method 'onClick'");
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
  }

  /**
   * Clears only the two field references; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
      target.username = null;
      target.password = null;
  }
}
