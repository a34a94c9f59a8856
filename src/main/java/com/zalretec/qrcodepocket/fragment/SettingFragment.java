/*
 * Settings screen with rows for the Pro offer, share, feedback, rating and about pages, plus a tag
 * view that flags a privacy policy the stored value does not match. finishCreateView loads the
 * prices and hides the Pro row once the stored isPro flag is true. Clicks pass a one-second guard
 * in onViewClicked, which opens the Pro sheet, a BFYMethod action or AboutActivity. The Pro sheet
 * is a bottom AnyLayer whose pager shows four feature pages with a row of indicator dots, and
 * prePosition keeps the dots in step with the pages.
 */
package com.zalretec.qrcodepocket.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.activity.AboutActivity;
import com.zalretec.qrcodepocket.adapter.ProAdapter;
import com.zalretec.qrcodepocket.base.BaseFragment;
import com.zalretec.qrcodepocket.bean.ProBean;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.rl_setting_pro)
    RelativeLayout rl_setting_pro;
    @BindView(R.id.rl_setting_more)
    RelativeLayout rl_setting_more;
    @BindView(R.id.viewTag)
    View viewTag;

    /**
     * Holds the last Pro sheet so that showGoPro can close it before showing its own dialog.
     */
    private AnyLayer anyLayer;

    /**
     * Index of the dot that is currently enabled; it is reset to 0 each time the sheet binds its
     * views.
     */
    private int prePosition = 0; // 之前的位置

    /**
     * These defaults apply only until finishCreateView replaces both values from CommonUtil.
     */
    private String price = "18.8";
    private String originalPrice = "¥38.00";

    @Override
    public void onResume() {
        super.onResume();
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        price = CommonUtil.getPrice();
        originalPrice = CommonUtil.getOriginalPrice();

        // The "more" row is hidden every time the view is created, whatever the Pro state.
        rl_setting_more.setVisibility(View.GONE);
        if (PreferenceUtil.getBoolean("isPro", false)) {
            rl_setting_pro.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new AnyLayer on each call and keeps it in anyLayer. proBeans is created outside
     * bind and filled inside it, and one dot is added for each bean, so dot indices line up with
     * pager pages.
     */
    private void showProDialogFirst() {
        List<ProBean> proBeans = new ArrayList<>();
        anyLayer = AnyLayer.with(requireContext());
        anyLayer.contentView(R.layout.dialog_pro_vip)
                .backgroundColorInt(ContextCompat.getColor(getActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ViewPager viewPager = anyLayer.getView(R.id.vp_pro);
                        LinearLayout ll_point_group = anyLayer.getView(R.id.ll_point_group);
                        TextView tv_price = anyLayer.getView(R.id.tv_price);
                        TextView tv_original_price = anyLayer.getView(R.id.tv_original_price);
                        // Setting the flags this way leaves strike-through as the view's only
                        // paint flag, which crosses out the original price.
                        tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_original_price.setText("¥" + originalPrice);
                        tv_price.setText(getActivity().getString(R.string.limited_time) + price);

                        ProBean proBean0 = new ProBean();
                        proBean0.setSrc(R.mipmap.icon_pro_one);
                        proBean0.setTitle(getResources().getString(R.string.pro_one));
                        proBean0.setContent(getResources().getString(R.string.pro_one_tip));
                        proBeans.add(proBean0);

                        ProBean proBean = new ProBean();
                        proBean.setSrc(R.mipmap.icon_pro_two);
                        proBean.setTitle(getResources().getString(R.string.pro_two));
                        proBean.setContent(getResources().getString(R.string.pro_two_tip));
                        proBeans.add(proBean);

                        ProBean proBean1 = new ProBean();
                        proBean1.setSrc(R.mipmap.icon_pro_three);
                        proBean1.setTitle(getResources().getString(R.string.pro_three));
                        proBean1.setContent(getResources().getString(R.string.pro_three_tip));
                        proBeans.add(proBean1);

                        ProBean proBean2 = new ProBean();
                        proBean2.setSrc(R.mipmap.icon_pro_four);
                        proBean2.setTitle(getResources().getString(R.string.pro_four));
                        proBean2.setContent(getResources().getString(R.string.pro_four_tip));
                        proBeans.add(proBean2);

                        viewPager.setAdapter(new ProAdapter(proBeans, getActivity()));

                        //选中点
                        prePosition = 0;
                        for (int i = 0; i < proBeans.size(); i++) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setBackgroundResource(R.drawable.point_selector);
                            // Sizes and margins here are in pixels: each dot is 15 by 15, sits 10
                            // above the bottom and, except for the first, 30 to the right of the
                            // dot before it.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            if (i == 0) {
                                //默认为可用
                                imageView.setEnabled(true);
                            } else {
                                //默认不可用
                                imageView.setEnabled(false);
                                params.leftMargin = 30;
                            }
                            params.bottomMargin = 10;//点距离底边10
                            imageView.setLayoutParams(params);
                            ll_point_group.addView(imageView);
                        }
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                //当页面滚动时触发的方法

                            }

                            // Moving from page 0 to page 2, for example, disables child 0, enables
                            // child 2 and leaves prePosition at 2 for the next change.
                            @Override
                            public void onPageSelected(int position) {
                                //当页面被选中时触发的方法
                                ll_point_group.getChildAt(prePosition).setEnabled(false);
                                ll_point_group.getChildAt(position).setEnabled(true);
                                //保留当前页面，下次方便切换
                                prePosition = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                //当页面滚动状态改变时触发的方法

                            }
                        });

                    }
                })
                .onClick(R.id.ll_pro_bottom, (anyLayer, v) -> {//点击购买
                    buy();
                })
                .onClick(R.id.iv_pro_back, (anyLayer, v) -> {//点击返回按钮

                    anyLayer.dismiss();
                })
                .onClick(R.id.tv_pro_restore, (anyLayer, v) -> {//恢复购买
                    restoreSkin();
                }).show();

    }

    /**
     * Dismisses the Pro sheet if it is showing, then opens a dialog that cannot be closed by
     * touching outside it and closes only through its dismiss icon. It stores isPro as true and
     * hides the Pro row, so finishCreateView keeps that row hidden on later visits.
     */
    private void showGoPro() {
        if (anyLayer != null) {
            if (anyLayer.isShow()) {
                anyLayer.dismiss();
            }
        }

        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_vip_pro)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.ivDismiss, (anyLayer, v) -> {//点击事件
                    anyLayer.dismiss();
                })
                .show();
        //Pro需求
        PreferenceUtil.put("isPro", true);
        rl_setting_pro.setVisibility(View.GONE);
    }

    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes.
     */
    private long currentTime = 0;

    @OnClick({R.id.rl_setting_pro, R.id.rl_setting_feedback, R.id.rl_setting_score, R.id.rl_setting_share, R.id.rl_setting_about})
    public void onViewClicked(View view) {
        if (System.currentTimeMillis() - currentTime < 1000)//防止频繁点击
            return;
        currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.rl_setting_pro:
                showProDialogFirst();
                break;
            case R.id.rl_setting_share:
                BFYMethod.share(requireActivity());

                break;
            case R.id.rl_setting_feedback:
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeFeedBack);

                break;
            case R.id.rl_setting_score:
                BFYMethod.score(requireActivity());

                break;
            case R.id.rl_setting_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * 购买
     */
    private void buy() {

    }

    /**
     * 恢复内购
     */
    private void restoreSkin() {

    }
}
