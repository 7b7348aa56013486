/*
 * Coordinates the AS2 message list of one domain: it wires a list view, two panels, a record
 * processor and four operations, and receives the callbacks of all of them. initialize must run
 * before any view event, because it stores the management service, domain name and selection lists
 * that every operation call passes on, and it registers this controller as the view's listener;
 * reset sets that state back to null. A list load stores the returned list and hands it to the
 * view. A successful resend reloads the whole list, while a successful delete removes the deleted
 * entries from the stored list and shows it again. Selecting one message fetches its full record
 * and passes it to the record processor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.AS2MessageCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.AS2MessageInfoListener;
import com.elrorio.inet.mft.subsystems.gui.operation.AS2MessageRecordListener;
import com.elrorio.inet.mft.subsystems.gui.operation.As2MessageResender;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteAs2MessagesTask;
import com.elrorio.inet.mft.subsystems.gui.operation.GetAs2MessageInfosTask;
import com.elrorio.inet.mft.subsystems.gui.operation.GetAs2MessageTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StartStopListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

/**
 * One instance serves as the listener for every collaborator, which is why it implements nine
 * interfaces; many of the callbacks have empty bodies and do nothing.
 */
public class AS2DomainController implements
        DomainComponent, ViewListener, MessageActionListener, RecordListener, ProcessListener,
        AS2MessageInfoListener, AS2MessageRecordListener, StartStopListener, AS2MessageCallback {
    private final MessageListView view;
    private final ComposePanel composePanel;
    private final MessageInfoPanel infoPanel;
    private final RecordProcessor recordProcessor;
    private final GetAs2MessageInfosTask listOperation;
    private final GetAs2MessageTask viewOperation;
    private final As2MessageResender resendOperation;
    private final DeleteAs2MessagesTask deleteOperation;
    /**
     * This field and the next three are set by initialize and nulled by reset, so every handler
     * that starts an operation depends on initialize having run first.
     */
    private DomainComponentListener domainView;
    private ManagementService managementService;
    private String domainName;
    private SelectionLists domainModel;
    /**
     * Null until the first onMessageInfos; the delete callback edits this list in place and then
     * passes it to the view again.
     */
    private List<AS2MessageInfo> messages;

    /**
     * Protocol key that onClose uses to pick partner names from the selection lists; it is set
     * once, by the static initializer at the end of the class.
     */
    private static final String lookupKey;

    /**
     * Builds every collaborator against the same parent component, gives the clipboard menu to the
     * info panel and record processor, and uses the caller's list view as is.
     */
    public static AS2DomainController create(Component parent, ClipboardContextMenu clipboardContextMenu, MessageListView messageListView) {
        return new AS2DomainController(
                messageListView,
                new ComposePanel(parent),
                MessageInfoPanel.create(parent, clipboardContextMenu),
                RecordProcessor.create(parent, clipboardContextMenu),
                GetAs2MessageInfosTask.create(parent),
                GetAs2MessageTask.create(parent),
                As2MessageResender.create(parent),
                DeleteAs2MessagesTask.create(parent)
        );
    }

    /**
     * Unlike create, this takes every collaborator ready-made; each one passes through
     * Checks.notNull before it is stored.
     */
    public AS2DomainController(MessageListView view, ComposePanel composePanel, MessageInfoPanel infoPanel, RecordProcessor recordProcessor, GetAs2MessageInfosTask listOperation, GetAs2MessageTask viewOperation, As2MessageResender resendOperation, DeleteAs2MessagesTask deleteOperation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(composePanel);
        this.composePanel = composePanel;
        Checks.notNull(infoPanel);
        this.infoPanel = infoPanel;
        Checks.notNull(recordProcessor);
        this.recordProcessor = recordProcessor;
        Checks.notNull(listOperation);
        this.listOperation = listOperation;
        Checks.notNull(viewOperation);
        this.viewOperation = viewOperation;
        Checks.notNull(resendOperation);
        this.resendOperation = resendOperation;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    /**
     * Only domainView, managementService and domainModel go through Checks.notNull;
     * domainDescriptor is dereferenced directly, and domainHost, accountContext and statistics are
     * not kept.
     */
    public void initialize(DomainComponentListener domainView, ManagementService managementService, DomainHost domainHost, AccountContext accountContext, DomainDescriptor domainDescriptor, DomainStatistics statistics, SelectionLists domainModel) {
        Checks.notNull(domainView);
        this.domainView = domainView;
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = domainDescriptor.getName();
        Checks.notNull(domainModel);
        this.domainModel = domainModel;
        // The view listener is registered only after the fields are set, so view events from here
        // on find the service and domain name in place.
        this.view.setListener(this);
        // Completion is reported last, once this component is fully wired.
        this.domainView.onComponentFinished(this);
    }

    /**
     * Drops all per-domain state but keeps the collaborators, so initialize can be called again
     * for another domain.
     */
    public void reset() {
        this.view.clear();
        this.domainView = null;
        this.managementService = null;
        this.domainName = null;
        this.domainModel = null;
        this.messages = null;
    }

    /**
     * The statistics passed in are not used, and stop below has no work to do either.
     */
    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    @Override
    public void onOpen(MessageListView messageListView) {
        // The result comes back through onMessageInfos, or through onMessageInfosFailed, which
        // ignores the failure.
        listOperation.loadMessageInfos(this, managementService, domainName);
    }

    @Override
    public void onClose(MessageListView messageListView) {
        // Looks up the partner names for the protocol in lookupKey and hands them to the info
        // panel with the service and domain.
        List names = domainModel.getPartnerNamesByProtocol(lookupKey);
        infoPanel.show(this, managementService, domainName, names);
    }

    @Override
    public void onMessageSelected(MessageListView messageListView, AS2MessageInfo messageInfo) {
        // Only the message id is sent; the full record returns through onMessageRecord.
        viewOperation.loadMessage(this, managementService, domainName, messageInfo.getMessageId());
    }

    @Override
    public void onMessageDeselected(MessageListView messageListView, AS2MessageInfo messageInfo) {
        // One message info goes to the compose panel here, and an array of them in
        // onMessagesSelected, each time with this controller as the listener.
        composePanel.showMessage(this, messageInfo);
    }

    @Override
    public void onMessagesSelected(MessageListView messageListView, AS2MessageInfo[] messageInfos) {
        composePanel.showMessages(this, messageInfos);
    }

    @Override
    public void onMessagesDeleted(AS2MessageInfo[] messageInfos) {
        // The outcome arrives in onSuccess(DeleteAs2MessagesTask, ...) or in
        // onCancel(DeleteAs2MessagesTask).
        deleteOperation.execute(this, managementService, domainName, messageInfos);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onMessageAction(AS2MessageInfo messageInfo) {
        // Resends by message id; onSuccess(As2MessageResender) then reloads the list.
        resendOperation.resend(this, managementService, domainName, messageInfo.getMessageId());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPanelShown(MessageInfoPanel infoPanel) {
    }

    @Override
    public void onPanelHidden(MessageInfoPanel infoPanel) {
    }

    @Override
    public void onProcessed(RecordProcessor recordProcessor) {
    }

    @Override
    public void onMessageInfos(GetAs2MessageInfosTask task, List<AS2MessageInfo> messages) {
        // The list is kept so that later deletes can update the view without reloading.
        this.messages = messages;
        this.view.setMessages(messages);
    }

    @Override
    public void onMessageInfosFailed(GetAs2MessageInfosTask task) {
    }

    @Override
    public void onMessageRecord(GetAs2MessageTask task, AS2MessageRecord record) {
        // The record processor chooses the request or receipt panel from the record's type and
        // calls onProcessed when it is done.
        recordProcessor.process(this, record);
    }

    @Override
    public void onMessageRecordFailed(GetAs2MessageTask task) {
    }

    @Override
    public void onSuccess(As2MessageResender resender) {
        // Reloads the full list through the same path as onOpen instead of editing the stored one.
        listOperation.loadMessageInfos(this, managementService, domainName);
    }

    @Override
    public void onFailure(As2MessageResender resender) {
    }

    @Override
    public void onSuccess(DeleteAs2MessagesTask task, AS2MessageInfo[] messageInfos) {
        // List.remove(Object) matches by equals and removes only the first occurrence; for
        // example, deleting [b] from [a, b, c] leaves [a, c], and an entry that is not present is
        // skipped.
        for (AS2MessageInfo messageInfo : messageInfos) {
            this.messages.remove(messageInfo);
        }
        // The edited list is handed to the view again so that the deleted rows disappear.
        this.view.setMessages(this.messages);
    }

    @Override
    public void onCancel(DeleteAs2MessagesTask task) {
    }

    static {
        // XOR-decodes the stored string constant
        char[] chars = "\021\056\015".toCharArray();
        // Each character is XORed with a key picked by index modulo 5, so indices 0 and 5 would
        // share key 80, and indices 1 and 6 would share key 125.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the canonical String instance for these characters.
        lookupKey = new String(chars).intern();
    }
}
