/*
 * Calls selectionChanged on the locale context only for SELECTED item events, ignoring DESELECTED
 * events so each change triggers one update.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionListener
    implements ItemListener
{
    final LocaleContext context;

    SelectionListener(LocaleContext context)
    {
        this.context = context;
    }

    public void itemStateChanged(ItemEvent itemEvent)
    {
        if(itemEvent.getStateChange() == ItemEvent.SELECTED)
            context.selectionChanged();
    }
}
