/*
 * Builds a modeless "New template" dialog with six tabs plus Variable, OK and Cancel buttons, each
 * reporting to the DomainStatisticsPanel stored by show: Variable calls onShow, OK calls onClose
 * and Cancel calls onConfirm. At construction, text fields that sit directly in the general tab
 * each get a UserFocusAdapter. fieldFocusGained records the field behind a focus event, and
 * insertVariable writes a reference into that last recorded field. reset forgets the field and
 * packs the window.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.AccountQuotaModel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebAccessSettings;
import com.elrorio.inet.mft.subsystems.gui.vfs.ConstantFlags;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * The settings of a new account template, one tab a part; variables can be put into its text fields.
 */
public class UserTemplateDialog {

    final JDialog dialog;
    final JButton variableButton = new JButton("Variable");
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    /**
     * The text field that last gained focus, or null after reset or before any field has had
     * focus; insertVariable writes into it.
     */
    private JTextComponent focused;
    /**
     * Set by show; all three button handlers dereference it.
     */
    private DomainStatisticsPanel listener;

    public UserTemplateDialog(Component parent, AccountInfoView info, ConstantFlags resources, AccountQuotaModel quotas,
                              IPAccessPanel ipAccess, DomainAdministrationView administration, WebAccessSettings web) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New template");
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        variableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onShow(UserTemplateDialog.this);
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onClose(UserTemplateDialog.this);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onConfirm(UserTemplateDialog.this);
            }
        });
        // Only the info panel's direct children are scanned, and only once here; text fields
        // nested in sub-panels or added later get no focus adapter and can't receive variables.
        for (Component c : info.getComponents()) {
            if (c instanceof JTextComponent) {
                c.addFocusListener(new UserFocusAdapter(this));
            }
        }
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("General", info);
        tabs.addTab("Resources", resources);
        tabs.addTab("Quotas", quotas);
        tabs.addTab("IP access", ipAccess);
        tabs.addTab("Administration", administration);
        tabs.addTab("Web", web);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(variableButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(tabs, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public Component getWindow() {
        return dialog;
    }

    public void reset() {
        // Forgetting the remembered field keeps a variable from landing in a field recorded during
        // an earlier use.
        focused = null;
        dialog.pack();
    }

    public void show(DomainStatisticsPanel listener) {
        // The listener is stored before the dialog is shown; the dialog is modeless, so show
        // returns at once.
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public void insertVariable(String reference) {
        // replaceSelection swaps selected text for the reference, or inserts it at the caret when
        // nothing is selected; with no remembered field the call does nothing.
        if (focused != null) {
            focused.replaceSelection(reference);
        }
    }

    void fieldFocusGained(FocusEvent e) {
        // Assumes the event's component is a JTextComponent; any other source would throw
        // ClassCastException on this cast.
        focused = (JTextComponent) e.getComponent();
    }
}
