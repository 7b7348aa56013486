/*
 * Shows the web client's logo above a list of TaggedProperties resources, with Add Language,
 * Refresh and Logo buttons. The buttons only call the ResourcesListener, so setListener must come
 * first. Content arrives from outside through setLogo, setResources and selectResource.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.TaggedProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The web client's languages and its logo.
 */
public class ResourcesPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * The default renderer shows each entry by its toString.
     */
    private final JList<TaggedProperties> resourceList = new JList<TaggedProperties>();
    private final JLabel logoLabel = new JLabel();
    private ResourcesListener listener;

    public ResourcesPanel() {
        JButton addButton = new JButton("Add Language");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.loadLocales();
            }
        });
        JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.refreshResources();
            }
        });
        JButton logoButton = new JButton("Logo...");
        logoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onReset();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(refreshButton);
        buttons.add(logoButton);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(logoLabel, BorderLayout.NORTH);
        panel.add(new JScrollPane(resourceList), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Resources";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(ResourcesListener listener) {
        this.listener = listener;
    }

    public void setLogo(byte[] logo) {
        // Null or empty bytes remove the icon; any other array is handed to ImageIcon to decode as
        // image data.
        logoLabel.setIcon(logo != null && logo.length > 0 ? new ImageIcon(logo) : null);
    }

    public void setResources(Collection<TaggedProperties> resources) {
        // Copies the collection into a new array, so the list keeps the contents as of this call
        // and later changes to the collection do not show.
        resourceList.setListData(resources.toArray(new TaggedProperties[resources.size()]));
    }

    public void selectResource(TaggedProperties resource) {
        // Matches by equals and scrolls to the entry; null, or a resource not in the list, clears
        // the selection.
        resourceList.setSelectedValue(resource, true);
    }
}
