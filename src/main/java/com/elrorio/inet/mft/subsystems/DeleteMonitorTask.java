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
            AccountTemplateService.access$100(this.this$0, this.e);
            this.this$0.store.deleteMonitor(this.e.getDomainName(), this.e.getMonitorName());
            this.this$0.flush();
        } catch (Exception ex) {
            AccountTemplateService.access$400(this.this$0, ex);
        }
    }
}
