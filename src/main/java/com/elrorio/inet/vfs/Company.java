/*
 * Represents a company by a single validated name and compares companies by that name exactly,
 * with case mattering. The toString text starts with a class-level PREFIX built once when the
 * class loads.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Assert;
import com.elrorio.util.Keep;

@Keep
public class Company 
{
    private String name;
    /**
     * Set only by the static initializer below, and used only by toString.
     */
    private static final String PREFIX;

    static {
        // Builds PREFIX in place by XOR-ing each character of the literal with a key chosen by the
        // character's index mod 5, then interns the result.
        char[] chars = "FZI\017CkL_\021ChP\031X".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 5;
                            break;
                        case 1:
                            key = 53;
                            break;
                        case 2:
                            key = 36;
                            break;
                        case 3:
                            key = 127;
                            break;
                        default:
                            key = 34;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    // limit is always the non-zero length here, so the inner loop handles one
                    // character per pass and the outer loop re-checks index against the length.
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once index reaches the length, every character has been transformed and the buffer
            // becomes the string.
            if ((limit = limit) <= index) {
                String s = new String(buffer).intern();
                int position = limit;
                PREFIX = s;
                break;
            }
            state = 0;
        }
    }

    public Company(String name) {
        setName(name);
    }

    /**
     * Leaves name null, which equals and hashCode both handle.
     */
    public Company() {
    }

    /**
     * Goes through setName, so the copied name is validated again.
     */
    public Company(Company company) {
        this(company.name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        Assert.isValidString(name);
        this.name = name;
    }

    @Override
    public String toString() {
        return PREFIX + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Company)) return false;

        Company company = (Company) o;

        // Unlike AccountTemplate, this comparison is case-sensitive.
        return name != null ? name.equals(company.name) : company.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

}
