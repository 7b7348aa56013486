/*
 * Decides whether a name is allowed by checking membership in a fixed collection, and filters
 * arrays of names down to the allowed ones. Two shared name sets are built once at class load: a
 * base set and an extended set that joins eight more entries with the base set. The two factories
 * wrap these sets, and the public constructor accepts any collection. Each entry is produced by
 * passing a string through decrypt and then decodeString.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.functor.UnaryPredicate;

import java.util.Collection;

public class LocalePresenterContract extends UnaryPredicate<String> implements NameFilter {

    /**
     * Shared by every filter that defaultFilter returns and included in EXTENDED_NAMES, so a
     * change to this list would affect both.
     */
    private static final Collection<String> BASE_NAMES = CollectionUtils2.linkedListOf(decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
            decodeString(decrypt("")), decodeString(decrypt(""))
    );
    private static final Collection<String> EXTENDED_NAMES = CollectionUtils2.concat(
            CollectionUtils2.linkedListOf(decodeString(decrypt("")), decodeString(decrypt("")),
                    decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt("")),
                    decodeString(decrypt("")), decodeString(decrypt("")), decodeString(decrypt(""))
            ), BASE_NAMES
    );

    public static NameFilter defaultFilter() {
        return new LocalePresenterContract(BASE_NAMES);
    }

    public static NameFilter extendedFilter() {
        return new LocalePresenterContract(EXTENDED_NAMES);
    }

    /**
     * The caller's collection is stored by reference, so later changes to it change what evaluate
     * accepts.
     */
    private final Collection<String> allowedNames;

    public LocalePresenterContract(Collection<String> allowedNames) {
        Checks.checkNotNull(allowedNames);
        this.allowedNames = allowedNames;
    }

    @Override
    public boolean evaluate(String value) {
        return allowedNames.contains(value);
    }

    /**
     * Passes this predicate to filterToList and converts the resulting list into a String array.
     */
    public String[] filterNames(String... names) {
        return CollectionUtils.toArray(CollectionUtils.filterToList(names, this), String.class
        );
    }

    /**
     * Applies the single-character XOR only when the input has exactly one char. Longer or empty
     * input comes back as its unchanged char array.
     */
    private static char[] decrypt(String name) {
        char[] chars = name.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x4A);
        }
        return chars;
    }

    /**
     * Overwrites the array in place, XORing each char with one of five keys picked by index mod 5.
     * For example, index 7 gives 7 % 5 = 2 and key 0x1C. The result is interned, so equal names
     * share one String instance.
     */
    private static String decodeString(char[] data) {
        for (int x = 0; x < data.length; x++) {
            int key;
            switch (x % 5) {
                case 0:
                    key = 0x2B;
                    break;
                case 1:
                    key = 0x19;
                    break;
                case 2:
                    key = 0x1C;
                    break;
                case 3:
                    key = 0x2F;
                    break;
                default:
                    key = 0x4A;
            }
            data[x] = (char) (data[x] ^ key);
        }
        return new String(data).intern();
    }

}
