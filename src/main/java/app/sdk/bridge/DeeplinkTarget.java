/*
 * Declares an empty interface with no methods to implement.
 */
package app.sdk.bridge;

public interface DeeplinkTarget {}
