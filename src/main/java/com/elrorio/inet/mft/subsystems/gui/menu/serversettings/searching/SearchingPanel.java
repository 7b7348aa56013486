/*
 * Lays out the searching service settings as a text field for the indexing period, four checkboxes
 * and an Index Now button. Each setting maps to one widget through a getter and setter pair.
 * handleAction forwards to the SearchingView listener's refresh, so setListener has to be called
 * before it runs.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The searching service's settings: how often to index, and which changes update the indexes.
 */
public class SearchingPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextField indexingPeriodField = new JTextField(10);
    private final JCheckBox fileUploadBox = new JCheckBox("Update the file index upon upload");
    private final JCheckBox fileRenameBox = new JCheckBox("Update the file index upon rename");
    private final JCheckBox accountUpdateBox = new JCheckBox("Update the account index upon updating");
    private final JCheckBox groupUpdateBox = new JCheckBox("Update the group index upon updating");
    private final JButton indexButton = new JButton("Index Now");
    /**
     * Set through setListener; within this class only handleAction uses it.
     */
    private SearchingView listener;

    public SearchingPanel() {
        JPanel period = new JPanel(new FlowLayout(FlowLayout.LEFT));
        period.add(new JLabel("Indexing period (minutes):"));
        period.add(indexingPeriodField);
        // Six rows for six components: the period row, four checkboxes and the button row.
        // GridLayout fixes the row count, so a seventh component would not add a row but would
        // split the grid into two columns.
        JPanel fields = new JPanel(new GridLayout(6, 1, 4, 4));
        fields.add(period);
        fields.add(fileUploadBox);
        fields.add(fileRenameBox);
        fields.add(accountUpdateBox);
        fields.add(groupUpdateBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(indexButton);
        fields.add(buttons);
        indexButton.addActionListener(new CancelActionListener(this));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // Placed at NORTH so the grid keeps its preferred height instead of stretching over the
        // whole page.
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "Searching";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(SearchingView listener) {
        this.listener = listener;
    }

    public Long getIndexingPeriod() {
        String text = indexingPeriodField.getText().trim();
        // Empty text means no period and gives null. "15" gives 15, and text that is not a whole
        // number throws NumberFormatException.
        return text.length() == 0 ? null : Long.valueOf(text);
    }

    public void setIndexingPeriod(Long period) {
        // The reverse of getIndexingPeriod: null shows as an empty field, so null survives a round
        // trip.
        indexingPeriodField.setText(period == null ? "" : period.toString());
    }

    public boolean isUpdateFileIndexUponUpload() {
        return fileUploadBox.isSelected();
    }

    public void setUpdateFileIndexUponUpload(boolean update) {
        fileUploadBox.setSelected(update);
    }

    public boolean isUpdateFileIndexUponRename() {
        return fileRenameBox.isSelected();
    }

    public void setUpdateFileIndexUponRename(boolean update) {
        fileRenameBox.setSelected(update);
    }

    public boolean isUpdateAccountIndexUponUpdating() {
        return accountUpdateBox.isSelected();
    }

    public void setUpdateAccountIndexUponUpdating(boolean update) {
        accountUpdateBox.setSelected(update);
    }

    public boolean isUpdateGroupIndexUponUpdating() {
        return groupUpdateBox.isSelected();
    }

    public void setUpdateGroupIndexUponUpdating(boolean update) {
        groupUpdateBox.setSelected(update);
    }

    void handleAction() {
        listener.refresh();
    }
}
