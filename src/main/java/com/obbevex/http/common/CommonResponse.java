/*
 * Base response shape with a nullable integer code and message. TokenVerifier parses response
 * bodies into it with Gson to read the code. isSuccess compares the code with SUCCESS_CODE, and
 * toString prints both fields together with that result.
 */
package com.obbevex.http.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CommonResponse {
    private Integer code;
    private String msg;

    public static final Companion Companion = new Companion(null);
    public static final int SUCCESS_CODE = 200;

    public CommonResponse(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CommonResponse() {
        // Mask 3 sets both bits, so this constructor leaves code and msg null and isSuccess
        // returns false.
        this(null, null, 3, null);
    }

    public Integer getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Only SUCCESS_CODE (200) succeeds. Null or any other code returns false.
     */
    public final boolean isSuccess() {
        Integer code = getCode();
        return code != null && SUCCESS_CODE == code.intValue();
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CommonResponse{code='" + getCode() + "', msg='" + getMsg() + "', isSuccess()='" + isSuccess() + "'}";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Bit 1 of the mask nulls the code and bit 2 nulls the message; the marker is not read.
     */
    public CommonResponse(Integer code, String msg, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : msg);
    }
}
