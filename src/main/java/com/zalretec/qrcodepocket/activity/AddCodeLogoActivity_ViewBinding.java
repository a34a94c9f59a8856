/*
 * Connects AddCodeLogoActivity's annotated view fields and onViewClicked to its layout, and undoes
 * this in unbind. The four logo options are both fields and click targets, so each is looked up
 * once, cast into its field and given a forwarding listener. The preview views are fields only,
 * and select and close are click targets only. Every listener passes the clicked view to
 * onViewClicked, which switches on its id. unbind clears the fields and the six listeners and may
 * run only once.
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

public class AddCodeLogoActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it, so null means the bindings are already
   * cleared.
   */
  private AddCodeLogoActivity target;

  /**
   * The six clickable views are held only so that unbind can remove their listeners.
   */
  private View ivLogoNoneView;

  private View ivLogoCustomView;

  private View ivLogoWechatView;

  private View ivLogoAlipayView;

  private View ivCustomSelectView;

  private View ivCustomCloseView;

  public AddCodeLogoActivity_ViewBinding(AddCodeLogoActivity target) {
    // Views are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddCodeLogoActivity_ViewBinding(final AddCodeLogoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the message names both uses in the
    // error for a missing view.
    view = Utils.findRequiredView(source, R.id.iv_logo_none, "field 'iv_logo_none' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView.
    target.iv_logo_none = Utils.castView(view, R.id.iv_logo_none, "field 'iv_logo_none'", ImageView.class);
    ivLogoNoneView = view;
    // doClick forwards the clicked view itself, so one handler serves all the options by switching
    // on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_custom, "field 'iv_logo_custom' and method 'onViewClicked'");
    target.iv_logo_custom = Utils.castView(view, R.id.iv_logo_custom, "field 'iv_logo_custom'", ImageView.class);
    ivLogoCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_wechat, "field 'iv_logo_wechat' and method 'onViewClicked'");
    target.iv_logo_wechat = Utils.castView(view, R.id.iv_logo_wechat, "field 'iv_logo_wechat'", ImageView.class);
    ivLogoWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_alipay, "field 'iv_logo_alipay' and method 'onViewClicked'");
    target.iv_logo_alipay = Utils.castView(view, R.id.iv_logo_alipay, "field 'iv_logo_alipay'", ImageView.class);
    ivLogoAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview and caption views are only read or updated by the activity and need no listener.
    target.iv_logo_code = Utils.findRequiredViewAsType(source, R.id.iv_logo_code, "field 'iv_logo_code'", ImageView.class);
    target.iv_logo_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo_logo, "field 'iv_logo_logo'", ImageView.class);
    target.rl_add_logo = Utils.findRequiredViewAsType(source, R.id.rl_add_logo, "field 'rl_add_logo'", RelativeLayout.class);
    target.iv_add_custom = Utils.findRequiredViewAsType(source, R.id.iv_add_custom, "field 'iv_add_custom'", ImageView.class);
    target.tv_complete_text = Utils.findRequiredViewAsType(source, R.id.tv_complete_text, "field 'tv_complete_text'", TextView.class);
    // Select and close have no field; the activity reaches them only through these listeners.
    view = Utils.findRequiredView(source, R.id.iv_custom_select, "method 'onViewClicked'");
    ivCustomSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_close, "method 'onViewClicked'");
    ivCustomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCodeLogoActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.iv_logo_none = null;
    target.iv_logo_custom = null;
    target.iv_logo_wechat = null;
    target.iv_logo_alipay = null;
    target.iv_logo_code = null;
    target.iv_logo_logo = null;
    target.rl_add_logo = null;
    target.iv_add_custom = null;
    target.tv_complete_text = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // released.
    ivLogoNoneView.setOnClickListener(null);
    ivLogoNoneView = null;
    ivLogoCustomView.setOnClickListener(null);
    ivLogoCustomView = null;
    ivLogoWechatView.setOnClickListener(null);
    ivLogoWechatView = null;
    ivLogoAlipayView.setOnClickListener(null);
    ivLogoAlipayView = null;
    ivCustomSelectView.setOnClickListener(null);
    ivCustomSelectView = null;
    ivCustomCloseView.setOnClickListener(null);
    ivCustomCloseView = null;
  }
}
