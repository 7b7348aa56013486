/*
 * Shows a certificate's toString text in a read-only, scrollable, copyable text area inside a
 * modal message box, and reports the close to a listener. handle adapts this to ImportHandler by
 * turning the close into FinishListener.onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a certificate's text.
 */
public class CertificateView implements ImportHandler {

    private final Component parent;
    /**
     * Reused on every show, so only one certificate's text is held at a time.
     */
    private final JTextArea text = new JTextArea();

    public static CertificateView create(Component parent, ClipboardContextMenu clipboard) {
        return new CertificateView(parent, clipboard);
    }

    public CertificateView(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        text.setEditable(false);
        clipboard.install(text);
    }

    public void show(CertificateViewListener listener, java.security.cert.Certificate certificate) {
        // String.valueOf turns a null certificate into the text null instead of failing.
        text.setText(String.valueOf(certificate));
        // Caret to the start, so the scroll pane opens at the top of the text.
        text.setCaretPosition(0);
        JScrollPane pane = new JScrollPane(text);
        pane.setPreferredSize(new Dimension(560, 360));
        // Blocks until dismissed; the listener is told only afterwards.
        JOptionPane.showMessageDialog(parent, pane, "Certificate", JOptionPane.PLAIN_MESSAGE);
        listener.onCertificateViewClosed(this);
    }

    public void handle(final FinishListener listener, java.security.cert.Certificate certificate) {
        show(new CertificateViewListener() {
            public void onCertificateViewClosed(CertificateView view) {
                listener.onFinished(CertificateView.this);
            }
        }, certificate);
    }
}
