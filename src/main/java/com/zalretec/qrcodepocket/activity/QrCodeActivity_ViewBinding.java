/*
 * Binds QrCodeActivity's title, the sections for each code type (text, URL, phone, message, Wi-Fi,
 * card, picture), their edit boxes and images, and sends clicks on four views to
 * target.onViewClicked. Those four views are the picture section, the close icon, the create
 * button and the live-code row. Each is kept in a field so unbind can detach its listener. unbind
 * then nulls every bound field so the activity holds no view references, and calling it twice
 * throws.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  /**
   * This field and the three below are kept only so unbind can remove the click listeners.
   */
  private View cslCodePicView;

  private View ivCodeCloseView;

  private View btnCodeCreateView;

  private View rlCreateLiveCodeView;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn, since a view must be found before its listener can be
    // set.
    View view;
    target.iv_code_top = Utils.findRequiredViewAsType(source, R.id.iv_code_top, "field 'iv_code_top'", ImageView.class);
    target.tv_code_title = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tv_code_title'", TextView.class);
    target.csl_code_text = Utils.findRequiredViewAsType(source, R.id.csl_code_text, "field 'csl_code_text'", ConstraintLayout.class);
    target.csl_code_url = Utils.findRequiredViewAsType(source, R.id.csl_code_url, "field 'csl_code_url'", ConstraintLayout.class);
    target.csl_code_phone = Utils.findRequiredViewAsType(source, R.id.csl_code_phone, "field 'csl_code_phone'", ConstraintLayout.class);
    target.csl_code_msg = Utils.findRequiredViewAsType(source, R.id.csl_code_msg, "field 'csl_code_msg'", ConstraintLayout.class);
    target.csl_code_wifi = Utils.findRequiredViewAsType(source, R.id.csl_code_wifi, "field 'csl_code_wifi'", ConstraintLayout.class);
    target.csl_code_card = Utils.findRequiredViewAsType(source, R.id.csl_code_card, "field 'csl_code_card'", ConstraintLayout.class);
    // csl_code_pic is both a field and a click target, so it is found once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.csl_code_pic, "field 'csl_code_pic' and method 'onViewClicked'");
    target.csl_code_pic = Utils.castView(view, R.id.csl_code_pic, "field 'csl_code_pic'", ConstraintLayout.class);
    cslCodePicView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one is accepted, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four targets share one handler, which receives the tapped view and can tell them
        // apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.iv_code_pic = Utils.findRequiredViewAsType(source, R.id.iv_code_pic, "field 'iv_code_pic'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_code_phone = Utils.findRequiredViewAsType(source, R.id.et_code_phone, "field 'et_code_phone'", EditText.class);
    target.et_code_url = Utils.findRequiredViewAsType(source, R.id.et_code_url, "field 'et_code_url'", EditText.class);
    target.et_code_msg = Utils.findRequiredViewAsType(source, R.id.et_code_msg, "field 'et_code_msg'", EditText.class);
    target.et_code_msg_content = Utils.findRequiredViewAsType(source, R.id.et_code_msg_content, "field 'et_code_msg_content'", EditText.class);
    target.et_code_wifi = Utils.findRequiredViewAsType(source, R.id.et_code_wifi, "field 'et_code_wifi'", EditText.class);
    target.et_code_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.et_code_wifi_pwd, "field 'et_code_wifi_pwd'", EditText.class);
    target.tv_code_text_num = Utils.findRequiredViewAsType(source, R.id.tv_code_text_num, "field 'tv_code_text_num'", TextView.class);
    target.et_card_name = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'et_card_name'", EditText.class);
    target.et_card_phone = Utils.findRequiredViewAsType(source, R.id.et_card_phone, "field 'et_card_phone'", EditText.class);
    target.et_card_addr = Utils.findRequiredViewAsType(source, R.id.et_card_addr, "field 'et_card_addr'", EditText.class);
    target.et_card_company = Utils.findRequiredViewAsType(source, R.id.et_card_company, "field 'et_card_company'", EditText.class);
    target.et_card_position = Utils.findRequiredViewAsType(source, R.id.et_card_position, "field 'et_card_position'", EditText.class);
    target.et_card_remark = Utils.findRequiredViewAsType(source, R.id.et_card_remark, "field 'et_card_remark'", EditText.class);
    target.iv_code_lock = Utils.findRequiredViewAsType(source, R.id.iv_code_lock, "field 'iv_code_lock'", ImageView.class);
    target.iv_load_pic = Utils.findRequiredViewAsType(source, R.id.iv_load_pic, "field 'iv_load_pic'", ImageView.class);
    // The close icon has no field, only a click handler; btn_code_create and rl_create_live_code
    // below are bound the same way.
    view = Utils.findRequiredView(source, R.id.iv_code_close, "method 'onViewClicked'");
    ivCodeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_create, "method 'onViewClicked'");
    btnCodeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_live_code, "method 'onViewClicked'");
    rlCreateLiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views.
    target.iv_code_top = null;
    target.tv_code_title = null;
    target.csl_code_text = null;
    target.csl_code_url = null;
    target.csl_code_phone = null;
    target.csl_code_msg = null;
    target.csl_code_wifi = null;
    target.csl_code_card = null;
    target.csl_code_pic = null;
    target.iv_code_pic = null;
    target.et_code = null;
    target.et_code_phone = null;
    target.et_code_url = null;
    target.et_code_msg = null;
    target.et_code_msg_content = null;
    target.et_code_wifi = null;
    target.et_code_wifi_pwd = null;
    target.tv_code_text_num = null;
    target.et_card_name = null;
    target.et_card_phone = null;
    target.et_card_addr = null;
    target.et_card_company = null;
    target.et_card_position = null;
    target.et_card_remark = null;
    target.iv_code_lock = null;
    target.iv_load_pic = null;

    // The listeners capture target, so detaching them breaks the link from these views back to the
    // activity.
    cslCodePicView.setOnClickListener(null);
    cslCodePicView = null;
    ivCodeCloseView.setOnClickListener(null);
    ivCodeCloseView = null;
    btnCodeCreateView.setOnClickListener(null);
    btnCodeCreateView = null;
    rlCreateLiveCodeView.setOnClickListener(null);
    rlCreateLiveCodeView = null;
  }
}
