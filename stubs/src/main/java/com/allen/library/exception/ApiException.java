// Stand-in for the RxHttpUtils library's ApiException: a small working replacement written for this project.
package com.allen.library.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * A request failure with a message that can be shown to the user.
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause, String message) {
        super(message, cause);
    }

    public static ApiException handleException(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            message = "连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SSLException) {
            message = "证书验证失败";
        } else if (e instanceof JsonParseException || e instanceof ParseException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络异常，请稍后重试";
        } else {
            message = "未知错误：" + e.getMessage();
        }
        return new ApiException(e, message);
    }
}
