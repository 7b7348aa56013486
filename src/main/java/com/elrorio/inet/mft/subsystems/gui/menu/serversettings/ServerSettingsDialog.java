/*
 * Builds the server settings dialog: a list of page names on the left selects cards in a
 * CardLayout on the right. Three kinds of participants do the work, and each reports back through
 * a callback: page presenters, sections and modules. The pending set holds every participant still
 * owing a report in the current phase, and the phase's effect fires when the last one reports. In
 * show, every participant starts, and the dialog becomes visible only after all have reported
 * opened. On OK, only the pages validate; when the last one succeeds, every participant saves, and
 * the dialog hides once all have reported. A failure clears pending, so later reports in that
 * phase change nothing and the dialog stays as it is.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email.AdHocTransferPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email.EmailPropertiesPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email.EmailServerPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email.EmailSettingsController;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email.PgpKeysPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover.FailoverConfigForm;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover.FailoverServiceController;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover.FailoverView;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.ManagerServiceMenuItem;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators.AdministratorsController;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators.AdministratorsPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess.ManagementAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess.ManagementAccessPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching.SearchingMenuEntry;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching.SearchingPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching.SearchingPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.As2SettingsPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.GeneralSettingsPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.ResourcesPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.UserInterfaceSettingsPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.WebServerSettingsPresenter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The server's settings, page by page: OK checks and saves every page, Cancel drops the changes.
 */
public class ServerSettingsDialog implements SettingsPageHost, ServerSettingsNavigator, SettingsView {

    private final JDialog dialog;
    /**
     * Pages, sections and modules are kept apart because each kind is started, saved and cancelled
     * through different methods.
     */
    private final List<SettingsPagePresenter> pages = new ArrayList<SettingsPagePresenter>();
    private final List<ServerSettingsSection> sections = new ArrayList<ServerSettingsSection>();
    private final List<SettingsModule> modules = new ArrayList<SettingsModule>();
    /**
     * Labels in the order pages are added; each label is also the key of its card.
     */
    private final List<String> pageNames = new ArrayList<String>();
    private final JPanel cards = new JPanel(new CardLayout());
    private final JList<String> pageList = new JList<String>();
    /**
     * Removing a participant returns true only once per phase, so a repeated report cannot fire a
     * phase twice.
     */
    private final Set<Object> pending = new HashSet<Object>();

