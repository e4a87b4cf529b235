/*
 * Value object wrapping one pid string, with equality and hashing based on that field alone.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class PcasRequest {
    public String pid;

    public PcasRequest(String pid) {
        this.pid = pid;
    }

    /**
     * Returns string representation of this request.
     */
    public String toString() {
        return "PCASRequest(pid=" + this.pid + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof PcasRequest)) return false;

        // Two requests are equal when both pids are null or their pids are equal.
        if (!Intrinsics.areEqual(this.pid, ((PcasRequest)obj).pid)) return false;

        return true;
    }

    public int hashCode() {
        int result = 0;
        // A null pid hashes to 0; since result starts at 0, the outcome equals the pid's own hash.
        result = result * 31 + (this.pid != null ? this.pid.hashCode() : 0);
        return result;
    }

}
