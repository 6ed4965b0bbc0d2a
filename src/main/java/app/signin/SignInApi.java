/*
 * Static registry that pairs each sign-in client builder with its own client key to form two Api
 * objects: the public API, which takes SignInOptions, and INTERNAL_API, which takes EmptyOptions.
 * It also holds the profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInApi {
    public static final Api.ClientKey<SignInClientImpl> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClientImpl> INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    static final Api.AbstractClientBuilder<SignInClientImpl, EmptyOptions> INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Static fields initialize top to bottom, so CLIENT_BUILDER and CLIENT_KEY must stay declared
     * above this line; moved below, these constructors would receive null.
     */
    public static final Api<SignInOptions> API = new Api<>("SignIn.API", SignInApi.CLIENT_BUILDER, SignInApi.CLIENT_KEY);
    public static final Api<EmptyOptions> INTERNAL_API = new Api<>("SignIn.INTERNAL_API", SignInApi.INTERNAL_CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_KEY);

}
