package app.signin;

import com.google.android.gms.common.api.Api;

import common.AccountAccessor;
import signinclient.SignInCallbacks;

/**
 * Client operations for sign-in; account results reach the caller through SignInCallbacks.
 */
public interface SignInClient extends Api.Client {
    void clearDefaultAccount();

    void requestSignOut();

    void resolveAccount(SignInCallbacks callbacks);

    void sendAuthResult(AccountAccessor accountAccessor, boolean flag);
}
