package com.obdalor.doupai.entity;

/**
 * The body of every non-2xx answer: {"message": "...", "code": 4xx}.
 */
public class ErrorBean {

    public String message;
    public int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
