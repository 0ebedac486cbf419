package common;

import java.util.Objects;

/**
 * Argument checks for the tasks library: each returns the value it was given.
 */
public final class Preconditions
{
    /**
     * Throws NullPointerException with the message when value is null, and otherwise returns value
     * unchanged.
     */
    public static <T> T checkNotNull(T value, String message)
    {
        return Objects.requireNonNull(value, message);
    }
}
