/*
 * Appends a further change-log page and ends paging on a short page; failures use the empty
 * default, so rows stay and load-more stays on.
 */
package com.garnorio.ccpay.wallet.changelog;

import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.wallet.base.BaseListFragment;

import java.util.List;

class NextPageCallback extends EmptyResponseListener {

    final ChangeLogPage page;

    NextPageCallback(ChangeLogPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult<?> apiResult = (ApiResult<?>) result;
        List<ChangeLogItem> items = (List<ChangeLogItem>) apiResult.second;
        // 先添加回数据源头中，再刷新数据
        page.addData(items);
        page.notifyDataSetChanged();
        // A short page, including an empty one, ends paging; with a full page load-more stays on.
        if (BaseListFragment.PAGE_SIZE != items.size()) {
            page.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        // Clears the flag that onLoadMore set, so scrolling can start another request.
        page.setLoading(false);
    }
}
