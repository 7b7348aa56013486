/*
 * Looks up locale-specific text, objects and icons in the ResourceBundle named by baseName. The
 * bundle is resolved on every call, using the current locale or, when none is set, the JVM
 * default. Each bundle lookup catches its exceptions and falls back, usually to the key itself, so
 * a missing entry appears as its own key in the output. The format methods all route through
 * formatMessage.
 */
package com.elrorio.util;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class LocalizedStrings {
    private final String baseName;
    /**
     * Mutable through setLocale. Null means the JVM default locale at lookup time.
     */
    private Locale locale;
    public static boolean enabled;
    private static final String[] STRINGS = {decode(""), decode("")};

    public LocalizedStrings(String baseName, Locale locale) {
        Assert.isValidString(baseName);
        this.baseName = baseName;
        this.locale = locale;
    }

    public LocalizedStrings(String baseName) {
        this(baseName, null);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Reports false both for a missing key and for a bundle that cannot be loaded, since both
     * surface as exceptions.
     */
    public boolean hasKey(String key) {
        try {
            getBundle().getObject(key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On any failure, returns Collections.emptySet(), which is immutable, so callers must not add
     * to the result.
     */
    public Set<String> keys() {
        try {
            return getBundle().keySet();
        } catch (Exception ex) {
            return Collections.emptySet();
        }
    }

    public Object getObject2(String key) {
        try {
            return getBundle().getObject(key);
        } catch (Exception ex) {
            return key;
        }
    }

    /**
     * Returns the key itself when the bundle or key is missing. It also returns the key when the
     * value is not a String, because getString then throws ClassCastException.
     */
    public String getString2(String key) {
        try {
            return getBundle().getString(key);
        } catch (Exception ex) {
            return key;
        }
    }

    public String getString(String key) {
        return getString2(key);
    }

    public String format(String key, Object arg) {
        return formatMessage(key, arg);
    }

    /**
     * A missing key makes the key itself the pattern. For a pattern "{0} of {1}" with args 3 and
     * 5, the result is "3 of 5". An invalid pattern throws IllegalArgumentException, which is not
     * caught here.
     */
    public String formatMessage(String key, Object... args) {
        return new MessageFormat(getString2(key)).format(args);
    }

    public String formatSingle(String key, Object arg1) {
        return formatMessage(key, arg1);
    }

    /**
     * Uses the throwable's message as argument {0}, or its toString when the message is null. A
     * null throwable throws NullPointerException.
     */
    public String formatError(String key, Throwable e) {
        return formatMessage(key, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public String formatPair(String key, Object arg1, Object arg2) {
        return formatMessage(key, arg1, arg2);
    }

    public String formatTriple(String key, Object arg1, Object arg2, Object arg3) {
        return formatMessage(key, arg1, arg2, arg3);
    }

    public String[] getCharacters(String key) {
        try {
            return getString2(key).split("");
        } catch (Exception ex) {
            return new String[]{key};
        }
    }

    /**
     * An empty value throws StringIndexOutOfBoundsException. A missing key returns the key's own
     * first character.
     */
    public char getChar(String key) {
        return getString2(key).charAt(0);
    }

    /**
     * Returns null instead of an icon when the resource cannot be found.
     */
    public Icon getIcon(String key) {
        URL url = resolveUrl(getString2(key));
        return url != null ? new ImageIcon(url) : null;
    }

    @Override
    public String toString() {
        return STRINGS[1] + baseName + '\'' + STRINGS[0] + locale + "";
    }

    private ResourceBundle getBundle() {
        Locale locale = this.locale != null ? this.locale : Locale.getDefault();
        return ResourceBundle.getBundle(baseName, locale);
    }

    private URL resolveUrl(String resourceName) {
        if (resourceName != null && !resourceName.startsWith("")) {
            String prefix = baseName.substring(0, baseName.lastIndexOf("") + 1).replace("", "");
            resourceName = "" + prefix + resourceName;
        }
        return getClass().getResource(resourceName);
    }

    // XOR-decodes an encoded string literal with a five-value repeating key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
