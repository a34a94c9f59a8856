/*
 * Base fragment that inflates the layout from getLayoutId, binds annotated views with ButterKnife,
 * creates the presenter through createPresenter, then calls the subclass's finishCreateView. When
 * the view is destroyed, it unbinds the views and detaches the presenter but keeps the presenter
 * object. A subclass that does not override createPresenter has a null mPresenter.
 */
package com.zalretec.qrcodepocket.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends RxFragment {
    protected PRESENTER mPresenter;
    private Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        // The null check means a presenter created for an earlier view is reused when the view is
        // recreated.
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }
        // Called last, so bound view fields and the presenter are already set when subclass setup
        // runs.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) bind.unbind();
        if (mPresenter != null) mPresenter.detachView();
    }

    protected PRESENTER createPresenter() {
        return null;
    }

    public abstract void finishCreateView(Bundle savedInstanceState);
    protected abstract int getLayoutId();
}
