/*
 * Value object carrying a mobile number and the code text to check it against; equality compares
 * both fields and hashCode combines both, so equal requests hash alike.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class CheckConfirmCodeRequest {

    public String mobileNum;
    public String content;

    public CheckConfirmCodeRequest(String mobileNum, String content) {
        this.mobileNum = mobileNum;
        this.content = content;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof CheckConfirmCodeRequest)) return false;

        CheckConfirmCodeRequest other = (CheckConfirmCodeRequest) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so a null
        // field only matches another null.
        if (!Intrinsics.areEqual(this.mobileNum, other.mobileNum)) return false;

        if (!Intrinsics.areEqual(this.content, other.content)) return false;

        return true;
    }

    public int hashCode() {
        // Hash is mobileNum's hash times 31 plus content's hash, e.g. hashes 2 and 5 give 67.
        return this.mobileNum.hashCode() * 31 + this.content.hashCode();
    }

    public String toString() {
        return "RequestCheckConfirmCode(mobileNum=" + this.mobileNum + ", content=" + this.content + ")";
    }
}
