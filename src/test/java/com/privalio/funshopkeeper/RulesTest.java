/*
 * Checks the rules the call jobs depend on, each in isolation. Tests set the State singleton
 * directly, or feed SockCallback JSON objects, instead of reaching a status through real calls.
 * Listener output is gathered as strings in heard, and the expected lists pin both content and
 * order. The remaining tests cover re-initialising the SIP cores, CallUtils.setBusy's answer for
 * each status, how RetrofitManager.submit maps a call into a talk record, and how ExceptionUtils
 * maps codes and exception classes.
 */
package com.privalio.funshopkeeper;

import com.alibaba.fastjson.JSONObject;
import com.privalio.funshopkeeper.enums.ExceptionState;
import com.privalio.funshopkeeper.utils.CallUtils;
import com.privalio.funshopkeeper.utils.ExceptionUtils;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;
import com.valmezo.action.CallFace;
import com.valmezo.socket.impl.SipCallManager;
import com.valmezo.socket.impl.SipManager;
import com.valmezo.socket.impl.SockCallback;
import com.valmezo.status.ErrorCode;
import com.valmezo.status.State;
import com.valmezo.status.Status;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: State's checks, SockCallback's handling, CallUtils' switch, the mappings. */
public class RulesTest extends AppTest {
    /**
     * Listeners append to this list in arrival order, and the tests compare it with an exact
     * expected list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The current and doing states are set first, then the eight enable checks are read in the
     * column order given above the asserts in the next test.
     */
    private static boolean[] checks(Status current, Status doing) {
        State.INSTANCE.setCurrentState(current);
        State.INSTANCE.setDoingState(doing);
        State s = State.INSTANCE;
        return new boolean[]{s.loginEnable(), s.busyEnabled(), s.readyEnabled(), s.loginOutEnabled(),
                s.callEnabled(), s.hangupEnabled(), s.resetEnabled(), s.ivrEnable()};
    }

    @Test
    public void stateAllowsEachActionOnlyWhereItMayRun() {
        //                                        login  busy   ready  logout call   hangup reset  ivr
        assertEquals(List.of(true, false, false, false, false, false, false, false), asList(checks(Status.INIT, null)));
        // BUSY allows ready, logout, call and reset; READY swaps ready for busy and cannot call;
        // ACW allows both busy and ready.
        assertEquals(List.of(false, false, true, true, true, false, true, false), asList(checks(Status.BUSY, null)));
        assertEquals(List.of(false, true, false, true, false, false, true, false), asList(checks(Status.READY, null)));
        assertEquals(List.of(false, true, true, true, false, false, true, false), asList(checks(Status.ACW, null)));
        assertEquals(List.of(false, false, false, false, false, true, true, false), asList(checks(Status.OUTBOUND_CUSTOMER_ALERTING, null)));
        // A connected call allows hangup, reset and ivr. The next row shows that a pending doing
        // state such as LOGGING removes hangup only.
        assertEquals(List.of(false, false, false, false, false, true, true, true), asList(checks(Status.CALLING_CONNECT, null)));
        assertEquals(List.of(false, false, false, false, false, false, true, true), asList(checks(Status.CALLING_CONNECT, Status.LOGGING)));
        // LOGIN_OUT allows the same single action as INIT: login.
        assertEquals(List.of(true, false, false, false, false, false, false, false), asList(checks(Status.LOGIN_OUT, null)));
    }

