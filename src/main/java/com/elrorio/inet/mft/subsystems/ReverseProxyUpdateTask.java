package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.resources.ReverseProxyUpdatedEvent;

class ReverseProxyUpdateTask implements Runnable {
    final ReverseProxyUpdatedEvent e;
    final AccountTemplateService this$0;

    ReverseProxyUpdateTask(AccountTemplateService owner, ReverseProxyUpdatedEvent e) {
        this.this$0 = owner;
        this.e = e;
    }

    public void run() {
        try {
            AccountTemplateService.access$100(this.this$0, this.e);
            this.this$0.store.storeReverseProxy(this.e.getDomainName(), this.e.getReverseProxy());
            this.this$0.flush();
        } catch (Exception ex) {
            AccountTemplateService.access$400(this.this$0, ex);
        }
    }
}
