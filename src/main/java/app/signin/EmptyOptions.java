/*
 * Option type with no fields for the internal sign-in client builder and INTERNAL_API.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

public final class EmptyOptions implements Api.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
