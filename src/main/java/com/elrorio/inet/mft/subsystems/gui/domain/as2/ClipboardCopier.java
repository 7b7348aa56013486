/*
 * Holds a text set by setText and, on show, puts it on the system clipboard, reporting success or
 * failure to the CopyListener passed in. close and clear both discard the stored text.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Puts a record's text on the system clipboard.
 */
public class ClipboardCopier {

    private final Component component;
    private final ClipboardContextMenu clipboardContextMenu;
    private String content;
    private String destination;

    public ClipboardCopier(Component component, ClipboardContextMenu clipboardContextMenu) {
        this.component = component;
        this.clipboardContextMenu = clipboardContextMenu;
    }

    public void setText(String content, String destination) {
        this.content = content;
        this.destination = destination;
    }

    public String getContent() {
        return content;
    }

    public void show(CopyListener listener) {
        try {
            // No clipboard owner is passed, so nothing is notified when another program replaces
            // the contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(content), null);
            listener.onCopyDone(this);
        } catch (IllegalStateException e) {
            listener.onCopyError(this);
        }
    }

    public void close() {
        content = null;
        destination = null;
    }

    public void clear() {
        close();
    }
}
