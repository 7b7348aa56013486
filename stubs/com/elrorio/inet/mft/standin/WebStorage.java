// Stand-in for the web storage of the MFT server's core, which is not part of this source tree: the signing in of
// accounts to the web client (their sessions), the domains and drop zones the web client asks for on the event bus,
// and the files that a drop zone's upload page writes into the zone's directory in its account's local resources.
package com.elrorio.inet.mft.standin;

import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.mft.AccountQuery;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.DomainsRequest;
import com.elrorio.inet.mft.DropZone;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZoneInfoRequest;
import com.elrorio.inet.mft.DropZoneListRequest;
import com.elrorio.inet.mft.DropZoneLookupRequest;
import com.elrorio.inet.mft.DropZoneServiceDescriptor;
import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.events.DomainCreatedEvent;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.inet.mft.subsystems.dropzone.DefaultDropZone;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneUris;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneWebTools;
import com.elrorio.inet.mft.subsystems.dropzone.UploadLimits;
import com.elrorio.inet.mft.subsystems.dropzone.UploadTask;
import com.elrorio.inet.mft.subsystems.dropzone.web.DropZoneView;
import com.elrorio.inet.mft.transport.events.UserLoginEvent;
import com.elrorio.inet.mft.transport.web.accounts.LoginView;
import com.elrorio.inet.mft.transport.web.accounts.LoginViewHelper;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.UserPrincipal;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.EvaluationContext;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.inet.mft.subsystems.ConnectionTracker;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.Part;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class WebStorage {

    private final DomainService domains;
    private final ServiceDirectory directory;
    private EventBus bus;

    public WebStorage(DomainService domains, ServiceDirectory directory) {
        this.domains = domains;
        this.directory = directory;
    }

    public void attach(EventBus bus) {
        this.bus = bus;
        bus.subscribe(this, DomainsRequest.class);
        bus.subscribe(this, DropZoneLookupRequest.class);
        bus.subscribe(this, DomainCreatedEvent.class);
    }

    public void detach(EventBus bus) {
        bus.unsubscribe(this, DomainsRequest.class);
        bus.unsubscribe(this, DropZoneLookupRequest.class);
        bus.unsubscribe(this, DomainCreatedEvent.class);
    }

    // the sign-in page of the web client and the upload page of the drop zones
    public void mount(ServletContextHandler handler, String signIn, String dropZones) {
        handler.addServlet(new ServletHolder(new SignInServlet()), signIn);
        ServletHolder upload = new ServletHolder(new UploadServlet());
        upload.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        handler.addServlet(upload, dropZones);
    }

    public void handle(DomainsRequest request) {
        request.setResult(domains.domains());
    }

    public void handle(DomainCreatedEvent event) {
        Domain domain = event.getDomain();
        DomainZones zones = new DomainZones(domain.name());
        domain.subscribe(zones, DropZoneListRequest.class);
        domain.subscribe(zones, DropZoneInfoRequest.class);
    }

    // a zone's web address names it by its domain and name
    public void handle(DropZoneLookupRequest request) throws Exception {
        for (Domain domain : domains.domains()) {
            for (DropZoneDescriptor zone : zones(domain.name())) {
                if (DropZoneUris.fromDescriptor(zone, domain.name()).toString().equals(request.getId())) {
                    request.setZone(new UploadZone(directory.getEventBus(domain.name()), domain, zone));
                    request.setTheme(zone.getUrlBrandingName());
                    request.setVariant("default");
                    request.setBranding(zone.getVirtualZoneDirectory());
                    return;
                }
            }
        }
        throw new EventException(request, new IllegalArgumentException(request.getId()));
    }

    private List<DropZoneDescriptor> zones(String domain) {
        List<DropZoneDescriptor> zones = new ArrayList<>();
        try {
            for (ServiceDescriptor service : directory.getServiceDescriptors(domain)) {
                if (service instanceof DropZoneServiceDescriptor) {
                    zones.addAll(Arrays.asList(((DropZoneServiceDescriptor) service).getDescriptors()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return zones;
    }

    public class DomainZones {

        private final String domain;

        DomainZones(String domain) {
            this.domain = domain;
        }

        public void handle(DropZoneListRequest request) {
            request.setZones(zones(domain));
        }

        public void handle(DropZoneInfoRequest request) throws EventException {
            for (DropZoneDescriptor zone : zones(domain)) {
                if (zone.getZoneName().equals(request.getName())) {
                    request.setDescriptor(zone);
                    return;
                }
            }
            throw new EventException(request, new IllegalArgumentException(request.getName()));
        }
    }

    static class UploadZone extends DefaultDropZone {

        final Domain domain;
        final DropZoneDescriptor descriptor;

        UploadZone(EventBus bus, Domain domain, DropZoneDescriptor descriptor) {
            super(bus);
            this.domain = domain;
            this.descriptor = descriptor;
        }
    }

    // signs an account of a domain in with its password: the session's operation context holds the account
    class SignInServlet extends HttpServlet {

        // the sign-in page
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) {
            LoginView view = new LoginView();
            view.addObject(new LoginViewHelper(new RequestContext(request)));
            view.render(request, response);
        }

        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            Account account;
            try {
                Domain domain = domains.domainFor(request.getParameter("domain"));
                account = domain.handle(new AccountQuery(request.getParameter("login"))).account();
            } catch (Exception e) {
                account = null;
            }
            String password = request.getParameter("password");
            if (account == null || !account.isEnabled() || password == null || !MessageDigest.isEqual(
                account.getPasswordHash(), new Account("", "", password.toCharArray(), null, null).getPasswordHash())) {
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                return;
            }
            HttpSession session = request.getSession();
            session.setAttribute(UserPrincipal.class.getName(), new UserPrincipal(request.getParameter("domain")));
            OperationContexts.OPERATION_CONTEXT.put(session.getId(), new Session(account));
            try {
                WebSession connection = new WebSession(request, session, ((ServerCore) domains).connections(
                    request.getParameter("domain")));
                session.setAttribute(WebSession.class.getName(), connection);
                connection.tracker.addConnection(connection, account.getLogin(), account.getLogin(), session.getId());
                ((ServerCore) domains).record(request.getParameter("domain"), new LogRecord(System.currentTimeMillis(),
                    request.getRemoteAddr(), account.getLogin(), "login", "230", 0L, ""));
                directory.getEventBus(request.getParameter("domain")).publish(new UserLoginEvent());
            } catch (Exception e) {
                throw new IOException(e);
            }
            response.setStatus(HttpServletResponse.SC_NO_CONTENT);
        }
    }

    // a web sign-in session, as a connection of its domain: closing it ends the session, and its end forgets it
    static class WebSession implements Connection, HttpSessionBindingListener {

        private final InetAddress localAddress;
        private final int localPort;
        private final InetAddress remoteAddress;
        private final int remotePort;
        private final HttpSession session;
        final ConnectionTracker tracker;
        private volatile boolean closed;

        WebSession(HttpServletRequest request, HttpSession session, ConnectionTracker tracker) throws IOException {
            this.localAddress = InetAddress.getByName(request.getLocalAddr());
            this.localPort = request.getLocalPort();
            this.remoteAddress = InetAddress.getByName(request.getRemoteAddr());
            this.remotePort = request.getRemotePort();
            this.session = session;
            this.tracker = tracker;
        }

        public InputStream getInputStream() {
            throw new UnsupportedOperationException();
        }

        public OutputStream getOutputStream() {
            throw new UnsupportedOperationException();
        }

        public InetAddress getLocalAddress() {
            return localAddress;
        }

        public int getLocalPort() {
            return localPort;
        }

        public InetAddress getRemoteAddress() {
            return remoteAddress;
        }

        public int getRemotePort() {
            return remotePort;
        }

        public boolean isClosed() {
            return closed;
        }

        public void close() {
            if (!closed) {
                closed = true;
                session.invalidate();
            }
        }

        public void valueBound(HttpSessionBindingEvent event) {
        }

        public void valueUnbound(HttpSessionBindingEvent event) {
            closed = true;
            tracker.removeConnection(this);
        }
    }

    // shows the zone's page, and writes the posted file into the zone's directory
    class UploadServlet extends HttpServlet {

        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) {
            DropZoneView view = new DropZoneView();
            view.addObject("zone", DropZoneWebTools.getWebZone(request));
            view.render(request, response);
        }

        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            UploadZone zone = (UploadZone) DropZoneWebTools.getZone(request);
            Part part;
            try {
                part = request.getPart("file");
            } catch (Exception e) {
                part = null;
            }
            String name = part != null ? new File(String.valueOf(part.getSubmittedFileName())).getName() : "";
            File directory = directory(zone);
            if (name.isEmpty() || directory == null) {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            File file = new File(directory, name);
            if (file.exists() && !zone.descriptor.isOverwriteFileIfExists()) {
                response.sendError(HttpServletResponse.SC_CONFLICT);
                return;
            }
            AtomicReference<Exception> failure = new AtomicReference<>();
            new UploadTask(zone, new DropZone.UploadListener() {
                public void onProgress(DropZone dropZone, long bytesTransferred) {
                }

                public void onCompleted(DropZone dropZone, long bytesTransferred) {
                }

                public void onError(DropZone dropZone, Exception error) {
                    failure.set(error);
                }
            }, account(zone), new DropZone.UploadParameters(request.getLocalAddr(), request.getLocalPort(),
                request.getRemoteAddr(), request.getRemotePort(), part.getInputStream(), new HashMap<String, Object>()),
                new EvaluationContext(new VirtualLocalFileDescriptor(folder(zone.descriptor.getVirtualZoneDirectory()) + name,
                    null, file.getPath(), false)), new FileOutputStream(file), new UploadLimits(null, null, null, null)).run();
            if (failure.get() != null) {
                file.delete();
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, failure.get().getMessage());
            } else {
                try {
                    ((ServerCore) domains).record(zone.domain.name(), new LogRecord(System.currentTimeMillis(),
                        request.getRemoteAddr(), zone.descriptor.getAccountName(), LogRecord.UPLOAD, "226", file.length(),
                        file.getPath()));
                } catch (Exception e) {
                    throw new IOException(e);
                }
                response.setStatus(HttpServletResponse.SC_CREATED);
            }
        }

        private Account account(UploadZone zone) {
            try {
                return zone.domain.handle(new AccountQuery(zone.descriptor.getAccountName())).account();
            } catch (EventException e) {
                return null;
            }
        }

        // the zone's directory under the account's local resource of the longest path that holds it
        private File directory(UploadZone zone) {
            Account account = account(zone);
            String path = folder(zone.descriptor.getVirtualZoneDirectory());
            VirtualLocalFileDescriptor root = null;
            for (VirtualFileDescriptor resource : account != null && account.getResources() != null
                ? account.getResources() : new VirtualFileDescriptor[0]) {
                if (resource instanceof VirtualLocalFileDescriptor && path.startsWith(folder(resource.getPath()))
                    && (root == null || folder(resource.getPath()).length() > folder(root.getPath()).length())) {
                    root = (VirtualLocalFileDescriptor) resource;
                }
            }
            if (root == null) {
                return null;
            }
            File directory = new File(root.getRealPath(), path.substring(folder(root.getPath()).length()));
            if (!directory.isDirectory() && zone.descriptor.isCreateDirectoryIfNotExists()) {
                directory.mkdirs();
            }
            return directory.isDirectory() ? directory : null;
        }

        private String folder(String path) {
            return ("/" + path + "/").replaceAll("/+", "/");
        }
    }
}
