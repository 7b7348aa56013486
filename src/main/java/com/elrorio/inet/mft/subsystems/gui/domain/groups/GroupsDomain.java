/*
 * Keeps a local list of a domain's groups in step with the server and shows their names.
 * initialize records the service and domain name and passes this object to getGroups.prepare as
 * the callback. The groups result replaces the list and tells the listener the component finished;
 * onDone reports it as failed. The Add and Delete buttons start store and delete operations, and
 * their success callbacks patch the local list, then redraw the names in the GroupStore and in the
 * SelectionLists. reset drops the service, listener and lists, so clicks do nothing until
 * initialize runs again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.groups;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteGroupOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GetGroupsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GroupArrayCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.GroupCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.GroupTargetCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreGroupOperation;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GroupsDomain implements DomainComponent, GroupArrayCallback, GroupCallback, GroupTargetCallback {

    private final GroupStore store;
    private final GetGroupsOperation getGroups;
    /**
     * Kept in the same order as the names shown, so the list's selected index is also an index
     * into this list.
     */
    private final List<Group> groups = new ArrayList<Group>();
    private DomainComponentListener listener;
    private ManagementService managementService;
    private String domainName;
    private SelectionLists lists;

    public static GroupsDomain create(Component parent, ClipboardContextMenu menu, GroupStore store, GetGroupsOperation getGroups) {
        // The store and delete operations are created with the parent component; the clipboard
        // menu is not passed on.
        return new GroupsDomain(store, getGroups, StoreGroupOperation.create(parent), DeleteGroupOperation.create(parent));
    }

    public GroupsDomain(GroupStore store, GetGroupsOperation getGroups, final StoreGroupOperation storeGroup,
                        final DeleteGroupOperation deleteGroup) {
        this.store = store;
        this.getGroups = getGroups;
        store.addButton.addActionListener(e -> {
            // Only runs once a service is set and the trimmed name is not blank; the new Group
            // gets the trimmed name.
            if (managementService != null && store.nameField.getText().trim().length() > 0) {
                storeGroup.execute(this, managementService, domainName, new Group(store.nameField.getText().trim()));
            }
        });
        store.deleteButton.addActionListener(e -> {
            // Finds the group by its row, relying on showGroups keeping rows and list indices
            // aligned.
            if (managementService != null && store.list.getSelectedIndex() >= 0) {
                deleteGroup.execute(this, managementService, domainName, groups.get(store.list.getSelectedIndex()));
            }
        });
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        this.listener = listener;
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        this.lists = lists;
        getGroups.prepare(this, managementService, descriptor.getName());
    }

    /**
     * Replaces the whole list with the result, then tells the listener that loading finished.
     */
    public void onResult(GetGroupsOperation task, Group[] groups) {
        this.groups.clear();
        this.groups.addAll(Arrays.asList(groups));
        showGroups();
        listener.onComponentFinished(this);
    }

    public void onSuccess(StoreGroupOperation task, Group group) {
        // A group with the same name is replaced. The stored one goes to the end: storing "a" into
        // [a, b] gives [b, a].
        groups.removeIf(stored -> stored.getName().equals(group.getName()));
        groups.add(group);
        showGroups();
    }

    /**
     * On failure the list stays as it was.
     */
    public void onFailure(StoreGroupOperation task) {
    }

    public void onSuccess(DeleteGroupOperation task, Group group) {
        // Removes the first group equal to the one returned by the delete operation.
        groups.remove(group);
        showGroups();
    }

    public void onFailure(DeleteGroupOperation task) {
    }

    private void showGroups() {
        // The names are rebuilt in list order on every change, so the display never drifts from
        // the groups list.
        List<String> names = new LinkedList<String>();
        for (Group group : groups) {
            names.add(group.getName());
        }
        store.setItems(names);
        // The selection lists are only updated between initialize and reset.
        if (lists != null) {
            lists.loadGroupNames(groups);
        }
    }

    public void onDone(GetGroupsOperation task) {
        listener.onComponentFailed(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    /**
     * Clears the state that initialize sets, except the domain name, and empties the displayed
     * list.
     */
    public void reset() {
        listener = null;
        managementService = null;
        lists = null;
        groups.clear();
        store.setItems(new LinkedList<String>());
    }
}
