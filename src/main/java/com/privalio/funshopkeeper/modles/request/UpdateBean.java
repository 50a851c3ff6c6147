package com.privalio.funshopkeeper.modles.request;

import java.util.List;

public class UpdateBean {


    /**
     * Null until setNodeList runs; the getter returns this same list, not a copy.
     */
    private List<NodeListBean> nodeList;

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<NodeListBean> nodeList) {
        this.nodeList = nodeList;
    }

    public static class NodeListBean {

        private String bussNo;
        /**
         * Held as a String, unlike the int flag in SipBean.
         */
        private String flag;
        private String orderSn;

        public String getBussNo() {
            return bussNo;
        }

        public void setBussNo(String bussNo) {
            this.bussNo = bussNo;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}
