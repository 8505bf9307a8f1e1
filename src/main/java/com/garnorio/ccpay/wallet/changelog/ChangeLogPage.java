package com.garnorio.ccpay.wallet.changelog;

import android.content.Context;

import com.garnorio.ccpay.adapter.ItemAdapter;
import com.garnorio.ccpay.adapter.LogListAdapter;
import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.wallet.base.BaseListFragment;
import com.garnorio.ccpay.request.api.OrderListRequest;

/**
 * 钱包金币记录
 */
public class ChangeLogPage extends BaseListFragment<ChangeLogItem>
        implements ChangeLogFilterFragment.LoadingListener {

    private String orderType, timeType, apiName;

    @Override
    protected ItemAdapter<ChangeLogItem> createAdapter() {
        return new LogListAdapter(context, getDataList());
    }

    @Override
    protected void onEmptyClick() {

    }

    /**
     * Runs the base handling first, then starts a next-page request only when none is in flight;
     * NextPageCallback clears the loading flag when it finishes.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        if (!isLoading()) {
            setLoading(true);
            loadNextPage();
        }
    }

    public void setParams(String apiName, String orderType, String timeType) {
        this.apiName = apiName;
        this.orderType = orderType;
        this.timeType = timeType;
    }

    /**
     * Keeps the current api, drops the shown rows and turns off load-more so a stale page cannot
     * append to the new type and time range.
     */
    public void reload(String orderType, String timeType) {
        this.orderType = orderType;
        this.timeType = timeType;
        getDataList().clear();
        notifyDataSetChanged();
        disableLoadMore();
        showLoading();
        loadFirstPage();
    }

    @Override
    protected void onFirstShow(Context context) {
        super.onFirstShow(context);
        loadFirstPage();
    }

    /**
     * Pages hold PAGE_SIZE rows; the callbacks compare the returned count against it to decide
     * whether more pages exist.
     */
    private void loadFirstPage() {
        // 第一页
        new OrderListRequest(context, apiName, orderType, timeType, getPage(), PAGE_SIZE,
                new FirstPageCallback(this)).sendRequest();
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        new OrderListRequest(this.context, this.apiName, orderType, timeType, getPage(), PAGE_SIZE,
                new NextPageCallback(this)).sendRequest();
    }
}
