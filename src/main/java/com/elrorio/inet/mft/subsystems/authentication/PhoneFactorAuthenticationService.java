package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor.PFServiceDescriptor;
import com.elrorio.inet.mft.subsystems.BaseService;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.io.File;

import net.phonefactor.pfsdk.PFAuth;

public class PhoneFactorAuthenticationService extends BaseService {

    private static final String serviceType = "".intern();

    public PhoneFactorAuthenticationService(String name, ServiceDirectory serviceDirectory) {
        super(serviceType, name, serviceDirectory);
    }

    @Override
    protected boolean supports(ServiceDescriptor d) {
        return PFServiceDescriptor.class == d.getClass();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor d, EventBus eventBus) throws Exception {
        PFServiceDescriptor pfd = (PFServiceDescriptor) d;
        PFAuth parent = new PFAuth();
        parent.initialize(withTrailingSeparator(pfd.getLicenseDirectory()), pfd.getPassword());
        parent.setAllowInternationalCalls(pfd.isInternationalCallsAllowed());
        return new PhoneFactorAuthenticator(parent);
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return null;
    }

    private String withTrailingSeparator(String path) {
        return path.endsWith(""+File.separatorChar) ? path : path + File.separatorChar;
    }
}
