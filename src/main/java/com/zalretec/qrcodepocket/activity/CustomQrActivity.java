/*
 * Shows a QR code for the "qr_url" extra and lets the user recolour its foreground (sceneColor)
 * and its background (bgColor) from two 18-swatch grids, one visible at a time. initView reads the
 * colours, optional logo bytes and caption from the intent, draws the first code and marks the
 * current swatch in each grid. Each swatch listener then stores its colour and re-encodes the
 * bitmap in an AsyncTask, reading the other colour from the shared field. onViewClicked switches
 * grids, closes, or returns both colours with result code 102.
 */
package com.zalretec.qrcodepocket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.adapter.ColorBgAdapter;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.bean.CodeColor;
import com.zalretec.qrcodepocket.listener.RecyclerClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomQrActivity extends BaseActivity
{
    @BindView(R.id.rc_scene)
    RecyclerView rc_scene;
    @BindView(R.id.iv_custom_code)
    ImageView iv_custom_code;
    @BindView(R.id.rc_bg)
    RecyclerView rc_bg;

    @BindView(R.id.ll_custom_scene)
    LinearLayout ll_custom_scene;
    @BindView(R.id.ll_custom_bg)
    LinearLayout ll_custom_bg;
    @BindView(R.id.tv_scene_color)
    TextView tv_scene_color;
    @BindView(R.id.view_scene_color)
    View view_scene_color;
    @BindView(R.id.tv_bg_color)
    TextView tv_bg_color;
    @BindView(R.id.view_bg_color)
    View view_bg_color;
    @BindView(R.id.iv_complete_logo)
    ImageView iv_complete_logo;
    @BindView(R.id.tv_complete_text)
    TextView tv_complete_text;

    private ColorBgAdapter colorBgAdapter;
    private ColorBgAdapter bgColorAdapter;
    private String qr_url = "";
    /**
     * These defaults are replaced in initView by whatever colours the intent carries.
     */
    private String sceneColor = "#000000";
    private String bgColor = "#ffffff";

    /**
     * Caption colour from the caller, used only to tint tv_complete_text; this screen never
     * changes it.
     */
    private String colorStr = "#000000";

    private String code_text = "";
    private byte[] codeLogo = null;

    /**
     * Both lists are built from the same arrays so that each grid keeps its own selection flags:
     * codeColors feeds the foreground grid and afterColor the background grid.
     */
    private List<CodeColor> codeColors = new ArrayList<>();
    private List<CodeColor> afterColor = new ArrayList<>();
    /**
     * Paired by index with colors. Both loops index colors by bgColors.length, so the two arrays
     * must keep the same 18 entries in the same order.
     */
    private int[] bgColors = {R.drawable.code_color_white, R.drawable.code_color_brown, R.drawable.code_color_black,
            R.drawable.code_color_pink, R.drawable.code_color_orange, R.drawable.code_color_red,
            R.drawable.code_color_ffe2b4, R.drawable.code_color_ffc05a, R.drawable.code_color_c87b00,
            R.drawable.code_color_b4ffc3, R.drawable.code_color_aff7b, R.drawable.code_color_c828,
            R.drawable.code_color_b4d6ff, R.drawable.code_color_aa5ff, R.drawable.code_color_bc8,
            R.drawable.code_color_fcb4ff, R.drawable.code_color_f55afb, R.drawable.code_color_c100c8};
    private String[] colors = {"#ffffff","#80000000","#000000", "#FFB4B4",
            "#FF5A5A", "#C80000","#FFE2B4",
            "#FFC05A", "#C87B00",
            "#B4FFC3", "#5AFF7B", "#00C828",
            "#B4D6FF", "#5AA5FF", "#005BC8",
            "#FCB4FF", "#F55AFB", "#C100C8"};

    @Override
    protected int getLayout()
    {
        return R.layout.activity_custom_qr;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        qr_url = getIntent().getStringExtra("qr_url");
        // getString with a default keeps the field's initial colour when the key is missing,
        // unlike the neighbouring getStringExtra calls, which yield null.
        sceneColor = getIntent().getExtras().getString("sceneColor", sceneColor);
        bgColor = getIntent().getExtras().getString("bgColor", bgColor);
        code_text = getIntent().getStringExtra("code_text");
        colorStr = getIntent().getStringExtra("code_color");
        codeLogo = getIntent().getByteArrayExtra("codeLogo");
        if(codeLogo != null)
        {
            iv_complete_logo.setVisibility(View.VISIBLE);
            // The logo is shown in its own image view, and the encoder calls below pass null as
            // their logo, so the generated bitmap never contains it. RESULT caches the resized
            // image rather than the raw bytes.
            Glide.with(CustomQrActivity.this).load(codeLogo).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_complete_logo);
        }
        if(code_text != null && !"".equals(code_text))
        {
            tv_complete_text.setVisibility(View.VISIBLE);
            tv_complete_text.setText(code_text);
            tv_complete_text.setTextColor(Color.parseColor(colorStr));
        }
        // Only an empty string skips the first draw; otherwise the code is drawn straight away in
        // the incoming colours.
        if(!"".equals(qr_url))
        {
            initQRCode(sceneColor,bgColor);
        }
        for(int i=0; i<bgColors.length; i++)
        {
            CodeColor c = new CodeColor();
            c.setBgSrc(bgColors[i]);
            c.setColorStr(colors[i]);
            // Foreground default: a missing, empty or "#000000" colour selects index 2, which
            // holds "#000000". Any other value selects the swatch with the identical string, so
            // "#C80000" selects index 5, and a value not in the palette selects none.
            if(sceneColor == null || "".equals(sceneColor) || "#000000".equals(sceneColor))
            {
                if(i == 2)
                {
                    c.setSelect(true);
                }
            }
            else
            {
                if(sceneColor.equals(colors[i]))
                {
                    c.setSelect(true);
                }
            }
            codeColors.add(c);
        }
        for(int i=0; i<bgColors.length; i++)
        {
            CodeColor c = new CodeColor();
            c.setBgSrc(bgColors[i]);
            c.setColorStr(colors[i]);
            // The background grid follows the same rule with index 0, "#ffffff". The match is
            // case-sensitive, so "#FFFFFF" takes the else branch and selects no swatch, because
            // the array stores that colour in lower case.
            if(bgColor == null || "".equals(bgColor) || "#ffffff".equals(bgColor))
            {
                if(i == 0)
                {
                    c.setSelect(true);
                }
            }
            else
            {
                if(bgColor.equals(colors[i]))
                {
                    c.setSelect(true);
                }
            }
            afterColor.add(c);
        }
        colorBgAdapter = new ColorBgAdapter(this, codeColors, new RecyclerClickListener()
        {

            @Override
            public void onRecyclerClickListener(String colorStr)
            {
                // The new foreground is passed in directly; the background is read from the
                // bgColor field when the task runs.
                createEnglishQRCode(colorStr);
                sceneColor = colorStr;
            }

            @Override
            public void onRecyclerShare(byte[] codeLogo)
            {

            }
        });
        // Six columns give each 18-swatch grid three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this,6);
        rc_scene.setLayoutManager(layoutManager);
        rc_scene.setAdapter(colorBgAdapter);

        bgColorAdapter = new ColorBgAdapter(this, afterColor, new RecyclerClickListener()
        {

            @Override
            public void onRecyclerClickListener(String colorStr)
            {
                // bgColor is stored for the result intent. createBgQRCode takes the new colour as
                // its argument and reads the foreground from sceneColor.
                bgColor = colorStr;
                createBgQRCode(colorStr);
            }

            @Override
            public void onRecyclerShare(byte[] codeLogo)
            {

            }
        });
        GridLayoutManager layoutManager1 = new GridLayoutManager(this,6);
        rc_bg.setLayoutManager(layoutManager1);
        rc_bg.setAdapter(bgColorAdapter);
    }

    /**
     * 生成二维码，放在异步中
     *
     */
    private void initQRCode(String colorStr,String bgColorStr) {
        // Both colours are passed explicitly, so this first draw does not depend on the fields.
        // Tasks started with execute run one after another on a single background thread, so a
        // later colour pick always finishes after an earlier one.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The size is 250 dp converted to pixels for this screen, for example 750 px at a
                // density of 3.0. A null bitmap means encoding failed, and onPostExecute reports
                // it with a toast.
                return QRCodeEncoder.syncEncodeQRCode(qr_url, BGAQRCodeUtil.dp2px(CustomQrActivity.this, 250), Color.parseColor(colorStr),Color.parseColor(bgColorStr),null);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_custom_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(CustomQrActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    /**
     * 生成二维码，放在异步中
     *
     */
    private void createEnglishQRCode(String colorStr) {
        // Used by the foreground grid. colorStr is the new foreground, and bgColor is read inside
        // doInBackground, so the task uses its value when it runs, not when it was queued.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(qr_url, BGAQRCodeUtil.dp2px(CustomQrActivity.this, 250), Color.parseColor(colorStr),Color.parseColor(bgColor),null);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_custom_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(CustomQrActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    /**
     * 生成二维码，放在异步中
     *
     */
    private void createBgQRCode(String colorStr) {
        // Used by the background grid. colorStr is the new background, and the foreground is read
        // from sceneColor when the task runs.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(qr_url, BGAQRCodeUtil.dp2px(CustomQrActivity.this, 250), Color.parseColor(sceneColor),Color.parseColor(colorStr),null);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_custom_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(CustomQrActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    @OnClick({R.id.iv_custom_close, R.id.iv_custom_select, R.id.ll_custom_scene, R.id.ll_custom_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_custom_close:
                finish();
                break;
            case R.id.iv_custom_select:
                Intent intent=new Intent();  //Itent就是我们要发送的内容
                // Both colours are returned as they stand, including any that came in from the
                // intent and were never changed.
                intent.putExtra("sceneColor",sceneColor);
                intent.putExtra("bgColor",bgColor);
                setResult(102,intent);   //设置返回数据
                finish();
                break;
            case R.id.ll_custom_scene:
                // Tab switch: the chosen grid is shown and the other is removed with GONE. The
                // chosen label turns black and the other black_66, and only the chosen underline
                // shows. INVISIBLE keeps the hidden underline's space so the tab row does not
                // shift.
                rc_scene.setVisibility(View.VISIBLE);
                rc_bg.setVisibility(View.GONE);
                tv_scene_color.setTextColor(getResources().getColor(R.color.black));
                tv_bg_color.setTextColor(getResources().getColor(R.color.black_66));
                view_scene_color.setVisibility(View.VISIBLE);
                view_bg_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_custom_bg:
                rc_scene.setVisibility(View.GONE);
                rc_bg.setVisibility(View.VISIBLE);
                tv_scene_color.setTextColor(getResources().getColor(R.color.black_66));
                tv_bg_color.setTextColor(getResources().getColor(R.color.black));
                view_scene_color.setVisibility(View.INVISIBLE);
                view_bg_color.setVisibility(View.VISIBLE);
                break;
        }
    }
}
