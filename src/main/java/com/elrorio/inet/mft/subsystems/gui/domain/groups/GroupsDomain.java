package com.elrorio.inet.mft.subsystems.gui.domain.groups;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.gui.operation.GetGroupsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GroupArrayCallback;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

public class GroupsDomain implements DomainComponent, GroupArrayCallback {

    private final GroupStore store;
    private final GetGroupsOperation getGroups;
    private DomainComponentListener listener;

    public static GroupsDomain create(Component parent, ClipboardContextMenu menu, GroupStore store, GetGroupsOperation getGroups) {
        return new GroupsDomain(store, getGroups);
    }

    public GroupsDomain(GroupStore store, GetGroupsOperation getGroups) {
        this.store = store;
        this.getGroups = getGroups;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        this.listener = listener;
        getGroups.prepare(this, managementService, descriptor.getName());
    }

    public void onResult(GetGroupsOperation task, Group[] groups) {
        List<String> names = new LinkedList<String>();
        for (Group group : groups) {
            names.add(group.getName());
        }
        store.setItems(names);
        listener.onComponentFinished(this);
    }

    public void onDone(GetGroupsOperation task) {
        listener.onComponentFailed(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        listener = null;
        store.setItems(new LinkedList<String>());
    }
}
