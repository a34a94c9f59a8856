/*
 * Shows one saved QR code record passed in through the launching intent. It fills the panel for
 * the record's content kind and chooses the valid or expired layout from the "type" extra. From
 * the expired layout the user picks a new validity period in a bottom dialog; the presenter
 * regenerates the code and calls back into onFailedNext, which saves a new local record and
 * deletes the old one by its save time. Editing goes through QrFailedActivity and comes back
 * through onActivityResult with result code 101. Either path sets isUpdate, so the back key, the
 * back icon and a settled swipe all return 101 and the caller can refresh. The screen can also
 * flip between the code image and its content, save or share a bitmap of the code area after a
 * storage permission check, and delete the code on the server and locally.
 */
package com.zalretec.qrcodepocket.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.bean.DeleteResponse;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.http.APIFunction;
import com.zalretec.qrcodepocket.http.ResponseDate;
import com.zalretec.qrcodepocket.http.RxService;
import com.zalretec.qrcodepocket.mvp.contract.QrFailedContract;
import com.zalretec.qrcodepocket.mvp.presenter.QrFailedPresenter;
import com.zalretec.qrcodepocket.utils.AppConstant;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.GlideRoundTransform;
import com.zalretec.qrcodepocket.utils.MyPermissionUtil;
import com.zalretec.qrcodepocket.utils.OSUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;
import com.zalretec.qrcodepocket.view.WaitDialog;
import com.zalretec.qrcodepocket.wighet.DialogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.litepal.crud.DataSupport;

/**
 * 二维码详情
 */
public class QrDetailActivity extends BaseActivity<QrFailedPresenter> implements QrFailedContract.View
{

