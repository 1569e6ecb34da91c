/*
 * Static null checks that return silently on a non-null value and throw otherwise. Parameter
 * checks throw NullPointerException, and checks on returned values throw IllegalStateException;
 * the other methods forward to one of these two.
 */
package core.runtime.util;

/** Null checks on parameters and on values the code got back, as Kotlin's compiler writes them. */
public class ReflectionHelper {

    public static void checkParameterIsNotNull(Object value, String name) {
        if (value == null) {
            // The message names the parameter: name "ctx" gives "Parameter specified as non-null
            // is null: ctx".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * Despite its name, this only runs the parameter null check and returns nothing.
     */
    public static void isEnabled(Object value, String name) {
        checkParameterIsNotNull(value, name);
    }

    public static void verifyParameter(Object value, String name) {
        checkParameterIsNotNull(value, name);
    }

    public static void invokeStatic(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    public static void verifyValue(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null first argument never has equals called
     * on it.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
