/*
 * Handles the first page of a change-log request: rows are appended and shown, load-more is
 * enabled on a full page, and the empty view or the content is chosen; a failure shows the error
 * view and a toast with the message.
 */
package com.garnorio.ccpay.wallet.changelog;

import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.wallet.base.BaseListFragment;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class FirstPageCallback extends EmptyResponseListener {

    final ChangeLogPage page;

    FirstPageCallback(ChangeLogPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult<?> apiResult = (ApiResult<?>) result;
        List<ChangeLogItem> items = (List<ChangeLogItem>) apiResult.second;
        // 先添加回数据源头中，再刷新数据
        page.addData(items);
        page.notifyDataSetChanged();
        // A full page means another page may exist; fewer rows mean this was the last one.
        if (BaseListFragment.PAGE_SIZE == items.size()) {
            // Only switched on here; ChangeLogPage.reload switches it off before requesting, so a
            // short first page leaves it off.
            page.enableLoadMore();
        }
        // 处理空视图
        if (page.isEmpty()) {
            // Checked after adding the rows, so an empty first page shows the empty text.
            page.showEmpty(page.getString(R.string.lion_text_user_change_log_null));
        } else {
            page.showContent();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        page.showError();
        ToastUtils.show(page.context, msg);
    }
}
