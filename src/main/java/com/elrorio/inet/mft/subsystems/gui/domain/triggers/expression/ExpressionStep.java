/*
 * The condition step of the trigger editor. open fills the page from the trigger, submit copies
 * the text and mode into fields and tells the listener to advance, and reset clears the stored
 * expression. A non-null expression marks the step as already submitted, so opening it again keeps
 * the user's edits on the page instead of reloading them from the trigger.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.StepListener;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerEditorView;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerStep;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardManager;

public class ExpressionStep implements TriggerStep {
    private final ExpressionPanel panel;

    private StepListener listener;
    private String expression;
    private int expressionMode;

    /**
     * The view and clipboard are not used; only the panel is kept.
     */
    public static ExpressionStep create(TriggerEditorView view, ClipboardManager clipboard, ExpressionPanel panel) {
        return new ExpressionStep(panel);
    }

    public ExpressionStep(ExpressionPanel panel) {
        Checks.notNull(panel);
        this.panel = panel;
    }

    public void open(StepListener listenerIn, DomainHost host, AccountContext accountContext,
                     SelectionLists selectionLists, Class eventClass, Trigger trigger) {
        listener = listenerIn;
        // The property list is refreshed on every open, even when the text is kept, because the
        // event chosen on the name page may have changed since.
        panel.editor.setEventClass(eventClass);
        if (expression != null) return;
        panel.expressionArea.setText(trigger.getExpression());
        // The stored mode must be a valid index into MODES, 0 or 1, because setSelectedIndex
        // rejects an index outside the range.
        panel.modeBox.setSelectedIndex(trigger.getExpressionMode());
    }

    public void reset() {
        expression = null;
        // expressionMode keeps its old value; it only has meaning after a submit.
        listener = null;
    }

    public void submit() {
        expression = panel.expressionArea.getText();
        expressionMode = panel.modeBox.getSelectedIndex();
        // open must have run first, because it is what sets the listener.
        listener.advance(this);
    }

    public String getExpression() {
        return expression;
    }

    public int getExpressionMode() {
        return expressionMode;
    }
}
