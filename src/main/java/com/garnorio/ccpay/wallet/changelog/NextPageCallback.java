package com.garnorio.ccpay.wallet.changelog;

import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;

import java.util.List;

/**
 * Appends a later page; onFinish always resets the loading flag so onLoadMore can fire again, even
 * after a failure.
 */
class NextPageCallback extends EmptyResponseListener {

    final ChangeLogPage page;

    NextPageCallback(ChangeLogPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult val = (ApiResult) result;
        List<ChangeLogItem> tmp = (List<ChangeLogItem>) val.second;
        // 先添加回数据源头中，再刷新数据
        page.addData(tmp);
        page.notifyDataSetChanged();
        // A short page, including an empty one, ends paging; with 10 rows load-more stays on.
        if (10 != tmp.size()) {
            page.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        page.setLoading(false);
    }
}
