/*
 * Displays one fetched AS2 record in either a request panel or a receipt panel, chosen by the
 * record's runtime type, and lets the user copy the record's serialized text through a clipboard
 * copier. process stores the listener and the record. When a panel reports it is done, the
 * processor closes that panel, clears its state and notifies the listener. A record of neither
 * type is cleared and reported as processed at once. A copy error hands the copier's content to
 * the table-model helper.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.as2.AS2ReceiptRecord;
import com.elrorio.inet.mft.subsystems.as2.AS2RequestRecord;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.tools.DefaultTableModelHelper;
import com.elrorio.util.gui.tools.TaskListener;
import com.elrorio.util.gui.tools.TableModelHelper;

import java.awt.Component;

public class RecordProcessor implements RequestListener, ReceiptListener, CopyListener, TaskListener {
    /**
     * Both serializers are static final, so every instance of the class shares them.
     */
    private static final RequestSerializer requestSerializer = new RequestSerializer();
    private static final ReceiptSerializer receiptSerializer = new ReceiptSerializer();
    /**
     * Passed as the second argument of setText on both copiers; it is set once, by the static
     * initializer at the end of the class.
     */
    private static final String destination;
    private final RequestPanel requestPanel;
    private final ReceiptPanel receiptPanel;
    private final ClipboardCopier requestCopier;
    private final ClipboardCopier receiptCopier;
    private final TableModelHelper taskRunner;
    private ProcessListener listener;
    /**
     * Set by process and nulled by reset; each copy handler casts it to its own panel's record
     * type.
     */
    private AS2MessageRecord record;

    /**
     * Each copier is built on its own panel's component, and both share the clipboard context
     * menu.
     */
    public static RecordProcessor create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        RequestPanel requestPanel = new RequestPanel(parent, clipboardContextMenu);
        ReceiptPanel receiptPanel = new ReceiptPanel(parent, clipboardContextMenu);
        return new RecordProcessor(
                requestPanel,
                receiptPanel,
                new ClipboardCopier(requestPanel.getComponent(), clipboardContextMenu),
                new ClipboardCopier(receiptPanel.getComponent(), clipboardContextMenu),
                new DefaultTableModelHelper()
        );
    }

    public RecordProcessor(RequestPanel requestPanel, ReceiptPanel receiptPanel, ClipboardCopier requestCopier, ClipboardCopier receiptCopier, TableModelHelper taskRunner) {
        Checks.notNull(requestPanel);
        this.requestPanel = requestPanel;
        Checks.notNull(receiptPanel);
        this.receiptPanel = receiptPanel;
        Checks.notNull(requestCopier);
        this.requestCopier = requestCopier;
        Checks.notNull(receiptCopier);
        this.receiptCopier = receiptCopier;
        Checks.notNull(taskRunner);
        this.taskRunner = taskRunner;
    }

    /**
     * The listener and record are stored before dispatch so that the panel callbacks can reach
     * them later; for a request record the request panel is shown, the method returns, and
     * onProcessed follows only from onRequestPanelDone.
     */
    public void process(ProcessListener listener, AS2MessageRecord record) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(record);
        this.record = record;
        if (this.record instanceof AS2RequestRecord) {
            requestPanel.setRecord((AS2RequestRecord) record);
            requestPanel.show(this);
            return;
        }
        if (this.record instanceof AS2ReceiptRecord) {
            receiptPanel.setRecord((AS2ReceiptRecord) record);
            receiptPanel.show(this);
            return;
        }
        // Neither a request nor a receipt: state is cleared and the listener is notified straight
        // away.
        reset();
        this.listener.onProcessed(this);
    }

    @Override
    public void onRequestPanelDone(RequestPanel requestPanel) {
        // The panel closes before reset, so the listener is notified with the record already
        // cleared.
        this.requestPanel.close();
        reset();
        listener.onProcessed(this);
    }

    @Override
    public void copyRequest(RequestPanel requestPanel) {
        try {
            // Serializes the stored record as a request, gives the text to the request copier, and
            // shows the copier with this processor as its listener.
            String requestString = requestSerializer.serialize((AS2RequestRecord) record);
            requestCopier.setText(requestString, destination);
            requestCopier.show(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onReceiptPanelDone(ReceiptPanel receiptPanel) {
        this.receiptPanel.close();
        reset();
        listener.onProcessed(this);
    }

    @Override
    public void copyReceipt(ReceiptPanel receiptPanel) {
        try {
            // Same steps as copyRequest, but with the receipt serializer and the receipt copier.
            String requestString = receiptSerializer.serialize((AS2ReceiptRecord) record);
            receiptCopier.setText(requestString, destination);
            receiptCopier.show(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onCopyDone(ClipboardCopier copier) {
        // The copier is closed here, and its content is not used on success.
        copier.close();
    }

    @Override
    public void onCopyError(ClipboardCopier copier) {
        // On a copy error the copier's content goes to the table-model helper, with this processor
        // as its TaskListener; onStarted and onFailed have empty bodies.
        taskRunner.load(this, copier.getContent());
    }

    @Override
    public void onStarted(TableModelHelper runnable) {
    }

    @Override
    public void onFailed(TableModelHelper runnable, Exception e) {
    }

    /**
     * The listener is kept, so the done callbacks can still notify it right after this reset.
     */
    private void reset() {
        this.requestPanel.clear();
        this.receiptPanel.clear();
        this.requestCopier.clear();
        record = null;
    }

    static {
        // XOR-decodes the stored string constant
        char[] chars = "".toCharArray();
        // The same per-index XOR as the controller's constant, but with its own five keys cycling
        // by index modulo 5.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the canonical String instance for the result.
        destination = new String(chars).intern();
    }
}
