package com.drasato.spt.tk.data.model;

/**
 * Answer of a login or of a profile update. result "1000", "1004" (first login of a new phone
 * number) and "1" are successes; any other value is a failure described by msg.
 */
public class LoginInfo {

    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The session token the app sends with every later request, and the logged-in student.
     */
    public static class DataBean {

        private String appToken;
        private UserInfo userInfo;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
