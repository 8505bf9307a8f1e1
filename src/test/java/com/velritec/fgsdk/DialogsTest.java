/*
 * Checks the dialogs shown through FGSDKApi and LibDialogUtils under Robolectric. Each dialog must
 * show the given text, run only the listener of the button clicked, and close when asked.
 * ShadowDialog.getLatestDialog() returns the dialog shown most recently, so each step reads and
 * clicks on the one just opened. clicks records listener names in order, so a single assertion
 * covers a whole test.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;
import com.velritec.bean.DialogParamsBean;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.utils.LibDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends GameTestBase {

    /**
     * Names of the listeners that ran, in order; a listener that never runs leaves no entry.
     */
    private final List<String> clicks = new ArrayList<>();

    private View.OnClickListener click(String name) {
        return v -> clicks.add(name);
    }

    /**
     * Robolectric's record of the dialog shown most recently, so calls must follow the show they
     * refer to.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) latest().findViewById(id)).getText().toString();
    }

    @Test
    public void fgsdkDialogsShowTheirTextAndCallTheirListeners() {
        FGSDKApi.showSimpleButtonDialog("更新完成", "好的", click("single"));
        assertEquals("更新完成", dialogMessage());
        latest().findViewById(R.id.lion_fg_dialog_single).performClick();

        FGSDKApi.showTwoButtonDialog("确定购买？", "买", "不买", click("yes"), click("no"));
        assertEquals("买", text(R.id.lion_fg_dialog_positive));
        // Clicking negative runs only the "no" listener; "yes" must not appear in clicks.
        latest().findViewById(R.id.lion_fg_dialog_negative).performClick();

        FGSDKApi.showTwoButtonDialog(new DialogParamsBean().setContent("领取奖励？")
                .setConfirm("领取", click("take")).setCancel("稍后", click("later")));
        assertEquals("领取奖励？", dialogMessage());
        latest().findViewById(R.id.lion_fg_dialog_positive).performClick();
        // One name per dialog, each naming the button that was pressed.
        assertEquals(List.of("single", "no", "take"), clicks);
        FGSDKApi.dialogDismiss();
        assertFalse(latest().isShowing());
    }

    @Test
    public void libDialogUtilsShowsEachKind() {
        LibDialogUtils dialogs = new LibDialogUtils(activity);
        dialogs.showLogoutDialog(new DialogParamsBean().setContent("确定注销？").setConfirm("注销", click("out"))
                .setCancel("取消", null));
        latest().findViewById(R.id.lion_fg_dialog_positive).performClick();
        latest().findViewById(R.id.lion_fg_dialog_negative).performClick();
        assertFalse(latest().isShowing());

        dialogs.showDialogIncludeButton(new DialogParamsBean().setTitle("公告").setContent("维护中")
                .setConfirm("知道了", click("ok")).setCancel("退出", click("quit")));
        assertEquals("公告", text(R.id.lion_fg_dialog_title));
        latest().findViewById(R.id.lion_fg_dialog_negative).performClick();

        dialogs.showDialogNoButton(new DialogParamsBean().setTitle("提示").setContent("加载中"));
        assertEquals("加载中", dialogMessage());
        // The no-button kind hides its positive button with GONE.
        assertEquals(View.GONE, latest().findViewById(R.id.lion_fg_dialog_positive).getVisibility());
        dialogs.closeMessageDialog();
        assertFalse(latest().isShowing());
        assertEquals(List.of("out", "quit"), clicks);
    }

    @Test
    public void messageClosesByItself() {
        // startRealNameAuth is expected to show a message dialog here; its callback is ignored.
        FGSDKApi.startRealNameAuth(r -> { });
        Dialog message = latest();
        assertTrue(message.isShowing());
        // Advancing the looper clock by 2.1 s runs the delayed dismiss, so the message must be
        // gone afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertFalse(message.isShowing());
    }
}
