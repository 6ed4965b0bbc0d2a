/*
 * Checks the sign-in Api's two client builders and the equality rules of its option types under
 * Robolectric. The main builder must yield a SignInClientImpl that requires sign-in. The internal
 * builder, handed an EmptyOptions, must throw a NullPointerException. SignInOptions built from any
 * arguments must equal DEFAULT_OPTIONS and share its hash code, while EmptyOptions must throw from
 * both equals and hashCode.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * No-op callbacks and failure listener, passed to both builders; nothing in these tests waits
     * on them.
     */
    private final GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    };
    private final GoogleApiClient.OnConnectionFailedListener failed = (ConnectionResult result) -> {
    };

    @Test
    public void apiBuilderBuildsTheSignInClientAndTheInternalOneThrows() {
        ClientSettings settings = ClientSettings.createDefault(context);
        Api.Client client = SignInApi.CLIENT_BUILDER.buildClient(context, Looper.getMainLooper(), settings, SignInOptions.DEFAULT_OPTIONS, callbacks, failed);
        assertTrue(client instanceof SignInClientImpl);
        assertTrue(client.requiresSignIn());

        assertThrows(NullPointerException.class, () -> SignInApi.INTERNAL_CLIENT_BUILDER.buildClient(
                context, Looper.getMainLooper(), settings, new EmptyOptions(), callbacks, failed));
    }

    @Test
    public void allSignInOptionsAreEqualAndEmptyOptionsCannotBeCompared() {
        // Built with every argument set, including a null last one. The assertions below still
        // expect it to equal DEFAULT_OPTIONS, so none of these arguments may affect equals or
        // hashCode.
        SignInOptions other = new SignInOptions(true, true, "server", true, "account", "domain", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT_OPTIONS, other);
        assertEquals(SignInOptions.DEFAULT_OPTIONS.hashCode(), other.hashCode());

        EmptyOptions empty = new EmptyOptions();
        // Even comparing an instance with itself must throw.
        assertThrows(NullPointerException.class, () -> empty.equals(empty));
        assertThrows(NullPointerException.class, empty::hashCode);
    }
}
