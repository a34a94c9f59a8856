/*
 * Connects AboutActivity's annotated fields and click handler to the views of its layout, and
 * undoes this in unbind. The constructor looks up each required view in the source hierarchy and
 * stores it in the target's field. It gives the four clickable views listeners that forward to
 * onViewClicked, which switches on the view id. unbind may run once; it nulls the fields and
 * detaches the listeners.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View ivAboutBackView;

  private View rlAboutUpdateView;

  private View tvTermsOfUseView;

  private View tvPrivacyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.tv_about_title_zh = Utils.findRequiredViewAsType(source, R.id.tv_about_title_zh, "field 'tv_about_title_zh'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'cl_about'", RelativeLayout.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    // The description string names this binding in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
    ivAboutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    rlAboutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onViewClicked'");
    tvTermsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_version = null;
    target.tv_about_title_zh = null;
    target.iv_new_update = null;
    target.cl_about = null;
    target.viewTag = null;

    // Detaching each listener drops its reference to the activity.
    ivAboutBackView.setOnClickListener(null);
    ivAboutBackView = null;
    rlAboutUpdateView.setOnClickListener(null);
    rlAboutUpdateView = null;
    tvTermsOfUseView.setOnClickListener(null);
    tvTermsOfUseView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
