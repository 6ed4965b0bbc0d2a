/*
 * Client contract on top of Api.Client for clearing the default account, requesting sign-out,
 * resolving an account with a zae callback, and reporting an auth result.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.internal.zae;

public interface SignInClient extends Api.Client {
    void clearDefaultAccount();

    void requestSignOut();

    void resolveAccount(zae callbacks);

    void sendAuthResult(IAccountAccessor accountAccessor, boolean flag);
}
