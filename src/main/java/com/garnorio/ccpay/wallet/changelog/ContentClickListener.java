package com.garnorio.ccpay.wallet.changelog;

import android.view.View;

/**
 * Takes the taps on the filter's panel, so that they do not reach the list under it.
 */
class ContentClickListener implements View.OnClickListener {

    final ChangeLogFilterFragment fragment;

    ContentClickListener(ChangeLogFilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty: any click listener makes the panel clickable, so taps stop at it instead of passing
     * to the log below.
     */
    @Override
    public void onClick(View v) {
    }
}
