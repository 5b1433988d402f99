package utils;

/**
 * String joining shared by the adapters and listeners.
 */
public final class StringUtils {

    /** Appends a and b to sb and returns the whole text. */
    public static String concat(StringBuilder sb, String a, String b) {
        // The builder keeps what was appended, so a reused builder grows with each call.
        return sb.append(a).append(b).toString();
    }
}
