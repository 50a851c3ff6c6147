/*
 * Holds the attributes of one inbound call event as private String and Object fields, each with
 * one get/set pair and no other logic. Field names follow the keys in the sample block above them,
 * so skill ids, media types, caller and dialled numbers, session id and service data are read back
 * exactly as stored. Nothing is parsed, trimmed or checked, and an unset field reads null.
 */
package com.privalio.funshopkeeper.model.events;

public class InboundBean {

    /**
     * reqSkillId : 1001699
     * resSkillId : 1001175
     * reqMediaType : voice
     * resourceNum : 00052
     * callType : 1
     * mediaType : voice
     * serviceId : 1332_6
     * strAni : 4444444444
     * userField :
     * strDnis :
     * sessionId : dp_apt_290622_20190122192250e11_valueip_29
     * strOrigAni : 4444444444
     * strAgentAni : 222222222
     * strOrigDnis : 0057
     * serviceData :
     * ivrTransfer :
     * ivrAssist :
     * peerMediaType :
     * strDestAni : 6201
     * ygServiceData : ["0","EAA00","666666999"]
     */

    private String reqSkillId;
    private String resSkillId;
    private String reqMediaType;
    private String resourceNum;
    /**
     * Kept as a String even though the sample value is a digit, so compare it as text rather than
     * as a number.
     */
    private String callType;
    private String mediaType;
    private String serviceId;
    /**
     * strAni, strOrigAni, strAgentAni and strDestAni are four independent strings; the sample
     * shows strAni and strOrigAni equal, but nothing here copies one into another.
     */
    private String strAni;
    private String userField;
    private String strDnis;
    /**
     * Stored as one whole string; nothing here splits it or reads parts of it.
     */
    private String sessionId;
    private String strOrigAni;
    private String strAgentAni;
    private String strOrigDnis;
    private String serviceData;
    /**
     * ivrTransfer and ivrAssist are Object while the other blank sample entries are Strings, so
     * callers must check for null and the runtime type before use.
     */
    private Object ivrTransfer;
    private Object ivrAssist;
    private String peerMediaType;
    private String strDestAni;
    private String ygServiceData;

    /**
     * Accessors come in a different order from the fields, but each pair reads and writes only its
     * own field.
     */
    public String getUserField() {
        return userField;
    }

    public void setUserField(String userField) {
        this.userField = userField;
    }

    public String getResSkillId() {
        return resSkillId;
    }

    public void setResSkillId(String resSkillId) {
        this.resSkillId = resSkillId;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getReqMediaType() {
        return reqMediaType;
    }

    public void setReqMediaType(String reqMediaType) {
        this.reqMediaType = reqMediaType;
    }

    public Object getIvrAssist() {
        return ivrAssist;
    }

    public void setIvrAssist(Object ivrAssist) {
        this.ivrAssist = ivrAssist;
    }

    public String getStrDestAni() {
        return strDestAni;
    }

    public void setStrDestAni(String strDestAni) {
        this.strDestAni = strDestAni;
    }

    public String getYgServiceData() {
        return ygServiceData;
    }

    public void setYgServiceData(String ygServiceData) {
        this.ygServiceData = ygServiceData;
    }

    public String getReqSkillId() {
        return reqSkillId;
    }

    public void setReqSkillId(String reqSkillId) {
        this.reqSkillId = reqSkillId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Object getIvrTransfer() {
        return ivrTransfer;
    }

    public void setIvrTransfer(Object ivrTransfer) {
        this.ivrTransfer = ivrTransfer;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getStrAgentAni() {
        return strAgentAni;
    }

    public void setStrAgentAni(String strAgentAni) {
        this.strAgentAni = strAgentAni;
    }

    public String getStrDnis() {
        return strDnis;
    }

    public void setStrDnis(String strDnis) {
        this.strDnis = strDnis;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getServiceData() {
        return serviceData;
    }

    public void setServiceData(String serviceData) {
        this.serviceData = serviceData;
    }

    public String getStrAni() {
        return strAni;
    }

    public void setStrAni(String strAni) {
        this.strAni = strAni;
    }

    public String getStrOrigDnis() {
        return strOrigDnis;
    }

    public void setStrOrigDnis(String strOrigDnis) {
        this.strOrigDnis = strOrigDnis;
    }

    public String getPeerMediaType() {
        return peerMediaType;
    }

    public void setPeerMediaType(String peerMediaType) {
        this.peerMediaType = peerMediaType;
    }

    public String getStrOrigAni() {
        return strOrigAni;
    }

    public void setStrOrigAni(String strOrigAni) {
        this.strOrigAni = strOrigAni;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
