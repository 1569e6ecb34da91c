package ad.sdk.core.base;

/** The request of a native view to draw its ad; it carries nothing more. */
public class AdRequestEvent {
}
