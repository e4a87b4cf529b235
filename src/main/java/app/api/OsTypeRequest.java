/*
 * Immutable wrapper around a single integer OS type code.
 */
package app.api;

public final class OsTypeRequest {

    public final int osType;

    public OsTypeRequest(int osType) {
        this.osType = osType;
    }
}
