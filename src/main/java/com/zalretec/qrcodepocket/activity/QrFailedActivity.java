package com.zalretec.qrcodepocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.mvp.contract.QrFailedContract;
import com.zalretec.qrcodepocket.mvp.presenter.QrFailedPresenter;
import com.zalretec.qrcodepocket.utils.GlideRoundTransform;
import com.zalretec.qrcodepocket.utils.OSUtil;
import com.zalretec.qrcodepocket.view.WaitDialog;
import com.zalretec.qrcodepocket.wighet.DialogHelper;

import java.util.Calendar;

import org.litepal.crud.DataSupport;

/**
 * 编辑活码
 * Edits the content of a live code on the server and in its stored record, then returns the
 * record with result 101 under "newInfo". The code picture encodes the live code's url, which the
 * edit keeps, so the picture stays. An unexpired code keeps its expiry; an expired one starts its
 * original term again from now.
 */
public class QrFailedActivity extends BaseActivity<QrFailedPresenter> implements QrFailedContract.View
{

  @BindView(R.id.csl_detail_text_code)
  ConstraintLayout csl_detail_text_code;
  @BindView(R.id.csl_detail_url)
  ConstraintLayout csl_detail_url;
  @BindView(R.id.csl_detail_phone)
  ConstraintLayout csl_detail_phone;
  @BindView(R.id.csl_detail_msg)
  ConstraintLayout csl_detail_msg;
  @BindView(R.id.csl_detail_wifi)
  ConstraintLayout csl_detail_wifi;
  @BindView(R.id.csl_detail_pic)
  ConstraintLayout csl_detail_pic;
  @BindView(R.id.csl_detail_card)
  ConstraintLayout csl_detail_card;
  @BindView(R.id.et_detail_code)
  EditText et_detail_code;
  @BindView(R.id.et_detail_url)
  EditText et_detail_url;
  @BindView(R.id.tv_detail_phone)
  EditText tv_detail_phone;
  @BindView(R.id.tv_detail_msg)
  EditText tv_detail_msg;
  @BindView(R.id.et_detail_msg_content)
  EditText et_detail_msg_content;
  @BindView(R.id.tv_detail_wifi_name)
  EditText tv_detail_wifi_name;
  @BindView(R.id.et_detail_wifi_pwd)
  EditText et_detail_wifi_pwd;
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
  @BindView(R.id.iv_code_pic)
  ImageView iv_code_pic;
  @BindView(R.id.iv_load_pic)
  ImageView iv_load_pic;
  private static final long DAY = 24 * 60 * 60 * 1000L;
  private HistoryInfo historyInfo; //存放二维码信息
  private WaitDialog mWaitDialog;
  /**
   * Days of validity sent with the update, 0 for permanent.
   */
  private int failTime;
  /**
   * True when the code had expired, so the update starts a new term.
   */
  private boolean renew;
  /**
   * Taken when the update is sent; the record's new saveTime, and its effectTime on renewal.
   */
  private long currentTime;

  @Override
  protected QrFailedPresenter createPresenter()
  {
    return mPresenter = new QrFailedPresenter(this);
  }

  @Override
  protected int getLayout()
  {
    return R.layout.activity_qr_failed;
  }

  @Override
  protected void initView(Bundle savedInstanceState)
  {
    mWaitDialog = DialogHelper.getWaitDialog(this, getString(R.string.wait_loading));
    historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyInfo");
    //根据二维码类型，显示并填充相应框架
    if (historyInfo.getType() == 0) //内容类
    {
      csl_detail_text_code.setVisibility(View.VISIBLE);
      et_detail_code.setText(historyInfo.getCodeText());
    } else if (historyInfo.getType() == 1) //链接类
    {
      csl_detail_url.setVisibility(View.VISIBLE);
      et_detail_url.setText(historyInfo.getCodeUrl());
    } else if (historyInfo.getType() == 2) //电话
    {
      csl_detail_phone.setVisibility(View.VISIBLE);
      tv_detail_phone.setText(historyInfo.getCodePhone());
    } else if (historyInfo.getType() == 3)  //短信
    {
      csl_detail_msg.setVisibility(View.VISIBLE);
      tv_detail_msg.setText(historyInfo.getCodeSmg());
      et_detail_msg_content.setText(historyInfo.getSmgContent());
    } else if (historyInfo.getType() == 4)  //名片
    {
      csl_detail_card.setVisibility(View.VISIBLE);
      et_card_name.setText(historyInfo.getCardName());
      et_card_phone.setText(historyInfo.getCardPhone());
      et_card_addr.setText(historyInfo.getCardAddr());
      et_card_company.setText(historyInfo.getCardCompany());
      et_card_position.setText(historyInfo.getCardPosition());
      et_card_remark.setText(historyInfo.getCardRemark());
    } else if (historyInfo.getType() == 5)  //wifi
    {
      csl_detail_wifi.setVisibility(View.VISIBLE);
      tv_detail_wifi_name.setText(historyInfo.getWifiName());
      et_detail_wifi_pwd.setText(historyInfo.getWifiPwd());
    } else if (historyInfo.getType() == 6)  //图片
    {
      csl_detail_pic.setVisibility(View.VISIBLE);
      Glide.with(this).load(historyInfo.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(this, 4)).into(iv_code_pic);
    }
  }

