/*
 * Links a DomainAdministrationView to a DomainAdministration. open shows whether one exists, and
 * getAdministration reads the checkbox back. The root-folder button reaches the listener given to
 * open, and clear detaches that listener. The administration passed to open is kept, so an
 * unchanged account gets back its own object rather than a new one.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration;

import com.elrorio.inet.vfs.DomainAdministration;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Shows and reads whether an account administers its domain.
 */
public class DomainAdministrationPresenter implements ActionListener {

    private final DomainAdministrationView view;
    private DomainAdministrationListener listener;
    /**
     * The object from open. It is returned as-is while the box stays ticked, and it is null after
     * clear.
     */
    private DomainAdministration administration;

    public static DomainAdministrationPresenter create(Component parent, DomainAdministrationView view) {
        return new DomainAdministrationPresenter(view);
    }

    public DomainAdministrationPresenter(DomainAdministrationView view) {
        Checks.notNull(view);
        this.view = view;
        // The presenter itself handles the button; actionPerformed forwards the press only while a
        // listener is set.
        view.rootButton.addActionListener(this);
    }

    public void open(DomainAdministrationListener listener, List<String> templateNames, DomainAdministration administration) {
        this.listener = listener;
        this.administration = administration;
        // The box is ticked exactly when an administration exists, and the root field always
        // starts empty and is filled later through setRootPath.
        view.administrator.setSelected(administration != null);
        view.rootPath.setText("");
    }

    public void actionPerformed(ActionEvent e) {
        // Null after clear or before open, so presses in those states are ignored.
        if (listener != null) {
            listener.onDomainSelected(this);
        }
    }

    public void setRootPath(String path) {
        view.rootPath.setText(path);
    }

    public DomainAdministration getAdministration() {
        if (!view.administrator.isSelected()) {
            return null;
        }
        // Unticked yields null. Ticked with an object from open yields that object. Ticked after
        // open(…, null) yields a new DomainAdministration.
        return administration != null ? administration : new DomainAdministration();
    }

    public void clear() {
        listener = null;
        administration = null;
        view.administrator.setSelected(false);
        view.rootPath.setText("");
    }
}
