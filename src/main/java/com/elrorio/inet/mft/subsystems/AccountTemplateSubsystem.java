package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AccountTemplateDeleteRequest;
import com.elrorio.inet.mft.TemplateChangeEvent;
import com.elrorio.inet.mft.TemplateChangeEventListener;
import com.elrorio.inet.mft.TemplateEvent;
import com.elrorio.inet.mft.TemplateEventListener;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;

public class AccountTemplateSubsystem extends BaseService implements TemplateEventListener, TemplateChangeEventListener {
    private static final String serviceName;

    public AccountTemplateSubsystem(String id, ServiceDirectory directory) {
        super(serviceName, id, directory);
    }

    public synchronized void applyTemplate(TemplateEvent e, EventBus source) throws EventException {
        try {
            String serviceId = e.getServiceId();
            TemplateService service = (TemplateService) getService(serviceId);
            service.update(e.getTemplate());
            AccountTemplateServiceDescriptor descriptor = new AccountTemplateServiceDescriptor(service.getTemplates());
            saveDescriptor(serviceId, descriptor);
            applyDescriptor(serviceId, descriptor);
        } catch (Exception ex) {
            throw new EventException(e, ex);
        }
    }

    public synchronized void applyTemplate(TemplateChangeEvent e, EventBus source) throws EventException {
        try {
            String serviceId = e.getServiceId();
            TemplateService service = (TemplateService) getService(serviceId);
            service.update(e.getTemplate());
            AccountTemplateServiceDescriptor descriptor = new AccountTemplateServiceDescriptor(service.getTemplates());
            saveDescriptor(serviceId, descriptor);
            applyDescriptor(serviceId, descriptor);
        } catch (Exception ex) {
            throw new EventException(e, ex);
        }
    }

    public synchronized void deleteTemplate(AccountTemplateDeleteRequest e, EventBus source) throws EventException {
        try {
            TemplateService service = (TemplateService) getService(e.getDomainName());
            service.delete(e.getName());
            AccountTemplateServiceDescriptor descriptor = new AccountTemplateServiceDescriptor(service.getTemplates());
            saveDescriptor(e.getDomainName(), descriptor);
            applyDescriptor(e.getDomainName(), descriptor);
        } catch (Exception ex) {
            throw new EventException(e, ex);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor descriptor) {
        return AccountTemplateServiceDescriptor.class == descriptor.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return new AccountTemplateServiceDescriptor();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus source) throws Exception {
        AccountTemplateServiceDescriptor d = (AccountTemplateServiceDescriptor) descriptor;
        return new TemplateService(d.getTemplates());
    }

    @Override
    protected void attach() {
        super.attach();
        ((EventBus) context).subscribe(this, TemplateEvent.class);
        ((EventBus) context).subscribe(this, TemplateChangeEvent.class);
        ((EventBus) context).subscribe(this, AccountTemplateDeleteRequest.class);
    }

    @Override
    protected void detach() {
        ((EventBus) context).unsubscribe(this, TemplateEvent.class);
        ((EventBus) context).unsubscribe(this, TemplateChangeEvent.class);
        ((EventBus) context).unsubscribe(this, AccountTemplateDeleteRequest.class);
        super.detach();
    }

    // XOR-decodes the service name with a five-value repeating key
    static {
        char[] chars = "\u0027\u0044\u0040\u0020\u000c\u0008\u0053\u0077\u002a\u0014\u0016\u004b\u0042\u003b\u001c\u0015".toCharArray();
        int i = 0;
        do {
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 121 : 79) : 35) : 39) : 102));
            i++;
        } while (i < chars.length);
        serviceName = (new String(chars)).intern();
    }
}