    /**
     * Boxing each value lets the result equal a List.of of Booleans; Arrays.asList on a boolean[]
     * would give a one-element list holding the array.
     */
    private static List<Boolean> asList(boolean[] values) {
        List<Boolean> list = new ArrayList<>();
        for (boolean value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * The login listener records both code and message, while logout and reset record only the
     * code. The phone-state listener comes from hear, which writes the "result" and EVENT_ lines.
     */
    private void listen() {
        CallFace.INSTANCE.setPhoneStateListener(hear(heard));
        CallFace.INSTANCE.setLoginListener((code, msg) -> heard.add("login " + code + " " + msg));
        CallFace.INSTANCE.setLogOutListener((code, msg) -> heard.add("logout " + code));
        CallFace.INSTANCE.setResetResultListener((code, msg) -> heard.add("reset " + code));
    }

    private static void event(String json) throws JSONException {
        SockCallback.INSTANCE.onEvent(new org.json.JSONObject(json));
    }

    /**
     * The type, code and message are pasted into the JSON unescaped, so they must not contain
     * quotes.
     */
    private static void result(String type, String code, String msg) throws JSONException {
        SockCallback.INSTANCE.onResult(new org.json.JSONObject("{\"type\":\"" + type + "\",\"code\":\"" + code
                + "\",\"msg\":\"" + msg + "\",\"ext\":{}}"));
    }

    @Test
    public void sockCallbackTurnsEventsIntoStatesAndListenerCalls() throws JSONException {
        listen();
        State.INSTANCE.setDoingState(Status.OUTBOUND_CALLING);
        // With an outbound call pending, the alerting event clears the doing state and sets
        // OUTBOUND_AGENT_ALERTING, which is reported as EVENT_OUTBOUND_AGENT_ALERTING.
        event("{\"type\":\"EVENT_OUTBOUND_ALERTING_TP\",\"ext\":{}}");
        assertEquals(null, State.INSTANCE.getDoingState());
        assertEquals(Status.OUTBOUND_AGENT_ALERTING, State.INSTANCE.getCurrentState());
        // The same kind of disconnect gets different names depending on callType and side: TP with
        // inbound gives EVENT_INBOUND_AGENT_DISCONNECTED, and OP with outbound gives
        // EVENT_OUTBOUND_CUSTOMER_DISCONNECTED.
        event("{\"type\":\"EVENT_TP_DISCONNECT\",\"ext\":{\"callType\":\"CallTypeInbound\"}}");
        event("{\"type\":\"EVENT_OP_DISCONNECT\",\"ext\":{\"callType\":\"CallTypeOutbound\"}}");
        // When the internal flag is set, a TP disconnect is reported under its internal name and
        // the flag is reset.
        SockCallback.INSTANCE.setInternalCall(true);
        event("{\"type\":\"EVENT_TP_DISCONNECT\",\"ext\":{\"callType\":\"CallTypeOutbound\"}}");
        assertFalse(SockCallback.INSTANCE.isInternalCall());
        // Only the text after the colon reaches the listener: "E01:bad password" gives "bad
        // password". A message without a colon, such as "locked", is passed through whole.
        event("{\"type\":\"EVENT_AGENT_LOGIN_FAIL\",\"ext\":{\"errorMessage\":\"E01:bad password\"}}");
        assertFalse(State.INSTANCE.getNeedReLogin());
        event("{\"type\":\"EVENT_AGENT_LOGIN_FAIL\",\"ext\":{\"errorMessage\":\"locked\"}}");
        // A control failure needs no ext and is reported as CALL_EVENT_SYNC_ERROR; the unknown
        // event that follows produces no entry at all.
        event("{\"type\":\"EVENT_CALL_CONTROL_FAIL\"}");
        event("{\"type\":\"EVENT_NOT_KNOWN\",\"ext\":{}}");
        assertEquals(List.of("EVENT_OUTBOUND_AGENT_ALERTING", "EVENT_INBOUND_AGENT_DISCONNECTED", "EVENT_OUTBOUND_CUSTOMER_DISCONNECTED",
                "EVENT_INTERNAL_OUTBOUND_TP_DISCONNECT", "login " + ErrorCode.LOGIN_EVENT_SYNC_ERROR.getCode() + " bad password",
                "login " + ErrorCode.LOGIN_EVENT_SYNC_ERROR.getCode() + " locked", "result " + ErrorCode.CALL_EVENT_SYNC_ERROR.getCode()), heard);
    }

    @Test
    public void sockCallbackHandlesResults() throws JSONException {
        listen();
        State.INSTANCE.setDoingState(Status.OUTBOUND_CALLING);
        // A "000" code counts as success: the listener gets 0 and the pending outbound state
        // stays. Any other code clears it and reports CALL_RESULT_SYNC_ERROR.
        result("makeCall", "000", "success");
        assertEquals(Status.OUTBOUND_CALLING, State.INSTANCE.getDoingState());
        result("makeCall", "1001", "refused");
        assertEquals(null, State.INSTANCE.getDoingState());
        State.INSTANCE.setNeedReLogin(true);
        // A failed forced login clears needReLogin, drops the agent to INIT and passes the
        // server's message to the login listener.
        result("forceLogin", "1001", "no such agent");
        assertFalse(State.INSTANCE.getNeedReLogin());
        assertEquals(Status.INIT, State.INSTANCE.getCurrentState());
        result("logout", "1001", "in a call");
        // A failed reset reports at once, and the NOTREADY event after it adds nothing. A
        // successful reset adds nothing by itself; the NOTREADY event that follows is what reports
        // "reset 0".
        result("reset", "1001", "in a call");
        event("{\"type\":\"EVENT_AGENT_NOTREADY\",\"ext\":{}}");
        result("reset", "000", "success");
        event("{\"type\":\"EVENT_AGENT_NOTREADY\",\"ext\":{}}");
        assertEquals(List.of("result 0", "result " + ErrorCode.CALL_RESULT_SYNC_ERROR.getCode(),
                "login " + ErrorCode.LOGIN_RESULT_SYNC_ERROR.getCode() + " no such agent",
                "logout " + ErrorCode.LOGIN_OUT_RESULT_SYNC_ERROR.getCode(),
                "reset " + ErrorCode.RESET_RESULT_SYNC_ERROR.getCode(), "reset 0"), heard);
    }

    /**
     * Linphone cores run their work on threads with this name, so counting them shows whether
     * cores are left running.
     */
    private static long schedulers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Linphone scheduler")).count();
    }

    @Test
    public void sipPhonesStartAgainAndTakeACallWithoutAListener() {
        long before = schedulers();
        // Re-initialising returns 0, and the wait checks that no more scheduler threads are
        // running than before it.
        assertEquals(0, SipCallManager.INSTANCE.init(RuntimeEnvironment.getApplication(), ""));
        await(() -> schedulers() <= before);
        // The second SIP core takes an incoming call after one iterate pass, even though no
        // listener was ever set on it.
        SipManager.INSTANCE.init(RuntimeEnvironment.getApplication(), "");
        SipManager.mCore.ring("8002");
        SipManager.mCore.iterate();
        assertTrue(SipManager.mCore.inCall());
    }

    @Test
    public void callUtilsAnswersEachStateOfTheAgent() {
        startMain(true);
        CallUtils calls = CallUtils.getInstance();
        calls.setParams(main.get(), main.get());
        // Each state is set directly, and setBusy's answer is then read from the latest toast, or
        // from the dialog for LOGIN_OUT.
        State.INSTANCE.setCurrentState(Status.INBOUND_AGENT_ALERTING);
        calls.setBusy(main.get(), "13800000000");
        assertEquals("用户正忙，请稍后拨打", ShadowToast.getTextOfLatestToast());
        State.INSTANCE.setCurrentState(Status.LOGGING);
        calls.setBusy(main.get(), "13800000000");
        assertEquals("SIP正在登录中，请稍后拨打", ShadowToast.getTextOfLatestToast());
        State.INSTANCE.setCurrentState(Status.INIT);
        calls.setBusy(main.get(), "13800000000");
        assertEquals("电话参数获取失败，请退出应用，重新登录", ShadowToast.getTextOfLatestToast());
        State.INSTANCE.setCurrentState(Status.LOGIN_OUT);
        calls.setBusy(main.get(), "13800000000");
        assertTrue(dialogText().endsWith("网络未连接，请检查网络后再拨"));
        State.INSTANCE.setCurrentState(Status.INIT);
        // An empty number in INIT gets the same toast as a real number in INIT.
        calls.setBusy(main.get(), "");
        assertEquals("电话参数获取失败，请退出应用，重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callRecordMapsTheCallsFields() {
        String call = "{\"mobile\":\"13900000000\",\"clientId\":\"c9\",\"userInfo\":{\"saasId\":\"s9\",\"userid\":\"u9\"}}";
        // The arguments are the record type, the event JSON, the call JSON, entId, agent id, agent
        // number, shown number and status 6. The record is then fetched back by its type, the
        // agent id 8999 and the status.
        RetrofitManager.submit("endTalk", "{\"sessionId\":\"abc\",\"callType\":\"CallTypeInbound\",\"isConnected\":\"\"}",
                call, "e9", "8999", "1009", "02100000009", 6);
        JSONObject record = record("endTalk", "8999", 6);
        assertEquals("abc", record.getString("sessionId"));
        // "CallTypeInbound" maps to callType 0, and an empty isConnected maps to isAnswer 0.
        assertEquals(0, record.getIntValue("callType"));
        assertEquals(0, record.getIntValue("isAnswer"));
        assertEquals("13900000000", record.getString("customerNumber"));
        assertEquals("e9", record.getString("entId"));
    }

    @Test
    public void exceptionUtilsTellsWhatACodeMeans() {
        startMain(true);
        // Each code is shown in the dialog with its own text. A code with no text falls back to a
        // prefix plus the number, so 12345 gives the prefix followed by "12345".
        String[][] cases = {{"-1", "坐席尚未登录成功，请稍后再拨"}, {"-3", "电话参数不能为空"}, {"-4", "坐席已被强制签出，请重新登录后再拨"},
                {"-5", "企业ID为空，请重新登录"}, {"-6", "坐席号为空，请重新登录"},
                {String.valueOf(ErrorCode.CALL_LOCAL_ERROR.getCode()), ErrorCode.CALL_LOCAL_ERROR.getDesc()}, {"12345", "未知错误：12345"}};
        for (String[] c : cases) {
            ExceptionUtils.handleException(main.get(), Integer.parseInt(c[0]), "");
            assertEquals(c[1], dialogText());
        }
        // Code -2 with a number shows the -1 text behind a prefix naming the number.
        ExceptionUtils.handleException(main.get(), -2, "13800000000");
        assertEquals("拨打13800000000失败：坐席尚未登录成功，请稍后再拨", dialogText());

        // Connection and timeout exceptions and fastjson parse errors have their own states, and
        // any other exception maps to UNKNOWN_ERROR.
        assertEquals(ExceptionState.CONNECT_ERROR, ExceptionUtils.handleException(new ConnectException()));
        assertEquals(ExceptionState.CONNECT_TIMEOUT, ExceptionUtils.handleException(new SocketTimeoutException()));
        assertEquals(ExceptionState.PARSE_ERROR, ExceptionUtils.handleException(new com.alibaba.fastjson.JSONException()));
        assertEquals(ExceptionState.UNKNOWN_ERROR, ExceptionUtils.handleException(new IllegalStateException()));
    }
}
