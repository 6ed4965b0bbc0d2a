/*
 * Client builder registered as SignInApi.INTERNAL_CLIENT_BUILDER, typed to produce a
 * SignInClientImpl from EmptyOptions rather than SignInOptions.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Package-private, so the only way to reach it from outside the package is through
 * SignInApi.INTERNAL_API.
 */
final class InternalSignInClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, EmptyOptions> {
    @Override
    public final SignInClientImpl buildClient(Context context, Looper looper, ClientSettings settings, EmptyOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        throw null;
    }
}
