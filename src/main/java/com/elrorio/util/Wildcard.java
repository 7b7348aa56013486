/*
 * Holds a glob pattern in which '*' stands for any run of characters and '?' for exactly one.
 * matches compares a value by recursing over both strings, while toRegex turns a wildcard into an
 * anchored regular-expression string. Equality, hashing and toString depend on the pattern text
 * alone.
 */
package com.elrorio.util;

import java.io.Serializable;

public class Wildcard implements Serializable {
    public static final char starChar = '*';
    public static final String starString = "*";
    public static final char questionChar = '?';
    public static final String questionString = "?";
    private String pattern;
    /**
     * Regex text that toRegex puts in place of every '*'.
     */
    private static final String starRegex;

    static {
        starRegex = decodeString("");
    }

    public static boolean containsWildcard(String pattern) {
        // True if the pattern has at least one '*' or '?' anywhere.
        return pattern.contains(starString) || pattern.contains(questionString);
    }

    // Escapes regex metacharacters and turns '*' and '?' into their regex forms.
    public static String toRegex(String wildcard) {
        // When Assert.flowFlag is set, the loop stops before converting any character.
        boolean flag = Assert.flowFlag;
        StringBuilder builder = new StringBuilder(wildcard.length());
        builder.append('^');
        int i = 0;
        int length = wildcard.length();

        while (true) {
            if (i < length) {
                char c = wildcard.charAt(i);
                if (flag) {
                    break;
                }

                // The labelled blocks choose the output. Metacharacters break to escaped and get a
                // backslash, '?' falls out of the switch to become '.', and other characters break
                // to literal and are copied. Each path then jumps to appended.
                appended: {
                    literal: {
                        escaped: {
                            switch (c) {
                                case '$':
                                case '(':
                                case ')':
                                case '+':
                                case '.':
                                case '[':
                                case '\\':
                                case ']':
                                case '^':
                                case '{':
                                case '|':
                                case '}':
                                    break escaped;
                                case '*':
                                    builder.append(starRegex);
                                    if (flag) {
                                        break;
                                    }
                                    break appended;
                                case '?':
                                    break;
                                default:
                                    break literal;
                            }
                            builder.append(".");
                            if (!flag) {
                                break appended;
                            }
                        }
                        builder.append("\\");
                        builder.append(c);
                        if (!flag) {
                            break appended;
                        }
                    }
                    builder.append(c);
                }

                ++i;
                if (!flag) {
                    continue;
                }
            }

            // Anchors both ends, so "a.?" becomes ^a\..$ and the whole string must match.
            builder.append('$');
            break;
        }

        return builder.toString();
    }

    /**
     * The pattern must pass Assert.isValidString before it is stored.
     */
    public Wildcard(String pattern) {
        Assert.isValidString(pattern);
        this.pattern = pattern;
    }

    public String getPattern() {
        return this.pattern;
    }

    public boolean matches(String value) {
        Assert.notNull(value);
        return this.matchFrom(value, 0, this.pattern, 0);
    }

    /**
     * Recurses one pattern character at a time; a match succeeds only when the pattern and the
     * value run out together.
     */
    private boolean matchFrom(String value, int offset, String pattern, int patternOffset) {
        boolean flag = Assert.flowFlag;
        if (patternOffset >= pattern.length()) {
            return offset >= value.length();
        } else if (offset >= value.length()) {
            return pattern.charAt(patternOffset) == '*' && matchFrom(value, offset, pattern, patternOffset + 1);
        } else {
            char current = pattern.charAt(patternOffset);
            boolean result = true;
            switch(current) {
                case '*':
                    int next = patternOffset + 1;
                    // A trailing '*' accepts whatever remains of the value.
                    if (next >= pattern.length()) {
                        result = true;
                        break;
                    } else {
                        char following = pattern.charAt(next);

                        // Tries each later position where the next pattern character appears. For
                        // "a*c" against "abcbc", index 2 leaves "bc" unmatched and fails, while
                        // index 4 succeeds.
                        for(int index = value.indexOf(following, offset); index != -1; index = value.indexOf(following, index + 1)) {
                            boolean matched = this.matchFrom(value, index, pattern, next);
                            // When Assert.flowFlag is set, the first position tried decides the
                            // result.
                            if (flag) {
                                return matched;
                            }

                            if (matched) {
                                return true;
                            }
                        }

                        result = false;
                        break;
                    }
                case '?':
                    // '?' consumes exactly one value character without comparing it.
                    ++offset;
                    ++patternOffset;
                    result = this.matchFrom(value, offset, pattern, patternOffset);
                    break;
                default:
                    // Other characters must be equal, case-sensitively.
                    if (pattern.charAt(patternOffset) != value.charAt(offset)) {
                        result = false;
                    } else {
                        ++offset;
                        ++patternOffset;
                        result = this.matchFrom(value, offset, pattern, patternOffset);
                    }
            }

            return result;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            Wildcard that = (Wildcard)obj;
            return this.pattern.equals(that.pattern);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the pattern, consistent with equals.
        return this.pattern.hashCode();
    }

    @Override
    public String toString() {
        return this.pattern;
    }

    // Reverses the XOR obfuscation applied to the embedded string constant.
    private static String decodeString(String s) {
        char[] cs = s.toCharArray();

        for(int i = 0; i < cs.length; ++i) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 39;
            }

            cs[i] = (char)(cs[i] ^ key);
        }

        return (new String(cs)).intern();
    }
}
