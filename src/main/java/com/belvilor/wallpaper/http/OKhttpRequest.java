/*
 * Sends GET and form POST requests through OkHttpUtils, resolves relative paths against
 * UrlUtils.REQUEST_INTERFACE, and attaches the header map from headParmas, which carries a seconds
 * timestamp and an MD5 sign built from that same timestamp. Each response string is first parsed
 * as BaseResponse. When isSuccess() holds, the body is passed on either raw or parsed again into
 * the caller's class; otherwise the error path runs, and in most methods AbnormalReturn then
 * receives the code, URL and parameters. Results go either to the HttpActionHandle given to the
 * constructor or to a CallBack passed with the call. getResult decrypts a string with EncryptUtils
 * and returns empty text if decryption throws.
 */
package com.belvilor.wallpaper.http;

import android.os.Build;
import android.text.TextUtils;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.callback.CallBack;
import com.belvilor.wallpaper.callback.HttpActionHandle;
import com.belvilor.wallpaper.model.response.BaseResponse;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.EncryptUtils;
import com.belvilor.wallpaper.utils.MLog;
import com.belvilor.wallpaper.utils.NetworkUtil;
import com.belvilor.wallpaper.utils.ScreenUtil;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.utils.Util;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * des：
 * 每个请求都加上公共头（客户端id、timestamp时间戳、version（app版本号）、设备与网络信息等）
 * 其中sign 由client_id、timestamp、url、version拼接密钥后MD5加密得到
 */
public class OKhttpRequest implements Callback {
    private Map<String, String> params;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, and
     * some callbacks below check for null before calling it.
     */
    private HttpActionHandle actionHandle;


    /**
     * 传入请求的回调
     *
     * @param actionHandle
     */
    public OKhttpRequest(HttpActionHandle actionHandle) {
        this.actionHandle = actionHandle;
    }

    /**
     * Leaves actionHandle null, which suits the overloads that report through a CallBack argument.
     */
    public OKhttpRequest() {
    }


