/*
 * Runnable that applies one reverse-proxy update for its owning AccountTemplateService: it hands
 * the event to the owner's write, stores the new proxy for the domain through the owner's manager,
 * then calls onChanged.
 */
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
            this.this$0.write(this.e);
            this.this$0.manager.storeReverseProxy(this.e.getDomainName(), this.e.getReverseProxy());
            this.this$0.onChanged();
        } catch (Exception ex) {
            this.this$0.dispatch(ex);
        }
    }
}
