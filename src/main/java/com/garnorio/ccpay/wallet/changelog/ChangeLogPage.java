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

    private String startDate, endDate, logType;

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

    public void setParams(String type, String startDate, String endDate) {
        this.logType = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Keeps the current log type, drops the shown rows and turns off load-more so a stale page
     * cannot append to the new date range.
     */
    public void reload(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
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
     * Page size is fixed at 10; the callbacks compare the returned count against the same 10 to
     * decide whether more pages exist.
     */
    private void loadFirstPage() {
        // 第一页
        new OrderListRequest(context, logType, startDate, endDate, getPage(), 10,
                new FirstPageCallback(this)).sendRequest();
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        new OrderListRequest(this.context, this.logType, startDate, endDate, getPage(), 10,
                new NextPageCallback(this)).sendRequest();
    }
}
