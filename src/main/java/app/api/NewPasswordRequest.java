package app.api;

import g.z.d.l_2;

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
        if (!l_2.a(this.token, other.token)) return false;

        if (!l_2.a(this.passwd, other.passwd)) return false;

        return true;
    }

    public int hashCode() {
        // Both fields must be non-null here. Token "a" and passwd "b" give 97*31+98 = 3105.
        return this.token.hashCode() * 31 + this.passwd.hashCode();
    }

    public String toString() {
        return "RequestNewPassWord(token=" + this.token + ", passwd=" + this.passwd + ")";
    }
}
