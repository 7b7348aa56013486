/*
 * Asks the domain to run a named directory monitor now by sending a MonitorRunRequest, then
 * reports the name. The monitor setting is passed as given, with no lookup here.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.MonitorRunRequest;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;

public class RunDirectoryMonitorAction extends AbstractAction {

    protected String monitor;

    public RunDirectoryMonitorAction() {
        super("Run Directory Monitor", "Makes a directory monitor of the domain look at its directory now.",
                new PropertyDescriptor("monitor", new DirectoryMonitorField(), true, false));
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void execute() throws Exception {
        domain.execute(new MonitorRunRequest(monitor));
        resultMessage = String.format("Ran directory monitor %s", monitor);
    }

    /**
     * Field type of the monitor property; its body adds nothing to FieldType.
     */
    public static class DirectoryMonitorField extends FieldType {
    }
}
