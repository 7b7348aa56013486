/*
 * Shows a domain's optional service limits and authorizations as a vertical column of check boxes.
 * Each box is backed by a Limit that pairs it with a descriptor class and holds the descriptor
 * last set for it. Setters load a descriptor or null into a Limit, which ticks or clears its box.
 * Getters return null for an unticked box and otherwise the stored descriptor, creating a default
 * one when the box was ticked by hand. Apply and Revert pass this store to a single registered
 * listener, which works with the limits through those accessors.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

import com.elrorio.inet.mft.management.descriptors.AccountAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.IPAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxConcurrentConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileDownloadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileUploadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxIPConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxTransfersServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUserConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/**
 * The connection limits of a domain: one check box a limit, on while the domain has the limit's service.
 */
public class ConnectionStore implements PanelFeature {

    /**
     * Each field gets its check box label and the descriptor class its Limit instantiates when it
     * needs a default.
     */
    final Limit<MaxConcurrentConnectionsServiceDescriptor> maxConcurrentConnections = new Limit<>("Maximum concurrent connections", MaxConcurrentConnectionsServiceDescriptor.class);
    final Limit<MaxIPConnectionsServiceDescriptor> maxIpConnections = new Limit<>("Maximum connections per IP address", MaxIPConnectionsServiceDescriptor.class);
    final Limit<MaxUserConnectionsServiceDescriptor> maxUserConnections = new Limit<>("Maximum connections per user", MaxUserConnectionsServiceDescriptor.class);
    final Limit<MaxSessionDownloadsServiceDescriptor> maxSessionDownloads = new Limit<>("Maximum downloads per session", MaxSessionDownloadsServiceDescriptor.class);
    final Limit<MaxSessionUploadsServiceDescriptor> maxSessionUploads = new Limit<>("Maximum uploads per session", MaxSessionUploadsServiceDescriptor.class);
    final Limit<MaxFileDownloadSizeServiceDescriptor> maxFileDownloadSize = new Limit<>("Maximum download file size", MaxFileDownloadSizeServiceDescriptor.class);
    final Limit<MaxFileUploadSizeServiceDescriptor> maxFileUploadSize = new Limit<>("Maximum upload file size", MaxFileUploadSizeServiceDescriptor.class);
    final Limit<MaxDownloadsServiceDescriptor> maxDownloads = new Limit<>("Maximum downloads", MaxDownloadsServiceDescriptor.class);
    final Limit<MaxUploadsServiceDescriptor> maxUploads = new Limit<>("Maximum uploads", MaxUploadsServiceDescriptor.class);
    final Limit<MaxTransfersServiceDescriptor> maxTransfers = new Limit<>("Maximum transfers", MaxTransfersServiceDescriptor.class);
    final Limit<AccountAuthorizationServiceDescriptor> accountAuthorization = new Limit<>("Account authorization", AccountAuthorizationServiceDescriptor.class);
    final Limit<IPAuthorizationServiceDescriptor> ipAuthorization = new Limit<>("IP address authorization", IPAuthorizationServiceDescriptor.class);
    /**
     * Must be declared after the twelve Limit fields. Instance initializers run in textual order,
     * so moving it above them would fill the array with nulls. Its order is also the top-to-bottom
     * order of the boxes and the order clear walks.
     */
    private final Limit<?>[] limits = {maxConcurrentConnections, maxIpConnections, maxUserConnections, maxSessionDownloads, maxSessionUploads,
            maxFileDownloadSize, maxFileUploadSize, maxDownloads, maxUploads, maxTransfers, accountAuthorization, ipAuthorization};
    final JButton applyButton = new JButton("Apply");
    final JButton revertButton = new JButton("Revert");
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * At most one listener; while it is null, Apply and Revert callbacks do nothing.
     */
    private ConnectionsListener listener;

