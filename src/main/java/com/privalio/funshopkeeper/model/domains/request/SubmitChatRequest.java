/*
 * Serializable bean holding one call record: session, enterprise and user ids, start and end
 * times, agent codes, the customer number, the client id, and integer fields for talk status, call
 * type, answer flag, line time and talk time. Each field is private and has a plain getter and
 * setter. Fields that are never set stay null for strings and 0 for ints.
 */
package com.privalio.funshopkeeper.model.domains.request;

import java.io.Serializable;

/**
 * @Description: 通话记录提交请求Bean类
 */
public class SubmitChatRequest implements Serializable {
    private String saasId;
    private String sessionId;
    private String entId;
    private String userId;
    /**
     * Start and end times are stored as strings, and this class enforces no format on them.
     */
    private String startTime;
    private String endTime;
    private String agentCode;
    private String agentDn;
    private String agentLn;
    /**
     * Int fields default to 0 when never set, so an unset status cannot be told apart from an
     * explicit 0.
     */
    private int talkStatus;
    private int callType;
    private String customerNumber;
    private String clientId;
    /**
     * The answer flag is stored as an int, and this class does not restrict its values.
     */
    private int isAnswer;
    /**
     * Line time and talk time are plain ints with no unit or range checks in this class.
     */
    private int lineTime;
    private int talkTime;

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentDn() {
        return agentDn;
    }

    public void setAgentDn(String agentDn) {
        this.agentDn = agentDn;
    }

    public String getAgentLn() {
        return agentLn;
    }

    public void setAgentLn(String agentLn) {
        this.agentLn = agentLn;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(int talkStatus) {
        this.talkStatus = talkStatus;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getLineTime() {
        return lineTime;
    }

    public void setLineTime(int lineTime) {
        this.lineTime = lineTime;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }
}
