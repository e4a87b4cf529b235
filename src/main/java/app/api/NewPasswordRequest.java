/*
 * Value object pairing a token with a new password, compared field by field and hashed from both
 * fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordRequest {

    public String token;
    public String passwd;

    public NewPasswordRequest(String token, String passwd) {
        this.token = token;
        this.passwd = passwd;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof NewPasswordRequest)) return false;

        NewPasswordRequest other = (NewPasswordRequest) obj;
        // The token is checked first, and a mismatch returns false before the password is
        // compared.
        if (!Intrinsics.areEqual(this.token, other.token)) return false;

        if (!Intrinsics.areEqual(this.passwd, other.passwd)) return false;

        return true;
    }

    public int hashCode() {
        // Combines the two hashes as token hash times 31 plus password hash, the same scheme as
        // the confirm code request.
        return this.token.hashCode() * 31 + this.passwd.hashCode();
    }

    public String toString() {
        return "RequestNewPassWord(token=" + this.token + ", passwd=" + this.passwd + ")";
    }
}
