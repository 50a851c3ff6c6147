/*
 * Holds one call payload as a three-level tree of plain fields: the outer object has a mobile
 * string, a client id and a UserInfoBeanX, and that middle object nests a UserInfoBean profile and
 * an OperatorManageInfoBean record. Every class here has only private fields with public get/set
 * pairs and no logic, so data goes in through setters and comes out through getters unchanged.
 * Field names mirror the keys in the sample blocks above them, so renaming a field or accessor
 * changes which key it lines up with. Nothing is checked or defaulted beyond Java's own defaults,
 * so an unset object or String reads back as null.
 */
package com.privalio.funshopkeeper.model.events;

public class CallJsonBean {


    /**
     * mobile : 11111111111
     * userInfo : {"status":"success","message":"处于等待状态","userid":"agent_110","head":"http://203.0.113.10:80/assets/images/person/other/person4.png","userInfo":{"userId":"0","name":"0","status":0,"bizScope":0,"agentcode":"0","onlineState":0,"mobile":"0","deptCode1":"0","deptCode2":"0","deptCode3":"0","deptCode4":"0","deptCode5":"0","innerCorporationCode":"0","agentGrade":"0","idno":"0","sex":0,"hired":"0","processCode":"0","userroles":0,"channelFlag":0,"deptName2":"0","agentType":0,"openid":"0","channelcode":"0"},"operatorManageInfo":{"id":0,"jobNum":null,"changUnreadNum":null,"userName":"0","unreadNum":0,"accountId":"0","todayAddFriendCount":null},"token":"<token>","token_im":"<token_im>","saasId":"0","fun":"0"}
     * clientId : fun4444444444beauty666
     */

    private String mobile;
    /**
     * status : success
     * message : 处于等待状态
     * userid : agent_110
     * head : http://203.0.113.10:80/assets/images/person/other/person4.png
     * userInfo : {"userId":"0","name":"0","status":0,"bizScope":0,"agentcode":"0","onlineState":0,"mobile":"0","deptCode1":"0","deptCode2":"0","deptCode3":"0","deptCode4":"0","deptCode5":"0","innerCorporationCode":"0","agentGrade":"0","idno":"0","sex":0,"hired":"0","processCode":"0","userroles":0,"channelFlag":0,"deptName2":"0","agentType":0,"openid":"0","channelcode":"0"}
     * operatorManageInfo : {"id":0,"jobNum":null,"changUnreadNum":null,"userName":"0","unreadNum":0,"accountId":"0","todayAddFriendCount":null}
     * token : <token>
     * token_im : <token_im>
     * saasId : 0
     * fun : 0
     */

    private UserInfoBeanX userInfo;
    /**
     * Outer-level string next to mobile; like every String field in this tree it stays null until
     * set, and nothing checks its format or length.
     */
    private String clientId;


    /**
     * This mobile is separate from the one inside UserInfoBean; no code here copies one into the
     * other or keeps them equal.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this bean; null until setUserInfo is called.
     */
    public UserInfoBeanX getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the reference as given; passing null drops the whole nested status, token, profile
     * and operator data at once.
     */
    public void setUserInfo(UserInfoBeanX userInfo) {
        this.userInfo = userInfo;
    }


    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Middle level of the tree, holding the status, message, user id, head, token and seat strings
     * plus the nested profile and operator records. Its own userInfo field is a UserInfoBean, a
     * different type from the outer field of the same name, so check which level a getUserInfo
     * call is made on.
     */
    public static class UserInfoBeanX {
        /**
         * A String here, while UserInfoBean keeps its own status as an int; the sample gives this
         * one a text value, so the two cannot share a type.
         */
        private String status;
        private String message;
        private String userid;
        private String head;
        private String token;
        /**
         * The underscore matches the token_im key in the sample, and the accessors keep it in
         * their names too.
         */
        private String token_im;
        /**
         * A second saasId field lives in UserInfoBean; neither class reads or writes the other's
         * copy.
         */
        private String saasId;
        private String fun;
        /**
         * This key is not in the sample block above, so the field stays null unless its setter is
         * called or the incoming data carries it.
         */
        private String seatsNumber;


