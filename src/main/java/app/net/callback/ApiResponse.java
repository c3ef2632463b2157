/*
 * Generic envelope that Gson fills from each response: code and msg carry the status, data the
 * typed payload, and access_token, openid and nickname are set when those top-level keys are
 * present. BaseObserver reads code, msg, data, access_token and openid to route each result.
 */
package app.net.callback;

import java.io.Serializable;

// 封装后返回数据,获取这个类
public class ApiResponse<T> implements Serializable {
    public String access_token;
    public int code;       // 状态码
    public T data;
    public String msg;        // 返回客户端提示信息
    public String nickname;
    public String openid;

    public String getAccessToken() {
        return access_token;
    }

    public int getCode() {
        return code;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
