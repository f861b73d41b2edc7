package evrato;

/**
 * A StringBuilder started with the given text.
 */
public class StringBuilderUtils {
    public static StringBuilder of(String start) {
        // The builder starts with this text and grows as more is appended.
        return new StringBuilder(start);
    }
}
