/*
 * Shows a two-column grid of four create-code entries: phone, SMS, business card and Wi-Fi. Each
 * entry is a HomeBean carrying a type number, a title string and an icon resource, and the list is
 * passed to a new DetailAdapter.
 */
package com.zalretec.qrcodepocket.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.adapter.DetailAdapter;
import com.zalretec.qrcodepocket.base.BaseFragment;
import com.zalretec.qrcodepocket.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw BaseFragment and does not override createPresenter, so mPresenter stays null
 * here.
 */
public class CreateCodeFragment extends BaseFragment {
    @BindView(R.id.rc_home_create)
    RecyclerView rc_home_create;
    /**
     * The list is created with the fragment. Each pass of finishCreateView clears it and fills it
     * again.
     */
    private List<HomeBean> homeBeans = new ArrayList<>();
    private DetailAdapter detailAdapter;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        homeBeans.clear();
        // i runs from 0 to 3 and maps to types 2, 3, 4 and 5 in that order. The final else takes i
        // == 3, so raising the bound above 4 would add more Wi-Fi entries.
        for (int i = 0; i < 4; i++) {
            HomeBean homeBean = new HomeBean();
            if (i == 0) {
                homeBean.setType(2);
                // getString needs an attached fragment; this runs from onViewCreated, so the
                // fragment is attached.
                homeBean.setTitle(getString(R.string.home_phone));
                homeBean.setSrc(R.mipmap.icon_home_phone);
            } else if (i == 1) {
                homeBean.setType(3);
                homeBean.setTitle(getString(R.string.home_sms));
                homeBean.setSrc(R.mipmap.icon_home_msg);
            } else if (i == 2) {
                homeBean.setType(4);
                homeBean.setTitle(getString(R.string.home_business_card));
                homeBean.setSrc(R.mipmap.icon_home_card);
            } else {
                homeBean.setType(5);
                homeBean.setTitle(getString(R.string.home_wifi));
                homeBean.setSrc(R.mipmap.icon_home_wifi);
            }
            homeBeans.add(homeBean);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rc_home_create.setLayoutManager(gridLayoutManager);
        // A fresh adapter replaces any earlier one on each call, instead of notifying the old one
        // of the refilled list.
        detailAdapter = new DetailAdapter(getActivity(), homeBeans);
        rc_home_create.setAdapter(detailAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_code;
    }
}