    public ServerSettingsDialog(Component parent, ClipboardContextMenu clipboard) {
        // A null parent gives a dialog with no owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Server Settings");
        // Closing the window does nothing by itself; it runs cancel, and the dialog hides only
        // after every participant has reported.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        SearchingPanel searchingPanel = new SearchingPanel();
        addPage(new SearchingMenuEntry(searchingPanel), "Searching", SearchingPresenter.create(dialog, searchingPanel));
        ManagementAccessPanel accessPanel = new ManagementAccessPanel();
        AdministratorsPanel administratorsPanel = new AdministratorsPanel();
        // This entry has no presenter; its two panels are driven by the module and the section
        // added next.
        addEntry(new ManagerServiceMenuItem(administratorsPanel, accessPanel), "Manager Service");
        modules.add(AdministratorsController.create(dialog, clipboard, administratorsPanel));
        sections.add(ManagementAccessPresenter.create(dialog, clipboard, accessPanel));
        EmailServerPanel emailServer = new EmailServerPanel();
        PgpKeysPanel emailKeys = new PgpKeysPanel();
        EmailPropertiesPanel emailProperties = new EmailPropertiesPanel();
        AdHocTransferPanel adHocTransfers = new AdHocTransferPanel();
        addPage("E-mail", EmailSettingsController.create(dialog, clipboard, emailServer, emailKeys, emailProperties,
                new String[]{"content", "uri", "scheduledTime"}, adHocTransfers), emailServer, emailKeys, emailProperties, adHocTransfers);
        GeneralSettingsPanel webGeneral = new GeneralSettingsPanel();
        As2SettingsPanel webAs2 = new As2SettingsPanel();
        UserInterfaceSettingsPanel webInterface = new UserInterfaceSettingsPanel();
        ResourcesPanel webResources = new ResourcesPanel();
        addPage("Web", WebServerSettingsPresenter.create(dialog, webGeneral, webAs2, webInterface, webResources),
                webGeneral, webAs2, webInterface, webResources);
        FailoverConfigForm failoverForm = new FailoverConfigForm();
        FailoverView failoverRules = new FailoverView();
        addPage("Failover", FailoverServiceController.create(dialog, clipboard, failoverForm, failoverRules),
                failoverForm, failoverRules);

        // The list copies pageNames as they stand here, so a page added later would have no list
        // entry.
        pageList.setListData(pageNames.toArray(new String[0]));
        pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pageList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The selected value is null while the selection is cleared, and no card is
                // switched then.
                if (pageList.getSelectedValue() != null) {
                    ((CardLayout) cards.getLayout()).show(cards, pageList.getSelectedValue());
                }
            }
        });
        // Selecting index 0 fires the listener, so the first card added is shown at the start.
        pageList.setSelectedIndex(0);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                validate();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JScrollPane(pageList), BorderLayout.WEST);
        content.add(cards, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(640, 420);
    }

    /**
     * A single-component page driven by one presenter.
     */
    private void addPage(BaseTabPanel entry, String name, SettingsPagePresenter presenter) {
        addEntry(entry, name);
        pages.add(presenter);
    }

    /**
     * A tabbed page: one tab per feature, in argument order, all driven by one presenter.
     */
    private void addPage(String name, SettingsPagePresenter presenter, PanelFeature... features) {
        JTabbedPane tabs = new JTabbedPane();
        for (PanelFeature feature : features) {
            tabs.addTab(feature.getTitle(), feature.getComponent());
        }
        pageNames.add(name);
        cards.add(tabs, name);
        pages.add(presenter);
    }

    private void addEntry(BaseTabPanel entry, String name) {
        // The entry's own name is used when it is non-empty; otherwise the given name is used.
        String title = entry.getName() == null || entry.getName().length() == 0 ? name : entry.getName();
        pageNames.add(title);
        cards.add(entry.getComponent(), title);
    }

    /**
     * Pending is filled before any participant starts, so a participant that reports inside its
     * own start call is counted and cannot open the dialog early.
     */
    public void show(ManagementService managementService, DomainHost domainHost, AccountContext accountContext) {
        pending.clear();
        pending.addAll(pages);
        pending.addAll(sections);
        pending.addAll(modules);
        for (SettingsPagePresenter page : pages) {
            page.initialize(this, managementService, domainHost, accountContext);
        }
        for (SettingsModule module : modules) {
            module.initialize(this, managementService, domainHost, accountContext);
        }
        for (ServerSettingsSection section : sections) {
            section.start(this, managementService, domainHost, accountContext);
        }
    }

    public void onInitialized(SettingsPagePresenter page) {
        opened(page);
    }

    public void sectionOpened(ServerSettingsSection section) {
        opened(section);
    }

    public void attach(SettingsModule module) {
        opened(module);
    }

    private void opened(Object page) {
        // With, say, 3 pages, 1 module and 1 section, pending holds 5 entries, and the dialog
        // appears on the fifth distinct report.
        if (pending.remove(page) && pending.isEmpty()) {
            // Centred on the owner, or on the screen when there is no owner.
            dialog.setLocationRelativeTo(dialog.getOwner());
            dialog.setVisible(true);
        }
    }

    public void onValidationSucceeded(SettingsPagePresenter page) {
        // During validation, pending holds only the pages, so saving starts when the last page has
        // validated.
        if (pending.remove(page) && pending.isEmpty()) {
            save();
        }
    }

    private void save() {
        // Validation emptied pending, so it is refilled with every participant before they are
        // asked to save; a module's part of the save is deleteSelected.
        pending.addAll(pages);
        pending.addAll(sections);
        pending.addAll(modules);
        for (SettingsPagePresenter each : pages) {
            each.save();
        }
        for (SettingsModule module : modules) {
            module.deleteSelected();
        }
        for (ServerSettingsSection section : sections) {
            section.save();
        }
    }

    public void onValidationFailed(SettingsPagePresenter page) {
        // Clearing makes the other pages' later successes remove nothing, so save never starts,
        // and the dialog stays open for correction.
        pending.clear();
    }

    public void onSaved(SettingsPagePresenter page) {
        closed(page);
    }

    public void saveCompleted(ServerSettingsSection section) {
        closed(section);
    }

    public void changesApplied(SettingsModule module) {
        closed(module);
    }

    /**
     * Clearing ends the current phase without hiding, so the dialog stays open.
     */
    public void operationFinished(SettingsModule module) {
        pending.clear();
    }

    public void cancelled(SettingsModule module) {
        closed(module);
    }

    public void closed(SettingsModule module) {
        closed((Object) module);
    }

    public void onSaveFailed(SettingsPagePresenter page) {
        // A failed save leaves the dialog open, and the other participants' reports are then
        // ignored.
        pending.clear();
    }

    public void operationFinished(ServerSettingsSection section) {
        pending.clear();
    }

    public void onCancelled(SettingsPagePresenter page) {
        closed(page);
    }

    public void cancel(ServerSettingsSection section) {
        closed(section);
    }

    /**
     * Unlike the other reports, back hides the dialog at once without waiting for other
     * participants.
     */
    public void back(ServerSettingsSection section) {
        pending.clear();
        dialog.setVisible(false);
    }

    private void closed(Object page) {
        // The save and cancel phases share this path: the dialog hides when the last participant
        // has reported.
        if (pending.remove(page) && pending.isEmpty()) {
            dialog.setVisible(false);
        }
    }

    private void validate() {
        // Only pages take part in validation; sections and modules first act in save.
        pending.clear();
        pending.addAll(pages);
        for (SettingsPagePresenter page : pages) {
            page.validate();
        }
        // With no pages, no success callback could arrive, so saving starts directly.
        if (pages.isEmpty()) {
            save();
        }
    }

    private void cancel() {
        // Every participant must confirm the cancel before the dialog hides; its reply comes
        // through onCancelled, cancel, cancelled or closed.
        pending.clear();
        pending.addAll(pages);
        pending.addAll(sections);
        pending.addAll(modules);
        for (SettingsPagePresenter page : pages) {
            page.cancel();
        }
        for (SettingsModule module : modules) {
            module.cancel();
        }
        for (ServerSettingsSection section : sections) {
            section.cancel();
        }
    }
}
