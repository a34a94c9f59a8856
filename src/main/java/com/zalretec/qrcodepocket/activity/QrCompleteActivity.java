package com.zalretec.qrcodepocket.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.utils.AppConstant;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.MyPermissionUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 二维码生成完成
 * Shows the new code made from "qr_url" and lets the user recolour it, give it a logo and a caption.
 * The HistoryInfo record is saved as soon as the first picture is made and saved again (same row)
 * after each change, so History always holds the picture as last shown.
 */
public class QrCompleteActivity extends BaseActivity
{
  @BindView(R.id.csl_qr_code)
  ConstraintLayout csl_qr_code;
  @BindView(R.id.iv_qr_code)
  ImageView iv_qr_code;
  @BindView(R.id.iv_complete_logo)
  ImageView iv_complete_logo;
  @BindView(R.id.tv_complete_text)
  TextView tv_complete_text;

  private static final int REQUEST_WRITE = 123;
  private String[] writePermissions =
      {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
  private String qr_url = ""; //二维码内容
  private String sceneColor = "#000000"; //前景色
  private String bgColor = "#ffffff"; //背景色
  private String colorStr = "#000000"; //文字颜色
  private String code_text = ""; //添加的文字
  private byte[] codeLogo = null; //logo
  /**
   * The new code's record. Its first save() inserts the row, later ones update it.
   */
  private HistoryInfo historyInfo;

  @Override
  protected int getLayout()
  {
    return R.layout.activity_qr_complete;
  }

  @Override
  protected void initView(Bundle savedInstanceState)
  {
    Intent intent = getIntent();
    qr_url = intent.getStringExtra("qr_url");
    int type = intent.getIntExtra("type", 0);
    historyInfo = new HistoryInfo();
    historyInfo.setType(type);
    // Only the extras of the code's type are present; the others stay null.
    historyInfo.setCodeText(intent.getStringExtra("codeText"));
    historyInfo.setCodeUrl(intent.getStringExtra("codeUrl"));
    historyInfo.setCodePhone(intent.getStringExtra("codePhone"));
    historyInfo.setCodeSmg(intent.getStringExtra("codeSmg"));
    historyInfo.setSmgContent(intent.getStringExtra("smgContent"));
    historyInfo.setCardName(intent.getStringExtra("cardName"));
    historyInfo.setCardPhone(intent.getStringExtra("cardPhone"));
    historyInfo.setCardAddr(intent.getStringExtra("cardAddr"));
    historyInfo.setCardCompany(intent.getStringExtra("cardCompany"));
    historyInfo.setCardPosition(intent.getStringExtra("cardPosition"));
    historyInfo.setCardRemark(intent.getStringExtra("cardRemark"));
    historyInfo.setWifiName(intent.getStringExtra("wifiName"));
    historyInfo.setWifiPwd(intent.getStringExtra("wifiPwd"));
    historyInfo.setLiveCode(intent.getBooleanExtra("isLiveCode", false));
    historyInfo.setQrcodeId(intent.getStringExtra("qrcodeId"));
    if (type == 2)
    {
      historyInfo.setImgSrc(R.mipmap.icon_home_phone);
    } else if (type == 3)
    {
      historyInfo.setImgSrc(R.mipmap.icon_home_msg);
    } else if (type == 4)
    {
      historyInfo.setImgSrc(R.mipmap.icon_home_card);
    } else if (type == 5)
    {
      historyInfo.setImgSrc(R.mipmap.icon_home_wifi);
    }
    long currentTime = System.currentTimeMillis();
    historyInfo.setEffectTime(currentTime);
    historyInfo.setSaveTime(currentTime + "");
    // 0 stays permanent; 1, 7 or 30 are days from now.
    int failTime = intent.getIntExtra("failTime", 0);
    if (failTime == 0)
    {
      historyInfo.setFaidTime(0);
    } else
    {
      Calendar curr = Calendar.getInstance();
      curr.add(Calendar.DATE, failTime);
      historyInfo.setFaidTime(curr.getTime().getTime());
    }
    createQRCode();
  }

  /**
   * 生成二维码，放在异步中
   * The preview is encoded without the logo, which iv_complete_logo shows on top of it; the record's
   * picture has the logo drawn in. The record is saved once the picture is made.
   */
  private void createQRCode()
  {
    new AsyncTask<Void, Void, Bitmap>()
    {
      private byte[] code;

      @Override
      protected Bitmap doInBackground(Void... params)
      {
        int size = BGAQRCodeUtil.dp2px(QrCompleteActivity.this, 250);
        Bitmap logo = codeLogo == null ? null : BitmapFactory.decodeByteArray(codeLogo, 0, codeLogo.length);
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qr_url, size, Color.parseColor(sceneColor), Color.parseColor(bgColor), logo);
        if (bitmap == null)
        {
          return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        code = os.toByteArray();
        return logo == null ? bitmap : QRCodeEncoder.syncEncodeQRCode(qr_url, size, Color.parseColor(sceneColor), Color.parseColor(bgColor), null);
      }

      @Override
      protected void onPostExecute(Bitmap bitmap)
      {
        if (bitmap != null)
        {
          // The views are unbound when the screen was left before the picture was ready; the
          // record is saved all the same.
          if (iv_qr_code != null)
          {
            iv_qr_code.setImageBitmap(bitmap);
          }
          historyInfo.setCode(code);
          historyInfo.setLogoCode(codeLogo);
          historyInfo.setAddText(code_text);
          historyInfo.setAddTextColor(colorStr);
          historyInfo.save();
        } else
        {
          Toast.makeText(QrCompleteActivity.this, getString(R.string.create_encode_failed), Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Intent for a customising screen with the code's current look.
   */
  private Intent getCustomIntent(Class<?> cls)
  {
    Intent intent = new Intent(this, cls);
    intent.putExtra("qr_url", qr_url);
    intent.putExtra("sceneColor", sceneColor);
    intent.putExtra("bgColor", bgColor);
    intent.putExtra("code_text", code_text);
    intent.putExtra("code_color", colorStr);
    intent.putExtra("codeLogo", codeLogo);
    return intent;
  }

  @OnClick({R.id.iv_complete_back, R.id.btn_complete_color, R.id.btn_complete_logo, R.id.btn_complete_caption, R.id.btn_complete_save})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_complete_back:
        finish();
        break;
      case R.id.btn_complete_color: //颜色
        startActivityForResult(getCustomIntent(CustomQrActivity.class), 0);
        break;
      case R.id.btn_complete_logo: //logo
        startActivityForResult(getCustomIntent(AddCodeLogoActivity.class), 0);
        break;
      case R.id.btn_complete_caption: //文字
        startActivityForResult(getCustomIntent(AddCodeTextActivity.class), 0);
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
    }
  }

  /**
   * Results of the customising screens, told apart by result code: 102 colours, 103 logo, 104 no
   * logo, 101 caption. Each re-encodes the code, which saves the record again.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 102 && data != null) //颜色
    {
      sceneColor = data.getStringExtra("sceneColor");
      bgColor = data.getStringExtra("bgColor");
    } else if (resultCode == 103 && data != null) //logo
    {
      codeLogo = data.getByteArrayExtra("codeLogo");
      iv_complete_logo.setImageBitmap(BitmapFactory.decodeByteArray(codeLogo, 0, codeLogo.length));
      iv_complete_logo.setVisibility(View.VISIBLE);
    } else if (resultCode == 104) //不使用logo
    {
      codeLogo = null;
      iv_complete_logo.setVisibility(View.GONE);
    } else if (resultCode == 101 && data != null) //文字
    {
      code_text = data.getStringExtra("code_text");
      colorStr = data.getStringExtra("colorStr");
      tv_complete_text.setText(code_text);
      tv_complete_text.setTextColor(Color.parseColor(colorStr));
      tv_complete_text.setVisibility("".equals(code_text) ? View.GONE : View.VISIBLE);
    } else
    {
      return;
    }
    createQRCode();
  }

  /**
   * 保存图片到本地相册
   */
  private void save()
  {
    try
    {
      // The whole csl_qr_code container is drawn, so the caption and logo are in the picture.
      Bitmap bitmap = CommonUtil.viewConversionBitmap(csl_qr_code);
      String name = System.currentTimeMillis() + ".png";
      CommonUtil.saveFile(bitmap, name);
      File file = new File(AppConstant.SAVE_REAL_PATH + name);
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(file));
      this.sendBroadcast(intent);
      Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    } catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
