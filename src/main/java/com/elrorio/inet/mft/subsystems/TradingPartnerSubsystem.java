package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.inet.mft.FileSendRequest;
import com.elrorio.inet.mft.FileSendRequestListener;
import com.elrorio.inet.mft.TradingPartnerChangeEvent;
import com.elrorio.inet.mft.TradingPartnerChangeListener;
import com.elrorio.inet.mft.TradingPartnerDeleteRequest;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.TradingPartnerTestEvent;
import com.elrorio.inet.mft.TradingPartnerTestListener;
import com.elrorio.inet.mft.TradingPartnerUpdateEvent;
import com.elrorio.inet.mft.TradingPartnerUpdateListener;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.as2.As2Registry;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;
import com.elrorio.util.ThreadFactories;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

public class TradingPartnerSubsystem extends BaseService implements TradingPartnerUpdateListener, TradingPartnerChangeListener,
        TradingPartnerTestListener, FileSendRequestListener {

    private final As2Registry registry;
    private ExecutorService executor;
    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{decode(""), decode(""), decode("")};
    }

    // Reverses the XOR masking applied to the embedded strings.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public TradingPartnerSubsystem(String name, ServiceDirectory directory, As2Registry registry) {
        super(STRINGS[1], name, directory);
        Checks.notNull(registry);
        this.registry = registry;
    }

    public synchronized void handlePartnerUpdate(TradingPartnerUpdateEvent update, EventBus eventBus) throws EventException {
        try {
            String partnerId = update.getServiceName();
            TradingPartnerService service = (TradingPartnerService) getService(partnerId);
            service.update(update.getPartner());

            TradingPartnerServiceDescriptor descriptor = new TradingPartnerServiceDescriptor(service.getPartners());
            storeDescriptor(partnerId, descriptor);
            applyDescriptor(partnerId, descriptor);
        } catch (Exception e) {
            throw new EventException(update, e);
        }
    }

    public synchronized void handlePartnerChange(TradingPartnerChangeEvent change, EventBus eventBus) throws EventException {
        int count = updateCount;
        try {
            String partnerId = change.serviceName;
            TradingPartnerService service = (TradingPartnerService) getService(partnerId);
            service.update(change.partner);

            TradingPartnerServiceDescriptor descriptor = new TradingPartnerServiceDescriptor(service.getPartners());
            storeDescriptor(partnerId, descriptor);
            applyDescriptor(partnerId, descriptor);
        } catch (Exception e) {
            throw new EventException(change, e);
        }
        if (Checks.counter != 0) {
            count++;
            updateCount = count;
        }
    }

    public synchronized void handlePartnerDelete(TradingPartnerDeleteRequest delete, EventBus eventBus) throws EventException {
        try {
            TradingPartnerService service = (TradingPartnerService) getService(delete.getDomainName());
            service.delete(delete.getName());
            TradingPartnerServiceDescriptor descriptor = new TradingPartnerServiceDescriptor(service.getPartners());
            storeDescriptor(delete.getDomainName(), descriptor);
            applyDescriptor(delete.getDomainName(), descriptor);
        } catch (Exception e) {
            throw new EventException(delete, e);
        }
    }

    public void handleConnectionTest(TradingPartnerTestEvent test, EventBus eventBus) throws EventException {
        try {
            FileTransfer testConnection = ((TradingPartnerService) ((ServiceEntry) services.values().iterator().next()).service).createFileTransfer(test.getPartner());
            testConnection.connect();
            testConnection.disconnect();
        } catch (Exception e) {
            throw new EventException(test, e);
        }
    }

    public void handleTransferRequest(FileSendRequest request, EventBus eventBus) throws EventException {
        int count = updateCount;
        try {
            TradingPartnerService service = (TradingPartnerService) getService(request.serviceName);
            String partnerName = request.partnerName;
            FileTransfer client = service.createFileTransfer(partnerName);
            final File file = new File(request.filePath);

            executor.submit(new SendFileTask(this,client, file, partnerName));
        } catch (Exception e) {
            throw new EventException(request, e);
        }
        if (count != 0) {
            int checkCount = Checks.counter;
            checkCount++;
            Checks.counter = checkCount;
        }
    }

    public static int updateCount;
    @Override
    protected boolean supports(ServiceDescriptor descriptor) {
        return TradingPartnerServiceDescriptor.class == descriptor.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return new TradingPartnerServiceDescriptor();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus eventBus) throws Exception {
        TradingPartnerServiceDescriptor partnerDescriptor = (TradingPartnerServiceDescriptor) descriptor;
        return new TradingPartnerService(registry, partnerDescriptor.getPartners());
    }

    @Override
    protected void actualStart() throws Exception {
        executor = Executors.newCachedThreadPool(ThreadFactories.named(STRINGS[2]));
        super.actualStart();
    }

    @Override
    protected void actualStop() {
        executor.shutdownNow();
        super.actualStop();
    }

    @Override
    protected void attach() {
        super.attach();
        ((EventBus) bus).subscribe(this, TradingPartnerUpdateEvent.class);
        ((EventBus) bus).subscribe(this, TradingPartnerChangeEvent.class);
        ((EventBus) bus).subscribe(this, TradingPartnerTestEvent.class);
        ((EventBus) bus).subscribe(this, FileSendRequest.class);
        ((EventBus) bus).subscribe(this, TradingPartnerDeleteRequest.class);
    }

    @Override
    protected void detach() {
        ((EventBus) bus).unsubscribe(this, TradingPartnerUpdateEvent.class);
        ((EventBus) bus).unsubscribe(this, TradingPartnerChangeEvent.class);
        ((EventBus) bus).unsubscribe(this, TradingPartnerTestEvent.class);
        ((EventBus) bus).unsubscribe(this, FileSendRequest.class);
        ((EventBus) bus).unsubscribe(this, TradingPartnerDeleteRequest.class);
        super.detach();
    }

    protected void logFailure(String partnerId, File file, Exception e) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, String.format(STRINGS[0], file.getAbsolutePath(), partnerId), e);
        }
    }
}
