package com.garnorio.ccpay.wallet.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen: its view is inflated into a container of the screen, shown and hidden
 * there; onFirstShow runs on the first show only, onShow on every show.
 */
public abstract class BaseFragment {

    public Context context;

    private View contentView;

    private boolean shownBefore;

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    /**
     * Must run before show, hide or getString, which use the view and context set here.
     */
    public void attach(Context context, ViewGroup container) {
        this.context = context;
        // attachToRoot is false so inflate returns the fragment's own root. It is then added once,
        // and initView gets that root, not the container.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        container.addView(contentView);
        initView(contentView);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
        if (!shownBefore) {
            shownBefore = true;
            // The flag is set before onFirstShow, so a show from inside it does not run it twice.
            onFirstShow(context);
        }
        onShow(context);
    }

    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // False before attach, so it can be asked at any time.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void destroy() {
        onDestroyView();
    }

    protected void onShow(Context context) {
    }

    protected void onFirstShow(Context context) {
    }

    protected void onDestroyView() {
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
