/*
 * Same response envelope as BaseResponse, with the same code rules: success for 200 or 10000,
 * reLogin for 312 or 11002. The code is 0 by default, so a missing code counts as neither.
 */
package com.belvilor.wallpaper.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse1 implements Serializable {
    public static final int SUCCESS_CODE = 200;
    public static final int SUCCESS_CODE_LOGIN = 10000;
    public static final int TOKEN_ERROR = 312;//登陆凭证已失效
    public static final int TOKEN_BAD = 11002;
    private int code = 0;//返回值
    /**
     * message is read from either a "message" or an "msg" key.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;//模型数据返回消息
    private String status = " ";
    /**
     * Unlike in BaseResponse, results is not transient, so Gson reads it from the results key.
     */
    private String results;//结果
    private String content_key;//content-key

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getContent_key() {
        return content_key;
    }

    public void setContent_key(String content_key) {
        this.content_key = content_key;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE||code==SUCCESS_CODE_LOGIN;
    }

    public boolean reLogin() {
        return code == TOKEN_ERROR||code==TOKEN_BAD;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
