/*
 * Filter pane for the change-log list with two radio groups, one for record type and one for time
 * range, whose choices are kept as array indices. One OnCheckedChangeListener serves both groups
 * and maps each button id to that button's position in typeButtons or timeButtons; onShow checks
 * the buttons at the stored indices, so the pane shows the last choice or values set through the
 * setters. onDestroyView detaches the listeners and drops view references but keeps the indices.
 */
package com.garnorio.ccpay.wallet.changelog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnorio.ccpay.wallet.base.BaseFragment;
import com.garnorio.pay.sdk.user.R;

/**
 * 钱包 金币记录筛选页面
 */
public class ChangeLogFilterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup typeGroup, timeGroup;
    private View contentView;
    /**
     * Positions 0 to 2 here and 0 to 3 in timeButtons are the values selectedType and selectedTime
     * take.
     */
    private RadioButton[] typeButtons = new RadioButton[3];
    private RadioButton[] timeButtons = new RadioButton[4];

    /**
     * Both start at 0, the first button of each group.
     */
    private int selectedType = 0, selectedTime = 0;
    LoadingListener changeLogPage;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_wallet_change_log_type;
    }

    @Override
    protected void initView(View contentView) {
        typeGroup = contentView.findViewById(R.id.lion_activity_choice_type_log);
        timeGroup = contentView.findViewById(R.id.lion_activity_choice_type_time);
        typeGroup.setOnCheckedChangeListener(this);
        timeGroup.setOnCheckedChangeListener(this);

        typeButtons[0] = contentView.findViewById(R.id.lion_activity_type_all);
        typeButtons[1] = contentView.findViewById(R.id.lion_activity_type_recharge_log);
        typeButtons[2] = contentView.findViewById(R.id.lion_activity_type_expense_log);

        timeButtons[0] = contentView.findViewById(R.id.lion_activity_last_day);
        timeButtons[1] = contentView.findViewById(R.id.lion_activity_last_week);
        timeButtons[2] = contentView.findViewById(R.id.lion_activity_last_month);
        timeButtons[3] = contentView.findViewById(R.id.lion_activity_last_three_month);

        this.contentView = contentView;
        // Clicks on the pane's root view go to a ContentClickListener built with this fragment.
        this.contentView.setOnClickListener(new ContentClickListener(this));
    }

    @Override
    protected void onShow(Context context) {
        // A setter value outside 0 to 2 or 0 to 3 makes these lookups throw
        // ArrayIndexOutOfBoundsException; checking a button fires onCheckedChanged, which writes
        // back the same index.
        typeButtons[selectedType].setChecked(true);
        timeButtons[selectedTime].setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button ids are distinct across both groups, so one chain tells them apart; an unmatched
        // id, such as -1 when a group is cleared, changes nothing.
        if (checkedId == R.id.lion_activity_type_all) {
            selectedType = 0;
        } else if (checkedId == R.id.lion_activity_type_recharge_log) {
            selectedType = 1;
        } else if (checkedId == R.id.lion_activity_type_expense_log) {
            selectedType = 2;
        } else if (checkedId == R.id.lion_activity_last_day) {
            selectedTime = 0;
        } else if (checkedId == R.id.lion_activity_last_week) {
            selectedTime = 1;
        } else if (checkedId == R.id.lion_activity_last_month) {
            selectedTime = 2;
        } else if (checkedId == R.id.lion_activity_last_three_month) {
            selectedTime = 3;
        }
    }

    /**
     * Accepts any int; the range only matters when onShow indexes the arrays.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setSelectedTime(int selectedTime) {
        this.selectedTime = selectedTime;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public int getSelectedTime() {
        return selectedTime;
    }

    public void setChangeLogPage(LoadingListener page) {
        this.changeLogPage = page;
    }

    @Override
    protected void onDestroyView() {
        if (typeGroup != null) {
            typeGroup.setOnCheckedChangeListener(null);
            typeGroup = null;
        }
        if (timeGroup != null) {
            timeGroup.setOnCheckedChangeListener(null);
            timeGroup = null;
        }
        if (contentView != null) {
            contentView.setOnClickListener(null);
            contentView = null;
        }
        changeLogPage = null;
    }

    /**
     * Implemented by ChangeLogPage, whose setLoading NextPageCallback calls when a page request
     * finishes.
     */
    public interface LoadingListener {
        void setLoading(boolean isLoading);
    }
}
