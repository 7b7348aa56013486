/*
 * Zips the server's home directory into a time-stamped archive at a configured destination.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.ZipArchiver;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemConfigurationBackupAction extends AbstractAction {

    protected String destination;

    public SystemConfigurationBackupAction() {
        super("System Configuration Backup", "Puts the server's settings files into a zip archive.",
                new PropertyDescriptor("destination", new PathField(), true, false));
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    protected void execute() throws Exception {
        // The home comes from the ManagementServer.HOME system property, or from the working
        // directory when that property is unset.
        File home = existing(System.getProperty(ManagementServer.HOME, "."));
        // The name follows yyyyMMdd-HHmmss in the default time zone, so two backups started within
        // the same second get the same name.
        File target = destinationFor(new File("configuration-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
                + ".zip"), destination);
        new ZipArchiver().zipToFile(home, target);
        resultMessage = String.format("Saved the settings of %s to %s", home, target);
    }
}
