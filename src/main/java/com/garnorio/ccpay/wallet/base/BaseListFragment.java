/*
 * Wires a ListView, its adapter and the loading, error and empty views from one shared layout, and
 * keeps the rows in dataList. Subclasses fill that list through addData and redraw it with
 * notifyDataSetChanged. Exactly one of the four views is visible at a time, switched by showOnly.
 * A subclass supplies the adapter and the empty-view tap, and overrides onLoadMore to fetch the
 * next page using getPage. The loading flag is stored here but only set and read by subclasses.
 */
package com.garnorio.ccpay.wallet.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.ItemAdapter;
import com.garnorio.pay.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list with loading, empty and error views. Reaching the end of the list calls
 * onLoadMore while load-more is enabled; pages hold PAGE_SIZE rows, so the page to ask for
 * follows from the rows held, and is 1 again once the list is cleared.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    public static final int PAGE_SIZE = 10;

    private final List<T> dataList = new ArrayList<T>();
    private ItemAdapter<T> adapter;
    private ListView listView;
    private View loadingView, errorView;
    private TextView emptyView;
    private boolean loading, loadMoreEnabled;

    protected abstract ItemAdapter<T> createAdapter();

    protected abstract void onEmptyClick();

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_base_list;
    }

    @Override
    protected void initView(View contentView) {
        listView = contentView.findViewById(R.id.lion_list);
        loadingView = contentView.findViewById(R.id.lion_loading);
        errorView = contentView.findViewById(R.id.lion_error);
        emptyView = contentView.findViewById(R.id.lion_empty);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll fires again and again while the last row stays visible, so onLoadMore
                // can be called many times for one page; total > 0 keeps an empty list from
                // triggering it. Example: first 5 and visible 5 with total 10 counts as the end.
                if (loadMoreEnabled && total > 0 && first + visible >= total) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    protected void onFirstShow(Context context) {
        // The loading view is shown on the first show only; later shows keep whatever state the
        // subclass last chose.
        showLoading();
    }

    /**
     * The end of the list was reached with load-more on.
     */
    protected void onLoadMore() {
    }

    /**
     * Runs before a later page is asked for.
     */
    protected void loadNextPage() {
    }

    public int getPage() {
        // Integer division: 0 to 9 rows ask for page 1, 10 rows for page 2, and 25 rows for page
        // 3.
        return dataList.size() / PAGE_SIZE + 1;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<T> getDataList() {
        // The live list is returned, so changes made through it appear after notifyDataSetChanged.
        return dataList;
    }

    public void addData(List<T> data) {
        dataList.addAll(data);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    public void showContent() {
        showOnly(listView);
    }

    public void showEmpty(String text) {
        emptyView.setText(text);
        showOnly(emptyView);
    }

    public void showError() {
        showOnly(errorView);
    }

    private void showOnly(View view) {
        for (View each : new View[] {listView, loadingView, emptyView, errorView}) {
            each.setVisibility(each == view ? View.VISIBLE : View.GONE);
        }
    }
}
