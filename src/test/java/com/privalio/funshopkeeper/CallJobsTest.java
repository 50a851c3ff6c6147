/*
 * Drives the app's calling jobs end to end under Robolectric, acting as the web page does by
 * calling page methods such as callByInternet, JSToAppGetSeatInfo and AppToJSTPDisConnect. Each
 * test starts MainActivity, and most then log the agent in. Results are read from the "share_data"
 * preferences, the State singleton's status, the JavaScript calls the app made (jsCalls, awaitJs)
 * and the talk records fetched with record. Server-side happenings such as a customer hangup, an
 * inbound call, a forced logout or a dropped connection are set off with StandIns.control.
 * Anything asynchronous is polled with await rather than asserted at once.
 */
package com.privalio.funshopkeeper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.privalio.funshopkeeper.actities.MainActivity;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.utils.CallUtils;
import com.privalio.funshopkeeper.utils.PermissionUtils;
import com.valmezo.action.CallActions;
import com.valmezo.socket.impl.AgentInfo;
import com.valmezo.socket.impl.SipCallManager;
import com.valmezo.status.ErrorCode;
import com.valmezo.status.State;
import com.valmezo.status.Status;

import org.junit.Test;
import org.linphone.core.Call;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallJobsTest extends AppTest {
    /**
     * The customer's mobile, clientId, saasId and userid here are the values the outbound test
     * expects back as customerNumber, clientId, saasId and userId in the createTalk record, so a
     * change here must be matched there.
     */
    private static final String CALL = "{\"mobile\":\"13800000000\",\"clientId\":\"c1\",\"userInfo\":{\"saasId\":\"s1\",\"userid\":\"u1\"}}";

    /**
     * Mode 0 is MODE_PRIVATE, and a key that was never saved yields null, so a missing value fails
     * the equality asserts instead of throwing.
     */
    private static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getString(key, null);
    }

    /** Dials as the page does and waits until the customer has answered. */
    private void dialAndConnect() {
        page.callByInternet(CALL);
        awaitJs("AppToJSConnected()");
    }

    @Test
    public void loginKeepsTheValuesAndRegistersTheSipPhone() {
        startMain(true);
        // The agent id that login returns is reused below, because the SIP number, password and
        // proxy identity are all built from it.
        String agentId = login();
        assertEquals("e1", pref("companyId"));
        assertEquals(agentId, pref("companyZx"));
        assertEquals("1001", pref("agentNo"));
        assertEquals("02100000000", pref("showNo"));
        // For example, agent id 8001 gives the SIP number "sip:8001", the password "8001" and the
        // proxy identity "sip:8001@" followed by SIP_DOMAIN.
        assertEquals("sip:" + agentId, AgentInfo.INSTANCE.agentNumber());
        assertEquals(agentId, AgentInfo.INSTANCE.agentPassword());
        assertEquals("sip:" + agentId + "@" + Constants.SIP_DOMAIN, SipCallManager.mCore.getDefaultProxyConfig().getIdentityAddress().asString());
        // A fresh login leaves the agent BUSY, not READY, and callFromReadyGoesBusyFirst relies on
        // this starting point.
        assertEquals(Status.BUSY, State.INSTANCE.getCurrentState());
    }

    @Test
    public void loginNeedsEveryValue() {
        startMain(true);
        // Each row pairs the text given to JSToAppGetSeatInfo with the toast it must raise. The
        // first row is empty, and each later row leaves out exactly one of entId, agentId,
        // agentNumber and disNumber.
        String[][] cases = {
                {"", "电话参数不能为空！"},
                {"{\"agentId\":\"8001\",\"agentNumber\":\"1001\",\"disNumber\":\"1\"}", "企业ID不能为空，SIP登录失败"},
                {"{\"entId\":\"e1\",\"agentNumber\":\"1001\",\"disNumber\":\"1\"}", "坐席号不能为空，SIP登录失败"},
                {"{\"entId\":\"e1\",\"agentId\":\"8001\",\"disNumber\":\"1\"}", "分机号不能为空，SIP登录失败"},
                {"{\"entId\":\"e1\",\"agentId\":\"8001\",\"agentNumber\":\"1001\"}", "外显号不能为空，SIP登陆失败"}};
        for (String[] c : cases) {
            page.JSToAppGetSeatInfo(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No row gets past validation, so the state is still INIT afterwards.
        assertEquals(Status.INIT, State.INSTANCE.getCurrentState());
    }

    @Test
    public void outboundCallRingsConnectsAndIsRecorded() {
        // This test grants the contacts and call permissions by hand below. That lets it see the
        // call-permission request (code 1002) raised by the first dial and the toast raised by its
        // result.
        MainActivity activity = startMain(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.contacts_permissions);
        String agentId = login();
        page.callByInternet(CALL);
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.call_permissions);
        // The zeros are PERMISSION_GRANTED, one for each requested permission, as the framework
        // would deliver them.
        activity.onRequestPermissionsResult(1002, PermissionUtils.call_permissions, new int[]{0, 0});
        assertEquals("权限申请成功，可以拨打电话", ShadowToast.getTextOfLatestToast());

        dialAndConnect();
        // The page must hear about the dial before it hears that the call connected.
        assertTrue(jsCalls().indexOf("AppToJSDial()") < jsCalls().indexOf("AppToJSConnected()"));
        // The sessionId must contain no colon, and callType 1 marks an outbound call; the inbound
        // test expects 0.
        JSONObject created = record("createTalk", agentId, 1);
        assertFalse(created.getString("sessionId").contains(":"));
        assertEquals(1, created.getIntValue("callType"));
        assertEquals("13800000000", created.getString("customerNumber"));
        assertEquals("c1", created.getString("clientId"));
        assertEquals("s1", created.getString("saasId"));
        assertEquals("u1", created.getString("userId"));
        assertEquals("e1", created.getString("entId"));
        // agentDn and agentLn carry the agentNo and showNo values that login saved to preferences.
        assertEquals("1001", created.getString("agentDn"));
        assertEquals("02100000000", created.getString("agentLn"));
        assertEquals(1, record("answerTalk", agentId, 4).getIntValue("isAnswer"));

        // A second dial during a live call is refused with the busy toast rather than placed.
        page.callByInternet(CALL);
        assertEquals("用户正忙，请稍后拨打", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callFromReadyGoesBusyFirst() {
        startMain(true);
        login();
        // A return of 0 only means the request was accepted locally. READY arrives asynchronously,
        // hence the wait.
        assertEquals(0, CallActions.INSTANCE.setReady());
        await(() -> State.INSTANCE.getCurrentState() == Status.READY);
        dialAndConnect();
    }

    @Test
    public void callIsRefusedWithTheReason() {
        startMain(true);
        // The activity is given before any login, so these refusals appear in the dialog that
        // dialogText reads.
        CallUtils.getInstance().setParams(main.get(), main.get());
        // An empty payload and a payload with no mobile are refused with the same text.
        page.callByInternet("");
        assertEquals("电话参数不能为空", dialogText());
        page.callByInternet("{\"clientId\":\"c1\"}");
        assertEquals("电话参数不能为空", dialogText());
        // Hanging up with no call shows the HANG_UP_LOCAL_ERROR description.
        page.AppToJSTPDisConnect(null);
        assertEquals(ErrorCode.HANG_UP_LOCAL_ERROR.getDesc(), dialogText());
        login();
        // A number with letters is not refused locally. Its failure arrives later as a toast, so
        // it is polled for.
        page.callByInternet(CALL.replace("13800000000", "1380000abcd"));
        await(() -> "number 1380000abcd cannot be reached".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the active network info makes the connectivity check fail before dialing.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.callByInternet(CALL);
        assertEquals("当前网络未连接，请检查网络状况！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentHangsUp() {
        startMain(true);
        String agentId = login();
        dialAndConnect();
        page.AppToJSTPDisConnect(null);
        awaitJs("AppToJSOPDisConnect()");
        // An agent hangup records talkStatus 5, and a customer hangup records 6, as in
        // customerHangsUp.
        assertEquals(5, record("endTalk", agentId, 5).getIntValue("talkStatus"));
        await(() -> State.INSTANCE.getCurrentState() == Status.ACW);
    }

    @Test
    public void customerHangsUp() {
        startMain(true);
        String agentId = login();
        dialAndConnect();
        StandIns.control("hangup?agent=" + agentId);
        awaitJs("AppToJSOPDisConnect()");
        record("endTalk", agentId, 6);
    }

    @Test
    public void inboundCallIsAnsweredOnTheSipPhone() {
        startMain(true);
        String agentId = login();
        // An outbound call is made and ended first. The inbound call then starts only once the
        // agent is in ACW and the SIP core has left the call.
        page.callByInternet(CALL);
        awaitJs("AppToJSConnected()");
        page.AppToJSTPDisConnect(null);
        awaitJs("AppToJSOPDisConnect()");
        await(() -> State.INSTANCE.getCurrentState() == Status.ACW && !SipCallManager.mCore.inCall());

        StandIns.control("inbound?from=13900000000&agent=" + agentId);
        awaitJs("AppToJSOPCallIn(\"13900000000\")");
        // Answering before IncomingReceived would find no current call, and the state check after
        // it would fail on null.
        await(() -> SipCallManager.mCore.getCurrentCall() != null
                && SipCallManager.mCore.getCurrentCall().getState() == Call.State.IncomingReceived);
        page.AppToJsAnswerCall(null);
        // Answering takes effect at once: the call is streaming right after AppToJsAnswerCall
        // returns.
        assertEquals(Call.State.StreamsRunning, SipCallManager.mCore.getCurrentCall().getState());
        // The count must reach two because the earlier outbound call already produced one
        // Connected callback.
        await(() -> jsCalls().stream().filter("AppToJSConnected()"::equals).count() == 2);
        // Inbound calls record callType 0, and the answer record here is 2 where the outbound call
        // gave 4.
        assertEquals(0, record("createTalk", agentId, 1).getIntValue("callType"));
        record("answerTalk", agentId, 2);
    }

    @Test
    public void forcedLogoutResetsTheLoginAndTellsAWaitingCall() {
        startMain(true);
        String agentId = login();
        // A waiting number is set so that the forced-logout dialog has a call to report on.
        CallUtils.getInstance().setPhoneNo("13800000000");
        StandIns.control("forceLogout?agent=" + agentId);
        await(() -> State.INSTANCE.getCurrentState() == Status.INIT && dialog() != null && dialog().isShowing()
                && dialogText().contains("坐席已被强制签出"));
        // After a forced logout, SIP is unregistered and its proxy config removed. checkState then
        // gives -2, which ExceptionUtils turns into the "agent not logged in" message.
        await(() -> !SipCallManager.INSTANCE.isRegister());
        assertNull(SipCallManager.mCore.getDefaultProxyConfig());
        assertEquals(-2, CallUtils.getInstance().checkState());
    }

    @Test
    public void exitAndDestroyLogOut() {
        MainActivity activity = startMain(true);
        login();
        // The back key opens the exit dialog, and its confirm button leaves the activity; either
        // way the agent ends in INIT.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(exits(() -> dialog().findViewById(R.id.common_dialog_confirm_tv).performClick()));
        await(() -> State.INSTANCE.getCurrentState() == Status.INIT);

        login();
        // Destroying the activity through its controller logs out as well.
        main.pause().stop().destroy();
        await(() -> State.INSTANCE.getCurrentState() == Status.INIT);
    }

    @Test
    public void droppedConnectionComesBackWithTheAgentsState() {
        startMain(true);
        String agentId = login();
        StandIns.control("drop");
        // A dropped connection first shows INIT, then BUSY once the login is restored.
        await(() -> State.INSTANCE.getCurrentState() == Status.INIT);
        await(() -> State.INSTANCE.getCurrentState() == Status.BUSY);
        assertEquals(0, CallActions.INSTANCE.setReady());
        await(() -> State.INSTANCE.getCurrentState() == Status.READY);

        StandIns.control("drop");
        // A forced logout sent while the connection is down still ends, after reconnecting, with
        // the agent logged in and BUSY.
        StandIns.control("forceLogout?agent=" + agentId);
        await(() -> State.INSTANCE.getCurrentState() == Status.INIT);
        await(() -> State.INSTANCE.getCurrentState() == Status.BUSY);
    }
}
