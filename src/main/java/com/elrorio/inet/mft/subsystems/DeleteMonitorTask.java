/*
 * Runnable that carries out one directory-monitor deletion for its owning AccountTemplateService:
 * it hands the event to the owner's write, removes the monitor through the owner's manager, then
 * calls onChanged.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.monitor.DirectoryMonitorDeletedEvent;

class DeleteMonitorTask implements Runnable {
    final DirectoryMonitorDeletedEvent e;
    final AccountTemplateService this$0;

    DeleteMonitorTask(AccountTemplateService owner, DirectoryMonitorDeletedEvent e) {
        this.this$0 = owner;
        this.e = e;
    }

    public void run() {
        try {
            this.this$0.write(this.e);
            this.this$0.manager.deleteDirectoryMonitor(this.e.getDomainName(), this.e.getMonitorName());
            this.this$0.onChanged();
        } catch (Exception ex) {
            this.this$0.dispatch(ex);
        }
    }
}