    /**
     * okhttp的get请求
     *
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public void get(final String action, final String url, Map<String, String> params) {
        // A null params becomes an empty IdentityHashMap, so the log line and params() still get a
        // map; in that map type, keys match only by reference.
        params = params == null ? new IdentityHashMap<String, String>() : params;
        MLog.i(action + "---get-->请求参数", getUrl(url) + params.toString());
        // A separate final reference is needed because params is reassigned above, so the
        // anonymous callback cannot capture it directly.
        final Map finalParams = params;
        // The request runs asynchronously; onError or onResponse fires later, and the action tag
        // tells the handler which request answered.
        OkHttpUtils.get().url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {


            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (actionHandle != null) {
                    actionHandle.handleActionError(action, e);
                }

            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    // The common envelope is parsed only to decide success; this overload forwards
                    // the raw JSON string and leaves typed parsing to the handler.
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        actionHandle.handleActionSuccess(action, response);
                    } else {
                        actionHandle.handleActionError(action, response);
                        // Runs after the error callback and receives the params map and the parsed
                        // envelope as their toString forms.
                        AbnormalReturn(base.getCode(), url, finalParams.toString(), base.toString(), action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A JSON syntax error lands here, and so does an empty body, for which Gson
                    // returns null and isSuccess throws; the raw response is then reported as the
                    // error.
                    if (actionHandle != null) {
                        actionHandle.handleActionError(action, response);
                    }
                }
            }
        });
    }

    /**
     * okhttp的get请求
     *
     * @param cls    回调的class类
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void get(final Class<T> cls, final String action, final String url, Map<String, String> params) {
        // The same null-to-empty default as the untyped get, so logging and params() always have a
        // map.
        params = params == null ? new IdentityHashMap<String, String>() : params;
        MLog.i(action + "---get-->请求参数", getUrl(url) + params.toString());
        final Map finalParams = params;
        OkHttpUtils.get().url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {


            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                actionHandle.handleActionError(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        // The body is parsed a second time into cls so the handler gets the typed
                        // model; if that parse fails, the catch reports the raw response.
                        T t = new Gson().fromJson(response, cls);
                        actionHandle.handleActionSuccess(action, t);
                    } else {
                        actionHandle.handleActionError(action, response);
                        AbnormalReturn(base.getCode(), url, finalParams.toString(), base.toString(), action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    actionHandle.handleActionError(action, response);
                }
            }
        });
    }

    /**
     * okhttp的get请求
     *
     * @param cls    回调的class类
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void getDemo(final Class<T> cls, final String action, final String url, Map<String, String> params) {
        // Behaves like the typed get but skips AbnormalReturn on a failed envelope, so no copy of
        // params is captured.
        params = params == null ? new IdentityHashMap<String, String>() : params;
        MLog.i(action + "---get-->请求参数", getUrl(url) + params.toString());
        OkHttpUtils.get().url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                actionHandle.handleActionError(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        T t = new Gson().fromJson(response, cls);
                        actionHandle.handleActionSuccess(action, t);
                    } else {
                        actionHandle.handleActionError(action, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    actionHandle.handleActionError(action, response);
                }
            }
        });
    }

    /**
     * okhttp的get请求
     *
     * @param cls    回调的class类
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void get(final Class<T> cls, final String action, final String url, Map<String, String> params, final CallBack result) {
        params = params == null ? new IdentityHashMap<String, String>() : params;
        MLog.i(action + "---get-->请求参数", getUrl(url) + params.toString());
        final Map finalParams = params;
        OkHttpUtils.get().url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // This overload reports only through the CallBack passed with the call;
                // actionHandle is not used.
                result.fail(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", "response:" + response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        result.success(action, new Gson().fromJson(response, cls));
                    } else {
                        // The server message is toasted only when it is non-empty, and this
                        // happens before the failure callback.
                        if (!TextUtils.isEmpty(base.getMessage())) {
                            ToastUtil.showShort(base.getMessage());
                        }
                        // Even on failure the body is parsed into cls, so the CallBack gets a
                        // typed object rather than the raw string; if that parse throws, the catch
                        // passes the Exception instead.
                        result.fail(action, new Gson().fromJson(response, cls));
                        AbnormalReturn(base.getCode(), url, finalParams.toString(), base.toString(), action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (result != null) {
                        // Exceptions here include a null envelope from an empty body and parse
                        // errors in either fromJson call.
                        result.fail(action, e);
                    }
                }
            }
        });
    }

    /**
     * okhttp的post请求
     *
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void post(final Class<T> cls, final String action, final String url, Map<String, String> params) {
        PostFormBuilder post = OkHttpUtils.post();
        // params must be non-null: unlike the GET methods there is no empty-map default, and
        // toString is called at once.
        MLog.i(action + "---post-->请求", getUrl(url) + params.toString());
        post.url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (actionHandle != null) {
                    actionHandle.handleActionError(action, e);
                }

            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    // A null parse (for example an empty body) falls to the else branch and is
                    // reported once, without the AbnormalReturn hook.
                    if (base != null && base.isSuccess()) {
                        if (actionHandle != null) {
                            // The typed parse happens only when a handler exists to receive it.
                            actionHandle.handleActionSuccess(action, new Gson().fromJson(response, cls));
                        }
                    } else {
                        if (actionHandle != null) {
                            actionHandle.handleActionError(action, response);
                            if (base != null) {
                                // params here is the method argument; it is never reassigned, so
                                // the anonymous class can capture it without a final copy.
                                AbnormalReturn(base.getCode(), url, params.toString(), base.toString(), action);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (actionHandle != null) {
                        // Unlike the GET variants, this catch passes the Exception rather than the
                        // response text.
                        actionHandle.handleActionError(action, e);
                    }
                }
            }
        });
    }

    /**
     * okhttp的upload请求
     *
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void post(final Class<T> cls, final String action, final String url, Map<String, String> params, String file, final CallBack callBack) {
        // With no dot, lastIndexOf gives -1, so the whole path becomes the extension; a null file
        // gives an empty one.
        final String extensionName = file == null ? "" : file.substring(file.lastIndexOf(".") + 1);
        // Logs the path and its derived extension; for example "/sdcard/a.mp3" gives "mp3".
        MLog.i(action + "--post-->请求参数", getUrl(url) + params.toString() + "file=" + file + "<--后缀-->" + extensionName);


        PostFormBuilder post = OkHttpUtils.post();
        // The file part is added only for a non-empty path; it uses the form field "audio", and
        // the extension string is passed as the part's file name.
        if (!TextUtils.isEmpty(file)) {
            post.addFile("audio", extensionName, new File(file));
        }


        // Logged a second time after the file part is attached, this time without the file
        // details.
        MLog.i(action + "---post-->请求", getUrl(url) + params.toString());
        post.url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                callBack.fail(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        callBack.success(action, new Gson().fromJson(response, cls));
                    } else {
                        // On failure the parsed BaseResponse envelope is passed, not the typed
                        // class and not the raw string.
                        callBack.fail(action, base);
                        AbnormalReturn(base.getCode(), url, params.toString(), base.toString(), action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.fail(action, e);
                }
            }
        });
    }

    /**
     * okhttp的post请求
     *
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void postLive(final Class<T> cls, final String action, final String url, Map<String, String> params, String imagePath) {
        PostFormBuilder post = OkHttpUtils.post();
        if (!TextUtils.isEmpty(imagePath)) {
            // The "image" part is added only for a non-empty imagePath, and
            // Util.getExtensionName's result is used as its file name.
            post.addFile("image", Util.getExtensionName(imagePath), new File(imagePath));
        }

        MLog.i(action + "---post-->请求", getUrl(url) + params.toString());
        post.url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                actionHandle.handleActionError(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        // Success delivers the body parsed into cls; a failed parse falls to the
                        // catch.
                        actionHandle.handleActionSuccess(action, new Gson().fromJson(response, cls));
                    } else {
                        actionHandle.handleActionError(action, response);
                        // params is captured from the method argument, which must be non-null
                        // because of the toString call above.
                        AbnormalReturn(base.getCode(), url, params.toString(), base.toString(), action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (actionHandle != null) {
                        actionHandle.handleActionError(action, e);
                    }
                }
            }
        });
    }

    /**
     * okhttp的post请求
     *
     * @param action 请求事件
     * @param url    请求地址
     * @param params 参数
     */
    public <T> void post(final Class<T> cls, final String action, final String url, Map<String, String> params, CallBack callBack) {
        PostFormBuilder post = OkHttpUtils.post();
        MLog.i(action + "---post-->请求", getUrl(url) + params.toString());
        post.url(getUrl(url)).params(params).headers(headParmas(action)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                callBack.fail(action, e);
            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        // callBack may be null here; every use of it is guarded, so the request
                        // still runs and AbnormalReturn still fires.
                        if (callBack != null) {
                            callBack.success(action, new Gson().fromJson(response, cls));
                        }
                    } else {
                        if (callBack != null) {
                            callBack.fail(action, base);
                        }

                        // Runs whether or not a callBack was given, after any failure callback.
                        AbnormalReturn(base.getCode(), url, params.toString(), base.toString(), action);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.fail(action, e);
                    }
                }
            }
        });
    }


    /**
     * Empty failure hook required by OkHttp's Callback interface; the requests above use their own
     * StringCallback instances instead.
     */
    @Override
    public void onFailure(Request request, IOException e) {

    }

    /**
     * Empty response hook required by the same interface; results reach callers only through the
     * StringCallback bodies.
     */
    @Override
    public void onResponse(Response response) throws IOException {

    }

    /**
     * 上传文件用的是post 请求
     *
     * @param action
     * @param url
     * @param params
     * @param file
     * @param listFile
     */
    public void upLoadFilePost(final String action, final String url, Map<String, String> params, String file, Map<Integer, File> listFile) {
        // A null params defaults here to a plain HashMap instead of an IdentityHashMap.
        params = params == null ? new HashMap<String, String>() : params;

        // Derives the extension the same way as the single-file upload, for example "rec.amr"
        // gives "amr".
        final String extensionName = file == null ? "" : file.substring(file.lastIndexOf(".") + 1);
        MLog.i(action + "--post-->请求参数", getUrl(url) + params.toString() + "file=" + file + "<--后缀-->" + extensionName);
        PostFormBuilder post = OkHttpUtils.post();

        // Reads keys 0 to size-1, so listFile must be non-null and keyed by consecutive integers
        // from 0; each file becomes a repeated "images[]" part, so two entries give two parts.
        for (int i = 0; i < listFile.size(); i++) {
            post.addFile("images[]", Util.getExtensionName(listFile.get(i).toString()), listFile.get(i));
            MLog.i(action + "--图片参数-->" + i, "file=" + listFile.get(i));
        }

        // An audio part is added only for a local path; values starting with "http" are not
        // uploaded.
        if (!TextUtils.isEmpty(file) && !file.startsWith("http")) {
            post.addFile("audio", extensionName, new File(file));
        }


        post.url(getUrl(url)).headers(headParmas(action)).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // This method sends the exception's string form rather than the exception object.
                actionHandle.handleActionError(action, e.toString());

            }

            @Override
            public void onResponse(String response) {
                MLog.i(action + "请求结果-->", response);
                try {
                    BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
                    if (base.isSuccess()) {
                        // Success hands over the BaseResponse envelope itself, because this method
                        // takes no target class.
                        actionHandle.handleActionSuccess(action, base);
                    } else {
                        actionHandle.handleActionError(action, base);
                    }

                    // After either callback, any non-empty server message is shown as a long
                    // toast.
                    if (base != null) {
                        if (!TextUtils.isEmpty(base.getMessage())) {
                            ToastUtil.showLong(base.getMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, including a null envelope from an empty body, are reported
                    // with the Exception.
                    actionHandle.handleActionError(action, e);
                }
            }
        });
    }


    /**
     * get请求和上传时使用的公共头
     *
     * @return
     */
    public static Map<String, String> headParmas(String action) {
        // In an IdentityHashMap, keys are kept by reference; each key here is a distinct literal,
        // so no entry overwrites another.
        Map<String, String> head = new IdentityHashMap<>();
        // Seconds since the epoch as text; for example 1234567 ms becomes "1234". The same value
        // goes into the timestamp header and into sign, so the two agree.
        String t = System.currentTimeMillis() / 1000 + "";
        head.put("client-id", "YOUR_CLIENT_ID");
        head.put("timestamp", t);
        head.put("version", Util.getVersionName());
        // sign is computed from the same t used in the header above, not from a fresh clock
        // reading.
        head.put("sign", sign(t));
        //os: 系统版本号
        head.put("os", Build.VERSION.RELEASE);
        //system:Android或者ios
        head.put("system", "Android");
        //system-version:2.1或者6.2.3
        head.put("system-version", Build.VERSION.RELEASE);
        //device:手机型号.iphone4
        head.put("device", Build.MODEL);
        //location:国家
        head.put("location", Locale.getDefault().getCountry());
        //language:english或者中文
        head.put("language", Locale.getDefault().getLanguage());
        //nstat:网络
        head.put("nstat", NetworkUtil.getNetWorkTypeName(MyApplication.getInstance()));
        //pixel:屏幕高 屏幕宽
        head.put("pixel", ScreenUtil.getScreenHeight() + " " + ScreenUtil.getScreenWidth());
        // The logged map includes sign and timestamp, as well as the device and network details.
        MLog.d("headParmas", "----->" + head.toString());
        return head;
    }

    /**
     * Delegates with a null action; the header contents do not depend on action.
     */
    public static Map<String, String> headParmas() {
        return headParmas(null);
    }

    /**
     * sign头的计算方式
     *
     * @param timestamp
     * @return
     */
    public static String sign(String timestamp) {
        // The signed text is client_id, timestamp, URL-encoded REQUEST_INTERFACE_TWO and version
        // joined as query pairs, with the secret appended with no separator; Util.Md5 then hashes
        // the result.
        StringBuilder sb = new StringBuilder();


        try {
            sb.append("client_id=YOUR_CLIENT_ID");
            sb.append("&timestamp=" + timestamp);
            // The signed URL is this fixed constant, not the URL of the request being sent.
            sb.append("&url=" + URLEncoder.encode(UrlUtils.REQUEST_INTERFACE_TWO, "UTF-8"));
            sb.append("&version=" + Util.getVersionName());
            sb.append("YOUR_SECRET_KEY");// 自己的Secret Key
        } catch (Exception e) {
            // URLEncoder.encode declares UnsupportedEncodingException; if it is thrown, the hash
            // covers only what was appended up to that point.
            e.printStackTrace();
        }
        return Util.Md5(sb.toString());
    }


    /**
     * 请求时判断地址是否以http开头，不是的话加上前缀，默认传null
     *
     * @param url
     * @return
     */
    public String getUrl(String url, String frontUrl) {
        // Any URL beginning with "http", including "https", is used unchanged; url must be
        // non-null.
        if (url.startsWith("http")) {
            return url;
        } else {
            // For example, getUrl("list", null) returns REQUEST_INTERFACE + "list"; an empty
            // frontUrl is treated like null.
            return (TextUtils.isEmpty(frontUrl) ? UrlUtils.REQUEST_INTERFACE : frontUrl) + url;
        }

    }

    public String getUrl(String url) {

        // Every request method above resolves its path through this overload, so relative paths
        // always use REQUEST_INTERFACE.
        return getUrl(url, null);

    }

    /**
     * 解密
     *
     * @param key    解密用的密钥
     * @param result
     * @return
     */
    public String getResult(String key, String result) {
        // Starts empty, so a failed decryption returns "" rather than null.
        String decoderString = "";
        try {
            MLog.d("getMM", "解密前=" + result);
            // The argument order differs from this method's: the encrypted text comes first and
            // the key second.
            decoderString = EncryptUtils.decrypt(result, key);
            MLog.d("getMM", "解密后=" + decoderString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoderString;
    }


    /**
     * 接口返回异常时的回调，默认不做处理
     *
     * @param url
     * @param params
     * @param code
     * @param base
     * @param action
     */
    public void AbnormalReturn(int code, final String url, final String params, final String base, final String action) {
    }
}