        /**
         * These accessors sit above the field they use; Java lets a method body refer to a field
         * declared later in the class, so the order has no effect.
         */
        public String getSeatsAgentNumber() {
            return seatsAgentNumber;
        }

        public void setSeatsAgentNumber(String seatsAgentNumber) {
            this.seatsAgentNumber = seatsAgentNumber;
        }

        /**
         * Also absent from the sample block, so it reads null unless set.
         */
        private String seatsAgentNumber;
        /**
         * userId : 0
         * name : 0
         * status : 0
         * bizScope : 0
         * agentcode : 0
         * onlineState : 0
         * mobile : 0
         * deptCode1 : 0
         * deptCode2 : 0
         * deptCode3 : 0
         * deptCode4 : 0
         * deptCode5 : 0
         * innerCorporationCode : 0
         * agentGrade : 0
         * idno : 0
         * sex : 0
         * hired : 0
         * processCode : 0
         * userroles : 0
         * channelFlag : 0
         * deptName2 : 0
         * agentType : 0
         * openid : 0
         * channelcode : 0
         */

        private UserInfoBean userInfo;
        /**
         * id : 0
         * jobNum : null
         * changUnreadNum : null
         * userName : 0
         * unreadNum : 0
         * accountId : 0
         * todayAddFriendCount : null
         */

        private OperatorManageInfoBean operatorManageInfo;
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


        /**
         * Returns the stored token string unchanged; this class neither checks nor masks it.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSaasId() {
            return saasId;
        }

        public void setSaasId(String saasId) {
            this.saasId = saasId;
        }


        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /**
         * Returns the inner profile object by reference, not a copy; null until setUserInfo stores
         * one.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Returns the operator record by reference; null until setOperatorManageInfo stores one.
         */
        public OperatorManageInfoBean getOperatorManageInfo() {
            return operatorManageInfo;
        }

        public void setOperatorManageInfo(OperatorManageInfoBean operatorManageInfo) {
            this.operatorManageInfo = operatorManageInfo;
        }

        public String getToken_im() {
            return token_im;
        }

        public void setToken_im(String token_im) {
            this.token_im = token_im;
        }

        public String getFun() {
            return fun;
        }

        public void setFun(String fun) {
            this.fun = fun;
        }

        public String getSeatsNumber() {
            return seatsNumber;
        }

