/*
 * Value object holding the mobile number a confirmation code is sent to; equality and hashing use
 * only that number.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class SendConfirmCodeRequest {

    public String mobileNum;

    public SendConfirmCodeRequest(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof SendConfirmCodeRequest)) return false;

        if (!Intrinsics.areEqual(this.mobileNum, ((SendConfirmCodeRequest)obj).mobileNum)) return false;

        return true;
    }

    public int hashCode() {
        // The hash is the number's own hash, matching equals, which compares only this field.
        return this.mobileNum.hashCode();
    }

    public String toString() {
        return "RequestConfirmCode(mobileNum=" + this.mobileNum + ")";
    }
}
