/*
 * Bean for update-check data, holding a list of nodes that each carry a business number, a flag
 * and an order serial, all as strings. The list stays null until it is set, so callers must check
 * it before iterating.
 */
package com.privalio.funshopkeeper.model.domains.request;

import java.util.List;

/**
 * @Description: 检查更新Bean类
 */
public class UpdateBean {

    private List<NodeListBean> nodeList;

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<NodeListBean> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * Declared static, so a node can be created without an enclosing UpdateBean instance.
     */
    public static class NodeListBean {

        private String bussNo;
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
