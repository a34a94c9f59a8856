/*
 * Shows the form section for the requested code type and turns its fields into the Intent that
 * opens the result screen. A static code is opened at once. A live code first goes through an
 * expiry dialog and a presenter request, and is opened only when onCreateNext delivers the
 * server's url and id. codeIntent and failTime are shared by the click handler, the dialog
 * listeners and that callback. codeIntent must be built before the dialog shows, because the
 * confirm button and onCreateNext both read it. The wait dialog covers the time between the
 * request and the reply.
 */
package com.zalretec.qrcodepocket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.mvp.contract.SplashContract;
import com.zalretec.qrcodepocket.mvp.presenter.SplashPresenter;
import com.zalretec.qrcodepocket.utils.OSUtil;
import com.zalretec.qrcodepocket.view.WaitDialog;
import com.zalretec.qrcodepocket.wighet.DialogHelper;

/**
 * 创建二维码
 * Form for one code type (intent extra "type", HistoryInfo numbering). Create makes a static code
 * from the fields; the live-code row asks for an expiry and lets the server make the code. Both open
 * QrCompleteActivity.
 */
public class QrCodeActivity extends BaseActivity<SplashPresenter> implements SplashContract.View
{
  @BindView(R.id.iv_code_top)
  ImageView iv_code_top;
  @BindView(R.id.tv_code_title)
  TextView tv_code_title;
  @BindView(R.id.csl_code_text)
  ConstraintLayout csl_code_text;
  @BindView(R.id.csl_code_url)
  ConstraintLayout csl_code_url;
  @BindView(R.id.csl_code_phone)
  ConstraintLayout csl_code_phone;
  @BindView(R.id.csl_code_msg)
  ConstraintLayout csl_code_msg;
  @BindView(R.id.csl_code_wifi)
  ConstraintLayout csl_code_wifi;
  @BindView(R.id.csl_code_card)
  ConstraintLayout csl_code_card;
  @BindView(R.id.csl_code_pic)
  ConstraintLayout csl_code_pic;
  @BindView(R.id.iv_code_pic)
  ImageView iv_code_pic;
  @BindView(R.id.et_code)
  EditText et_code; //文本
  @BindView(R.id.et_code_phone)
  EditText et_code_phone; //电话
  @BindView(R.id.et_code_url)
  EditText et_code_url; //链接
  @BindView(R.id.et_code_msg)
  EditText et_code_msg; //短信号码
  @BindView(R.id.et_code_msg_content)
  EditText et_code_msg_content; //短信内容
  @BindView(R.id.et_code_wifi)
  EditText et_code_wifi; //wifi名称
  @BindView(R.id.et_code_wifi_pwd)
  EditText et_code_wifi_pwd; //wifi密码
  @BindView(R.id.tv_code_text_num)
  TextView tv_code_text_num;
  @BindView(R.id.et_card_name)
  EditText et_card_name; //姓名
  @BindView(R.id.et_card_phone)
  EditText et_card_phone; //电话
  @BindView(R.id.et_card_addr)
  EditText et_card_addr; //地址
  @BindView(R.id.et_card_company)
  EditText et_card_company; //公司
  @BindView(R.id.et_card_position)
  EditText et_card_position; //职位
  @BindView(R.id.et_card_remark)
  EditText et_card_remark; //备注
  @BindView(R.id.iv_code_lock)
  ImageView iv_code_lock;
  @BindView(R.id.iv_load_pic)
  ImageView iv_load_pic;

  private int type; //二维码类型（0文本 1链接 2电话 3短信 4名片 5wifi 6图片）
  private Dialog dialog;
  /**
   * Expiry chosen in the picker: 30, 7 or 1 days, 0 for permanent. 1 matches the preselected third
   * button.
   */
  private int failTime = 1;
  /**
   * The new-code screen's intent with the type's fields, kept while the live code is requested.
   */
  private Intent codeIntent;
  private WaitDialog mWaitDialog;

  @Override
  protected SplashPresenter createPresenter()
  {
    // Stores the presenter in mPresenter as well as returning it; the dialog listeners reach it
    // through that field.
    return mPresenter = new SplashPresenter(this);
  }

  @Override
  protected int getLayout()
  {
    return R.layout.activity_qr_code;
  }

