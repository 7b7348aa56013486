/*
 * Lets the user pick one of several ServicePanels from a combo box of their titles and shows the
 * chosen one's component and description through a card layout. Card names are the panels' array
 * indexes as strings, so combo index i and card "i" always name the same panel. Apply and Reload
 * are passed to the selected panel's notifyApply or notifyReload. The public constructor wires the
 * default listeners itself, while subclasses use the protected constructor and must call listen
 * with their own listeners.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses which of several services a domain uses: a list of their titles above the chosen one's settings,
 * and the buttons that apply or reload them.
 */
public class AuthTypePanel implements PanelFeature, ServicePanelListener {

    private final String title;
    private final ServicePanel[] panels;
    final JComboBox<String> typeBox = new JComboBox<String>();
    final JLabel descriptionLabel = new JLabel();
    final JButton applyButton = new JButton("Apply");
    final JButton reloadButton = new JButton("Reload");
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JPanel panel = new JPanel(new BorderLayout(0, 8));

    public AuthTypePanel(ServicePanel... panels) {
        this("Authentication", panels);
        listen(new AuthTypeItemListener(this), new PrimaryActionListener(this), new SecondaryActionListener(this));
    }

    /**
     * Registers no listeners, so a subclass using this constructor gets no reaction to the combo
     * box or buttons until it calls listen.
     */
    protected AuthTypePanel(String title, ServicePanel... panels) {
        this.title = title;
        this.panels = panels;
        for (int i = 0; i < panels.length; i++) {
            typeBox.addItem(panels[i].getTitle());
            cardPanel.add(panels[i].getComponent(), String.valueOf(i));
        }
        JPanel top = new JPanel(new BorderLayout(0, 4));
        top.add(typeBox, BorderLayout.NORTH);
        top.add(descriptionLabel, BorderLayout.SOUTH);
        JPanel buttons = new JPanel();
        buttons.add(applyButton);
        buttons.add(reloadButton);
        panel.add(top, BorderLayout.NORTH);
        panel.add(cardPanel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        // Shows the first panel's card and description, since the combo box selects its first
        // added item; with no panels nothing is selected and nothing changes.
        itemChanged();
    }

    protected void listen(ItemListener itemListener, ActionListener primaryListener, ActionListener secondaryListener) {
        typeBox.addItemListener(itemListener);
        applyButton.addActionListener(primaryListener);
        reloadButton.addActionListener(secondaryListener);
    }

    public String getTitle() {
        return title;
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Selects the given panel by identity rather than equals, then refreshes the card and
     * description; a panel not in the array leaves the selection as it was.
     */
    public void panelUpdated(ServicePanel updated) {
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] == updated) {
                typeBox.setSelectedIndex(i);
            }
        }
        itemChanged();
    }

    /**
     * Returns null when nothing is selected, and every caller checks for that before use.
     */
    public ServicePanel getSelectedPanel() {
        int index = typeBox.getSelectedIndex();
        return index < 0 ? null : panels[index];
    }

    protected void itemChanged() {
        ServicePanel selected = getSelectedPanel();
        if (selected != null) {
            cards.show(cardPanel, String.valueOf(typeBox.getSelectedIndex()));
            descriptionLabel.setText(selected.getDescription());
        }
    }

    protected void primaryAction() {
        ServicePanel selected = getSelectedPanel();
        if (selected != null) {
            selected.notifyApply();
        }
    }

    protected void secondaryAction() {
        ServicePanel selected = getSelectedPanel();
        if (selected != null) {
            selected.notifyReload();
        }
    }
}
