/*
 * Drives the form that defines an AFTP service. start fills the view with the server's addresses
 * and server key pair aliases, loads defaults and registers this object as the listener. submit
 * checks that a host was entered and that the server's license allows AFTP descriptors. It then
 * builds an AftpServiceDescriptor from the host, port, key alias and options and passes it to the
 * provider's onServiceSelected. A failed check shows an error dialog instead. detach drops the
 * provider and context, so start must run again before submit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.net.TransportAddress;

import java.awt.Component;

public class AftpServicePresenter
    implements AuthenticationServiceListener, AftpServiceCallbacks
{
    private final AftpServiceView view;
    private final AftpDialogs dialogs;
    private AuthenticationServiceProvider domainCallback;
    private AccountContext domain;
    public static boolean flag;

    public static AftpServicePresenter create(Component parent, AftpServiceView view)
    {
        return new AftpServicePresenter(view, new AftpDialogs(parent));
    }

    public AftpServicePresenter(AftpServiceView view, AftpDialogs dialogs)
    {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(dialogs);
        this.dialogs = dialogs;
    }

    /**
     * The provider and context are stored before the view is filled, because getKeyAliases reads
     * the context.
     */
    public void start(AuthenticationServiceProvider domainCallback, ManagementService managementService,
                           AccountContext domain, String domainName, SelectionLists lists,
                           ServiceDescriptor descriptor)
    {
        boolean previousFlag = flag;
        Checks.checkNotNull(domainCallback);
        this.domainCallback = domainCallback;
        Checks.checkNotNull(domain);
        this.domain = domain;
        view.setAddresses(domain.getServer().getInetAddresses());
        view.setKeyAliases(getKeyAliases());
        view.loadDefaults();
        view.setListener(this);
        if (Checks.mode != 0)
            flag = !previousFlag;
    }

    public void setDescriptor(ServiceDescriptor descriptor)
    {
    }

    public void onShow()
    {
    }

    public void detach()
    {
        domainCallback = null;
        domain = null;
    }

    /**
     * Validation comes before building, so the provider receives only descriptors with a host on a
     * licensed server. The license type shown in the second dialog is read when the error occurs.
     */
    public void submit()
    {
        try
        {
            validate();
            ServiceDescriptor descriptor = buildDescriptor();
            domainCallback.onServiceSelected(this, descriptor);
        }
        catch (EmptyHostException e)
        {
            dialogs.showError();
        }
        catch (UnlicensedServiceException e)
        {
            dialogs.showErrorMessage(domain.getServer().getLicense().getType());
        }
    }

    public void cancel()
    {
    }

    private String[] getKeyAliases()
    {
        return domain.getKeys().getServerKeyPairs().getAliases();
    }

    /**
     * The host is checked before the license, so an empty host reports the host error even on an
     * unlicensed server.
     */
    private void validate()
        throws EmptyHostException, UnlicensedServiceException
    {
        if (view.getHost().length() == 0)
            throw new EmptyHostException(null);
        if (!domain.getServer().allowsDescriptor(AftpServiceDescriptor.class))
            throw new UnlicensedServiceException(null);
    }

    /**
     * Port, key alias and options are taken from the view as they are; only the host was
     * validated.
     */
    private ServiceDescriptor buildDescriptor()
    {
        return new AftpServiceDescriptor(new TransportAddress(view.getHost(), view.getPort()), view.getKeyAlias(), view
            .getServiceOptions());
    }
}
