/*
 * Looks up the views of QrDetailActivity's layout by resource id, stores them in the activity's
 * fields, and sends clicks on ten of them to the activity's single onViewClicked(View) handler.
 * That handler must tell the clicked view apart by its id. The constructor does every lookup and
 * wires every listener at once, and it keeps its own reference to each clickable view. unbind
 * later nulls each activity field it set and detaches those listeners. The binding must be created
 * after the layout is in place, and unbind may run only once.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class QrDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which treats null here as its "already cleared"
   * marker.
   */
  private QrDetailActivity target;

  /**
   * Clickable views are held in their own fields, apart from the activity's fields, so unbind can
   * remove their listeners even when the activity never stores the view (btn_code_create, for
   * example).
   */
  private View csl_detail_text_view;

  private View csl_detail_code_view;

  private View tv_code_title_view;

  private View btn_edit_content_view;

  private View btn_delete_edit_view;

  private View btn_failed_active_view;

  private View btn_code_create_view;

  private View btn_complete_save_view;

  private View iv_complete_back_view;

  private View btn_failed_delete_view;

  public QrDetailActivity_ViewBinding(QrDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains every id below works as source; all lookups and listener wiring
   * finish before the constructor returns.
   */
  public QrDetailActivity_ViewBinding(final QrDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is first found untyped, so the same instance can be
    // cast into the activity field, remembered for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.csl_qr_code = Utils.findRequiredViewAsType(source, R.id.csl_qr_code, "field 'csl_qr_code'", ConstraintLayout.class);
    target.tv_complete_text = Utils.findRequiredViewAsType(source, R.id.tv_complete_text, "field 'tv_complete_text'", TextView.class);
    target.iv_complete_logo = Utils.findRequiredViewAsType(source, R.id.iv_complete_logo, "field 'iv_complete_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.csl_detail_text, "field 'csl_detail_text' and method 'onViewClicked'");
    target.csl_detail_text = Utils.castView(view, R.id.csl_detail_text, "field 'csl_detail_text'", ConstraintLayout.class);
    csl_detail_text_view = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it.
    // That switch is shared by every such listener, so a quick double tap, even across two views,
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked must branch
        // on p0's id to decide what to do.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as csl_detail_text: this view is stored on the activity and also acts as a
    // click source.
    view = Utils.findRequiredView(source, R.id.csl_detail_code, "field 'csl_detail_code' and method 'onViewClicked'");
    target.csl_detail_code = Utils.castView(view, R.id.csl_detail_code, "field 'csl_detail_code'", ConstraintLayout.class);
    csl_detail_code_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_title, "field 'tv_code_title' and method 'onViewClicked'");
    target.tv_code_title = Utils.castView(view, R.id.tv_code_title, "field 'tv_code_title'", TextView.class);
    tv_code_title_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, plain lookups with no listener. Each only sets an activity field, and unbind
    // later nulls it.
    target.tv_detail_code = Utils.findRequiredViewAsType(source, R.id.tv_detail_code, "field 'tv_detail_code'", TextView.class);
    target.csl_detail_text_code = Utils.findRequiredViewAsType(source, R.id.csl_detail_text_code, "field 'csl_detail_text_code'", ConstraintLayout.class);
    target.csl_detail_url = Utils.findRequiredViewAsType(source, R.id.csl_detail_url, "field 'csl_detail_url'", ConstraintLayout.class);
    target.csl_detail_phone = Utils.findRequiredViewAsType(source, R.id.csl_detail_phone, "field 'csl_detail_phone'", ConstraintLayout.class);
    target.csl_detail_msg = Utils.findRequiredViewAsType(source, R.id.csl_detail_msg, "field 'csl_detail_msg'", ConstraintLayout.class);
    target.csl_detail_wifi = Utils.findRequiredViewAsType(source, R.id.csl_detail_wifi, "field 'csl_detail_wifi'", ConstraintLayout.class);
    target.tv_detail_url = Utils.findRequiredViewAsType(source, R.id.tv_detail_url, "field 'tv_detail_url'", TextView.class);
    target.tv_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tv_detail_phone'", TextView.class);
    target.tv_detail_msg = Utils.findRequiredViewAsType(source, R.id.tv_detail_msg, "field 'tv_detail_msg'", TextView.class);
    // Bound as TextView here, so the activity field must be declared as TextView or a supertype of
    // it.
    target.et_detail_msg_content = Utils.findRequiredViewAsType(source, R.id.et_detail_msg_content, "field 'et_detail_msg_content'", TextView.class);
    target.tv_detail_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_detail_wifi_name, "field 'tv_detail_wifi_name'", TextView.class);
    target.et_detail_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.et_detail_wifi_pwd, "field 'et_detail_wifi_pwd'", TextView.class);
    target.csl_detail_failed = Utils.findRequiredViewAsType(source, R.id.csl_detail_failed, "field 'csl_detail_failed'", ConstraintLayout.class);
    target.csl_detail_effective = Utils.findRequiredViewAsType(source, R.id.csl_detail_effective, "field 'csl_detail_effective'", ConstraintLayout.class);
    target.rl_code_failed = Utils.findRequiredViewAsType(source, R.id.rl_code_failed, "field 'rl_code_failed'", RelativeLayout.class);
    target.csl_detail_pic = Utils.findRequiredViewAsType(source, R.id.csl_detail_pic, "field 'csl_detail_pic'", ConstraintLayout.class);
    target.iv_code_pic = Utils.findRequiredViewAsType(source, R.id.iv_code_pic, "field 'iv_code_pic'", ImageView.class);
    target.et_card_name = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'et_card_name'", TextView.class);
    target.et_card_phone = Utils.findRequiredViewAsType(source, R.id.et_card_phone, "field 'et_card_phone'", TextView.class);
    target.et_card_addr = Utils.findRequiredViewAsType(source, R.id.et_card_addr, "field 'et_card_addr'", TextView.class);
    target.et_card_company = Utils.findRequiredViewAsType(source, R.id.et_card_company, "field 'et_card_company'", TextView.class);
    target.et_card_position = Utils.findRequiredViewAsType(source, R.id.et_card_position, "field 'et_card_position'", TextView.class);
    target.et_card_remark = Utils.findRequiredViewAsType(source, R.id.et_card_remark, "field 'et_card_remark'", TextView.class);
    target.csl_detail_card = Utils.findRequiredViewAsType(source, R.id.csl_detail_card, "field 'csl_detail_card'", ConstraintLayout.class);
    // The edit, delete and failed-active buttons are kept on the activity as Button fields and
    // also route their clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_edit_content, "field 'btn_edit_content' and method 'onViewClicked'");
    target.btn_edit_content = Utils.castView(view, R.id.btn_edit_content, "field 'btn_edit_content'", Button.class);
    btn_edit_content_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_edit, "field 'btn_delete_edit' and method 'onViewClicked'");
    target.btn_delete_edit = Utils.castView(view, R.id.btn_delete_edit, "field 'btn_delete_edit'", Button.class);
    btn_delete_edit_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failed_active, "field 'btn_failed_active' and method 'onViewClicked'");
    target.btn_failed_active = Utils.castView(view, R.id.btn_failed_active, "field 'btn_failed_active'", Button.class);
    btn_failed_active_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_detail_card_remark = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_remark, "field 'rl_detail_card_remark'", RelativeLayout.class);
    target.rl_detail_card_position = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_position, "field 'rl_detail_card_position'", RelativeLayout.class);
    target.rl_detail_card_company = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_company, "field 'rl_detail_card_company'", RelativeLayout.class);
    target.rl_detail_card_addr = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_addr, "field 'rl_detail_card_addr'", RelativeLayout.class);
    target.rl_detail_card_phone = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_phone, "field 'rl_detail_card_phone'", RelativeLayout.class);
    target.rl_detail_card_name = Utils.findRequiredViewAsType(source, R.id.rl_detail_card_name, "field 'rl_detail_card_name'", RelativeLayout.class);
    // Bound only for its click. The activity has no field for this view, so the local reference
    // kept below is the only handle unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.btn_code_create, "method 'onViewClicked'");
    btn_code_create_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save, back and failed-delete views follow the same click-only pattern as
    // btn_code_create.
    view = Utils.findRequiredView(source, R.id.btn_complete_save, "method 'onViewClicked'");
    btn_complete_save_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_back, "method 'onViewClicked'");
    iv_complete_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failed_delete, "method 'onViewClicked'");
    btn_failed_delete_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still reaches the
    // activity while a repeat call sees null.
    QrDetailActivity target = this.target;
    // A second unbind throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the activity that reads these fields gets null, so view
    // access must not outlive unbind.
    target.iv_qr_code = null;
    target.csl_qr_code = null;
    target.tv_complete_text = null;
    target.iv_complete_logo = null;
    target.csl_detail_text = null;
    target.csl_detail_code = null;
    target.tv_code_title = null;
    target.tv_detail_code = null;
    target.csl_detail_text_code = null;
    target.csl_detail_url = null;
    target.csl_detail_phone = null;
    target.csl_detail_msg = null;
    target.csl_detail_wifi = null;
    target.tv_detail_url = null;
    target.tv_detail_phone = null;
    target.tv_detail_msg = null;
    target.et_detail_msg_content = null;
    target.tv_detail_wifi_name = null;
    target.et_detail_wifi_pwd = null;
    target.csl_detail_failed = null;
    target.csl_detail_effective = null;
    target.rl_code_failed = null;
    target.csl_detail_pic = null;
    target.iv_code_pic = null;
    target.et_card_name = null;
    target.et_card_phone = null;
    target.et_card_addr = null;
    target.et_card_company = null;
    target.et_card_position = null;
    target.et_card_remark = null;
    target.csl_detail_card = null;
    target.btn_edit_content = null;
    target.btn_delete_edit = null;
    target.btn_failed_active = null;
    target.rl_detail_card_remark = null;
    target.rl_detail_card_position = null;
    target.rl_detail_card_company = null;
    target.rl_detail_card_addr = null;
    target.rl_detail_card_phone = null;
    target.rl_detail_card_name = null;

    // Clearing each listener cuts the link from the view back to this binding and the activity, so
    // no click can reach onViewClicked after unbind.
    csl_detail_text_view.setOnClickListener(null);
    csl_detail_text_view = null;
    csl_detail_code_view.setOnClickListener(null);
    csl_detail_code_view = null;
    tv_code_title_view.setOnClickListener(null);
    tv_code_title_view = null;
    btn_edit_content_view.setOnClickListener(null);
    btn_edit_content_view = null;
    btn_delete_edit_view.setOnClickListener(null);
    btn_delete_edit_view = null;
    btn_failed_active_view.setOnClickListener(null);
    btn_failed_active_view = null;
    btn_code_create_view.setOnClickListener(null);
    btn_code_create_view = null;
    btn_complete_save_view.setOnClickListener(null);
    btn_complete_save_view = null;
    iv_complete_back_view.setOnClickListener(null);
    iv_complete_back_view = null;
    btn_failed_delete_view.setOnClickListener(null);
    btn_failed_delete_view = null;
  }
}
