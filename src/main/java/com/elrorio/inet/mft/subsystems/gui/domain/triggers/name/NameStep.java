/*
 * The name step of the trigger editor. open fills NamePanel from the trigger unless the step has
 * already been submitted. submit checks the inputs, copies them into fields and then calls the
 * listener's advance. Dates are written and read with the pattern yyyy-MM-dd HH:mm, and an empty
 * field means there is no bound. A non-null description marks the step as submitted, and reset
 * clears it so the next open reloads from the trigger.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.name;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.StepListener;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerEditorView;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerStep;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NameStep implements TriggerStep {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private final TriggerEditorView view;
    private final NamePanel panel;

    private StepListener listener;
    private String description;
    private Class eventClass;
    private boolean enabled;
    private Date activeFrom;
    private Date activeTo;

    /**
     * The clipboard is not used here; the panel's text fields got their clipboard menus when the
     * panel was built.
     */
    public static NameStep create(TriggerEditorView view, ClipboardManager clipboard, NamePanel panel) {
        return new NameStep(view, panel);
    }

    public NameStep(TriggerEditorView view, NamePanel panel) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(panel);
        this.panel = panel;
    }

    /**
     * The event class arrives as an argument instead of being read from the trigger.
     */
    public void open(StepListener listenerIn, DomainHost host, AccountContext accountContext,
                     SelectionLists selectionLists, Class eventClassIn, Trigger trigger) {
        listener = listenerIn;
        // Already submitted: keep what the user entered.
        if (description != null) return;
        panel.descriptionField.setText(trigger.getDescription());
        // If eventClassIn is not one of the combo's items, the non-editable combo keeps its
        // current selection.
        panel.eventBox.setSelectedItem(eventClassIn);
        panel.enabledBox.setSelected(trigger.isEnabled());
        panel.activeFromField.setText(format(trigger.getActiveFrom()));
        panel.activeToField.setText(format(trigger.getActiveTo()));
    }

    /**
     * enabled, activeFrom and activeTo keep their values; only description decides whether open
     * reloads the page.
     */
    public void reset() {
        description = null;
        eventClass = null;
        listener = null;
    }

    public void submit() {
        try {
            // The dates are parsed first. On a parse error the message is shown and the step does
            // not advance, although activeFrom may already hold the newly parsed from-date.
            activeFrom = parse(panel.activeFromField.getText());
            activeTo = parse(panel.activeToField.getText());
        } catch (ParseException e) {
            view.showMessage("Enter the dates as " + DATE_FORMAT + ".");
            return;
        }
        // getSelectedItem returns null when nothing is selected.
        if (panel.eventBox.getSelectedItem() == null) {
            view.showMessage("Choose the event the trigger runs on.");
            return;
        }
        // Reached only after both checks pass, so description becomes non-null here and marks the
        // step as submitted.
        description = panel.descriptionField.getText();
        eventClass = (Class) panel.eventBox.getSelectedItem();
        enabled = panel.enabledBox.isSelected();
        // Needs the listener that open set.
        listener.advance(this);
    }

    public String getDescription() {
        return description;
    }

    public Class getEventClass() {
        return eventClass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Date getActiveFrom() {
        return activeFrom;
    }

    public Date getActiveTo() {
        return activeTo;
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared; a null
     * date gives an empty field.
     */
    private static String format(Date date) {
        return date != null ? new SimpleDateFormat(DATE_FORMAT).format(date) : "";
    }

    private static Date parse(String text) throws ParseException {
        // Blank text means no bound and returns null; other text is trimmed and then parsed.
        // SimpleDateFormat.parse(String) reads from the start of the text and ignores anything
        // after the match, and by default it is lenient, so out-of-range fields roll over.
        return text.trim().length() > 0 ? new SimpleDateFormat(DATE_FORMAT).parse(text.trim()) : null;
    }
}
