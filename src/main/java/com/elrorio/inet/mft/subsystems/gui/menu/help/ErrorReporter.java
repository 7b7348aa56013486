/*
 * Shows a caught exception in an error dialog, with a message fetched from a localized-string
 * lookup, and disposes of that dialog when the dialog reports an event back. The constructor
 * builds the string lookup and the dialog once, so every reportError call reuses that one dialog.
 * Each call sets the exception, then the message, then displays the dialog with this object as its
 * listener, so the dialog's callback reaches onDialogEvent. The class also reads and writes the
 * static fields HelpLauncher.toggle and Checks.counter, which other classes can reach. Its
 * two-entry string table is filled by the static initializer before any constructor runs.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.help;

import com.elrorio.inet.mft.subsystems.gui.ErrorDialog;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

public class ErrorReporter implements ErrorDialogListener {
    /**
     * Lookup built from strings[1]; reportError uses it to fetch the message text for the key
     * strings[0].
     */
    private final LocalizedStrings sender;
    private final ErrorDialog dialog;

    public ErrorReporter(Component component) {
        super();

        // The toggle is read before the fields are assigned and is flipped afterwards only when
        // Checks.counter is nonzero; with a counter of 0 it keeps its value.
        boolean currentToggle = HelpLauncher.toggle;
        // strings is filled by the static initializer, which finishes before any instance is
        // built, so index 1 is already set here.
        sender = new LocalizedStrings(strings[1]);
        dialog = new ErrorDialog(component);
        if (Checks.counter != 0) {
            HelpLauncher.toggle = !currentToggle;
        }
    }

    public void reportError(Exception exception) {
        boolean currentToggle = HelpLauncher.toggle;
        // Exception and message are set before display so the dialog has both when it is shown;
        // this is passed as the listener so disposal happens through onDialogEvent.
        dialog.setException(exception);
        dialog.setMessage(sender.getString2(strings[0]));
        dialog.display(this);
        // Uses the toggle value captured on entry, so a change made while the dialog is displayed
        // does not decide whether Checks.counter goes up by one.
        if (currentToggle) {
            int counter = Checks.counter;
            counter++;
            Checks.counter = counter;
        }
    }

    /**
     * The argument is ignored; this method always disposes the dialog held in this reporter's
     * field.
     */
    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog display) {
        this.dialog.dispose();
    }

    /**
     * Index 0 is the message key and index 1 builds the LocalizedStrings; the array is assigned
     * only at the end of the static initializer.
     */
    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[2];
        // Each character is XORed in place with a key chosen by its position mod 5 from 49, 9,
        // 110, 45 and 57; for example, position 7 gives 7 % 5 = 2 and so key 110.
        char[] source = "Yl\002]|C{\001_".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] buffer = source;
        int state;
        // State 0 processes the character at index, and state 1 tests whether every character is
        // done; arrays longer than one character start at the test.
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
                            key = 49;
                            break;
                        case 1:
                            key = 9;
                            break;
                        case 2:
                            key = 110;
                            break;
                        case 3:
                            key = 45;
                            break;
                        default:
                            key = 57;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    // limit keeps the array length, so for a non-empty array this breaks after one
                    // character and control returns to the state-1 test.
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once index reaches the length, every character has been processed, so the buffer
            // becomes entry 0 and the second source goes through the same steps.
            if ((limit = limit) <= index) {
                String first = new String(buffer).intern();
                int firstLimit = limit;
                decoded[0] = first;
                char[] nextSource = "Rf\003\003\\]{\001_P^'\007C\\E'\003KM\037z\033OJHz\032HTB'\011XP\037{\013^VD{\015HJ\037Z\032_P_n\035".toCharArray();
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
                                    key = 49;
                                    break;
                                case 1:
                                    key = 9;
                                    break;
                                case 2:
                                    key = 110;
                                    break;
                                case 3:
                                    key = 45;
                                    break;
                                default:
                                    key = 57;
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
                        // The interned string is the pooled instance; strings is assigned only
                        // after both entries exist.
                        String second = new String(nextBuffer).intern();
                        int secondLimit = nextLimit;
                        decoded[1] = second;
                        strings = decoded;
                        break;
                    }
                    nextState = 0;
                }
                // Leaves the outer loop once the second entry and the table are complete.
                break;
            }
            state = 0;
        }
    }
}