  @OnClick({R.id.csl_detail_pic, R.id.iv_complete_back, R.id.iv_edit_select, R.id.btn_failed_save})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_complete_back: //返回，不做修改
        finish();
        break;
      case R.id.csl_detail_pic: //图片活码保留原图片
        break;
      case R.id.iv_edit_select: //确定
      case R.id.btn_failed_save: //保存
        save();
        break;
    }
  }

  /**
   * 提交修改
   */
  private void save()
  {
    int type = historyInfo.getType();
    //必填项不能为空
    if ((type == 0 && isEmpty(et_detail_code)) || (type == 1 && isEmpty(et_detail_url))
        || (type == 2 && isEmpty(tv_detail_phone))
        || (type == 3 && (isEmpty(tv_detail_msg) || isEmpty(et_detail_msg_content)))
        || (type == 4 && (isEmpty(et_card_name) || isEmpty(et_card_phone)))
        || (type == 5 && isEmpty(tv_detail_wifi_name)))
    {
      Toast.makeText(this, getString(R.string.failed_empty_tip), Toast.LENGTH_SHORT).show();
      return;
    }
    if (!OSUtil.isNetworkAvailable(this))
    {
      Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
      return;
    }
    currentTime = System.currentTimeMillis();
    // The server takes the validity in whole days from now: an unexpired code sends its remaining
    // days rounded up, an expired one its original term, and a permanent one 0.
    renew = historyInfo.getFaidTime() != 0 && historyInfo.getFaidTime() <= currentTime;
    if (historyInfo.getFaidTime() == 0)
    {
      failTime = 0;
    } else if (renew)
    {
      failTime = (int) Math.round((historyInfo.getFaidTime() - historyInfo.getEffectTime()) / (double) DAY);
    } else
    {
      failTime = (int) ((historyInfo.getFaidTime() - currentTime + DAY - 1) / DAY);
    }
    mPresenter.setEndTime(failTime);
    mPresenter.setQrcodeId(historyInfo.getQrcodeId());
    // The copy from the intent takes the new content; the stored record changes only on success.
    if (type == 0) //内容
    {
      historyInfo.setCodeText(et_detail_code.getText().toString());
      showDialog();
      mPresenter.updateTextCode(historyInfo.getCodeText());
    } else if (type == 1)  //链接
    {
      historyInfo.setCodeUrl(et_detail_url.getText().toString());
      showDialog();
      mPresenter.updateUrlCode(historyInfo.getCodeUrl());
    } else if (type == 2) //电话
    {
      historyInfo.setCodePhone(tv_detail_phone.getText().toString());
      showDialog();
      mPresenter.updateCallPhone(historyInfo.getCodePhone());
    } else if (type == 3)   //短信
    {
      historyInfo.setCodeSmg(tv_detail_msg.getText().toString());
      historyInfo.setSmgContent(et_detail_msg_content.getText().toString());
      showDialog();
      mPresenter.updateMsg(historyInfo.getCodeSmg(), historyInfo.getSmgContent());
    } else if (type == 4)   //名片
    {
      historyInfo.setCardName(et_card_name.getText().toString());
      historyInfo.setCardPhone(et_card_phone.getText().toString());
      historyInfo.setCardAddr(et_card_addr.getText().toString());
      historyInfo.setCardCompany(et_card_company.getText().toString());
      historyInfo.setCardPosition(et_card_position.getText().toString());
      historyInfo.setCardRemark(et_card_remark.getText().toString());
      showDialog();
      mPresenter.updateCardCode(historyInfo.getCardName(), historyInfo.getCardPhone(), historyInfo.getCardAddr(), historyInfo.getCardCompany(), historyInfo.getCardPosition(), historyInfo.getCardRemark());
    } else if (type == 5)   //wifi
    {
      historyInfo.setWifiName(tv_detail_wifi_name.getText().toString());
      historyInfo.setWifiPwd(et_detail_wifi_pwd.getText().toString());
      showDialog();
      mPresenter.updateWifiCode(historyInfo.getWifiName(), historyInfo.getWifiPwd());
    } else if (type == 6)  //图片
    {
      showDialog();
      mPresenter.updateImgUrlCode(historyInfo.getImgUrl());
    }
  }

  private boolean isEmpty(EditText editText)
  {
    return "".equals(editText.getText().toString().trim());
  }

  @Override
  public void onFailedNext(String qrurl, String qrId)
  {
    hideDialog();
    updateData(qrId);
  }

  @Override
  public void onChangeTypeNext(String url, String qrcodeType, String qrcodeId)
  {

  }

  /**
   * The edited record is saved under a new saveTime (in its own row when it carries its row id,
   * else as a new row), then any row left under the old saveTime is removed.
   */
  private void updateData(String id)
  {
    String oldSaveTime = historyInfo.getSaveTime();
    historyInfo.setQrcodeId(id);
    if (renew)
    {
      historyInfo.setEffectTime(currentTime);
      if (failTime == 0)
      {
        historyInfo.setFaidTime(0);
      } else
      {
        Calendar curr = Calendar.getInstance();
        curr.add(Calendar.DATE, failTime);
        historyInfo.setFaidTime(curr.getTime().getTime());
      }
    }
    historyInfo.setSaveTime(currentTime + "");
    historyInfo.save();
    DataSupport.deleteAll(HistoryInfo.class, "saveTime=?", oldSaveTime);
    Intent intent = new Intent();
    setResult(101, intent.putExtra("newInfo", historyInfo));
    finish();
  }

  @Override
  public void showDialog()
  {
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