  @Override
  protected void initView(Bundle savedInstanceState)
  {
    // Created once here; showDialog and hideDialog only show and dismiss this one instance.
    mWaitDialog = DialogHelper.getWaitDialog(this, getString(R.string.wait_loading));
    // A missing extra falls back to 0, the text form. A value outside 0 to 6 matches no branch, so
    // no section is made visible and the title is left unset.
    type = getIntent().getIntExtra("type", 0);
    //根据二维码类型，显示不同框架
    if (type == 0) //内容类
    {
      csl_code_text.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.create_title_text));
    } else if (type == 1) //链接类
    {
      csl_code_url.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.create_title_url));
    } else if (type == 2) //电话
    {
      csl_code_phone.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.home_phone));
    } else if (type == 3) //短信
    {
      csl_code_msg.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.home_sms));
    } else if (type == 4) //名片
    {
      csl_code_card.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.home_business_card));
    } else if (type == 5) //wifi
    {
      csl_code_wifi.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.home_wifi));
    } else if (type == 6) //图片
    {
      csl_code_pic.setVisibility(View.VISIBLE);
      tv_code_title.setText(getString(R.string.create_title_pic));
    }
  }

  /**
   * csl_code_pic is bound to this handler too, but no screen opens the picture type, so it has no
   * case.
   */
  @OnClick({R.id.csl_code_pic, R.id.iv_code_close, R.id.btn_code_create, R.id.rl_create_live_code})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_code_close:
        finish();
        break;
      // A static code has no server id and no expiry. failTime 0 is what QrCompleteActivity stores
      // as permanent.
      case R.id.btn_code_create: //静态码
      {
        Intent intent = getCodeIntent();
        if (intent != null)
        {
          intent.putExtra("isLiveCode", false);
          intent.putExtra("qrcodeId", "");
          intent.putExtra("failTime", 0);
          startActivity(intent);
          // The form is closed, so it does not remain under the result screen.
          finish();
        }
      }
      break;
      case R.id.rl_create_live_code: //活码
      {
        // Kept in a field because the dialog's confirm button and onCreateNext read it later. When
        // it is null, getCodeIntent has already shown its toast and no dialog opens.
        codeIntent = getCodeIntent();
        if (codeIntent != null)
        {
          showBottomPickerDialog();
        }
      }
      break;
    }
  }

  /**
   * Reads the fields of the shown type. An empty required field gives a toast and null; otherwise
   * the intent for QrCompleteActivity carries "type", the fields under HistoryInfo's names and
   * "qr_url", the content in the usual QR format for the type.
   */
  private Intent getCodeIntent()
  {
    Intent intent = new Intent(this, QrCompleteActivity.class);
    intent.putExtra("type", type);
    String content = null;
    if (type == 0)
    {
      // The emptiness check uses the trimmed text but the untrimmed text is stored, so "  hi " is
      // encoded with its spaces.
      String text = et_code.getText().toString();
      if (!"".equals(text.trim()))
      {
        intent.putExtra("codeText", text);
        content = text;
      }
    } else if (type == 1)
    {
      // The URL is trimmed and encoded as typed; no scheme is added.
      String url = et_code_url.getText().toString().trim();
      if (!"".equals(url))
      {
        intent.putExtra("codeUrl", url);
        content = url;
      }
    } else if (type == 2)
    {
      String phone = et_code_phone.getText().toString().trim();
      if (!"".equals(phone))
      {
        intent.putExtra("codePhone", phone);
        // Example: phone 12345 gives the content tel:12345.
        content = "tel:" + phone;
      }
    } else if (type == 3)
    {
      String phone = et_code_msg.getText().toString().trim();
      String msg = et_code_msg_content.getText().toString();
      if (!"".equals(phone) && !"".equals(msg.trim()))
      {
        intent.putExtra("codeSmg", phone);
        intent.putExtra("smgContent", msg);
        // Only the message is kept untrimmed, and neither part is escaped. Example: number 123 and
        // message hi give SMSTO:123:hi.
        content = "SMSTO:" + phone + ":" + msg;
      }
    } else if (type == 4)
    {
      String name = et_card_name.getText().toString().trim();
      String phone = et_card_phone.getText().toString().trim();
      String addr = et_card_addr.getText().toString().trim();
      String company = et_card_company.getText().toString().trim();
      String position = et_card_position.getText().toString().trim();
      String remark = et_card_remark.getText().toString().trim();
      // Only name and phone are required. Empty optional fields still go into the intent, as empty
      // strings.
      if (!"".equals(name) && !"".equals(phone))
      {
        intent.putExtra("cardName", name);
        intent.putExtra("cardPhone", phone);
        intent.putExtra("cardAddr", addr);
        intent.putExtra("cardCompany", company);
        intent.putExtra("cardPosition", position);
        intent.putExtra("cardRemark", remark);
        // vCard 3.0; the optional lines are left out when empty.
        StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        card.append("N:").append(escapeVCard(name)).append("\nFN:").append(escapeVCard(name));
        card.append("\nTEL:").append(escapeVCard(phone));
        if (!"".equals(company))
        {
          card.append("\nORG:").append(escapeVCard(company));
        }
        if (!"".equals(position))
        {
          card.append("\nTITLE:").append(escapeVCard(position));
        }
        if (!"".equals(addr))
        {
          // ADR has seven components; the address fills the third (street) and the others stay
          // empty.
          card.append("\nADR:;;").append(escapeVCard(addr)).append(";;;;");
        }
        if (!"".equals(remark))
        {
          card.append("\nNOTE:").append(escapeVCard(remark));
        }
        // Example: name Ann and phone 123 with nothing else give BEGIN:VCARD, VERSION:3.0, N:Ann,
        // FN:Ann, TEL:123 and END:VCARD, one per line.
        content = card.append("\nEND:VCARD").toString();
      }
    } else if (type == 5)
    {
      String ssid = et_code_wifi.getText().toString().trim();
      String pwd = et_code_wifi_pwd.getText().toString();
      // Both network name and password are required, and the security type is always WPA. Example:
      // name a;b and password p give WIFI:T:WPA;S:a\;b;P:p;;
      if (!"".equals(ssid) && !"".equals(pwd))
      {
        intent.putExtra("wifiName", ssid);
        intent.putExtra("wifiPwd", pwd);
        content = "WIFI:T:WPA;S:" + escapeWifi(ssid) + ";P:" + escapeWifi(pwd) + ";;";
      }
    }
    // Content stays null for an empty required field, and also for type 6 or any other value,
    // since no branch builds content for them.
    if (content == null)
    {
      Toast.makeText(this, getString(R.string.create_field_empty), Toast.LENGTH_SHORT).show();
      return null;
    }
    intent.putExtra("qr_url", content);
    return intent;
  }

  /**
   * vCard 3.0 text value: backslash, comma, semicolon and line breaks are escaped.
   */
  private static String escapeVCard(String value)
  {
    // Backslashes are replaced first, so the backslashes added by the later replacements are not
    // doubled again. Example: a,b becomes a\,b.
    return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
  }

  /**
   * WIFI: format: backslash, semicolon, comma, colon and double quote take a backslash.
   */
  private static String escapeWifi(String value)
  {
    // Same ordering rule as escapeVCard. Example: my:net becomes my\:net.
    return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:").replace("\"", "\\\"");
  }

  /**
   * 显示底部dialog（活码有效期）
   */
  private void showBottomPickerDialog()
  {
    // Tapping the live-code row again while the dialog is up does nothing, instead of stacking a
    // second dialog.
    if (dialog != null && dialog.isShowing())
    {
      return;
    }

    // Each call inflates a fresh layout, so the buttons start with the layout's own backgrounds,
    // while failTime keeps the last value chosen.
    dialog = new Dialog(this, R.style.DialogTheme);
    View view = View.inflate(this, R.layout.layout_popwindow, null);
    RelativeLayout rl_dialog_live = view.findViewById(R.id.rl_dialog_live);
    Button btn_dialog_one = view.findViewById(R.id.btn_dialog_one);
    Button btn_dialog_two = view.findViewById(R.id.btn_dialog_two);
    Button btn_dialog_three = view.findViewById(R.id.btn_dialog_three);
    ImageView iv_dialog_lock = view.findViewById(R.id.iv_dialog_lock);
    iv_dialog_lock.setVisibility(View.GONE);
    rl_dialog_live.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // rl_dialog_live is the permanent option. Every choice also pushes its value to the
        // presenter at once, and confirm pushes it again, so the presenter holds the default of 1
        // even when nothing was tapped.
        failTime = 0;
        mPresenter.setEndTime(failTime);
        btn_dialog_one.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_two.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_three.setBackgroundResource(R.drawable.btn_not_now);
        rl_dialog_live.setBackgroundResource(R.drawable.btn_well_receive);
      }
    });
    btn_dialog_one.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        failTime = 30;
        mPresenter.setEndTime(failTime);
        btn_dialog_one.setBackgroundResource(R.drawable.btn_well_receive);
        btn_dialog_two.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_three.setBackgroundResource(R.drawable.btn_not_now);
        rl_dialog_live.setBackgroundResource(R.drawable.btn_get_started);
      }
    });
    btn_dialog_two.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        failTime = 7;
        mPresenter.setEndTime(failTime);
        btn_dialog_two.setBackgroundResource(R.drawable.btn_well_receive);
        btn_dialog_one.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_three.setBackgroundResource(R.drawable.btn_not_now);
        rl_dialog_live.setBackgroundResource(R.drawable.btn_get_started);
      }
    });
    btn_dialog_three.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        failTime = 1;
        mPresenter.setEndTime(failTime);
        btn_dialog_one.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_two.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_three.setBackgroundResource(R.drawable.btn_well_receive);
        rl_dialog_live.setBackgroundResource(R.drawable.btn_get_started);
      }
    });
    ImageView iv_pop_select = view.findViewById(R.id.iv_pop_select);
    ImageView iv_pop_close = view.findViewById(R.id.iv_pop_close);
    View.OnClickListener listener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        switch (view.getId())
        {
          case R.id.iv_pop_select: //确定
            // Without a network the toast is shown and the dialog stays open, so the user can
            // retry.
            if (!OSUtil.isNetworkAvailable(QrCodeActivity.this))
            {
              Toast.makeText(QrCodeActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
              return;
            }
            mPresenter.setEndTime(failTime);
            // The reply arrives in onCreateNext whatever the type.
            showDialog();
            // Each type calls its own presenter request with the raw field values saved in
            // codeIntent, not with the formatted qr_url.
            if (type == 0) //内容
            {
              mPresenter.createTextCode(codeIntent.getStringExtra("codeText"));
            } else if (type == 1) //链接
            {
              mPresenter.getUrlCode(codeIntent.getStringExtra("codeUrl"));
            } else if (type == 2) //电话
            {
              mPresenter.callPhone(codeIntent.getStringExtra("codePhone"));
            } else if (type == 3) //短信
            {
              mPresenter.sendMsg(codeIntent.getStringExtra("codeSmg"), codeIntent.getStringExtra("smgContent"));
            } else if (type == 4) //名片
            {
              mPresenter.getCardCode(codeIntent.getStringExtra("cardName"), codeIntent.getStringExtra("cardPhone"),
                  codeIntent.getStringExtra("cardAddr"), codeIntent.getStringExtra("cardCompany"),
                  codeIntent.getStringExtra("cardPosition"), codeIntent.getStringExtra("cardRemark"));
            } else if (type == 5) //wifi
            {
              mPresenter.getWifiCode(codeIntent.getStringExtra("wifiName"), codeIntent.getStringExtra("wifiPwd"));
            }
            // Only the picker closes here; the wait dialog stays up until onCreateNext hides it.
            dialog.dismiss();
            break;
          case R.id.iv_pop_close:  //返回
            dialog.dismiss();
            break;
        }
      }
    };

    iv_pop_select.setOnClickListener(listener);
    iv_pop_close.setOnClickListener(listener);
    dialog.setContentView(view);

    // Set on the dialog's window before show, so it opens full width at the bottom, as tall as its
    // content, with popwin_anim_style animations.
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.popwin_anim_style);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
  }

  /**
   * The server made the live code: its url becomes the content of the new code.
   */
  @Override
  public void onCreateNext(String url, String qrcodeId)
  {
    // The server's url replaces the formatted content in qr_url, so the live code encodes that
    // url. failTime is passed as it stands now; with 7, QrCompleteActivity sets the expiry 7 days
    // after its own start.
    hideDialog();
    codeIntent.putExtra("qr_url", url);
    codeIntent.putExtra("isLiveCode", true);
    codeIntent.putExtra("qrcodeId", qrcodeId);
    codeIntent.putExtra("failTime", failTime);
    startActivity(codeIntent);
    finish();
  }

  @Override
  public void showDialog()
  {
    // The isShowing checks in both methods make repeated show or hide calls harmless.
    if (mWaitDialog != null && !mWaitDialog.isShowing())
    {
      mWaitDialog.show();
    }
  }

  @Override
  public void hideDialog()
  {
    if (mWaitDialog != null && mWaitDialog.isShowing())
    {
      mWaitDialog.dismiss();
    }
  }
}
