/*
 * Tests role reporting and real-name checks. subGameUserInfo and subGameUserInfoEx upload a role
 * for the signed-in player, and loadGameUserInfo reads it back by server id and role name.
 * startRealNameAuth starts RealNameAuthActivity, whose submit sends the name and ID number and
 * reports the platform's answer to the caller.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garnorio.pay.sdk.user.R;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.gamerole.GameRoleInfo;
import com.velritec.fgsdk.module.realName.ui.RealNameAuthActivity;
import com.velritec.fgsdk.module.user.bean.RetRecord;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RoleAndRealNameTest extends GameTestBase {

    @Test
    public void rolesAreUploadedAndLoaded() throws Exception {
        register("quinn");
        GameRoleInfo role = new GameRoleInfo();
        role.serverId = "s1";
        role.serverName = "一区";
        role.roleId = "r7";
        role.roleName = "剑客";
        role.roleLevel = "12";
        AtomicReference<RetRecord> up = new AtomicReference<>();
        FGSDKApi.subGameUserInfo(role, up::set);
        waitFor(() -> up.get() != null);
        AtomicReference<RetRecord> record = new AtomicReference<>();
        FGSDKApi.subGameUserInfoEx(role, record::set);
        waitFor(() -> record.get() != null);
        assertEquals(1001, record.get().getErrno());
        AtomicReference<RetRecord> loaded = new AtomicReference<>();
        // The lookup key is server id plus role name, so 剑客 finds role r7; the role id isn't used.
        FGSDKApi.loadGameUserInfo("s1", "剑客", loaded::set);
        waitFor(() -> loaded.get() != null);
        assertEquals("12", loaded.get().getData().getString("role_level"));
        AtomicReference<RetRecord> missing = new AtomicReference<>();
        // An unknown name gets 角色不存在 rather than an empty record.
        FGSDKApi.loadGameUserInfo("s1", "nobody", missing::set);
        waitFor(() -> missing.get() != null);
        assertEquals("角色不存在", missing.get().getMsg());
    }

    @Test
    public void realNameFormReachesThePlatform() {
        FGSDKApi.startRealNameAuth(r -> { });
        // Signed out, startRealNameAuth shows this notice instead of opening the form.
        assertEquals("请先登陆", dialogMessage());

        register("ruth");
        AtomicReference<RetRecord> answer = new AtomicReference<>();
        FGSDKApi.startRealNameAuth(answer::set);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealNameAuthActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric builds the form from the intent the SDK started, so it gets whatever extras
        // the SDK put there.
        RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.lion_fg_real_name)).setText("李四");
        ((EditText) form.findViewById(R.id.lion_fg_id_card)).setText("123");
        form.findViewById(R.id.lion_fg_real_name_submit).performClick();
        waitFor(() -> answer.get() != null);
        assertEquals("姓名或身份证号码有误", answer.get().getMsg());

        answer.set(null);
        ((EditText) form.findViewById(R.id.lion_fg_id_card)).setText("11010119900101123X");
        form.findViewById(R.id.lion_fg_real_name_submit).performClick();
        waitFor(() -> answer.get() != null);
        assertEquals(1001, answer.get().getErrno());
        assertTrue(form.isFinishing());
    }
}