  @BindView(R.id.iv_complete_logo)
  ImageView iv_complete_logo;
  @BindView(R.id.tv_complete_text)
  TextView tv_complete_text;
  @BindView(R.id.csl_qr_code)
  ConstraintLayout csl_qr_code;
  @BindView(R.id.csl_detail_effective)
  ConstraintLayout csl_detail_effective;
  @BindView(R.id.csl_detail_failed)
  ConstraintLayout csl_detail_failed;
  @BindView(R.id.iv_qr_code)
  ImageView iv_qr_code;
  @BindView(R.id.csl_detail_code)
  ConstraintLayout csl_detail_code;
  @BindView(R.id.csl_detail_text)
  ConstraintLayout csl_detail_text;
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
  @BindView(R.id.tv_detail_code)
  TextView tv_detail_code;
  @BindView(R.id.tv_detail_url)
  TextView tv_detail_url;
  @BindView(R.id.tv_detail_phone)
  TextView tv_detail_phone;
  @BindView(R.id.tv_detail_msg)
  TextView tv_detail_msg;
  @BindView(R.id.et_detail_msg_content)
  TextView et_detail_msg_content;
  @BindView(R.id.tv_detail_wifi_name)
  TextView tv_detail_wifi_name;
  @BindView(R.id.et_detail_wifi_pwd)
  TextView et_detail_wifi_pwd;
  @BindView(R.id.iv_code_pic)
  ImageView iv_code_pic;
  @BindView(R.id.et_card_name)
  TextView et_card_name; //姓名
  @BindView(R.id.et_card_phone)
  TextView et_card_phone; //电话
  @BindView(R.id.et_card_addr)
  TextView et_card_addr; //地址
  @BindView(R.id.et_card_company)
  TextView et_card_company; //公司
  @BindView(R.id.et_card_position)
  TextView et_card_position; //职位
  @BindView(R.id.et_card_remark)
  TextView et_card_remark; //备注
  @BindView(R.id.csl_detail_text_code)
  ConstraintLayout csl_detail_text_code; //二维码内容
  @BindView(R.id.tv_code_title)
  TextView tv_code_title; //标题 二维码 或者 二维码内容
  @BindView(R.id.btn_edit_content)
  Button btn_edit_content;
  @BindView(R.id.btn_failed_active)
  Button btn_failed_active; //激活按钮
  @BindView(R.id.btn_delete_edit)
  Button btn_delete_edit; //编辑按钮
  @BindView(R.id.rl_detail_card_name)
  RelativeLayout rl_detail_card_name; //姓名
  @BindView(R.id.rl_detail_card_phone)
  RelativeLayout rl_detail_card_phone; //电话
  @BindView(R.id.rl_detail_card_addr)
  RelativeLayout rl_detail_card_addr; //地址
  @BindView(R.id.rl_detail_card_company)
  RelativeLayout rl_detail_card_company; //公司
  @BindView(R.id.rl_detail_card_position)
  RelativeLayout rl_detail_card_position; //职位
  @BindView(R.id.rl_detail_card_remark)
  RelativeLayout rl_detail_card_remark; //备注
  @BindView(R.id.rl_code_failed)
  RelativeLayout rl_code_failed; //二维码失效
  private HistoryInfo historyInfo; //存放二维码信息
  /**
   * Content kind (0 text to 6 image) read from the record in initView and not reassigned when an
   * edit returns a new record; updateData and the activation dialog branch on it.
   */
  private int type;
  /**
   * Bottom validity picker; kept in a field so showBottomPickerDialog can return early while one
   * is already showing.
   */
  private Dialog dialog;
  private int codeType; //二维码状态类型(0.有效  1.失效)
  /**
   * Validity in days picked in the activation dialog: 30, 7 or 1, or 0 for the live option. It
   * starts at 1, the value the third button sets.
   */
  private int failTime = 1;
  /**
   * Request codes handed to MyPermissionUtil for the save and share prompts.
   */
  private static final int REQUEST_WRITE = 123;
  private static final int REQUEST_SHARE = 124;
  /**
   * Both storage permissions are requested, but only the first entry is checked before saving or
   * sharing.
   */
  private String[] writePermissions =
      {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
  /**
   * Becomes true once the shown record is replaced by an edit or an activation; every exit path
   * then returns result 101.
   */
  private boolean isUpdate = false;
  /**
   * Milliseconds taken when the user confirms activation. updateData stores it as the effect time
   * and, as text, as the save time, which later serves as the key for local deletion.
   */
  private long currentTime;
  private WaitDialog mWaitDialog;

  /**
   * The presenter gets this activity as its view, so callbacks such as onFailedNext and hideDialog
   * arrive here. The result is also assigned to mPresenter directly.
   */
  @Override
  protected QrFailedPresenter createPresenter()
  {
    return mPresenter = new QrFailedPresenter(this);
  }

  @Override
  protected int getLayout()
  {
    return R.layout.activity_qr_detail;
  }


  /**
   * Reads the record and the valid/expired flag from the intent, then fills and reveals the panel
   * for the record's kind. The record must be non-null, or getType throws. Panel content is filled
   * only when the record has a code image; the added text, its colour and the valid or expired
   * layout are applied either way. Only the matching panel is made visible here; none are hidden.
   */
  @Override
  protected void initView(Bundle savedInstanceState)
  {
    //用于稍等片刻
    mWaitDialog = DialogHelper.getWaitDialog(this, getString(R.string.wait_loading));
    //获取二维码实体信息
    historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyInfo");
    //获取二维码状态（0:有效  1:失效）
    codeType = getIntent().getIntExtra("type", 0);
    type = historyInfo.getType();
    Log.e("1907", "initView: " + historyInfo.getType());
    // With no code image, no content panel is filled or shown, and the screen shows only the added
    // text and the status layout.
    if (historyInfo.getCode() != null)
    {
      // DiskCacheStrategy.RESULT caches the decoded, transformed image, so reopening the same
      // record skips decoding it again.
      Glide.with(this).load(historyInfo.getCode()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_qr_code);
      //根据二维码类型，填充二维码详情
      if (historyInfo.getType() == 0) //内容类
      {
        tv_detail_code.setText(historyInfo.getCodeText());
      } else if (historyInfo.getType() == 1) //链接类
      {
        tv_detail_url.setText(historyInfo.getCodeUrl());
      } else if (historyInfo.getType() == 2) //电话
      {
        tv_detail_phone.setText(historyInfo.getCodePhone());
      } else if (historyInfo.getType() == 3)  //短信
      {
        tv_detail_msg.setText(historyInfo.getCodeSmg());
        et_detail_msg_content.setText(historyInfo.getSmgContent());
      } else if (historyInfo.getType() == 4)  //名片
      {
        et_card_name.setText(historyInfo.getCardName());
        et_card_phone.setText(historyInfo.getCardPhone());
        et_card_addr.setText(historyInfo.getCardAddr());
        et_card_company.setText(historyInfo.getCardCompany());
        et_card_position.setText(historyInfo.getCardPosition());
        et_card_remark.setText(historyInfo.getCardRemark());
        // Name and phone rows are left as the layout defines them. Address, company, position and
        // remark rows are revealed only for a non-empty value, so an empty remark keeps its row
        // hidden.
        if (historyInfo.getCardAddr() != null && !"".equals(historyInfo.getCardAddr()))
        {
          rl_detail_card_addr.setVisibility(View.VISIBLE);
        }
        if (historyInfo.getCardCompany() != null && !"".equals(historyInfo.getCardCompany()))
        {
          rl_detail_card_company.setVisibility(View.VISIBLE);
        }
        if (historyInfo.getCardPosition() != null && !"".equals(historyInfo.getCardPosition()))
        {
          rl_detail_card_position.setVisibility(View.VISIBLE);
        }
        if (historyInfo.getCardRemark() != null && !"".equals(historyInfo.getCardRemark()))
        {
          rl_detail_card_remark.setVisibility(View.VISIBLE);
        }
      } else if (historyInfo.getType() == 5)  //wifi
      {
        tv_detail_wifi_name.setText(historyInfo.getWifiName());
        et_detail_wifi_pwd.setText(historyInfo.getWifiPwd());
      } else if (historyInfo.getType() == 6)  //图片
      {
        // GlideRoundTransform is given the value 4 for the picture preview. iv_qr_code above is
        // loaded without a transform.
        Glide.with(this).load(historyInfo.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(this, 4)).into(iv_code_pic);
      }
      //根据二维码类型，显示不同框架
      if (historyInfo.getType() == 0) //内容类
      {
        csl_detail_text_code.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 1) //链接类
      {
        csl_detail_url.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 2) //电话
      {
        csl_detail_phone.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 3)  //短信
      {
        csl_detail_msg.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 5)  //wifi
      {
        csl_detail_wifi.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 6)  //图片
      {
        csl_detail_pic.setVisibility(View.VISIBLE);
      } else if (historyInfo.getType() == 4)  //名片
      {
        csl_detail_card.setVisibility(View.VISIBLE);
      }
    }
    //设置文字颜色，内容
    if (historyInfo.getAddTextColor() != null && !"".equals(historyInfo.getAddTextColor()))
    {
      // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
      // text it cannot parse, so the stored colour must be valid.
      tv_complete_text.setTextColor(Color.parseColor(historyInfo.getAddTextColor()));
    }
    if (historyInfo.getAddText() != null && !"".equals(historyInfo.getAddText()))
    {
      tv_complete_text.setVisibility(View.VISIBLE);
      tv_complete_text.setText(historyInfo.getAddText());
    }
    //根据二维码类型显示相应的样式（有效  失效 ）
    if (codeType == 0)
    {
      csl_detail_effective.setVisibility(View.VISIBLE);
      csl_detail_failed.setVisibility(View.GONE);
      rl_code_failed.setVisibility(View.GONE);
      // Only live codes can be edited, so a static valid code shows no edit button.
      if (historyInfo.isLiveCode())
      {
        btn_edit_content.setVisibility(View.VISIBLE);
      }
    } else
    {
      csl_detail_effective.setVisibility(View.GONE);
      csl_detail_failed.setVisibility(View.VISIBLE);
      rl_code_failed.setVisibility(View.VISIBLE);
      // At alpha 0.1 the expired code image shows only faintly behind the expired overlay.
      iv_qr_code.setAlpha(0.1f); //二维码失效，二维码图片设置不透明度
      if (historyInfo.isLiveCode())
      {
        // An expired live code gets both the edit and the activate button; an expired static code
        // gets neither.
        btn_delete_edit.setVisibility(View.VISIBLE);
        btn_failed_active.setVisibility(View.VISIBLE);
      }
    }

    //手势操作监听
    getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener()
    {
      @Override
      public void onScrollStateChange(int state, float scrollPercent)
      {

        Log.e("1906", "state: " + state + " ,scrollPercent: " + scrollPercent);
        if (SwipeBackLayout.STATE_SETTLING == state)
        {
          if (isUpdate)
          {
            setResult(101);
            finish();
          }
        }
      }

      @Override
      public void onEdgeTouch(int edgeFlag)
      {
        Log.e("1906", "edgeFlag: " + edgeFlag);
      }

      @Override
      public void onScrollOverThreshold()
      {
        Log.e("1906", "onScrollOverThreshold: ");
      }
    });
  }

