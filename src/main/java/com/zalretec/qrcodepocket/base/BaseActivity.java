package com.zalretec.qrcodepocket.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Sets getLayout() as the content, attaches the swipe-back layout, binds ButterKnife views, then
 * creates the presenter and calls initView. Views are already bound when subclasses run their
 * setup. The binding and the presenter's view link are dropped in onDestroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BFYBaseActivity {
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    private SwipeBackLayout mSwipeBackLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
        unbinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mPresenter = createPresenter();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        if (mPresenter != null) mPresenter.detachView();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * The default has no presenter, so mPresenter stays null.
     */
    protected P createPresenter() {
        return null;
    }

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);
}