    public ConnectionStore() {
        JPanel boxes = new JPanel();
        // Y_AXIS stacks the boxes one per line, in the array's order.
        boxes.setLayout(new BoxLayout(boxes, BoxLayout.Y_AXIS));
        for (Limit<?> limit : limits) {
            boxes.add(limit.box);
        }
        JPanel buttons = new JPanel();
        buttons.add(applyButton);
        buttons.add(revertButton);
        applyButton.addActionListener(new ConnectionsFirstListener(this));
        revertButton.addActionListener(new ConnectionsSecondListener(this));
        panel.add(boxes, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String formatSummary(String summary) {
        return summary;
    }

    public String getTitle() {
        return "Connections";
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Replaces any earlier listener.
     */
    public void addListener(ConnectionsListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener as well as every descriptor, and each box ends up unticked. After
     * clearing, applyChanges and revertChanges do nothing until addListener is called again.
     */
    public void clear() {
        listener = null;
        for (Limit<?> limit : limits) {
            limit.set(null);
        }
    }

    /**
     * Package-private. The listener receives the store and reads each limit through the getters,
     * which may create default descriptors for boxes ticked since the last load.
     */
    void applyChanges() {
        if (listener != null) {
            listener.onConnectionsChanged(this);
        }
    }

    /**
     * Calls the listener's refresh callback with this store; does nothing without a listener.
     */
    void revertChanges() {
        if (listener != null) {
            listener.onConnectionsRefreshed(this);
        }
    }

    /**
     * Null when the box is unticked; Limit.get decides when a new descriptor is created.
     */
    public MaxConcurrentConnectionsServiceDescriptor getMaxConcurrentConnections() {
        return maxConcurrentConnections.get();
    }

    /**
     * A null descriptor unticks the box; any other ticks it.
     */
    public void setMaxConcurrentConnections(MaxConcurrentConnectionsServiceDescriptor descriptor) {
        maxConcurrentConnections.set(descriptor);
    }

    public MaxIPConnectionsServiceDescriptor getMaxIpConnections() {
        return maxIpConnections.get();
    }

    public void setMaxIpConnections(MaxIPConnectionsServiceDescriptor descriptor) {
        maxIpConnections.set(descriptor);
    }

    public MaxUserConnectionsServiceDescriptor getMaxUserConnections() {
        return maxUserConnections.get();
    }

    public void setMaxUserConnections(MaxUserConnectionsServiceDescriptor descriptor) {
        maxUserConnections.set(descriptor);
    }

    public MaxSessionDownloadsServiceDescriptor getMaxSessionDownloads() {
        return maxSessionDownloads.get();
    }

    public void setMaxSessionDownloads(MaxSessionDownloadsServiceDescriptor descriptor) {
        maxSessionDownloads.set(descriptor);
    }

    public MaxSessionUploadsServiceDescriptor getMaxSessionUploads() {
        return maxSessionUploads.get();
    }

    public void setMaxSessionUploads(MaxSessionUploadsServiceDescriptor descriptor) {
        maxSessionUploads.set(descriptor);
    }

    public MaxFileDownloadSizeServiceDescriptor getMaxFileDownloadSize() {
        return maxFileDownloadSize.get();
    }

    public void setMaxFileDownloadSize(MaxFileDownloadSizeServiceDescriptor descriptor) {
        maxFileDownloadSize.set(descriptor);
    }

    public MaxFileUploadSizeServiceDescriptor getMaxFileUploadSize() {
        return maxFileUploadSize.get();
    }

    public void setMaxFileUploadSize(MaxFileUploadSizeServiceDescriptor descriptor) {
        maxFileUploadSize.set(descriptor);
    }

    public MaxDownloadsServiceDescriptor getMaxDownloads() {
        return maxDownloads.get();
    }

    public void setMaxDownloads(MaxDownloadsServiceDescriptor descriptor) {
        maxDownloads.set(descriptor);
    }

    public MaxUploadsServiceDescriptor getMaxUploads() {
        return maxUploads.get();
    }

    public void setMaxUploads(MaxUploadsServiceDescriptor descriptor) {
        maxUploads.set(descriptor);
    }

    public MaxTransfersServiceDescriptor getMaxTransfers() {
        return maxTransfers.get();
    }

    public void setMaxTransfers(MaxTransfersServiceDescriptor descriptor) {
        maxTransfers.set(descriptor);
    }

    public AccountAuthorizationServiceDescriptor getAccountAuthorization() {
        return accountAuthorization.get();
    }

    public void setAccountAuthorization(AccountAuthorizationServiceDescriptor descriptor) {
        accountAuthorization.set(descriptor);
    }

    public IPAuthorizationServiceDescriptor getIpAuthorization() {
        return ipAuthorization.get();
    }

    public void setIpAuthorization(IPAuthorizationServiceDescriptor descriptor) {
        ipAuthorization.set(descriptor);
    }

    /**
     * Links one check box to one descriptor type. The box holds the visible on/off state and the
     * descriptor carries the settings, so the two can differ after the user toggles the box.
     */
    static class Limit<T extends ServiceDescriptor> {

        final JCheckBox box;
        /**
         * Used only to build a default descriptor through its no-argument constructor.
         */
        private final Class<T> type;
        /**
         * Survives unticking: it is replaced only by set, or by get creating a default.
         */
        private T descriptor;

        Limit(String title, Class<T> type) {
            this.box = new JCheckBox(title);
            this.type = type;
        }

        void set(T descriptor) {
            this.descriptor = descriptor;
            // Keeps the box in step with the descriptor at load time: non-null ticks it, null
            // unticks it.
            box.setSelected(descriptor != null);
        }

        /**
         * Example: after set(d), the user unticks and reticks the box, and get returns d again
         * because the stored descriptor was never cleared. After set(null) and a tick by hand, the
         * first get creates a new instance, and later calls return that same instance.
         */
        T get() {
            if (!box.isSelected()) {
                return null;
            }
            if (descriptor == null) {
                try {
                    // Needs a no-argument constructor that is accessible from here. Any reflective
                    // failure, such as a missing constructor or one that throws, becomes an
                    // IllegalStateException carrying the cause.
                    descriptor = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return descriptor;
        }
    }
}
