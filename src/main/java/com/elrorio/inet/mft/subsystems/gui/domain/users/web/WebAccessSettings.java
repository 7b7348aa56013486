/*
 * Edits what the web client offers an account as seven checkboxes, and where the account lands
 * after sign-in as a RedirectionType combo box. The LoginRedirection given to setLoginRedirection
 * is kept, so reading it back returns that same object when its kind still matches the chosen
 * type. setRedirectionTypes must run before setLoginRedirection: the combo box only selects an
 * item that is already in its model, and clear empties that model.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.web;

import com.elrorio.inet.mft.subsystems.gui.domain.users.info.RedirectionType;
import com.elrorio.inet.vfs.DirectoryRedirection;
import com.elrorio.inet.vfs.LoginRedirection;
import com.elrorio.inet.vfs.ManagementRedirection;

import java.awt.GridLayout;
import com.elrorio.util.LocalizedStrings;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * What the web client offers an account, and where it lands after signing in.
 */
public class WebAccessSettings extends JPanel {

    final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    private final JComboBox<RedirectionType> redirectionTypes = new JComboBox<RedirectionType>();
    private final JCheckBox publicKeyAuthentication = new JCheckBox("Public key authentication");
    private final JCheckBox openPgpEncryption = new JCheckBox("OpenPGP encryption");
    private final JCheckBox quotas = new JCheckBox("Quotas");
    private final JCheckBox contacts = new JCheckBox("Contacts");
    private final JCheckBox adHocActivity = new JCheckBox("Ad hoc activity");
    private final JCheckBox dropZones = new JCheckBox("Drop zones");
    private final JCheckBox aftpProtocol = new JCheckBox("Prefer AFTP");
    /**
     * The redirection last passed in, reused by getLoginRedirection when it fits the chosen type.
     */
    private LoginRedirection loginRedirection;

    public WebAccessSettings() {
        super(new GridLayout(0, 1));
        add(redirectionTypes);
        add(publicKeyAuthentication);
        add(openPgpEncryption);
        add(quotas);
        add(contacts);
        add(adHocActivity);
        add(dropZones);
        add(aftpProtocol);
    }

    public void clear() {
        // An empty model leaves no type selected; getLoginRedirection then falls through to a
        // directory redirection.
        redirectionTypes.setModel(new DefaultComboBoxModel<RedirectionType>());
        loginRedirection = null;
        for (JCheckBox box : new JCheckBox[]{publicKeyAuthentication, openPgpEncryption, quotas, contacts, adHocActivity, dropZones, aftpProtocol}) {
            box.setSelected(false);
        }
    }

    public void setRedirectionTypes(RedirectionType[] types) {
        redirectionTypes.setModel(new DefaultComboBoxModel<RedirectionType>(types));
    }

    public void setLoginRedirection(LoginRedirection redirection) {
        this.loginRedirection = redirection;
        // ManagementRedirection maps to MANAGEMENT. DirectoryRedirection or null maps to
        // DIRECTORY. Any other redirection maps to CUSTOM.
        redirectionTypes.setSelectedItem(redirection instanceof ManagementRedirection ? RedirectionType.MANAGEMENT
            : redirection instanceof DirectoryRedirection || redirection == null ? RedirectionType.DIRECTORY : RedirectionType.CUSTOM);
    }

    public LoginRedirection getLoginRedirection() {
        Object type = redirectionTypes.getSelectedItem();
        // Reuses the stored redirection when it is already a ManagementRedirection; otherwise it
        // creates a new one.
        if (type == RedirectionType.MANAGEMENT) {
            return loginRedirection instanceof ManagementRedirection ? loginRedirection : new ManagementRedirection();
        }
        // CUSTOM returns the stored redirection as-is, whatever its class. With nothing stored,
        // CUSTOM falls through to the directory case.
        if (type == RedirectionType.CUSTOM && loginRedirection != null) {
            return loginRedirection;
        }
        // DIRECTORY and every fall-through case reuse a stored DirectoryRedirection or create a
        // new one. For example, after setLoginRedirection(management), choosing DIRECTORY returns
        // a fresh DirectoryRedirection.
        return loginRedirection instanceof DirectoryRedirection ? loginRedirection : new DirectoryRedirection();
    }

    public boolean isWebPublicKeyAuthenticationAvailable() {
        return publicKeyAuthentication.isSelected();
    }

    public void setWebPublicKeyAuthenticationAvailable(boolean available) {
        publicKeyAuthentication.setSelected(available);
    }

    public boolean isWebOpenPgpEncryptionAvailable() {
        return openPgpEncryption.isSelected();
    }

    public void setWebOpenPgpEncryptionAvailable(boolean available) {
        openPgpEncryption.setSelected(available);
    }

    public boolean isWebQuotasAvailable() {
        return quotas.isSelected();
    }

    public void setWebQuotasAvailable(boolean available) {
        quotas.setSelected(available);
    }

    public boolean isWebContactsAvailable() {
        return contacts.isSelected();
    }

    public void setWebContactsAvailable(boolean available) {
        contacts.setSelected(available);
    }

    public boolean isWebAdHocActivityAvailable() {
        return adHocActivity.isSelected();
    }

    public void setWebAdHocActivityAvailable(boolean available) {
        adHocActivity.setSelected(available);
    }

    public boolean isWebDropZonesAvailable() {
        return dropZones.isSelected();
    }

    public void setWebDropZonesAvailable(boolean available) {
        dropZones.setSelected(available);
    }

    public boolean isWebAftpProtocolPreferable() {
        return aftpProtocol.isSelected();
    }

    public void setWebAftpProtocolPreferable(boolean preferable) {
        aftpProtocol.setSelected(preferable);
    }
}
