package deviceid.sdk.core.ouid.internal.state;

/** Stand-in for the state of a device vendor's OUID service. */
public class OuidState {

    public static boolean supported;
    public static boolean initialized;
}
