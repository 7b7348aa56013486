/*
 * Renders language entries by name. The empty-tag entry shows a localized default label from the
 * context's strings. Other entries show their display name or, when that is empty, their tag, so
 * tag de with an empty display name shows de. A null value shows empty text, and no icon is ever
 * set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.TaggedProperties;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class LanguageCellRenderer extends DefaultListCellRenderer {

    final LocaleContext context;

    LanguageCellRenderer(LocaleContext context) {
        this.context = context;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setText(value == null ? "" : displayText((TaggedProperties) value));
        setIcon(null);
        // DefaultListCellRenderer is itself the JLabel, so returning this hands back the
        // configured label.
        return this;
    }

    private String displayText(TaggedProperties languageSettings) {
        return "".equals(languageSettings.getTag()) ? context.strings.getString(defaultTagKey) :
                languageSettings.getDisplayName().length() != 0 ? languageSettings.getDisplayName() : languageSettings.getTag();
    }

    private static final String defaultTagKey = "languages.default";

}
