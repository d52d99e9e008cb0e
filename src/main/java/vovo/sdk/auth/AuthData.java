/*
 * Holds the current auth type, local by default, and the server-issued session fields.
 */
package vovo.sdk.auth;

public class AuthData {

    public String CurAuthType = AuthConst.AUTH_LOCAL;
    public String SvrExpireTm;
    public String SvrInstallId;
    public String SvrOpenId;
    public String SvrSessionKey;
}
