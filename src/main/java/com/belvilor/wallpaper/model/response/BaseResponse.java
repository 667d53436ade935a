/*
 * Common envelope for JSON responses read with Gson: a numeric code plus a message, with isSuccess
 * and reLogin classifying the code. Success means code 200 or 10000, and reLogin is true for 312
 * or 11002. The code defaults to 0, so a response without a code field counts as neither.
 */
package com.belvilor.wallpaper.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public static final int SUCCESS_CODE = 200;
    public static final int SUCCESS_CODE_LOGIN = 10000;
    public static final int TOKEN_ERROR = 312;//登陆凭证已失效
    public static final int TOKEN_BAD = 11002;
    private int code = 0;//返回值
    /**
     * Gson fills message from a "message" key or, if that is absent, from an "msg" key.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;//模型数据返回消息
    private String status = " ";
    /**
     * Gson skips transient fields, so results is never read from JSON and stays null unless it is
     * set through setResults.
     */
    private transient String results;//结果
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
