package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builder for the internal API; building always throws, so INTERNAL_API cannot yield a client.
 */
final class InternalSignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        EmptyOptions emptyOptions = (EmptyOptions) obj;
        throw null;
    }
}