        public void setSeatsNumber(String seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        /**
         * Innermost profile record of department, agent, channel and role codes. Entries quoted in
         * the sample are Strings here and unquoted ones are ints, so an unset int field reads 0
         * while an unset String field reads null.
         */
        public static class UserInfoBean {
            private String userId;
            private String name;
            /**
             * Primitive int, so it cannot be null: a missing value and a real 0 look the same to
             * callers.
             */
            private int status;
            private int bizScope;
            private String agentcode;
            private int onlineState;
            private String mobile;
            /**
             * deptCode1 to deptCode5 are five separate strings; nothing here orders, links or
             * validates them.
             */
            private String deptCode1;
            private String deptCode2;
            private String deptCode3;
            private String deptCode4;
            private String deptCode5;
            private String innerCorporationCode;
            private String agentGrade;
            private String idno;
            private int sex;
            private String hired;
            private String processCode;
            private int userroles;
            private int channelFlag;
            private String deptName2;
            private int agentType;
            private String openid;
            private String channelcode;

            /**
             * The saasId these accessors use is declared just below and is not in the sample
             * block, so it reads null unless set.
             */
            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            private String saasId;
            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBizScope() {
                return bizScope;
            }

            public void setBizScope(int bizScope) {
                this.bizScope = bizScope;
            }

            public String getAgentcode() {
                return agentcode;
            }

            public void setAgentcode(String agentcode) {
                this.agentcode = agentcode;
            }

            public int getOnlineState() {
                return onlineState;
            }

            public void setOnlineState(int onlineState) {
                this.onlineState = onlineState;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDeptCode1() {
                return deptCode1;
            }

            public void setDeptCode1(String deptCode1) {
                this.deptCode1 = deptCode1;
            }

            public String getDeptCode2() {
                return deptCode2;
            }

            public void setDeptCode2(String deptCode2) {
                this.deptCode2 = deptCode2;
            }

            public String getDeptCode3() {
                return deptCode3;
            }

            public void setDeptCode3(String deptCode3) {
                this.deptCode3 = deptCode3;
            }

            public String getDeptCode4() {
                return deptCode4;
            }

            public void setDeptCode4(String deptCode4) {
                this.deptCode4 = deptCode4;
            }

            public String getDeptCode5() {
                return deptCode5;
            }

            public void setDeptCode5(String deptCode5) {
                this.deptCode5 = deptCode5;
            }

            public String getInnerCorporationCode() {
                return innerCorporationCode;
            }

            public void setInnerCorporationCode(String innerCorporationCode) {
                this.innerCorporationCode = innerCorporationCode;
            }

            public String getAgentGrade() {
                return agentGrade;
            }

            public void setAgentGrade(String agentGrade) {
                this.agentGrade = agentGrade;
            }

            public String getIdno() {
                return idno;
            }

            public void setIdno(String idno) {
                this.idno = idno;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getHired() {
                return hired;
            }

            public void setHired(String hired) {
                this.hired = hired;
            }

            public String getProcessCode() {
                return processCode;
            }

            public void setProcessCode(String processCode) {
                this.processCode = processCode;
            }

            /**
             * One int rather than a list, matching the single number the sample gives for this
             * key.
             */
            public int getUserroles() {
                return userroles;
            }

            public void setUserroles(int userroles) {
                this.userroles = userroles;
            }

            public int getChannelFlag() {
                return channelFlag;
            }

            public void setChannelFlag(int channelFlag) {
                this.channelFlag = channelFlag;
            }

            public String getDeptName2() {
                return deptName2;
            }

            public void setDeptName2(String deptName2) {
                this.deptName2 = deptName2;
            }

            public int getAgentType() {
                return agentType;
            }

            public void setAgentType(int agentType) {
                this.agentType = agentType;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getChannelcode() {
                return channelcode;
            }

            public void setChannelcode(String channelcode) {
                this.channelcode = channelcode;
            }
        }

        /**
         * Operator record with an int id and unread count, two strings, and three fields declared
         * as Object whose sample values are all null.
         */
        public static class OperatorManageInfoBean {
            private int id;
            /**
             * Declared Object, so whatever value is set is stored as is; callers must check for
             * null and the runtime type before casting.
             */
            private Object jobNum;
            /**
             * Same Object typing as jobNum, and separate from the int unreadNum below; nothing
             * keeps the two in step.
             */
            private Object changUnreadNum;
            private String userName;
            /**
             * Primitive, so it reads 0 when never set.
             */
            private int unreadNum;
            private String accountId;
            private Object todayAddFriendCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getJobNum() {
                return jobNum;
            }

            public void setJobNum(Object jobNum) {
                this.jobNum = jobNum;
            }

            public Object getChangUnreadNum() {
                return changUnreadNum;
            }

            public void setChangUnreadNum(Object changUnreadNum) {
                this.changUnreadNum = changUnreadNum;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            /**
             * Returns the stored Object unchanged; a caller wanting a number must first check for
             * null and the actual type.
             */
            public Object getTodayAddFriendCount() {
                return todayAddFriendCount;
            }

            public void setTodayAddFriendCount(Object todayAddFriendCount) {
                this.todayAddFriendCount = todayAddFriendCount;
            }
        }
    }
}
