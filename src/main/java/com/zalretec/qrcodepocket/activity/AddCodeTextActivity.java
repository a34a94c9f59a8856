/*
 * Lets the user type a short caption and pick its colour from an 18-swatch grid, then hands both
 * back to the caller. initView applies the incoming text and colour from the intent, marks the
 * matching swatch, and wires a character counter and a swatch listener; the listener recolours the
 * field and stores the choice in colorStr. onViewClicked either closes without a result or returns
 * the current text and colorStr with result code 101.
 */
package com.zalretec.qrcodepocket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.adapter.ColorBgAdapter;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.bean.CodeColor;
import com.zalretec.qrcodepocket.listener.RecyclerClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddCodeTextActivity extends BaseActivity
{
    private List<CodeColor> codeColors = new ArrayList<>();
    /**
     * Swatch drawables, paired by index with colors. The loop in initView indexes colors by
     * bgColors.length, so both arrays must keep the same 18 entries in the same order.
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
    /**
     * Holds the chosen text colour. initView replaces it with the "code_color" extra, so it is
     * null when the caller sends none, and only a swatch click sets it again.
     */
    private String colorStr = "#000000";
    private ColorBgAdapter colorBgAdapter;
    private String code_text = "";
    @BindView(R.id.rc_text_color)
    RecyclerView rc_text_color;
    @BindView(R.id.et_add_text)
    EditText et_add_text;
    @BindView(R.id.tv_text_num)
    TextView tv_text_num;
    @Override
    protected int getLayout()
    {
        return R.layout.activity_add_code_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // Stops the window from resizing or panning when the keyboard opens, so the swatch grid
        // stays where the layout put it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        code_text = getIntent().getStringExtra("code_text");
        colorStr = getIntent().getStringExtra("code_color");
        // The incoming text and colour are applied only for a non-empty caption; a missing or
        // empty one leaves the field blank.
        if(code_text != null && !"".equals(code_text))
        {
            et_add_text.setText(code_text);
            et_add_text.setTextColor(Color.parseColor(colorStr));
        }
        for(int i=0; i<bgColors.length; i++)
        {
            CodeColor c = new CodeColor();
            c.setBgSrc(bgColors[i]);
            c.setColorStr(colors[i]);
            if(colorStr != null && !"".equals(colorStr))
            {
                // A swatch is selected only on an exact, case-sensitive string match. "#FFB4B4"
                // marks index 3, while "#ffb4b4" or a colour outside the palette marks no swatch.
                if(colorStr.equals(colors[i]))
                {
                    c.setSelect(true);
                }
            }
            codeColors.add(c);
        }
        et_add_text.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                Log.e("1907","onTextChanged: i: "+i+" i1: "+i1+" ,i2: "+i2);
                // The counter is rebuilt from the whole field on every change, so seven characters
                // show "7/10". This watcher only reports the length and does not cut the input.
                tv_text_num.setText(et_add_text.getText().toString().length()+"/10");
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        colorBgAdapter = new ColorBgAdapter(AddCodeTextActivity.this, codeColors, new RecyclerClickListener()
        {

            @Override
            public void onRecyclerClickListener(String colorStr)
            {
                et_add_text.setTextColor(Color.parseColor(colorStr));
                // The qualified name is needed because the parameter shadows the field; without it
                // the choice would not reach the result intent.
                AddCodeTextActivity.this.colorStr = colorStr;
            }

            @Override
            public void onRecyclerShare(byte[] codeLogo)
            {

            }
        });
        // Six columns lay the 18 swatches out as three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this,6);
        rc_text_color.setLayoutManager(layoutManager);
        rc_text_color.setAdapter(colorBgAdapter);
    }

    @OnClick({R.id.iv_custom_close, R.id.iv_custom_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_custom_close:
                finish();
                break;
            case R.id.iv_custom_select:
                Intent intent=new Intent();  //Itent就是我们要发送的内容
                // The text is read when the icon is tapped, so the result carries whatever the
                // field holds then, which may be empty.
                intent.putExtra("colorStr",colorStr);
                intent.putExtra("code_text",et_add_text.getText().toString());
                setResult(101,intent);   //设置返回数据
                finish();
                break;
        }
    }
}
