/*
 * Shows only an Add button for the AS2 page and forwards each click to one replaceable
 * ActionListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.as2;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The AS2 page of the add-service wizard.
 */
public class As2ServiceModel extends JPanel implements PanelFeature {

    final JButton addButton = new JButton("Add");
    /**
     * A single slot: setListener replaces any earlier listener.
     */
    private ActionListener listener;

    public As2ServiceModel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(addButton);
        addButton.addActionListener(e -> {
            // A null listener makes the click a no-op, which is what As2ServicePresenter.detach
            // relies on.
            if (listener != null) {
                listener.actionPerformed(e);
            }
        });
    }

    public String getTitle() {
        return "AS2";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
