/*
 * Lets the user pick a logo for a QR code and returns the choice to the caller. initView reads the
 * text, colours, caption and any current logo from the intent, encodes a QR preview without a logo
 * on a background thread, and lays the current logo and the caption over it. Taps on the options
 * set clickType and the preview: no logo, one of two preset images, or an image picked from the
 * gallery, which onActivityResult applies. The select tap then finishes with result 104 for no
 * logo, 103 with the chosen logo as PNG bytes, or no result when nothing was chosen or the view
 * could not be captured.
 */
package com.zalretec.qrcodepocket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.GlideRoundTransform;
import com.zalretec.qrcodepocket.utils.RxPhotoUtils;

import java.io.ByteArrayOutputStream;

public class AddCodeLogoActivity extends BaseActivity {

    @BindView(R.id.iv_logo_none)
    ImageView iv_logo_none;
    @BindView(R.id.iv_logo_custom)
    ImageView iv_logo_custom;
    @BindView(R.id.iv_logo_wechat)
    ImageView iv_logo_wechat;
    @BindView(R.id.iv_logo_alipay)
    ImageView iv_logo_alipay;
    @BindView(R.id.iv_logo_code)
    ImageView iv_logo_code;//二维码白图
    @BindView(R.id.iv_logo_logo)
    ImageView iv_logo_logo;//二维码logo
    @BindView(R.id.rl_add_logo)
    RelativeLayout rl_add_logo;//自定义选中
    @BindView(R.id.iv_add_custom)
    ImageView iv_add_custom;
    @BindView(R.id.tv_complete_text)
    TextView tv_complete_text;
    /**
     * These defaults are replaced by intent extras in initView; a missing colour extra keeps its
     * default, any other missing extra makes the field null.
     */
    private String qr_url = "";//需要生成二维码的文本
    private String sceneColor = "#000000";
    private String bgColor = "#ffffff";
    private String colorStr = "#000000";
    private String code_text = "";
    private byte[] codeLogo = null;
    /**
     * Only onActivityResult sets this to 1, after an image comes back. While it is -1, select
     * returns no result, so the caller's current logo stays.
     */
    private int clickType = -1;//0不要logo,1使用自定义图片,2微信,3支付宝

    @Override
    protected int getLayout() {
        return R.layout.activity_add_code_logo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取赋值二维码的文本
        qr_url = getIntent().getStringExtra("qr_url");
        // sceneColor and bgColor go to Color.parseColor, which throws on text that is not a colour
        // string; without the extra the default stays.
        sceneColor = getIntent().getExtras().getString("sceneColor", sceneColor);
        bgColor = getIntent().getExtras().getString("bgColor", bgColor);
        code_text = getIntent().getStringExtra("code_text");
        colorStr = getIntent().getStringExtra("code_color");
        codeLogo = getIntent().getByteArrayExtra("codeLogo");


        //初始化白图
        if (!"".equals(qr_url)) {
            createEnglishQRCode();
        }

        //初始化二维码的logo
        if (codeLogo != null) {
            // Shows the logo that came with the intent, so the preview matches the caller's code
            // until another option is picked.
            iv_logo_logo.setVisibility(View.VISIBLE);
            Glide.with(this).load(codeLogo).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_logo_logo);
        }

        //二维码的文本 -- 提示文本
        if (code_text != null && !"".equals(code_text)) {
            tv_complete_text.setVisibility(View.VISIBLE);
            tv_complete_text.setText(code_text);
            // colorStr comes from the code_color extra; parseColor throws if it is not a colour
            // string.
            tv_complete_text.setTextColor(Color.parseColor(colorStr));
        }
    }

    /**
     * 生成英文二维码
     */
    private void createEnglishQRCode() {
        // Encoding runs in doInBackground and the bitmap is set in onPostExecute on the main
        // thread; a null bitmap shows a failure toast instead.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The side length is 250 dp converted to pixels, e.g. 750 px on a screen with
                // density 3.
                return QRCodeEncoder.syncEncodeQRCode(qr_url, BGAQRCodeUtil.dp2px(AddCodeLogoActivity.this, 250),
                        Color.parseColor(sceneColor), Color.parseColor(bgColor), null);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_logo_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(AddCodeLogoActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 生成中文二维码
     */
    private void createChineseQRCodeWithLogo(final int imgSrc) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), imgSrc);
                return QRCodeEncoder.syncEncodeQRCode(qr_url, BGAQRCodeUtil.dp2px(AddCodeLogoActivity.this, 250),
                        Color.parseColor(sceneColor), Color.parseColor(bgColor), icon);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_logo_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(AddCodeLogoActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @OnClick({R.id.iv_logo_none, R.id.iv_logo_custom, R.id.iv_logo_wechat, R.id.iv_logo_alipay, R.id.iv_custom_close, R.id.iv_custom_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo_none:
                // With no logo, both the custom image frame and the logo overlay are hidden.
                rl_add_logo.setVisibility(View.GONE);
                iv_logo_logo.setVisibility(View.GONE);
                clickType = 0;
                break;
            case R.id.iv_logo_custom:
                // Request code 101 is matched in onActivityResult; the custom choice and its
                // preview take effect only after an image comes back.
                RxPhotoUtils.openLocalImage(AddCodeLogoActivity.this, 101);
                break;
            case R.id.iv_logo_wechat:
                // A preset shows its image in the overlay and hides the custom frame, so only one
                // of the two previews is visible at a time.
                clickType = 2;
                rl_add_logo.setVisibility(View.GONE);
                iv_logo_logo.setImageResource(R.mipmap.icon_logo_wechat);
                iv_logo_logo.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_logo_alipay:
                clickType = 3;
                rl_add_logo.setVisibility(View.GONE);
                iv_logo_logo.setImageResource(R.mipmap.icon_logo_alipay);
                iv_logo_logo.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_custom_close:
                finish();
                break;
            case R.id.iv_custom_select:
                if (-1 == clickType) {
                    finish();
                } else {
                    if (clickType == 0) {
                        // 不使用logo
                        setResult(104);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        Bitmap bitmap = null;
                        // A custom image is shown in iv_add_custom and a preset in iv_logo_logo,
                        // so the bitmap is captured from whichever view shows the choice.
                        if (1 == clickType) {
                            bitmap = CommonUtil.viewConversionBitmap(iv_add_custom);
                        } else {
                            bitmap = CommonUtil.viewConversionBitmap(iv_logo_logo);
                        }
                        if (bitmap != null) {
                            //把bitmap转换成字节数组
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 100 has no effect and
                            // transparency is kept.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                            rl_add_logo.setVisibility(View.GONE);
                            iv_logo_logo.setVisibility(View.GONE);
                            intent.putExtra("codeLogo", os.toByteArray());
                            // Result 103 carries the bytes under codeLogo, the same key initView
                            // reads.
                            setResult(103, intent);
                        }
                        // If the capture returned null, the activity finishes with no result set.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Null data returns without changing clickType or the preview, so a cancelled pick
                // keeps the earlier choice.
                if (data == null) {
                    return;
                }
                Uri resultUri = data.getData();
                clickType = 1;

                iv_logo_logo.setVisibility(View.GONE);
                rl_add_logo.setVisibility(View.VISIBLE);
                // The picked image goes into the custom frame through GlideRoundTransform with
                // argument 10, and the overlay is hidden so the two previews do not both show.
                Glide.with(this).load(resultUri).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(new GlideRoundTransform(this, 10))
                        .into(iv_add_custom);

                break;
        }
    }
}
