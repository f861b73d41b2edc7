package evrato;

/**
 * Thrown by Tokenizer on unbalanced comments or quoted strings.
 */
public class TokenParseException extends Exception {
    public TokenParseException(String message) {
        // The message describes the unbalanced comment or quoted string.
        super(message);
    }
}
