/*
 * Combo-box key selection that jumps to the first item whose text starts with the characters typed
 * in quick succession, compared case-insensitively. Keys typed within searchTimeout of each other
 * extend the search prefix, repeating one letter cycles through the items that start with it, and
 * a key after a pause starts a new one-letter search from the item after the current selection.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.util.Checks;
import com.elrorio.util.Time;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;

public class TypeAheadKeySelectionManager implements JComboBox.KeySelectionManager {

    private static final long searchTimeout = 1000L;
    private final JComboBox comboBox;
    /**
     * Time of the previous key from Time.now; zero until the first key, which also clears prefix
     * and typed.
     */
    private long lastKeyTime;
    private String prefix;
    private String typed;

    public TypeAheadKeySelectionManager(JComboBox comboBox) {
        Checks.notNull(comboBox);
        this.comboBox = comboBox;
        this.prefix = "";
        this.typed = "";
    }

    @Override
    public int selectionForKey(char aKey, ComboBoxModel aModel) {
        long currentTime = Time.now();
        if (this.lastKeyTime == 0) {
            this.prefix = "";
            this.typed = "";
        }
        int selectionIndex = this.comboBox.getSelectedIndex();
        if (currentTime - this.lastKeyTime < searchTimeout) {
            this.typed += aKey;
            // Example with Alpha, Apple, Beta and Apple selected after typing a: typing a again
            // quickly moves the start to Beta, and the search wraps around to Alpha.
            if (this.prefix.length() == 1 && aKey == this.prefix.charAt(0)) {
                selectionIndex++;
            } else {
                this.prefix = this.typed;
            }
        } else {
            selectionIndex++;
            this.typed = "" + aKey;
            this.prefix = this.typed;
        }
        this.lastKeyTime = currentTime;
        // With no selection, -1 stays -1 inside the window and is clamped here; stepping past the
        // last item also restarts at 0.
        if (selectionIndex < 0 || selectionIndex >= aModel.getSize()) {
            selectionIndex = 0;
        }
        int index = findMatchingIndex(aModel, selectionIndex);
        if (index >= 0 || selectionIndex == 0) {
            return index;
        }
        return findMatchingIndex(aModel, 0);
    }

    public int findMatchingIndex(ListModel aModel, int searchIndex) {
        int length = aModel.getSize();
        int currentIndex = searchIndex;
        String searchString = this.prefix.toUpperCase();
        do {
            // Elements must be Strings; the scan wraps from the last index to 0 and stops when it
            // gets back to searchIndex, giving -1 when nothing matches.
            String element = ((String) aModel.getElementAt(currentIndex)).toUpperCase();
            if (element.startsWith(searchString)) {
                return currentIndex;
            }
            currentIndex = (currentIndex + 1 + length) % length;
        } while (currentIndex != searchIndex);
        return -1;
    }
}
