/*
 * Holds trading partners by name and builds a FileTransfer client for one on demand, chosen by its
 * protocol: FTP, FTPS, SFTP or AFTP. The FTPS and AFTP clients are set up by operations built from
 * the event bus and the partner's key provider and host key provider. While started, it answers
 * TradingPartnerTransferRequest by creating the named partner's transfer and handing it to the
 * request.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.AftpFileTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferParameters;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsFileTransferFactory;
import com.elrorio.filetransfer.SftpFileTransferFactory;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerTransferRequest;
import com.elrorio.inet.mft.subsystems.as2.As2Registry;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.util.LinkedHashMap;
import java.util.Map;

class TradingPartnerService extends AbstractService<EventBus> implements Service<EventBus> {

    private final As2Registry registry;
    private final Map<String, TradingPartner> partners = new LinkedHashMap<String, TradingPartner>();

    TradingPartnerService(As2Registry registry, TradingPartner[] partners) {
        this.registry = registry;
        for (TradingPartner partner : partners) {
            update(partner);
        }
    }

    /**
     * A partner with an existing name replaces the old entry and keeps its position.
     */
    synchronized void update(TradingPartner partner) {
        partners.put(partner.getName(), partner);
    }

    synchronized void delete(String name) throws SubsystemException {
        if (partners.remove(name) == null) {
            throw new SubsystemException("trading partner not found: " + name);
        }
    }

    synchronized TradingPartner[] getPartners() {
        return partners.values().toArray(new TradingPartner[partners.size()]);
    }

    /**
     * Looks the partner up under the lock and throws SubsystemException for an unknown name before
     * any client is built.
     */
    synchronized FileTransfer createFileTransfer(String partnerName) throws Exception {
        TradingPartner partner = partners.get(partnerName);
        if (partner == null) {
            throw new SubsystemException("trading partner not found: " + partnerName);
        }
        return createFileTransfer(partner);
    }

    /**
     * Not synchronized, since it uses only the partner given. A positive connection timeout is
     * multiplied by 1000 in long arithmetic, so 30 gives 30000 without int overflow. Zero or a
     * negative value leaves the client's own setting.
     */
    FileTransfer createFileTransfer(TradingPartner partner) throws Exception {
        FileTransfer transfer = transferFor(partner);
        if (partner.getConnectionTimeout() > 0) {
            transfer.setTimeout(partner.getConnectionTimeout() * 1000L);
        }
        return transfer;
    }

    private FileTransfer transferFor(TradingPartner partner) throws Exception {
        // String.valueOf turns a null protocol into "null", which matches no branch and ends in
        // the unsupported-protocol exception. Case is ignored, so "SFTP" selects the sftp branch.
        String protocol = String.valueOf(partner.getProtocol()).toLowerCase();
        if (protocol.equals("ftp")) {
            return new FtpTransfer(partner.getHost(), partner.getUsername(), partner.getPassword(), partner.getPort());
        }
        if (protocol.equals("ftps")) {
            return new FtpsFileTransferFactory().transferFor(new FileTransferParameters(partner.getHost(), partner.getPort(),
                partner.getUsername(), partner.getPassword(),
                new FtpsKeyProviderOperation(service, partner.getKeyProvider(), partner.getHostKeyProvider())));
        }
        if (protocol.equals("sftp")) {
            // Unlike FTPS and AFTP, SFTP gets no key operation; it uses only host, port, user name
            // and password.
            return new SftpFileTransferFactory().transferFor(new FileTransferParameters(partner.getHost(), partner.getPort(),
                partner.getUsername(), partner.getPassword()));
        }
        if (protocol.equals("aftp")) {
            AftpFileTransfer transfer = new AftpFileTransfer(partner.getHost(), partner.getUsername(), partner.getPassword(), partner.getPort());
            // The key settings are applied to the built AFTP client before it is returned.
            new KeyStoreFileTransferOperation(service, partner.getKeyProvider(), partner.getHostKeyProvider()).applyTo(transfer);
            return transfer;
        }
        throw new SubsystemException("unsupported trading partner protocol: " + partner.getProtocol());
    }

    public void handle(TradingPartnerTransferRequest request) throws Exception {
        // Any failure while creating the transfer, an unknown partner included, propagates out of
        // handle to the bus.
        request.transfer(createFileTransfer(request.getPartnerName()));
    }

    @Override
    protected void actualStart() {
        service.subscribe(this, TradingPartnerTransferRequest.class);
    }

    @Override
    protected void actualStop() {
        service.unsubscribe(this, TradingPartnerTransferRequest.class);
    }
}
