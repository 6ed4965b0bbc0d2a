package app.signin;

/**
 * Marks the package-private SignInOptions constructor; it carries nothing.
 */
final class SignInOptionsMarker {
}
