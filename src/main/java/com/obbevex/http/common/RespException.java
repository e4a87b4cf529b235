/*
 * Checked exception that carries a string code and info text, both of which can be changed after
 * construction. toString prints only these two fields, not a message or a cause.
 */
package com.obbevex.http.common;

public final class RespException extends Exception {
    private String code;
    private String info;

    public RespException(String code, String info) {
        this.code = code;
        this.info = info;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "{code='" + this.code + "', info='" + this.info + "'}";
    }
}
