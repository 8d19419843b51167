/*
 * Error raised by the envelope unwrapping functions; it holds the server's numeric code and
 * message, and the message is also passed to RuntimeException so getMessage returns the same text.
 */
package com.calbetor.volunteer.exception;

/**
 * 服务器返回的错误码及说明
 */
public class ServerException extends RuntimeException {

    private int code;
    private String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
