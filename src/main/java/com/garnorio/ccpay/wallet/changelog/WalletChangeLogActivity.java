package com.garnorio.ccpay.wallet.changelog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garnorio.pay.sdk.user.R;

/**
 * The wallet change-log screen: the log page, and on demand the filter over it. Closing the
 * filter with a new type or time range reloads the log from its first page.
 */
public class WalletChangeLogActivity extends Activity {

    /** The api that serves the change log. */
    static final String LOG_API = "v3.userWallet.changeLogList";

    /** order_type values, by the filter's type index. */
    static final String[] ORDER_TYPES = {"all", "recharge", "expense"};

    /** time_type values, by the filter's time index. */
    static final String[] TIME_TYPES = {"day", "week", "month", "three_month"};

    ChangeLogPage page;
    ChangeLogFilterFragment filter;
    /**
     * Indices into ORDER_TYPES and TIME_TYPES for what the page now shows. Both start at 0, "all"
     * and "day".
     */
    private int shownType, shownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lion_activity_wallet_change_log);
        page = new ChangeLogPage();
        page.setParams(LOG_API, ORDER_TYPES[shownType], TIME_TYPES[shownTime]);
        page.attach(this, findViewById(R.id.lion_change_log_page));
        filter = new ChangeLogFilterFragment();
        filter.attach(this, findViewById(R.id.lion_change_log_filter_panel));
        filter.setChangeLogPage(page);
        // The filter starts hidden, so only the log page shows at first.
        filter.hide();
        findViewById(R.id.lion_change_log_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });
        page.show();
    }

    void toggleFilter() {
        // Opening the filter never reloads. Only closing it compares the choice with what is
        // shown.
        if (!filter.isShowing()) {
            filter.show();
            return;
        }
        filter.hide();
        // Closing with the same type and time keeps the loaded rows and sends no request.
        if (filter.getSelectedType() != shownType || filter.getSelectedTime() != shownTime) {
            shownType = filter.getSelectedType();
            shownTime = filter.getSelectedTime();
            page.reload(ORDER_TYPES[shownType], TIME_TYPES[shownTime]);
        }
    }

    @Override
    protected void onDestroy() {
        // Both parts get onDestroyView before the Activity runs its own teardown.
        filter.destroy();
        page.destroy();
        super.onDestroy();
    }
}
