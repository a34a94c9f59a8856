/*
 * Shows a web page whose address arrives in the "url" intent extra, hosted by AgentWeb inside the
 * ll_web container. initView builds the AgentWeb instance and wires the close button. A chrome
 * client shows tv_tips while the load is below 70 percent and hides it from then on. onPause,
 * onResume and onDestroy forward to AgentWeb's web lifecycle so the page pauses, resumes and is
 * torn down with the screen. mAgentWeb is null until initView runs, so each lifecycle hook checks
 * it first.
 */
package com.zalretec.qrcodepocket.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.base.BaseActivity;

/**
 * 二维代码网页跳转
 */
public class MyWebViewActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    private AgentWeb mAgentWeb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The address comes only from this extra; no default is applied if the launching intent
        // leaves it out.
        String url = getIntent().getStringExtra("url");

        // mWebChromeClient is set by a field initializer, so it is already set here even though it
        // is declared further down. The web view fills ll_web, so ll_web must already be bound
        // when initView runs.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

        // Steps back through the page history before closing, e.g. after following two links the
        // first two taps go back and the third finishes the activity.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //WebView是否能返回上一页
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();//WebView返回上一页
                } else {
                    finish();
                }
            }
        });
    }

    //加载进度未到70时显示提示
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // Console messages, titles and icons keep the default handling.
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: progress 45 shows the tip, while 70 or 85 hides it; INVISIBLE keeps the
            // tip's space so the layout does not shift.
            if (newProgress >= 70) {
                // tv_tips is null before binding and after the binding's unbind clears it, so a
                // late progress callback does nothing then.
                if (tv_tips != null) {
                    tv_tips.setVisibility(View.INVISIBLE);
                }
            } else {
                if (tv_tips != null) {
                    tv_tips.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also checks for a missing lifecycle object before tearing the page down.
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * This layout must contain ll_web, iv_close and tv_tips, because the binding requires all
     * three.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_qrweb_view;
    }
}
