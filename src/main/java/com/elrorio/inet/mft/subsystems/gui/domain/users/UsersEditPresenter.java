/*
 * Keeps a domain's account templates in its own list and mirrors it to the panel, and to the
 * SelectionLists if set, on every change. A remove from the panel goes to a delete operation; any
 * other operation and edits go to the UserEditor. Their results come back through onSaved and
 * onResult, which update the list by template name and redraw. initialize must run before panel
 * events, as it sets the service, domain and lists those calls pass on; reset clears them and
 * detaches from the panel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountTemplateDialogCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteAccountTemplateOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists a domain's account templates and opens the dialogs that add and remove them.
 */
public class UsersEditPresenter implements TemplateListener, UserEditorListener, AccountTemplateDialogCallback {

    private final UsersPanel panel;
    private final UserEditor addPresenter;
    private final DeleteAccountTemplateOperation deleteOperation;
    /**
     * Matched by name: onSaved and onResult drop every entry whose name equals the given
     * template's.
     */
    private final List<AccountTemplate> templates = new ArrayList<AccountTemplate>();
    private ManagementService managementService;
    private AccountContext context;
    private String domainName;
    private SelectionLists lists;

    public static UsersEditPresenter create(Component parent, ClipboardContextMenu menu, UsersPanel panel) {
        return new UsersEditPresenter(panel, UserEditor.create(parent, menu), DeleteAccountTemplateOperation.create(parent));
    }

    public UsersEditPresenter(UsersPanel panel, UserEditor addPresenter, DeleteAccountTemplateOperation deleteOperation) {
        Checks.notNull(panel);
        this.panel = panel;
        Checks.notNull(addPresenter);
        this.addPresenter = addPresenter;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    /**
     * Templates are copied into the presenter's own list, so later changes to the given collection
     * are not seen.
     */
    public void initialize(ManagementService managementService, AccountContext context, String domainName, SelectionLists lists,
                           Collection<AccountTemplate> templates) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.context = context;
        this.domainName = domainName;
        this.lists = lists;
        this.templates.clear();
        this.templates.addAll(templates);
        show();
        // Panel events reach this presenter only from here on, after the first show.
        panel.setListener(this);
    }

    public void stop() {
    }

    public void reset() {
        // Detaches first so no panel event arrives while the fields are being nulled; the panel is
        // then shown an empty list.
        panel.setListener(null);
        templates.clear();
        panel.setTemplates(templates);
        managementService = null;
        context = null;
        domainName = null;
        lists = null;
    }

    public void onRefresh(UsersPanel source) {
        show();
    }

    public void onTemplateSelected(UsersPanel source, AccountTemplate template, int operation) {
        // Only REMOVE goes to the delete operation; every other operation code opens the editor
        // with a copy of the current templates.
        if (operation == UsersPanel.REMOVE) {
            deleteOperation.prepare(this, managementService, domainName, template);
        } else {
            addPresenter.open(this, managementService, context, domainName, lists, new ArrayList<AccountTemplate>(templates));
        }
    }

    public void onTemplateEdited(UsersPanel source, AccountTemplate template) {
        addPresenter.edit(this, managementService, context, domainName, lists, template);
    }

    /**
     * An edited template replaces the one with the same name and a new one is appended; either way
     * it ends up last, so editing b in a, b, c gives a, c, b.
     */
    public void onSaved(UserEditor editor, AccountTemplate template) {
        remove(template);
        templates.add(template);
        show();
    }

    public void onCompleted(UserEditor editor) {
    }

    public void onResult(DeleteAccountTemplateOperation task, AccountTemplate template) {
        remove(template);
        show();
    }

    public void onDone(DeleteAccountTemplateOperation task) {
    }

    private void remove(AccountTemplate template) {
        // Walks backwards so removing entry i does not shift entries not yet checked; every entry
        // with that name goes.
        for (int i = templates.size() - 1; i >= 0; i--) {
            if (templates.get(i).getName().equals(template.getName())) {
                templates.remove(i);
            }
        }
    }

    /**
     * lists is null before initialize and after reset, when only the panel is updated.
     */
    private void show() {
        panel.setTemplates(templates);
        if (lists != null) {
            lists.loadAccountTemplates(templates);
        }
    }
}
