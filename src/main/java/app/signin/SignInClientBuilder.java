package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Builds the client for SignIn.API; the options are not passed on, and client options come only
 * from the settings.
 */
final class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> {
    @Override
    public final SignInClientImpl buildClient(Context context, Looper looper, ClientSettings settings, SignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The true argument and the options built from settings are the only configuration the
        // client receives.
        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, connectionFailedListener);
    }
}
