/*
 * Supplies a Tab for the key manager, made of a title and tooltip from its string table, the
 * shared KeyManagerPages icon for both normal and selected states, and an empty JPanel as content.
 * The tooltip text is looked up through the pages' messages, while the title is returned straight
 * from the table. The table is filled once by the static initializer, which rewrites each source
 * character in place before building the strings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.containers.Tab;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

class KeyManagerTab implements Tab {
    /**
     * Used only to reach messages when building the tooltip.
     */
    final KeyManagerPages pages;
    private final JPanel panel;

    /**
     * Private, so instances are built only through the two-argument constructor, which does not
     * use its access argument.
     */
    private KeyManagerTab(KeyManagerPages pages) {
        super();
        this.pages = pages;
        // Created once per tab, so getComponent returns this same panel on every call.
        panel = new JPanel();
    }

    KeyManagerTab(KeyManagerPages pages, KeyManagerPagesAccess access) {
        this(pages);
    }

    public String getTitle() {
        // Returned as stored, without going through the messages lookup that getTooltip uses.
        return strings[1];
    }

    public String getTooltip() {
        // strings[0] serves as a key into pages.messages, so the tooltip follows whatever that
        // lookup returns.
        return pages.messages.getString(strings[0]);
    }

    public Icon getIcon() {
        // Static icon shared by every tab; getSelectedIcon returns the same one.
        return KeyManagerPages.icon;
    }

    public Icon getSelectedIcon() {
        return KeyManagerPages.icon;
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Index 0 is the tooltip key and index 1 the title; the array is assigned only at the end of
     * the static initializer.
     */
    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[2];
        // Each character is XORed in place with a key picked by position % 5 from 6, 115, 92, 99
        // and 66; for example, position 3 uses key 99.
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] buffer = source;
        int state;
        // State 0 processes the character at index, and state 1 tests whether index has reached
        // limit.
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
                    char current = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 6;
                            break;
                        case 1:
                            key = 115;
                            break;
                        case 2:
                            key = 92;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 66;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    // limit keeps the array length, so a nonzero limit ends this inner loop after
                    // one character.
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // When index reaches limit, the buffer becomes entry 0 and the second source goes
            // through the same steps.
            if ((limit = limit) <= index) {
                String first = new String(buffer).intern();
                int firstLimit = limit;
                decoded[0] = first;
                char[] nextSource = "".toCharArray();
                int nextLength = nextSource.length;
                int nextIndex = 0;
                int nextLimit = nextLength;
                char[] nextBuffer = nextSource;
                int nextState;
                if (nextLength <= 1) {
                    nextState = 0;
                } else {
                    nextState = 1;
                }
                while (true) {
                    if (nextState == 0) {
                        char[] nextTarget = nextBuffer;
                        int nextPosition = nextIndex;
                        while (true) {
                            char current = nextTarget[nextPosition];
                            int key;
                            switch (nextIndex % 5) {
                                case 0:
                                    key = 6;
                                    break;
                                case 1:
                                    key = 115;
                                    break;
                                case 2:
                                    key = 92;
                                    break;
                                case 3:
                                    key = 99;
                                    break;
                                default:
                                    key = 66;
                                    break;
                            }
                            nextTarget[nextPosition] = (char) (current ^ key);
                            nextIndex++;
                            if ((nextLimit = nextLimit) != 0) {
                                break;
                            }
                            nextTarget = nextBuffer;
                            nextPosition = nextLimit;
                        }
                        nextState = 1;
                        continue;
                    }
                    if ((nextLimit = nextLimit) <= nextIndex) {
                        // Stored only after both entries are ready, after which both loops exit.
                        String second = new String(nextBuffer).intern();
                        int secondLimit = nextLimit;
                        decoded[1] = second;
                        strings = decoded;
                        break;
                    }
                    nextState = 0;
                }
                break;
            }
            state = 0;
        }
    }
}
