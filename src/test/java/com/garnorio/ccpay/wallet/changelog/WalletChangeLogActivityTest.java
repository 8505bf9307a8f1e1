/*
 * Drives WalletChangeLogActivity under Robolectric against log entries seeded on the server,
 * checking paging, the empty and error states, and the filter. Each test signs in, builds the
 * activity, and then polls through waitFor. waitFor idles the main looper until the view reaches
 * the wanted state or ten seconds pass. Pages are expected to hold 10 rows, and loading stops
 * after a shorter page; a filter change is expected to reload from page one.
 */
package com.garnorio.ccpay.wallet.changelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.StandInTestBase;
import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.pay.sdk.user.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletChangeLogActivityTest extends StandInTestBase {

    /**
     * Works like Recorder.await but for any view condition; the final assert fails the test if the
     * deadline passes first.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private WalletChangeLogActivity open() {
        // setup() runs the activity through create, start and resume, so its first load begins
        // here.
        return Robolectric.buildActivity(WalletChangeLogActivity.class).setup().get();
    }

    @Test
    public void pagesUntilAShortPage() throws Exception {
        String user = signIn("jack").userId;
        for (int i = 0; i < 15; i++) {
            // Seeds amounts 1 to 15, all of type recharge.
            server.addLogEntry(user, "recharge", String.valueOf(i + 1), 0);
        }
        WalletChangeLogActivity activity = open();
        ListView list = activity.findViewById(R.id.lion_list);
        // The first page is expected to hold 10 rows.
        waitFor(() -> list.getAdapter().getCount() >= 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Selecting the last loaded row reaches the end of the list, which must trigger the next
        // page.
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 15 && !activity.page.isLoading());
        // Row 0 holds 15.00, so the entry added last is expected first.
        assertEquals("15.00", ((ChangeLogItem) list.getAdapter().getItem(0)).amount);
        // The second page had 5 rows, fewer than 10, so reaching the end must not start another
        // load, and the count stays 15.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, activity.page.isLoading());
        assertEquals(15, list.getAdapter().getCount());
    }

    @Test
    public void emptyLogAndFailure() throws Exception {
        signIn("kate");
        WalletChangeLogActivity empty = open();
        TextView emptyView = empty.findViewById(R.id.lion_empty);
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
        // With no entries, the empty view shows its message in place of the list.
        assertEquals("暂无金币记录", emptyView.getText().toString());

        // Signing out makes the next activity's load fail; the error view and a toast with the
        // server's message are expected.
        com.garnorio.ccpay.manager.UserManager.getInstance().setUser(null);
        WalletChangeLogActivity failing = open();
        waitFor(() -> failing.findViewById(R.id.lion_error).getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterReloadsFromPageOneWithTheNewChoice() throws Exception {
        String user = signIn("liam").userId;
        for (int i = 0; i < 12; i++) {
            server.addLogEntry(user, "recharge", "1", 0);
        }
        // One expense entry, with 5 as its last argument, is the only match for the expense type
        // and last-week choices made below.
        server.addLogEntry(user, "expense", "3", 5);
        WalletChangeLogActivity activity = open();
        ListView list = activity.findViewById(R.id.lion_list);
        waitFor(() -> list.getAdapter().getCount() >= 10);

        // Opening the filter, picking expense and last week, then clicking the filter button again
        // applies the choice. The list must then reload from page one, so the 10 recharge rows
        // give way to the single match.
        activity.findViewById(R.id.lion_change_log_filter).performClick();
        activity.findViewById(R.id.lion_activity_type_expense_log).performClick();
        activity.findViewById(R.id.lion_activity_last_week).performClick();
        activity.findViewById(R.id.lion_change_log_filter).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("3.00", ((ChangeLogItem) list.getAdapter().getItem(0)).amount);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
