/*
 * A Volley error that carries a server error code and a message. getMessage returns only the
 * message given through setMessage, which is null until that is called.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * 服务器返回的错误: 错误码和错误信息
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