  /**
   * 翻转效果
   */
  public void flipAnimatorXViewShow(View oldView, View newView, long time)
  {
    // Rotates oldView from 0 to 90 degrees about Y for time ms. When that ends, it hides oldView,
    // starts newView from -90 to 0 for another time ms and makes newView visible. A call with 100
    // therefore takes about 200 ms. On a screen with density 2.0 the camera distance is 32000.
    float scale = getResources().getDisplayMetrics().density * 16000;//摄像头距离屏幕距离,防止3D动画时图片过大导致的显示,位置过渡问题
    oldView.setCameraDistance(scale);
    newView.setCameraDistance(scale);

    final ObjectAnimator oa0 = ObjectAnimator.ofFloat(oldView, "rotationY", 0, 90);
    //从-90度旋转到0度
    ObjectAnimator oa1 = ObjectAnimator.ofFloat(newView, "rotationY", -90, 0);

    oa0.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        // oldView is hidden before the second half starts, so the two sides never show together
        // while newView turns from edge-on.
        oldView.setVisibility(View.GONE);
        oa1.setDuration(time).start();
        newView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }
    });

    oa0.setDuration(time).start();
  }

  /**
   * Handles only result code 101 with non-null data; the request code is not checked. The returned
   * newInfo replaces the record. Each branch shows one panel and hides the other six, because an
   * edit may change the kind. The final block switches to the valid live layout whenever data is
   * present.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 101) //编辑页返回
    {
      if (data != null)
      {
        // isUpdate is set before newInfo is checked, so the caller is asked to refresh even if no
        // record came back.
        isUpdate = true;
        historyInfo = (HistoryInfo) data.getSerializableExtra("newInfo"); //获取编辑后的数据 ，进行界面数据的填充
        if (historyInfo != null)
        {
          if (historyInfo.getType() == 0) //内容类
          {
            csl_detail_text_code.setVisibility(View.VISIBLE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.GONE);
            tv_detail_code.setText(historyInfo.getCodeText());
          } else if (historyInfo.getType() == 1) //链接类
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.VISIBLE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.GONE);
            tv_detail_url.setText(historyInfo.getCodeUrl());
          } else if (historyInfo.getType() == 2) //电话
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.VISIBLE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.GONE);
            tv_detail_phone.setText(historyInfo.getCodePhone());
          } else if (historyInfo.getType() == 3)  //短信
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.VISIBLE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.GONE);
            tv_detail_msg.setText(historyInfo.getCodeSmg());
            et_detail_msg_content.setText(historyInfo.getSmgContent());
          } else if (historyInfo.getType() == 4)  //名片
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.VISIBLE);
            et_card_name.setText(historyInfo.getCardName());
            et_card_phone.setText(historyInfo.getCardPhone());
            et_card_addr.setText(historyInfo.getCardAddr());
            et_card_company.setText(historyInfo.getCardCompany());
            et_card_position.setText(historyInfo.getCardPosition());
            et_card_remark.setText(historyInfo.getCardRemark());
            // Card rows are revealed here and never hidden, so a row shown for the earlier record
            // stays visible.
            if (historyInfo.getCardAddr() != null && !"".equals(historyInfo.getCardAddr()))
            {
              rl_detail_card_addr.setVisibility(View.VISIBLE);
            }
            if (historyInfo.getCardCompany() != null && !"".equals(historyInfo.getCardCompany()))
            {
              rl_detail_card_company.setVisibility(View.VISIBLE);
            }
            if (historyInfo.getCardPosition() != null && !"".equals(historyInfo.getCardPosition()))
            {
              rl_detail_card_position.setVisibility(View.VISIBLE);
            }
            if (historyInfo.getCardRemark() != null && !"".equals(historyInfo.getCardRemark()))
            {
              rl_detail_card_remark.setVisibility(View.VISIBLE);
            }
          } else if (historyInfo.getType() == 5)  //wifi
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.VISIBLE);
            csl_detail_pic.setVisibility(View.GONE);
            csl_detail_card.setVisibility(View.GONE);
            tv_detail_wifi_name.setText(historyInfo.getWifiName());
            et_detail_wifi_pwd.setText(historyInfo.getWifiPwd());
          } else if (historyInfo.getType() == 6)  //图片
          {
            csl_detail_text_code.setVisibility(View.GONE);
            csl_detail_url.setVisibility(View.GONE);
            csl_detail_phone.setVisibility(View.GONE);
            csl_detail_msg.setVisibility(View.GONE);
            csl_detail_wifi.setVisibility(View.GONE);
            csl_detail_pic.setVisibility(View.VISIBLE);
            csl_detail_card.setVisibility(View.GONE);
            Glide.with(this).load(historyInfo.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(this, 4)).into(iv_code_pic);
          }
        }
        //编辑后，改为活体二维码
        rl_code_failed.setVisibility(View.GONE);
        // Clears every expired marker and shows the edit button, so an edited code always appears
        // as a valid live code.
        iv_qr_code.setAlpha(1f);
        csl_detail_effective.setVisibility(View.VISIBLE);
        csl_detail_failed.setVisibility(View.GONE);
        btn_edit_content.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    // Both branches finish. They differ only in result 101, which tells the caller its list
    // changed.
    if (isUpdate)
    {
      setResult(101);
      finish();
    } else
    {
      finish();
    }
  }

  @Override
  public void onFailedNext(String qrurl, String qrId)
  {
    // Presenter callback after the server regenerated the code. qrurl is not used, and qrId
    // becomes the id of the replacement record.
    hideDialog();
    updateData(qrId); //更新数据（将静态二维码添加时间戳和有效期再次设定），实现二维码更新
  }

  @Override
  public void onChangeTypeNext(String url, String qrcodeType, String qrcodeId)
  {

  }

  /**
   * Builds the replacement record from the shown one. It copies the kind, image, added text,
   * colour, logo and image source, plus only the content fields of the current kind. For example,
   * a Wi-Fi code keeps its name and password but no URL. It then saves the new record, deletes the
   * old rows and switches the screen to the valid layout.
   */
  private void updateData(String id)
  {
    // This local shadows the field. "this.historyInfo" below is the record being shown, and the
    // unqualified name is the new one, which the screen shows once the old one is deleted.
    HistoryInfo historyInfo = new HistoryInfo();
    historyInfo.setType(type);
    //存入当前生成时间
    historyInfo.setEffectTime(currentTime);
    // Picking the live option (0) stores 0 as the expiry instead of a timestamp.
    if (failTime == 0)
    {
      historyInfo.setFaidTime(failTime);
    } else
    {
      // Calendar.DATE arithmetic rolls across months and years. With failTime 7 on the 28th of a
      // 31-day month, the expiry lands on the 4th of the next month at the same clock time, stored
      // in milliseconds.
      Calendar curr = Calendar.getInstance();
      curr.add(Calendar.DATE, failTime);
      Date date = curr.getTime();
      historyInfo.setFaidTime(date.getTime());
    }
    //是否是活体二维码
    historyInfo.setLiveCode(true);
    //存入当前保存时间
    historyInfo.setSaveTime(currentTime + "");
    // The id comes from the server reply, not from the old record, so the next delete or edit
    // targets the regenerated code.
    historyInfo.setQrcodeId(id);
    historyInfo.setCode(this.historyInfo.getCode());
    historyInfo.setAddText(this.historyInfo.getAddText());
    historyInfo.setAddTextColor(this.historyInfo.getAddTextColor());
    historyInfo.setLogoCode(this.historyInfo.getLogoCode());
    historyInfo.setImgSrc(this.historyInfo.getImgSrc());
    if (type == 0)
    {
      historyInfo.setCodeText(this.historyInfo.getCodeText());
    } else if (1 == type)
    {
      historyInfo.setCodeUrl(this.historyInfo.getCodeUrl());
    } else if (2 == type)
    {
      historyInfo.setCodePhone(this.historyInfo.getCodePhone());
    } else if (3 == type)
    {
      historyInfo.setCodeSmg(this.historyInfo.getCodeSmg());
      historyInfo.setSmgContent(this.historyInfo.getSmgContent());
    } else if (4 == type)
    {
      historyInfo.setCardName(this.historyInfo.getCardName());
      historyInfo.setCardPhone(this.historyInfo.getCardPhone());
      historyInfo.setCardCompany(this.historyInfo.getCardCompany());
      historyInfo.setCardAddr(this.historyInfo.getCardAddr());
      historyInfo.setCardPosition(this.historyInfo.getCardPosition());
      historyInfo.setCardRemark(this.historyInfo.getCardRemark());
    } else if (5 == type)
    {
      historyInfo.setWifiName(this.historyInfo.getWifiName());
      historyInfo.setWifiPwd(this.historyInfo.getWifiPwd());
    } else if (6 == type)
    {
      historyInfo.setImgUrl(this.historyInfo.getImgUrl());
    }
    // LitePal inserts the new row first. The delete below matches the old record's save time,
    // while the new row carries currentTime as its save time.
    historyInfo.save();
    //清除原静态二维码
    DataSupport.deleteAll(HistoryInfo.class, "saveTime=?", this.historyInfo.getSaveTime());
    // From here on, edits, activations and deletes act on the new record.
    this.historyInfo = historyInfo;
    isUpdate = true;
    //更新界面
    btn_failed_active.setVisibility(View.GONE);
    rl_code_failed.setVisibility(View.GONE);
    iv_qr_code.setAlpha(1f);
    Toast.makeText(this, getString(R.string.activation_success), Toast.LENGTH_SHORT).show();
    csl_detail_effective.setVisibility(View.VISIBLE);
    csl_detail_failed.setVisibility(View.GONE);
    btn_edit_content.setVisibility(View.VISIBLE);
  }

  @Override
  public void showDialog()
  {
    // The checks keep a second show or dismiss from reaching the wait dialog. The presenter calls
    // these too, through the view contract.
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

  /**
   * 删除二维码
   * */
  private void deleteCode(String type, String qrcodeId, String time)
  {
    // Deletes on the server first and locally second. It fetches the server time, signs the delete
    // request with it, and only when the reply has code 0 and data equal to the success text does
    // it remove local rows with the given save time and return 101. Any other non-null data is
    // shown as a toast. A non-zero time reply or any error just hides the wait dialog.
    if (!OSUtil.isNetworkAvailable(this))
    {
      Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
      return;
    }
    showDialog();
    RxService.createApi(APIFunction.class)
        .getServiceDate()
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<ResponseDate>()
        {
          @Override
          public void onSubscribe(Disposable d)
          {

          }

          @Override
          public void onNext(ResponseDate date)
          {
            Log.e("1903", "date: " + date.getMsg());
            if (date.getCode() == 0)
            {
              RxService.createApi(APIFunction.class)
                  .deleteCode(getDeleteParam(type, qrcodeId, date.getData() + ""))
                  .subscribeOn(Schedulers.io())
                  .subscribe(new Observer<DeleteResponse>()
                  {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(DeleteResponse deleteResponse)
                    {
                      if (deleteResponse.getCode() == 0 && deleteResponse.getData() != null)
                      {
                        // The success check is an exact match on the reply text; any other wording
                        // counts as failure and is shown to the user.
                        if ("删除成功".equals(deleteResponse.getData()))
                        {
                          // The local rows are deleted on the background thread before the screen
                          // finishes on the UI thread.
                          DataSupport.deleteAll(HistoryInfo.class, "saveTime=?", time);
                          runOnUiThread(new Runnable()
                          {
                            @Override
                            public void run()
                            {
                              setResult(101);
                              finish();
                            }
                          });
                        } else
                        {
                          runOnUiThread(new Runnable()
                          {
                            @Override
                            public void run()
                            {
                              Toast.makeText(QrDetailActivity.this, deleteResponse.getData(), Toast.LENGTH_SHORT).show();
                            }
                          });
                        }
                      }

                      hideDialog();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                      hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                  });
            } else
            {
              hideDialog();
            }
          }

          @Override
          public void onError(Throwable t)
          {
            hideDialog();
          }

          @Override
          public void onComplete()
          {
          }
        });
  }

  /**
   * 设置删除参数
   * */
  private Map<String, String> getDeleteParam(String typeCode, String qrcodeId, String timeStamp)
  {
    // Converts the local kind code into the code the delete service expects: 0→3, 1→4, 2→1, 3→2,
    // 4→5, 5→6, 6→7. Any other value is sent unchanged. A phone code, local "2", is sent as "1".
    String type = typeCode;
    if ("0".equals(typeCode)) //文本
    {
      type = "3";
    } else if ("1".equals(typeCode)) //链接
    {
      type = "4";
    } else if ("2".equals(typeCode)) //电话
    {
      type = "1";
    } else if ("3".equals(typeCode)) //短信
    {
      type = "2";
    } else if ("4".equals(typeCode)) //名片
    {
      type = "5";
    } else if ("5".equals(typeCode)) //wifi
    {
      type = "6";
    } else if ("6".equals(typeCode)) //图片
    {
      type = "7";
    }

    // The string lists the parameters in alphabetical key order, including appSecret, which is
    // signed but not put in the map. The MD5 of this string is sent as sign, so the server can
    // check the parameters.
    String str = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&method=deleteQrcode&module=" + "qrcode" + "&qrcodeId=" + qrcodeId + "&service=QrcodeService&timeStamp=" + timeStamp + "&type=" + type;
    // LinkedHashMap keeps insertion order, so sign comes first and the rest follow in the order
    // put.
    Map<String, String> map = new LinkedHashMap<>();
    String sign = CommonUtil.md5(str);
    map.put("sign", sign);
    map.put("appId", "YOUR_APP_ID");
    map.put("timeStamp", timeStamp);
    map.put("module", "qrcode");
    map.put("service", "QrcodeService");
    map.put("method", "deleteQrcode");
    map.put("type", type);
    map.put("qrcodeId", qrcodeId);
    return map;
  }

  /**
   * 显示底部dialog
   */
  private void showBottomPickerDialog()
  {
    // Opens the validity picker at the bottom, or returns if it is already showing. Each option
    // sets failTime, passes it to the presenter and highlights itself. Confirm needs a network
    // connection; it records currentTime and starts the update call for the record's kind. The
    // result comes back through onFailedNext.
    if (dialog != null && dialog.isShowing())
    {
      return;
    }

    // The view is inflated again on each open, while failTime keeps the value from the last pick.
    dialog = new Dialog(this, R.style.DialogTheme);
    View view = View.inflate(this, R.layout.layout_popwindow, null);
    RelativeLayout rl_dialog_live = view.findViewById(R.id.rl_dialog_live);
    Button btn_dialog_one = view.findViewById(R.id.btn_dialog_one);
    Button btn_dialog_two = view.findViewById(R.id.btn_dialog_two);
    Button btn_dialog_three = view.findViewById(R.id.btn_dialog_three);
    ImageView iv_dialog_lock = view.findViewById(R.id.iv_dialog_lock);
    // The lock icon is hidden, so every option, including the live one, can be picked.
    iv_dialog_lock.setVisibility(View.GONE);
    rl_dialog_live.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        failTime = 0;
        mPresenter.setEndTime(failTime);
        btn_dialog_one.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_two.setBackgroundResource(R.drawable.btn_not_now);
        btn_dialog_three.setBackgroundResource(R.drawable.btn_not_now);
        // The live row is highlighted with btn_well_receive; the other options reset it to
        // btn_get_started instead of btn_not_now.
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
            if (!OSUtil.isNetworkAvailable(QrDetailActivity.this))
            {
              Toast.makeText(QrDetailActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
              return;
            }
            // The period is set again on confirm, so the default of 1 day applies even when no
            // option was tapped.
            mPresenter.setEndTime(failTime);
            mPresenter.setQrcodeId(historyInfo.getQrcodeId());
            // Captured before the request so updateData can stamp the effect and save times.
            currentTime = System.currentTimeMillis();
            // For a kind outside 0 to 6 no update is sent and no wait dialog appears, but the
            // picker still closes.
            if (2 == type) //电话
            {
              showDialog();
              mPresenter.updateCallPhone(historyInfo.getCodePhone());
            } else if (type == 0) //内容
            {
              showDialog();
              mPresenter.updateTextCode(historyInfo.getCodeText());
            } else if (1 == type)  //链接
            {
              showDialog();
              mPresenter.updateUrlCode(historyInfo.getCodeUrl());
            } else if (3 == type)   //短信
            {
              showDialog();
              mPresenter.updateMsg(historyInfo.getCodeSmg(), historyInfo.getSmgContent());
            } else if (4 == type)   //名片
            {
              showDialog();
              mPresenter.updateCardCode(historyInfo.getCardName(), historyInfo.getCardPhone(), historyInfo.getCardAddr(), historyInfo.getCardCompany(), historyInfo.getCardPosition(), historyInfo.getCardRemark());
            } else if (5 == type)   //wifi
            {
              showDialog();
              mPresenter.updateWifiCode(historyInfo.getWifiName(), historyInfo.getWifiPwd());
            } else if (6 == type)  //图片
            {
              showDialog();
              mPresenter.updateImgUrlCode(historyInfo.getImgUrl());
            }
            // The picker closes right after the request starts; the wait dialog stays up until the
            // presenter hides it.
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

    Window window = dialog.getWindow();
    // 设置显示动画
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.popwin_anim_style);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
  }

  /**
   * One ButterKnife handler for every clickable control bound here; it dispatches on the view id.
   */
  @OnClick({R.id.iv_complete_back, R.id.tv_code_title, R.id.csl_detail_code, R.id.csl_detail_text, R.id.btn_complete_save, R.id.btn_code_create, R.id.btn_failed_active, R.id.btn_edit_content, R.id.btn_delete_edit, R.id.btn_failed_delete})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.tv_code_title: //二维码或内容点击
      {
        // Tapping the title flips whichever side is visible, and the title text changes to offer
        // the other side.
        if (csl_detail_code.getVisibility() == View.VISIBLE)
        {
          tv_code_title.setText(getString(R.string.view_qr_code));
          flipAnimatorXViewShow(csl_detail_code, csl_detail_text, 100);
        } else
        {
          tv_code_title.setText(getString(R.string.code_content_info));
          flipAnimatorXViewShow(csl_detail_text, csl_detail_code, 100);
        }
      }
      break;
      case R.id.iv_complete_back:
        if (isUpdate)
        {
          setResult(101);
          finish();
        } else
        {
          finish();
        }
        break;
      case R.id.csl_detail_code:
        tv_code_title.setText(getString(R.string.view_qr_code));
        flipAnimatorXViewShow(csl_detail_code, csl_detail_text, 100);
        break;
      case R.id.csl_detail_text:
        tv_code_title.setText(getString(R.string.code_content_info));
        flipAnimatorXViewShow(csl_detail_text, csl_detail_code, 100);
        break;
      case R.id.btn_code_create: //分享
      {
        // Only the write permission is checked; when it is granted, sharing starts right away.
        if (ContextCompat.checkSelfPermission(this, writePermissions[0]) != PackageManager.PERMISSION_GRANTED)
        {
          // The prompt is offered once per action. After any answer the flag turns false, and
          // later denials only show a toast pointing to the system settings. Share and save use
          // separate flags.
          if (PreferenceUtil.getBoolean("canRequestStorage4", true))
          {
            MyPermissionUtil.permissionRequest(this, REQUEST_SHARE, "存储权限：用于分享图片", writePermissions, new MyPermissionUtil.IHomePermissionCallback()
            {
              @Override
              public void onResult(boolean b)
              {
                PreferenceUtil.put("canRequestStorage4", false);
                if (b)
                {
                  share();
                }
              }
            });
          } else
          {
            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
          }
        } else
        {
          share();
        }
      }
      break;
      case R.id.btn_complete_save: //保存图片到相册
      {
        if (ContextCompat.checkSelfPermission(this, writePermissions[0]) != PackageManager.PERMISSION_GRANTED)
        {
          if (PreferenceUtil.getBoolean("canRequestStorage5", true))
          {
            MyPermissionUtil.permissionRequest(this, REQUEST_WRITE, "存储权限：用于保存图片到相册", writePermissions, new MyPermissionUtil.IHomePermissionCallback()
            {
              @Override
              public void onResult(boolean b)
              {
                PreferenceUtil.put("canRequestStorage5", false);
                if (b)
                {
                  save();
                }
              }
            });
          } else
          {
            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
          }
        } else
        {
          save();
        }
      }
      break;
      case R.id.btn_edit_content: //编辑
      case R.id.btn_delete_edit: //编辑（失效二维码）
      {
        // Both edit buttons open the same editor. Its result comes back through onActivityResult,
        // which ignores request code 0.
        Intent intent = new Intent(this, QrFailedActivity.class);
        intent.putExtra("historyInfo", historyInfo);
        startActivityForResult(intent, 0);
      }

      break;
      case R.id.btn_failed_active: //激活
      {
        showBottomPickerDialog();
      }

      break;
      case R.id.btn_failed_delete: //删除
      {
        // The kind is passed as text, so getDeleteParam can map it to the server code.
        deleteCode(historyInfo.getType() + "", historyInfo.getQrcodeId(), historyInfo.getSaveTime());
      }

      break;
    }
  }

  /**
   * 保存图片到本地相册
   */
  private void save()
  {
    try
    {
      // Renders the code area, including the added text, into a bitmap and writes it under a name
      // made from the current milliseconds. For example, "1700000000000.png".
      Bitmap bitmap = CommonUtil.viewConversionBitmap(csl_qr_code);
      String name = System.currentTimeMillis() + ".png";
      CommonUtil.saveFile(bitmap, name);
      File file = new File(AppConstant.SAVE_REAL_PATH + name);
      // The media scanner broadcast makes the new file appear in the gallery. The path combines
      // AppConstant.SAVE_REAL_PATH with the same name.
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(file));
      this.sendBroadcast(intent);
      Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    } catch (IOException e)
    {
      // On IOException the trace is printed and no toast is shown.
      e.printStackTrace();
    }
  }

  /**
   * 分享图片
   */
  private void share()
  {
    try
    {
      // Writes the same kind of image file as save, then shares it through a content URI instead
      // of a file path.
      Bitmap bitmap = CommonUtil.viewConversionBitmap(csl_qr_code);
      String name = System.currentTimeMillis() + ".png";
      CommonUtil.saveFile(bitmap, name);
      File file = new File(AppConstant.SAVE_REAL_PATH + name);
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.setType("image/*");
      // The FileProvider authority is the package name plus ".fileprovider"; for this package it
      // is com.zalretec.qrcodepocket.fileprovider.
      intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
          App.getInstance(), App.getInstance().getPackageName() + ".fileprovider", file));
      // A chooser lets the user pick the receiving app each time.
      startActivity(Intent.createChooser(intent, "分享到"));
    } catch (IOException e)
    {
      e.printStackTrace();
    }
  }

}
