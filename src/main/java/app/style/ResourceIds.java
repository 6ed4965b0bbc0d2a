/*
 * Two consecutive int resource-id constants held as static finals.
 */
package app.style;

public final class ResourceIds {

    public static final int firstId = 2131492920;
    public static final int secondId = 2131492921;

}
