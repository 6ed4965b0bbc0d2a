package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Builds the client for SignIn.API; the cast options are not passed on, and client options come
 * only from the settings.
 */
final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) obj;
        // The true argument and the options built from settings are the only configuration the
        // client receives.
        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, connectionFailedListener);
    }
}
