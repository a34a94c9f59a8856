/*
 * Binds QrFailedActivity's layout by resource id: section containers, editable text fields and two
 * images go into the activity's fields, and clicks on four views go to the activity's
 * onViewClicked(View). The constructor does every lookup and listener wiring up front and keeps
 * its own reference to each clickable view. unbind clears the activity fields and those listeners,
 * and it may run only once.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class QrFailedActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which checks it to reject a second call.
   */
  private QrFailedActivity target;

  /**
   * Kept so unbind can detach the listener. csl_detail_pic is the one view here that is both
   * stored on the activity and clickable.
   */
  private View csl_detail_pic_view;

  private View iv_complete_back_view;

  private View iv_edit_select_view;

  private View btn_failed_save_view;

  public QrFailedActivity_ViewBinding(QrFailedActivity target) {
    // Searches from the window's decor view, so the content view must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public QrFailedActivity_ViewBinding(final QrFailedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain every id listed here.
    target.csl_detail_text_code = Utils.findRequiredViewAsType(source, R.id.csl_detail_text_code, "field 'csl_detail_text_code'", ConstraintLayout.class);
    target.csl_detail_url = Utils.findRequiredViewAsType(source, R.id.csl_detail_url, "field 'csl_detail_url'", ConstraintLayout.class);
    target.csl_detail_phone = Utils.findRequiredViewAsType(source, R.id.csl_detail_phone, "field 'csl_detail_phone'", ConstraintLayout.class);
    target.csl_detail_msg = Utils.findRequiredViewAsType(source, R.id.csl_detail_msg, "field 'csl_detail_msg'", ConstraintLayout.class);
    target.csl_detail_wifi = Utils.findRequiredViewAsType(source, R.id.csl_detail_wifi, "field 'csl_detail_wifi'", ConstraintLayout.class);
    // Found untyped and then cast separately, so one instance serves as activity field, unbind
    // handle and click source.
    view = Utils.findRequiredView(source, R.id.csl_detail_pic, "field 'csl_detail_pic' and method 'onViewClicked'");
    target.csl_detail_pic = Utils.castView(view, R.id.csl_detail_pic, "field 'csl_detail_pic'", ConstraintLayout.class);
    csl_detail_pic_view = view;
    // Debounced like the other listeners, so rapid repeat taps reach onViewClicked once until the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csl_detail_card = Utils.findRequiredViewAsType(source, R.id.csl_detail_card, "field 'csl_detail_card'", ConstraintLayout.class);
    // The text fields here are bound as EditText, unlike QrDetailActivity's binding of the same
    // ids as TextView, so the activity fields must accept EditText.
    target.et_detail_code = Utils.findRequiredViewAsType(source, R.id.et_detail_code, "field 'et_detail_code'", EditText.class);
    target.et_detail_url = Utils.findRequiredViewAsType(source, R.id.et_detail_url, "field 'et_detail_url'", EditText.class);
    target.tv_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tv_detail_phone'", EditText.class);
    target.tv_detail_msg = Utils.findRequiredViewAsType(source, R.id.tv_detail_msg, "field 'tv_detail_msg'", EditText.class);
    target.et_detail_msg_content = Utils.findRequiredViewAsType(source, R.id.et_detail_msg_content, "field 'et_detail_msg_content'", EditText.class);
    target.tv_detail_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_detail_wifi_name, "field 'tv_detail_wifi_name'", EditText.class);
    target.et_detail_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.et_detail_wifi_pwd, "field 'et_detail_wifi_pwd'", EditText.class);
    target.et_card_name = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'et_card_name'", EditText.class);
    target.et_card_phone = Utils.findRequiredViewAsType(source, R.id.et_card_phone, "field 'et_card_phone'", EditText.class);
    target.et_card_addr = Utils.findRequiredViewAsType(source, R.id.et_card_addr, "field 'et_card_addr'", EditText.class);
    target.et_card_company = Utils.findRequiredViewAsType(source, R.id.et_card_company, "field 'et_card_company'", EditText.class);
    target.et_card_position = Utils.findRequiredViewAsType(source, R.id.et_card_position, "field 'et_card_position'", EditText.class);
    target.et_card_remark = Utils.findRequiredViewAsType(source, R.id.et_card_remark, "field 'et_card_remark'", EditText.class);
    target.iv_code_pic = Utils.findRequiredViewAsType(source, R.id.iv_code_pic, "field 'iv_code_pic'", ImageView.class);
    target.iv_load_pic = Utils.findRequiredViewAsType(source, R.id.iv_load_pic, "field 'iv_load_pic'", ImageView.class);
    // Click-only: no activity field receives this view, so the reference kept below is needed for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_complete_back, "method 'onViewClicked'");
    iv_complete_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_edit_select and btn_failed_save follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.iv_edit_select, "method 'onViewClicked'");
    iv_edit_select_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failed_save, "method 'onViewClicked'");
    btn_failed_save_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be cleared after this.target is nulled, so a repeat
    // call finds null and throws.
    QrFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, activity code that touches these views after unbind gets null.
    target.csl_detail_text_code = null;
    target.csl_detail_url = null;
    target.csl_detail_phone = null;
    target.csl_detail_msg = null;
    target.csl_detail_wifi = null;
    target.csl_detail_pic = null;
    target.csl_detail_card = null;
    target.et_detail_code = null;
    target.et_detail_url = null;
    target.tv_detail_phone = null;
    target.tv_detail_msg = null;
    target.et_detail_msg_content = null;
    target.tv_detail_wifi_name = null;
    target.et_detail_wifi_pwd = null;
    target.et_card_name = null;
    target.et_card_phone = null;
    target.et_card_addr = null;
    target.et_card_company = null;
    target.et_card_position = null;
    target.et_card_remark = null;
    target.iv_code_pic = null;
    target.iv_load_pic = null;

    // Removing each listener stops clicks from reaching onViewClicked and drops the view's
    // reference back to this binding and the activity.
    csl_detail_pic_view.setOnClickListener(null);
    csl_detail_pic_view = null;
    iv_complete_back_view.setOnClickListener(null);
    iv_complete_back_view = null;
    iv_edit_select_view.setOnClickListener(null);
    iv_edit_select_view = null;
    btn_failed_save_view.setOnClickListener(null);
    btn_failed_save_view = null;
  }
}
