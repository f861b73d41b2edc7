/*
 * Splits a string into tokens one call at a time. Token kinds are nested parenthesized comments
 * (type -3), double-quoted strings (-2), runs of printable ASCII called atoms (-1), and single
 * control, non-ASCII or caller-listed special characters, whose type is the character's own code.
 * nextToken resumes at tokenStart, skips spaces, tabs, CR and LF, and moves tokenStart past each
 * token it returns, so remaining() yields the unread tail. END_TOKEN (-4) marks the end of input,
 * and an unbalanced comment or unterminated quote throws TokenParseException.
 */
package evrato;

/**
 * 字符串分词器，用于将字符串分解为令牌
 */
public class Tokenizer {

    /**
     * 令牌表示
     */
    public static class Token {
        public int type; // 类型
        public String text; // 文本

        public Token(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * A single shared instance; -4 is also the value skipWhitespace returns at end of input.
     */
    public static final Token END_TOKEN = new Token(-4, null); // 结束令牌

    public String input; // 输入字符串
    public boolean skipComments; // 是否跳过注释
    public String specials; // 特殊字符集合
    public int pos; // 当前位置
    public int tokenStart; // 令牌起始位置
    public int length; // 输入长度

    /**
     * A null input is treated as empty; specials is searched with indexOf while scanning, so it
     * must not be null.
     */
    public Tokenizer(String input, String specials) {
        this.input = input == null ? "" : input;
        // Comments are skipped unless the public skipComments field is cleared.
        this.skipComments = true;
        this.specials = specials;
        this.tokenStart = 0;
        this.pos = 0;
        this.length = this.input.length();
    }

    /**
     * 获取下一个令牌
     */
    public Token nextToken() {
        // pos is reset from tokenStart, so each call starts right after the last returned token.
        pos = tokenStart;
        if (pos >= length || skipWhitespace() == -4) {
            tokenStart = pos;
            return END_TOKEN;
        }

        char c = input.charAt(pos);
        boolean needsUnescape;
        while (true) {
            if (c == '(') { // 注释
                pos++;
                int nesting = 1;
                int commentStart = pos;
                needsUnescape = false;
                // A backslash skips the next character, so an escaped parenthesis does not change
                // nesting. Example: for (a(b)c) nesting goes 1, 2, 1, 0 and the comment text is
                // a(b)c.
                while (nesting > 0 && pos < length) {
                    c = input.charAt(pos);
                    if (c == '\\') {
                        pos++;
                        needsUnescape = true;
                    } else if (c == '\r') {
                        needsUnescape = true;
                    } else if (c == '(') {
                        nesting++;
                    } else if (c == ')') {
                        nesting--;
                    }
                    pos++;
                }

                if (nesting != 0) {
                    throw sneakyThrow(new TokenParseException("Unbalanced comments"));
                }
                if (!skipComments) {
                    // pos - 1 leaves out the closing parenthesis.
                    int commentEnd = pos - 1;
                    String commentText = needsUnescape ? unescape(input, commentStart, commentEnd) : input.substring(commentStart, commentEnd);
                    Token commentToken = new Token(-3, commentText);
                    tokenStart = pos;
                    return commentToken;
                }

                // After a skipped comment the loop re-examines the next character, so several
                // comments, or a comment followed by a quoted string, are handled in one call.
                if (skipWhitespace() == -4) {
                    tokenStart = pos;
                    return END_TOKEN;
                }
                c = input.charAt(pos);
            } else if (c == '"') { // 带引号的字符串
                pos++;
                int start = pos;
                needsUnescape = false;
                while (pos < length) {
                    c = input.charAt(pos);
                    // An escaped quote is stepped over instead of ending the string. Example: a
                    // quoted a, backslash, quote, b yields the text a"b through unescape.
                    if (c == '\\') {
                        needsUnescape = true;
                        pos++;
                    } else if (c == '\r') {
                        needsUnescape = true;
                    } else if (c == '"') {
                        pos++;
                        int end = pos - 1;
                        String value = needsUnescape ? unescape(input, start, end) : input.substring(start, end);
                        Token quotedToken = new Token(-2, value);
                        tokenStart = pos;
                        return quotedToken;
                    }
                    pos++;
                }
                throw sneakyThrow(new TokenParseException("Unbalanced quoted string"));
            } else {
                break;
            }
        }

        // Whitespace was already skipped, so this branch sees other control characters, characters
        // at or above 127, or listed specials. Each becomes a one-character token whose type is
        // its char code, which is never negative and so never clashes with the other kinds.
        if (c < ' ' || c >= 127 || specials.indexOf(c) >= 0) {
            Token specialToken = new Token(c, new String(new char[]{c}));
            pos++;
            tokenStart = pos;
            return specialToken;
        } else {
            int start = pos;
            pos++;
            while (pos < length) {
                c = input.charAt(pos);
                // An atom ends at a control or non-ASCII character, an opening parenthesis, a
                // space, a quote or a special; a closing parenthesis ends it only if it is listed
                // in specials. Example: with specials ":" the input ab:c yields atom ab, then
                // special : with type 58, then atom c.
                if (c < ' ' || c >= 127 || c == '(' || c == ' ' || c == '"' || specials.indexOf(c) >= 0) {
                    break;
                }
                pos++;
            }
            Token atomToken = new Token(-1, input.substring(start, pos));
            tokenStart = pos;
            return atomToken;
        }
    }

    /**
     * 取消转义引号字符串
     */
    public static String unescape(String input, int start, int end) {
        StringBuffer buffer = new StringBuffer();
        boolean escaped = false;
        boolean skipNextNewline = false;

        // A backslash is dropped and the character after it kept literally. A CR is dropped
        // together with an LF right after it, while a lone LF is kept. Example: a, CR, LF, b gives
        // ab.
        for (int i = start; i < end; i++) {
            char c = input.charAt(i);
            if (c == '\n' && skipNextNewline) {
                skipNextNewline = false;
            } else if (escaped) {
                buffer.append(c);
                skipNextNewline = false;
                escaped = false;
            } else if (c == '\\') {
                skipNextNewline = false;
                escaped = true;
            } else if (c == '\r') {
                skipNextNewline = true;
            } else {
                buffer.append(c);
                skipNextNewline = false;
            }
        }
        return buffer.toString();
    }

    /**
     * 获取剩余输入
     */
    public String remaining() {
        // Starts at tokenStart, so any whitespace before the next token is included.
        return input.substring(tokenStart);
    }

    /**
     * 跳过空白字符
     */
    public final int skipWhitespace() {
        // Returns the index of the first non-whitespace character, or -4 when the input runs out;
        // pos is advanced either way.
        while (pos < length) {
            char c = input.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                pos++;
            } else {
                return pos;
            }
        }
        return -4;
    }

    /**
     * 不声明受检异常直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets any Throwable be thrown without a throws clause. The
        // RuntimeException return type lets callers write throw, so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}
