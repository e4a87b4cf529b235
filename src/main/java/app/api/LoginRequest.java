/*
 * Immutable holder of the account, password and user alias sent as a login request body.
 */
package app.api;

public final class LoginRequest {

    public final String account;
    public final String passwd;
    public final String userAlias;

    public LoginRequest(String account, String passwd, String userAlias) {
        this.account = account;
        this.passwd = passwd;
        this.userAlias = userAlias;
    }
}
