/*
 * Exposes server administration as a JSON REST API under /management. Every operation except login
 * and logout first checks the HTTP session for an authenticated management service, then passes
 * its arguments on to that service, mostly unchanged. Login authenticates an administrator through
 * the management parameters held in the servlet context. It then opens a LocalManagementService
 * tied to the request's local and remote addresses and stores it, with the credentials, in the
 * session, where the constructor of each later request finds it again. Exceptions thrown by an
 * operation are logged at WARNING and rethrown as a RestOperationException through one shared
 * helper, while missing or expired sessions get their own error codes. Logout closes the service
 * and invalidates the session, and key and certificate paths go to separate sub-resource objects
 * that receive the same service.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.AdministratorRepository;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.management.LocalManagementService;
import com.elrorio.inet.mft.subsystems.management.ManagementParameters;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.management.web.rest.keys.CertificateManagementResource;
import com.elrorio.inet.mft.subsystems.management.web.rest.keys.KeyManagementResource;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.EventBus;
import com.elrorio.util.Checks;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.resources.ResourceDescriptor;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiError;
import com.wordnik.swagger.annotations.ApiErrors;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.jaxrs.JavaHelp;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

/**
 * Root resource, so every method path below is relative to /management. Responses default to JSON
 * unless a method declares its own media type, as the text/plain log endpoints do. The Swagger
 * Api, ApiOperation, ApiParam and ApiError annotations only describe the API for documentation;
 * routing and parameter binding come from the javax.ws.rs annotations alone.
 */
@Path("/management")
@Api(value = "/management", description = "Server management operations")
@Produces("application/json")
public class RestManagementServer extends JavaHelp {
    /**
     * Servlet context shared by all requests. It supplies the management parameters and the event
     * bus used at login, and the session counter used by getServerStatistics.
     */
    private final ServletContext context;
    /**
     * The current HTTP request. Besides the session, it provides the local and remote addresses
     * recorded at login and the requested session id that assertAuthenticated checks for expiry.
     */
    private final HttpServletRequest request;
    /**
     * Not final because initManagementService assigns it during login. Null means this request has
     * no authenticated session. Outside login it is only read from the session in the constructor,
     * so each instance works with whatever service an earlier login stored there.
     */
    private ManagementService managementService;
    /**
     * Named by STRINGS[6] and used both for the FINEST request trace and for the WARNING failure
     * logs.
     */
    private final Logger logger;
    /**
     * Message texts and the logger name, filled once by the static initializer below. Each index
     * is read at exactly one place in this class.
     */
    private static final String[] STRINGS;

    static {
        // Eight slots, decoded during class initialization before any instance exists, so the
        // constructor can already use the logger name in slot 6. Slots 0 and 1 serve
        // assertAuthenticated, 2 assertNotAuthenticated, 3 logError, 4 the disabled-administrator
        // check, 5 logRequest and 7 the unknown-administrator branch of login.
        String[] decoded = new String[8];
        decoded[0] = decode("anM.n@f^kf\017hW");
        decoded[1] = decode("|dJ}k@o\031kz_hKkf");
        decoded[2] = decode("nmKkcKx\031bmHf\\j\"Fo");
        decoded[3] = decode("");
        decoded[4] = decode("neTglFrM|c[nK.k\\!]gqNcUkf");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("xsV`e\017tJkp\017oXcg\017nK.rNrJym]e");
        // The static field is assigned once, after every slot has been filled.
        STRINGS = decoded;
    }

    public RestManagementServer(@Context ServletContext context, @Context HttpServletRequest request) {
        // The context must be present, because login and statistics read shared values from it.
        Checks.checkNotNull(context);
        this.context = context;
        this.request = request;
        // getSession(false) returns null instead of creating a session when the client has no
        // valid one.
        HttpSession session = this.request.getSession(false);
        // With no session the field stays null, and assertAuthenticated then rejects every
        // operation that needs the service.
        this.managementService = session != null ? (ManagementService)SessionParameter.MANAGEMENT_SERVICE.of(session) : null;
        this.logger = Logger.getLogger(STRINGS[6]);
        // Runs last, after the logger has been assigned, because logRequest writes through it.
        this.logRequest();
    }

    /**
     * Accepts JSON credentials and sets up the session state that all other operations need. A
     * session that already holds a service is refused before any authentication work. Any failure
     * while initializing clears and invalidates the session, so no partial login state stays bound
     * to it.
     */
    @POST
    @Path("/login")
    @Consumes("application/json")
    @ApiOperation(value = "API login", notes = "Performs user authentication for accessing API.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void login(@ApiParam(value = "Authentication credentials", required = true) AuthenticationCredentials credentials) throws RestOperationException{
        // Placed outside the try block, so refusing a second login leaves the existing session and
        // its service untouched instead of invalidating them.
        assertNotAuthenticated(credentials);
        try {
            // Authenticates, opens the service and binds it to the session. The
            // disabled-administrator error thrown inside this call is a RestOperationException, so
            // it lands in the Throwable branch below and is logged there.
            initManagementService(credentials);
        }
        catch (AdministratorRepository.AdministratorNotFoundException e) {
            // An unknown administrator gets NOT_AUTHENTICATED with its own message. The exception
            // is built here directly instead of going through operationException, so this case is
            // not logged.
            cleanupSessionParameters();
            throw new RestOperationException(ErrorCode.NOT_AUTHENTICATED, STRINGS[7], "");
        }
        catch (Throwable e) {
            // Any other failure, such as a disabled account or an error while opening the service,
            // also clears the session state, and is then logged and wrapped.
            cleanupSessionParameters();
            throw operationException(e);
        }
    }

    /**
     * Needs no authentication check. Without a service it only invalidates a session that may
     * exist, and without a session it does nothing at all.
     */
    @POST
    @Path("/logout")
    @ApiOperation(value = "API logout", notes = "Performs user logout.", responseClass = "void")
    public void logout() {
        // Closes the service the constructor took from the session. This happens before the
        // session entries that refer to it are removed.
        closeManagementService();
        // After invalidation, a later request that sends the old session cookie is reported by
        // assertAuthenticated as expired, not as unauthenticated.
        cleanupSessionParameters();
    }

    /**
     * Reads the server management service configuration through the session's service. The PUT on
     * the same path takes a configuration object of the same type back.
     */
    @GET
    @Path("/server/management-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get server management service configuration", notes = "Obtains server management service configuration.", responseClass = "com.elrorio.inet.mft.ServerManagementServiceConfiguration")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public ServerManagementServiceConfiguration getServerManagementServiceConfiguration() throws RestOperationException {
        // Must run before the service call. For an unauthenticated request the field is null, and
        // the call would otherwise fail with a NullPointerException instead of a clear
        // authentication error.
        assertAuthenticated();
        try{
            return this.managementService.getServerManagementServiceConfiguration();
        } catch (Throwable t) {
            // Catching Throwable means even an Error from the service is logged and turned into
            // the one exception type this method declares.
            throw operationException(t);
        }
    }

    /**
     * Replaces the stored management service configuration with the JSON body. The body object is
     * passed to the service as received.
     */
    @PUT
    @Path("/server/management-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set server management service configuration", notes = "Sets server management service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setServerManagementServiceConfiguration(@ApiParam(value = "Server management service configuration", required = true) ServerManagementServiceConfiguration configuration) throws RestOperationException {
        assertAuthenticated();
        try {
            this.managementService.setServerManagementServiceConfiguration(configuration);
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the server parameters from the session's service without changing them.
     */
    @GET
    @Path("/server/parameters")
    @Produces("application/json")
    @ApiOperation(value = "Get server parameters", notes = "Obtains server parameters.", responseClass = "com.elrorio.inet.mft.ServerParameters")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public ServerParameters getServerParameters() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getServerParameters();
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Unlike most operations here, it changes the result before returning it: the management
     * connection count reported by the service is overwritten with a count kept by this web
     * application.
     */
    @GET
    @Path("/server/statistics")
    @Produces("application/json")
    @ApiOperation(value = "Get server statistics", notes = "Obtains server statistics.", responseClass = "com.elrorio.inet.mft.ServerStatistics")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public ServerStatistics getServerStatistics() throws RestOperationException{
        assertAuthenticated();
        try{
            ServerStatistics serverStatistics = this.managementService.getServerStatistics();
            // The counter lives in the shared servlet context, so currentSessions counts the
            // sessions of all clients, not just this one. The overwrite happens inside the try, so
            // a failure here is logged and wrapped like a service failure.
            serverStatistics.setManagementConnections(((SessionCount)ContextParameter.SESSION_COUNT.of(this.context)).currentSessions());
            return serverStatistics;
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the whole administrator set in a single response.
     */
    @GET
    @Path("/administrators")
    @Produces("application/json")
    @ApiOperation(value = "Get server administrators", notes = "Obtains server administrators.", responseClass = "java.util.Set")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public Set<Administrator> getAdministrators() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getAdministrators();
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Takes the complete set as the JSON body and hands it to the service in one call; this method
     * does not merge it with the current administrators.
     */
    @PUT
    @Path("/administrators")
    @Consumes("application/json")
    @ApiOperation(value = "Set server administrators", notes = "Sets server administrators.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setAdministrators(@ApiParam(value = "Administrators", required = true) Set<Administrator> administrators) throws RestOperationException {
        assertAuthenticated();
        try {
            this.managementService.setAdministrators(administrators);
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The driver names come back as a plain String array and are serialized as a JSON array.
     */
    @GET
    @Path("/db-drivers")
    @Produces("application/json")
    @ApiOperation(value = "Get DB drivers", notes = "Obtains available DB drivers list.", responseClass = "[Ljava.lang.String;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public String[] getDbDrivers() throws RestOperationException {
        assertAuthenticated();
        try {
            return this.managementService.getDbDrivers();
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The JSON array in the body becomes the String array passed to the service.
     */
    @PUT
    @Path("/db-drivers")
    @Consumes("application/json")
    @ApiOperation(value = "Set DB drivers", notes = "Sets available DB drivers.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setDbDrivers(@ApiParam(value = "DB drivers", required = true) String[] dbDrivers) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setDbDrivers(dbDrivers);
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    @Path("/keys")
    public KeyManagementResource keys() throws RestOperationException {
        assertAuthenticated();
        // Created on each call, so it always works with the service of the current session.
        return new KeyManagementResource(this.managementService);
    }

    /**
     * Same locator pattern as keys(), here for every path below /management/certificates, with the
     * same single authentication check.
     */
    @Path("/certificates")
    public CertificateManagementResource certificates() throws RestOperationException {
        assertAuthenticated();
        return new CertificateManagementResource(this.managementService);
    }

    /**
     * The alias is a URL path segment, so JAX-RS URL-decodes it before it reaches the service. The
     * boolean answer is serialized as the JSON body.
     */
    @GET
    @Path("/key-usage/{alias}")
    @Produces("application/json")
    @ApiOperation(value = "Check key usage", notes = "Checks if the specified key is used.", responseClass = "boolean")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public boolean isKeyUsed(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAliases) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.isKeyUsed(keyAliases);
        }catch(Throwable t){
            throw operationException(t);
        }
    }

    /**
     * Reads the searching service configuration. The PUT on the same path accepts the same type,
     * so a client can edit the object and send it back.
     */
    @GET
    @Path("/searching-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get searching service configuration", notes = "Obtains searching service configuration.", responseClass = "com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public SearchingServiceConfiguration getSearchingServiceConfiguration() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getSearchingServiceConfiguration();
        }catch(Throwable t){
            throw operationException(t);
        }
    }

    /**
     * Passes the JSON body to the service as the new searching service configuration.
     */
    @PUT
    @Path("/searching-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set searching service configuration", notes = "Sets searching service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setSearchingServiceConfiguration(@ApiParam(value = "Searching service configuration", required = true) SearchingServiceConfiguration searchingServiceConfiguration) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setSearchingServiceConfiguration(searchingServiceConfiguration);
        }catch(Throwable t){
            throw operationException(t);
        }
    }

    /**
     * Reads the document viewer configuration from the session's service.
     */
    @GET
    @Path("/document-viewer/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get document viewer configuration", notes = "Obtains document viewer configuration.", responseClass = "com.elrorio.inet.mft.DocumentViewerConfiguration")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public DocumentViewerConfiguration getDocumentViewerConfiguration() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getDocumentViewerConfiguration();
        }catch(Throwable t){
            throw operationException(t);
        }
    }

    /**
     * Sends the document viewer configuration from the body to the service in one call.
     */
    @PUT
    @Path("/document-viewer/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set document viewer configuration", notes = "Sets document viewer configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setDocumentViewerConfiguration(@ApiParam(value = "Document viewer configuration", required = true) DocumentViewerConfiguration documentViewerConfiguration) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setDocumentViewerConfiguration(documentViewerConfiguration);
        }catch(Throwable t){
            throw operationException(t);
        }
    }

    /**
     * Reads the configuration of the management access service through the session's service.
     */
    @GET
    @Path("/management-access-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get management access service configuration", notes = "Obtains management access service configuration.", responseClass = "com.elrorio.inet.mft.ManagementAccessServiceConfiguration")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public ManagementAccessServiceConfiguration getManagementAccessServiceConfiguration() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getManagementAccessServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the body configuration to the service. This call goes through the management service
     * opened at login, like every other operation.
     */
    @PUT
    @Path("/management-access-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set management access service configuration", notes = "Sets management access service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setManagementAccessServiceConfiguration(@ApiParam(value = "Management access service configuration", required = true) ManagementAccessServiceConfiguration configuration) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.setManagementAccessServiceConfiguration(configuration);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the stored email service descriptor. It has the same type that the test endpoint
     * below accepts.
     */
    @GET
    @Path("/email-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get email service configuration", notes = "Obtains emain service configuration.", responseClass = "com.elrorio.inet.mft.EmailServiceDescriptor")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public EmailServiceDescriptor getEmailServiceConfiguration() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getEmailServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the email descriptor from the body through the service.
     */
    @PUT
    @Path("/email-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set email service configuration", notes = "Sets email service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setEmailServiceConfiguration(@ApiParam(value = "Email service configuration", required = true) EmailServiceDescriptor emailServiceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setEmailServiceConfiguration(emailServiceDescriptor);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the descriptor from the request body, not a stored one, together with the recipient
     * taken from the URL path. The descriptor that gets tested is therefore the one the client
     * sends, whether or not it was saved with the PUT above.
     */
    @POST
    @Path("/email-service/configuration/{recipient}/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test email service configuration", notes = "Tests email service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void testEmailServer(@ApiParam(value = "Email service configuration", required = true) EmailServiceDescriptor emailServiceDescriptor, @PathParam("recipient") @ApiParam(value = "Recipient", required = true) String recipient) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.testEmailServer(emailServiceDescriptor, recipient);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Reads the web service descriptor from the session's service.
     */
    @GET
    @Path("/web-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get web service configuration", notes = "Obtains web service configuration.", responseClass = "com.elrorio.inet.mft.WebServiceDescriptor")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public WebServiceDescriptor getWebServiceConfiguration() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getWebServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the web service descriptor from the body to the service.
     */
    @PUT
    @Path("/web-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set web service configuration", notes = "Sets web service configuration.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setWebServiceConfiguration(@ApiParam(value = "Web service configuration", required = true) WebServiceDescriptor webServiceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setWebServiceConfiguration(webServiceDescriptor);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Reads the configuration of the management web server itself.
     */
    @GET
    @Path("/web-management/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get web management service configuration", notes = "Obtains web management  service configuration.", responseClass = "com.elrorio.inet.mft.ManagementWebServerConfiguration ")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public ManagementWebServerConfiguration getManagementWebServerConfiguration() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getManagementWebServerConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the management web server configuration from the body to the service.
     */
    @PUT
    @Path("/web-management/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set web management service configuration", notes = "Sets web management service configuration.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setManagementWebServerConfiguration(@ApiParam(value = "Web management service configuration", required = true) ManagementWebServerConfiguration managementWebServerConfiguration) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.setManagementWebServerConfiguration(managementWebServerConfiguration);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }
    
    /**
     * Reads the JMX service configuration through the session's service.
     */
    @GET
    @Path("/jmx-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get JMX service configuration", notes = "Obtains JMX service configuration.", responseClass = "com.elrorio.inet.mft.JmxServiceConfiguration")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public JmxServiceConfiguration getJmxServiceConfiguration() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getJmxServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the JMX configuration from the body to the service.
     */
    @PUT
    @Path("/jmx-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set JMX service configuration", notes = "Sets JMX service configuration.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setJmxServiceConfiguration(@ApiParam(value = "JMX service configuration", required = true) JmxServiceConfiguration jmxServiceConfiguration) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.setJmxServiceConfiguration(jmxServiceConfiguration);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Reads the failover service configuration through the session's service.
     */
    @GET
    @Path("/failover-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get failover service configuration", notes = "Obtains failover service configuration.", responseClass = "com.elrorio.inet.mft.management.common.FailoverServiceConfiguration")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public FailoverServiceConfiguration getFailoverServiceConfiguration() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getFailoverServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the failover configuration from the body to the service.
     */
    @PUT
    @Path("/failover-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set failover service configuration", notes = "Sets failover service configuration.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setFailoverServiceConfiguration(@ApiParam(value = "Failover service configuration", required = true) FailoverServiceConfiguration descriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setFailoverServiceConfiguration(descriptor);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Unpacks the body's host, port, timeout, username, password, substitutor and force flag into
     * separate arguments, in the order the service method takes them. The fields are read inside
     * the try, so any failure while reading them is handled the same way as a service failure.
     */
    @POST
    @Path("/failover/sync")
    @Consumes("application/json")
    @ApiOperation(value = "Start failover server synchronization", notes = "Starts failover server synchronization.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void syncServerState(@ApiParam(value = "Failover sync parameters", required = true) FailoverSyncParameters parameters) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.syncServerState(parameters.host, parameters.port, parameters.timeoutMillis, parameters.username, parameters.password, parameters.substitutor, parameters.forceStart);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * GET on the same path as the POST that starts synchronization. A client can poll it after
     * starting a sync to learn whether that synchronization has finished.
     */
    @GET
    @Path("/failover/sync")
    @Produces("application/json")
    @ApiOperation(value = "Check failover synchronization completed", notes = "Checks if failover server synchronization completed.", responseClass = "boolean")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public boolean isFailoverSyncCompleted() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.isFailoverSyncCompleted();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns only the domain names; the full data of one domain comes from the path with the name
     * appended.
     */
    @GET
    @Path("/domains")
    @Produces("application/json")
    @ApiOperation(value = "Get domain names", notes = "Obtains available domains.", responseClass = "[Ljava.lang.String;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public String[] getDomainNames() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getDomainNames();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The domain name is a path segment, URL-decoded by JAX-RS before the lookup.
     */
    @GET
    @Path("/domains/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get domain", notes = "Obtains the domain data.", responseClass = "com.elrorio.inet.mft.management.descriptors.DomainDescriptor")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public DomainDescriptor getDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getDomain(domainName);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the domain named in the path; there is no request body.
     */
    @DELETE
    @Path("/domains/{domainName}")
    @ApiOperation(value = "Delete domain", notes = "Deletes the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteDomain(domainName);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * PUT on the collection path with the whole descriptor as the body. The domain is identified
     * by the descriptor itself, not by a path segment.
     */
    @PUT
    @Path("/domains")
    @Consumes("application/json")
    @ApiOperation(value = "Store domain", notes = "Stores the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeDomain(@ApiParam(value = "Domain descriptor", required = true)DomainDescriptor domainDescriptor) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.storeDomain(domainDescriptor);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * POST on the same path as the domain GET and DELETE. The parameter without an annotation is
     * the request entity, so the raw body text becomes the new description.
     */
    @POST
    @Path("/domains/{domainName}")
    @Produces("text/plain")
    @ApiOperation(value = "Set domain description", notes = "Sets the domain description.", responseClass = "void")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public void setDomainDescription(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Domain description", required = true) String description) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setDomainDescription(domainName, description);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Start, stop, pause and resume share one shape: a POST with no body on a path made of the
     * domain name and the action.
     */
    @POST
    @Path("/domains/{domainName}/start")
    @ApiOperation(value = "Start domain", notes = "Starts the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void startDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.startDomain(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Asks the service to stop the domain named in the path.
     */
    @POST
    @Path("/domains/{domainName}/stop")
    @ApiOperation(value = "Stop domain", notes = "Stops the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void stopDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.stopDomain(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Asks the service to pause the domain named in the path; resume on the sibling path is the
     * counterpart.
     */
    @POST
    @Path("/domains/{domainName}/pause")
    @ApiOperation(value = "Pause domain", notes = "Pauses the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void pauseDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.pauseDomain(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Asks the service to resume the domain named in the path.
     */
    @POST
    @Path("/domains/{domainName}/resume")
    @ApiOperation(value = "Resume domain", notes = "Resumes the domain.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void resumeDomain(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.resumeDomain(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the statistics object for the domain in the path, with no adjustment of the kind
     * getServerStatistics makes.
     */
    @GET
    @Path("/domains/{domainName}/statistics")
    @Produces("application/json")
    @ApiOperation(value = "Get domain statistics", notes = "Obtains the domain statistics.", responseClass = "com.elrorio.inet.mft.DomainStatistics")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public DomainStatistics getDomainStatistics(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getDomainStatistics(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Reads the domain autostart settings as one object covering the domains, not per domain.
     */
    @GET
    @Path("/domains-auto-start")
    @Produces("application/json")
    @ApiOperation(value = "Get domain autostart", notes = "Obtains domain autostart information.", responseClass = "com.elrorio.inet.mft.DomainsAutoStart")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public DomainsAutoStart getDomainsAutostart() throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getDomainsAutostart();
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the complete autostart object from the body to the service.
     */
    @PUT
    @Path("/domains-auto-start")
    @Consumes("application/json")
    @ApiOperation(value = "Set domains autostart", notes = "Sets domains autostart information.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setDomainsAutostart(@ApiParam(value = "Domains autostart", required = true) DomainsAutoStart domainsAutoStart) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setDomainsAutostart(domainsAutoStart);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * PUT with the domain in the path and the service descriptor as the JSON body.
     */
    @PUT
    @Path("/services/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Add service", notes = "Adds the domain service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void addService(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName,@ApiParam(value = "Service descriptor", required = true) ServiceDescriptor service) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.addService(domainName, service);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * A DELETE that carries a request body: the descriptor that picks the service is read from the
     * body, while only the domain comes from the path.
     */
    @DELETE
    @Path("/services/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Delete service", notes = "Deletes the domain service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteService(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Service descriptor", required = true) ServiceDescriptor service) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteService(domainName, service);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The Configuration in the body is handed over together with the domain name; this method does
     * not check which service it belongs to.
     */
    @PUT
    @Path("/services/{domainName}/configurations")
    @Consumes("application/json")
    @ApiOperation(value = "Set service configuration", notes = "Sets the service configuration.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setServiceConfiguration(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Service configuration", required = true) Configuration configuration) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setServiceConfiguration(domainName, configuration);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The body descriptor picks the service within the domain named in the path.
     */
    @POST
    @Path("/services/{domainName}/start")
    @Consumes("application/json")
    @ApiOperation(value = "Start service", notes = "Starts the service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void startService(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Service descriptor", required = true) ServiceDescriptor serviceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.startService(domainName, serviceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Same inputs as startService, with the descriptor in the body and the domain in the path.
     */
    @POST
    @Path("/services/{domainName}/stop")
    @Consumes("application/json")
    @ApiOperation(value = "Stop service", notes = "Stops the service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void stopService(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Service descriptor", required = true) ServiceDescriptor serviceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.stopService(domainName, serviceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Not tied to any domain: it tests whatever datastore descriptor the body holds.
     */
    @POST
    @Path("/services/datastore/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test datastore service", notes = "Tests the datastore service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void testDatastoreService(@ApiParam(value = "Service descriptor", required = true) ServiceDescriptor serviceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.testDatastoreService(serviceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Tests the log service described in the body, again with no domain in the path.
     */
    @POST
    @Path("/services/log/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test log service", notes = "Tests the log service.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void testLogService(@ApiParam(value = "Service descriptor", required = true) ServiceDescriptor serviceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.testLogService(serviceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The service descriptor comes from the body, while the user name, password and substitutor
     * are query parameters. An absent substitutor arrives as null, because JAX-RS supplies null
     * for a missing String query parameter that has no default.
     */
    @POST
    @Path("/services/authentication/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test authentication service", notes = "Tests the authentication service with a user's password.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void testAuthenticationService(@ApiParam(value = "Service descriptor", required = true) ServiceDescriptor serviceDescriptor, @QueryParam("username") @ApiParam(value = "User name", required = true) String username, @QueryParam("password") @ApiParam(value = "Password", required = true) String password, @QueryParam("substitutor") @ApiParam(value = "Remote address", required = false) String substitutor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.testAuthenticationService(serviceDescriptor, username, password, substitutor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the domain's reports as an array, serialized as a JSON array.
     */
    @GET
    @Path("/reports/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get reports", notes = "Obtains available reports.", responseClass = "[Lcom.elrorio.inet.mft.audit.reporting.Report;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Report[] getReports(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getReports(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the report from the body under the domain named in the path.
     */
    @PUT
    @Path("/reports/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store report", notes = "Stores the report.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeReport(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Report", required = true) Report report) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.storeReport(domainName, report);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The domain and the report name both come from path segments; there is no request body.
     */
    @DELETE
    @Path("/reports/{domainName}/{reportName}")
    @ApiOperation(value = "Delete report", notes = "Deletes the report.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteReport(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("reportName") @ApiParam(value = "Report name", required = true) String reportName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteReport(domainName, reportName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the reverse proxy descriptor from the body under the domain in the path.
     */
    @PUT
    @Path("/reverse-proxies/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store reverse proxy", notes = "Stores the reverse proxy.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeReverseProxy(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Reverse proxy descriptor", required = true) ResourceDescriptor resourceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeReverseProxy(domainName, resourceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Removes the named reverse proxy of the domain given in the path.
     */
    @DELETE
    @Path("/reverse-proxies/{domainName}/{proxyName}")
    @ApiOperation(value = "Delete reverse proxy", notes = "Deletes the reverse proxy.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteReverseProxy(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("proxyName") @ApiParam(value = "Reverse proxy name", required = true) String proxyName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteReverseProxy(domainName, proxyName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Tests the descriptor in the body without any domain, in the same style as the other test
     * endpoints.
     */
    @POST
    @Path("/reverse-proxies/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test reverse proxy", notes = "Tests the reverse proxy.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void testReverseProxy(@ApiParam(value = "Reverse proxy descriptor", required = true) ResourceDescriptor resourceDescriptor) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.testReverseProxy(resourceDescriptor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the domain's IP access rules as an array.
     */
    @GET
    @Path("/access-rules/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get access rules", notes = "Obtains available access rules.", responseClass = "[Lcom.elrorio.inet.mft.security.IPAccessRule;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public IPAccessRule[] getAccessRules(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getAccessRules(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * A POST that hands the whole rule array from the body to the service in one call, not one
     * rule at a time.
     */
    @POST
    @Path("/access-rules/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Set access rules", notes = "Sets available access rules.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setAccessRules(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Access rules", required = true) IPAccessRule[] rules) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setAccessRules(domainName, rules);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The service returns a raw List, which is copied into an AccountInfo array for JSON output.
     * An empty list gives an empty array.
     */
    @GET
    @Path("/account-infos/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get account infos", notes = "Obtains domain accounts information.", responseClass = "[Lcom.elrorio.inet.mft.AccountInfo;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public AccountInfo[] getAccountInfos(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            List accountInfos = this.managementService.getAccountInfos(domainName);
            // toArray with a presized AccountInfo array returns an array of that runtime type,
            // which is why the cast works. An element of any other type would raise
            // ArrayStoreException, which the catch below turns into an operation error.
            return (AccountInfo[])accountInfos.toArray(new AccountInfo[accountInfos.size()]);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The domain and the account login both come from the path.
     */
    @GET
    @Path("/accounts/{domainName}/{accountName}")
    @Produces("application/json")
    @ApiOperation(value = "Get account", notes = "Obtains the account information.", responseClass = "com.elrorio.inet.vfs.Account")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Account getAccount(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("accountName") @ApiParam(value = "Account name (login)", required = true) String accountName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getAccount(domainName, accountName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Same path shape as getAccount, but under account-quotas, and it returns the quota object.
     */
    @GET
    @Path("/account-quotas/{domainName}/{accountName}")
    @Produces("application/json")
    @ApiOperation(value = "Get account quota", notes = "Obtains the account quota information.", responseClass = "com.elrorio.inet.mft.management.common.AccountTransferQuota")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public AccountTransferQuota getAccountQuota(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("accountName") @ApiParam(value = "Account name (login)", required = true) String accountName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getAccountQuota(domainName, accountName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the Account from the body under the domain in the path; the account name travels
     * inside the body.
     */
    @PUT
    @Path("/accounts/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store account", notes = "Stores the account.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeAccount(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Account", required = true) Account account) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeAccount(domainName, account);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the account identified by the domain and login path segments.
     */
    @DELETE
    @Path("/accounts/{domainName}/{accountName}")
    @ApiOperation(value = "Delete account", notes = "Deletes the account.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteAccount(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("accountName") @ApiParam(value = "Account name (login)", required = true) String accountName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteAccount(domainName, accountName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The password is the text/plain request body. The method returns nothing, so any result other
     * than success can only reach the client as an exception from the service, wrapped below.
     */
    @POST
    @Path("/accounts/{domainName}/{accountName}")
    @Consumes("text/plain")
    @ApiOperation(value = "Validate account password", notes = "Validates the account password.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void validateAccountPassword(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("accountName") @ApiParam(value = "Account name (login)", required = true) String accountName, @ApiParam(value = "Password", required = true) String password) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.validateAccountPassword(domainName, accountName, password);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the groups of the domain as an array.
     */
    @GET
    @Path("/groups/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get groups", notes = "Obtains domain groups.", responseClass = "[Lcom.elrorio.inet.vfs.Group;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Group[] getGroups(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getGroups(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the group from the body under the domain named in the path.
     */
    @PUT
    @Path("/groups/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store group", notes = "Stores the group.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeGroup(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Group", required = true) Group group) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeGroup(domainName, group);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the group named in the path.
     */
    @DELETE
    @Path("/groups/{domainName}/{groupName}")
    @ApiOperation(value = "Delete group", notes = "Deletes the group.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteGroup(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("groupName") @ApiParam(value = "Group name", required = true) String groupName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteGroup(domainName, groupName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the account names in the group as a String array.
     */
    @GET
    @Path("/groups/{domainName}/{groupName}/accounts")
    @Produces("application/json")
    @ApiOperation(value = "Get group accounts", notes = "Obtains the group accounts.", responseClass = "[Ljava.lang.String;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public String[] getGroupAccounts(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("groupName") @ApiParam(value = "Group name", required = true) String groupName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getGroupAccounts(domainName, groupName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Takes the group's accounts as a JSON array of names and passes them to the service in one
     * call.
     */
    @PUT
    @Path("/groups/{domainName}/{groupName}/accounts")
    @Consumes("application/json")
    @ApiOperation(value = "Set group accounts", notes = "Sets the group accounts.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setGroupAccounts(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("groupName") @ApiParam(value = "Group name", required = true) String groupName, @ApiParam(value = "Accounts", required = true) String[]accounts) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setGroupAccounts(domainName, groupName, accounts);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the account template from the body under the domain in the path.
     */
    @PUT
    @Path("/account-templates/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store account template", notes = "Stores the account template.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeAccountTemplate(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Account template", required = true) AccountTemplate template) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeAccountTemplate(domainName, template);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named account template of the domain.
     */
    @DELETE
    @Path("/account-templates/{domainName}/{templateName}")
    @ApiOperation(value = "Delete account template", notes = "Deletes the account template.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteAccountTemplate(@PathParam("domainName") @ApiParam(value = "Domain name", required = true)String domainName, @PathParam("templateName") @ApiParam(value = "Template name", required = true) String templateName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteAccountTemplate(domainName, templateName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the directory monitors of the domain as an array.
     */
    @GET
    @Path("/directory-monitors/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get directory monitors", notes = "Obtains domain directory monitors.", responseClass = "[Lcom.elrorio.inet.mft.monitor.DirectoryMonitor;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public DirectoryMonitor[] getMonitors(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getMonitors(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the monitor from the body under the domain in the path.
     */
    @PUT
    @Path("/directory-monitors/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store directory monitor", notes = "Stores domain directory monitor.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeMonitor(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Directory monitor", required = true) DirectoryMonitor monitor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeMonitor(domainName, monitor);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named monitor; running one uses the run path further below.
     */
    @DELETE
    @Path("/directory-monitors/{domainName}/{monitorName}")
    @ApiOperation(value = "Delete directory monitor", notes = "Deletes domain directory monitor.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteMonitor(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("monitorName") @ApiParam(value = "Monitor name", required = true) String monitorName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteMonitor(domainName, monitorName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the drop zone descriptor from the body under the domain.
     */
    @PUT
    @Path("/drop-zones/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store drop zone", notes = "Stores domain drop zone.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeDropZone(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Drop zone descriptor", required = true) DropZoneDescriptor dropZone) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeDropZone(domainName, dropZone);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named drop zone of the domain.
     */
    @DELETE
    @Path("/drop-zones/{domainName}/{zoneName}")
    @ApiOperation(value = "Delete drop zone", notes = "Deletes domain drop zone.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteDropZone(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("zoneName") @ApiParam(value = "Zone name", required = true) String zoneName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteDropZone(domainName, zoneName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * A POST with no body on the zone's purge path; the zone is picked by the domain and zone path
     * segments.
     */
    @POST
    @Path("/drop-zones/{domainName}/{zoneName}/purge")
    @ApiOperation(value = "Purge drop zone", notes = "Purges domain drop zone.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void purgeDropZone(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("zoneName") @ApiParam(value = "Zone name", required = true)String zoneName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.purgeDropZone(domainName, zoneName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the web theme from the body under the domain in the path.
     */
    @PUT
    @Path("/web-themes/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store web theme", notes = "Stores domain web theme.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeWebTheme(@PathParam("domainName") @ApiParam(value = "Domain name", required = true)String domainName, @ApiParam(value = "Web theme", required = true) WebTheme theme) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeWebTheme(domainName, theme);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named web theme of the domain.
     */
    @DELETE
    @Path("/web-themes/{domainName}/{themeName}")
    @ApiOperation(value = "Delete web theme", notes = "Deletes domain web theme.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteWebTheme(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("themeName") @ApiParam(value = "Theme name", required = true)String themeName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteWebTheme(domainName, themeName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the trading partner from the body under the domain in the path.
     */
    @PUT
    @Path("/trading-partners/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store trading partner", notes = "Stores domain trading partner.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeTradingPartner(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Trading partner", required = true) TradingPartner partner) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.storeTradingPartner(domainName, partner);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named trading partner of the domain.
     */
    @DELETE
    @Path("/trading-partners/{domainName}/{partnerName}")
    @ApiOperation(value = "Delete trading partner", notes = "Deletes domain trading partner.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteTradingPartner(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("partnerName") @ApiParam(value = "Partner name", required = true) String partnerName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteTradingPartner(domainName, partnerName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Tests the partner described in the body, with no domain in the path.
     */
    @POST
    @Path("/trading-partners/test")
    @Consumes("application/json")
    @ApiOperation(value = "Test trading partner", notes = "Tests domain trading partner.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void testTradingPartner(@ApiParam(value = "Trading partner", required = true) TradingPartner partner) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.testTradingPartner(partner);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The domain and the partner come from the URL path, while the file path is a query parameter
     * passed to the service as received.
     */
    @POST
    @Path("/trading-partners/{domainName}/{partnerName}/send")
    @ApiOperation(value = "Delete trading partner", notes = "Deletes domain trading partner.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void sendTradingPartnerFile(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("partnerName") @ApiParam(value = "Partner name", required = true)String partnerName, @QueryParam("path") @ApiParam(value = "Path", required = true) String path) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.sendTradingPartnerFile(domainName, partnerName, path);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the domain's contacts as an array.
     */
    @GET
    @Path("/contacts/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get contacts", notes = "Obtains domain contacts.", responseClass = "[Lcom.elrorio.inet.mft.Contact;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Contact[] getContacts(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getContacts(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the contact from the body under the domain in the path.
     */
    @PUT
    @Path("/contacts/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store contact", notes = "Stores domain contact.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeContact(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Contact", required = true) Contact contact) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeContact(domainName, contact);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Like deleteService, a DELETE with a JSON body: the contact to remove is sent whole in the
     * body instead of being named in the path.
     */
    @DELETE
    @Path("/contacts/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Delete contact", notes = "Deletes domain contact.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteContact(@PathParam("domainName") @ApiParam(value = "Domain name", required = true)String domainName, @ApiParam(value = "Contact", required = true) Contact contact) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteContact(domainName, contact);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Takes no input. The service is asked to start indexing, and the call returns without a
     * result.
     */
    @POST
    @Path("/searching-service/index")
    @Produces("application/json")
    @ApiOperation(value = "Start file indexing", notes = "Starts server file indexing.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void startFileIndexing() throws RestOperationException{
        assertAuthenticated();
        try {
            this.managementService.startFileIndexing();
        } catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns plain text. The entries segment is bound to an int, and JAX-RS answers a segment
     * that does not convert with 404 before this method runs.
     */
    @GET
    @Path("/log/{domainName}/{entries}")
    @Produces("text/plain")
    @ApiOperation(value = "Get domain log", notes = "Obtains the latest domain log.", responseClass = "string")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public String getLog(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("entries") @ApiParam(value = "Number of log entries", required = true) int numberOfEntries) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getLog(domainName, numberOfEntries);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * The JSON array of triggers is converted to a List before it reaches the service.
     */
    @PUT
    @Path("/triggers/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Set triggers", notes = "Sets domain triggers.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setTriggers(@PathParam("domainName") @ApiParam(value = "Domain name", required = true)String domainName, @ApiParam(value = "Triggers", required = true) Trigger[] triggers) throws RestOperationException {
        assertAuthenticated();
        try{
            // Arrays.asList wraps the array in a fixed-size list backed by that array, without
            // copying it. A null array throws NullPointerException here, inside the try, so it is
            // logged and wrapped.
            this.managementService.setTriggers(domainName, Arrays.asList(triggers));
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Runs a trigger picked by its name from the path.
     */
    @POST
    @Path("/triggers/{domainName}/{triggerName}/run")
    @ApiOperation(value = "Run trigger", notes = "Runs the trigger.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void runTrigger(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("triggerName") @ApiParam(value = "Trigger name", required = true) String triggerName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.runTrigger(domainName, triggerName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns the current trigger states of the domain as an array.
     */
    @GET
    @Path("/trigger-states/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get trigger states", notes = "Obtains domain trigger states.", responseClass = "[Lcom.elrorio.inet.mft.TriggerState;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public TriggerState[] getTriggerStates(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getTriggerStates(domainName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Addresses the trigger by a numeric id bound to a long, unlike runTrigger, which uses the
     * trigger name. A non-numeric id does not bind, so the method is never reached.
     */
    @POST
    @Path("/triggers/{domainName}/{id}/pause")
    @Consumes("application/json")
    @ApiOperation(value = "Pause trigger", notes = "Pauses the trigger.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void pauseTrigger(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("id") @ApiParam(value = "Trigger ID", required = true) long id) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.pauseTrigger(domainName, id);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Same id-based addressing as pauseTrigger.
     */
    @POST
    @Path("/triggers/{domainName}/{id}/resume")
    @Consumes("application/json")
    @ApiOperation(value = "Resume trigger", notes = "Resumes the trigger.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void resumeTrigger(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("id") @ApiParam(value = "Trigger ID", required = true) long id) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.resumeTrigger(domainName, id);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Same id-based addressing as pauseTrigger and resumeTrigger.
     */
    @POST
    @Path("/triggers/{domainName}/{id}/kill")
    @Consumes("application/json")
    @ApiOperation(value = "Kill trigger", notes = "Stops the trigger.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void killTrigger(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("id") @ApiParam(value = "Trigger ID", required = true)long id) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.killTrigger(domainName, id);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Runs the monitor named in the path; storing and deleting monitors use the directory-monitors
     * paths above.
     */
    @POST
    @Path("/directory-monitors/{domainName}/{monitorName}/run")
    @ApiOperation(value = "Run directory monitor", notes = "Runs directory monitor.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void runMonitor(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("monitorName") @ApiParam(value = "Monitor name", required = true)String monitorName) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.runMonitor(domainName, monitorName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Unpacks the local and remote addresses and ports, the user name and the selector from the
     * body into separate arguments for the service. The domain comes from the path.
     */
    @POST
    @Path("/connections/{domainName}/close")
    @ApiOperation(value = "Close user connection", notes = "Closes the user connection.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void closeDomainConnection(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "Close parameters", required = true) CloseConnectionParameters closeParameters) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.closeDomainConnection(domainName, closeParameters.localAddress, closeParameters.localPort, closeParameters.remoteAddress, closeParameters.remotePort, closeParameters.username, closeParameters.selector);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * A PUT on the domain's start path creates a search from the body. The POST on a search name's
     * start path runs an existing search.
     */
    @PUT
    @Path("/log-searches/{domainName}/start")
    @Consumes("application/json")
    @ApiOperation(value = "New log search", notes = "Creates the new log search.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void newLogSearch(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName,@ApiParam(value = "Log search", required = true) LogSearch search) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.newLogSearch(domainName, search);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Copies the raw List from the service into a LogSearch array, the same way getAccountInfos
     * does.
     */
    @GET
    @Path("/log-searches/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get log searches", notes = "Obtains domain log searches.", responseClass = "[Lcom.elrorio.inet.mft.LogSearch;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public LogSearch[] getLogSearches(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            List logSearches = this.managementService.getLogSearches(domainName);
            return (LogSearch[])logSearches.toArray(new LogSearch[logSearches.size()]);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Returns plain text with at most maxRecords records. The last path segment must convert to an
     * int.
     */
    @GET
    @Path("/log-searches/{domainName}/{searchName}/{maxRecords}")
    @Produces("text/plain")
    @ApiOperation(value = "Get log search result", notes = "Obtains domain log search result.", responseClass = "string")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public String getLogSearchResult(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("searchName") @ApiParam(value = "Search name", required = true) String searchName, @PathParam("maxRecords") @ApiParam(value = "The number of records", required = true) int maxRecords) throws RestOperationException {
        assertAuthenticated();
        try{
            return this.managementService.getLogSearchResult(domainName, searchName, maxRecords);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Starts the search already stored under the name in the path; it carries no body.
     */
    @POST
    @Path("/log-searches/{domainName}/{searchName}/start")
    @ApiOperation(value = "Start log search", notes = "Starts domain log search.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void startLogSearch(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("searchName") @ApiParam(value = "Search name", required = true)String searchName) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.startLogSearch(domainName, searchName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named log search of the domain.
     */
    @DELETE
    @Path("/log-searches/{domainName}/{searchName}")
    @ApiOperation(value = "Delete log search", notes = "Deletes domain log search.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteLogSearch(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("searchName") @ApiParam(value = "Search name", required = true)String searchName) throws RestOperationException {
        assertAuthenticated();
        try{
            this.managementService.deleteLogSearch(domainName, searchName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Copies the DLP rules from the service's raw List into an array of the right runtime type.
     */
    @GET
    @Path("/dlp-rules/{domainName}")
    @Produces("application/json")
    @ApiOperation(value = "Get DLP rules", notes = "Obtains domain DLP rules.", responseClass = "[Lcom.elrorio.inet.mft.DlpRule;")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public DlpRule[] getDlpRules(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            List dlpRules = this.managementService.getDlpRules(domainName);
            return (DlpRule[])dlpRules.toArray(new DlpRule[dlpRules.size()]);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Stores the DLP rule from the body under the domain in the path.
     */
    @PUT
    @Path("/dlp-rules/{domainName}")
    @Consumes("application/json")
    @ApiOperation(value = "Store DLP rule", notes = "Stores domain DLP rule.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void storeDlpRule(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @ApiParam(value = "DLP rule", required = true) DlpRule rule) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.storeDlpRule(domainName, rule);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Deletes the named DLP rule of the domain.
     */
    @DELETE
    @Path("/dlp-rules/{domainName}/{ruleName}")
    @ApiOperation(value = "Delete DLP rule", notes = "Deletes domain DLP rule.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteDlpRule(@PathParam("domainName") @ApiParam(value = "Domain name", required = true) String domainName, @PathParam("ruleName") @ApiParam(value = "DLP rule name", required = true)String ruleName) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteDlpRule(domainName, ruleName);
        }catch (Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Reads the self-registration service descriptor through the session's service.
     */
    @GET
    @Path("/registration-service/configuration")
    @Produces("application/json")
    @ApiOperation(value = "Get registration service configuration", notes = "Obtains registration service configuration.", responseClass = "com.elrorio.inet.mft.SelfRegistrationServiceDescriptor")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public SelfRegistrationServiceDescriptor getRegistrationServiceConfiguration() throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getRegistrationServiceConfiguration();
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    /**
     * Passes the registration descriptor from the body to the service.
     */
    @PUT
    @Path("/registration-service/configuration")
    @Consumes("application/json")
    @ApiOperation(value = "Set registration service configuration", notes = "Sets registration service configuration.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void setRegistrationServiceConfiguration(@ApiParam(value = "Registration service configuration", required = true) SelfRegistrationServiceDescriptor registrationServiceDescriptor) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.setRegistrationServiceConfiguration(registrationServiceDescriptor);
        }catch(Throwable t) {
            throw operationException(t);
        }
    }

    @GET
    @Path("/as2/messages/infos/{domainName}")
    @ApiOperation(value = "Get AS2 message infos", notes = "Obtains domain AS2 messages information.", responseClass = "[Lcom.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;")
    @ApiErrors({
        @ApiError(code = 500, reason = "Server error")
    })
    public AS2MessageInfo[] getAs2MessageInfos(@PathParam("domainName")@ApiParam(value="Domain name", required=true)String domainName) throws RestOperationException{
        assertAuthenticated();
        try{
            List infos = this.managementService.getAs2MessageInfos(domainName);
            return (AS2MessageInfo[])infos.toArray(new AS2MessageInfo[infos.size()]);
        }catch(Exception e){
            throw operationException(e);
        }
    }

    /**
     * The domain and the message id come from path segments; the full record is returned.
     */
    @GET
    @Path("/as2/messages/{domainName}/{messageId}")
    @ApiOperation(value = "Get AS2 message", notes = "Obtains domain AS2 message record.", responseClass = "com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public AS2MessageRecord getAs2Message(@PathParam("domainName")@ApiParam(value="Domain name", required=true)String domainName, @PathParam("messageId")@ApiParam(value="Message ID", required=true)String messageId) throws RestOperationException{
        assertAuthenticated();
        try{
            return this.managementService.getAs2Message(domainName, messageId);
        }catch(Exception e){
            throw operationException(e);
        }
    }

    /**
     * Hands the single message id from the path to the service method for deleting messages.
     */
    @DELETE
    @Path("/as2/messages/{domainName}/{messageId}")
    @ApiOperation(value = "Delete AS2 message", notes = "Deletes domain AS2 message record.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteAs2Message(@PathParam("domainName")@ApiParam(value="Domain name", required=true)String domainName, @PathParam("messageId")@ApiParam(value="Message ID", required=true)String messageId) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.deleteAs2Messages(domainName, messageId);
        }catch(Exception e){
            throw operationException(e);
        }
    }

    /**
     * Asks the service to resend the message picked by the domain and message id in the path.
     */
    @POST
    @Path("/as2/messages/resend/{domainName}/{messageId}")
    @ApiOperation(value = "Resend AS2 message", notes = "Resends domain AS2 message.", responseClass = "void")
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void resendAs2Message(@PathParam("domainName")@ApiParam(value="Domain name", required=true)String domainName, @PathParam("messageId")@ApiParam(value="Message ID", required=true)String messageId) throws RestOperationException{
        assertAuthenticated();
        try{
            this.managementService.resendAs2Message(domainName, messageId);
        }catch(Exception e){
            throw operationException(e);
        }
    }

    /**
     * Refuses a second login on a session that already holds a service. It is declared without a
     * throws clause, which compiles only because RestOperationException is unchecked.
     */
    private void assertNotAuthenticated(AuthenticationCredentials credentials) {
        if(this.managementService != null){
            throw new RestOperationException(ErrorCode.SERVER_ERROR, STRINGS[2], "");
        }
    }

    /**
     * The order of the checks matters. A client that sends the id of an expired session also has a
     * null service, so checking expiry first is what lets it get SESSION_EXPIRED instead of
     * NOT_AUTHENTICATED.
     */
    private void assertAuthenticated() throws RestOperationException {
        // Example: a client logs in, its session times out, and it sends the old cookie.
        // getRequestedSessionId is then non-null and isRequestedSessionIdValid is false, so this
        // branch fires. A client that sends no id at all falls through to the next check.
        if((this.request.getRequestedSessionId() != null) && !this.request.isRequestedSessionIdValid()){
            throw new RestOperationException(ErrorCode.SESSION_EXPIRED, STRINGS[1], "");
        }

        // Covers clients that never logged in, and valid sessions that hold no service.
        if(this.managementService == null){
            throw  new RestOperationException(ErrorCode.NOT_AUTHENTICATED, STRINGS[0], "");
        }
    }

    /**
     * The steps run in a fixed order: authenticate, check that the account is enabled, create and
     * open the service, change the session id, and bind. The session is given the service only
     * after open has returned normally.
     */
    private void initManagementService(AuthenticationCredentials credentials) throws Exception {
        // The management parameters are shared through the servlet context and carry the
        // administrator service used to authenticate.
        ManagementParameters parameters = (ManagementParameters) ContextParameter.MANAGEMENT_PARAMETERS.of(this.context);
        // authenticate can throw AdministratorNotFoundException, which login maps to
        // NOT_AUTHENTICATED.
        Administrator administrator = parameters.administratorService.authenticate(credentials.getUsername(), credentials.getPassword());
        // An administrator who exists but is disabled is rejected before any service is created.
        if (!administrator.isEnabled()) {
            throw new RestOperationException(ErrorCode.NOT_AUTHENTICATED, STRINGS[4], "");
        }
        EventBus eventBus = (EventBus) ContextParameter.EVENT_CONTEXT.of(this.context);
        // The addresses of both ends of this HTTP connection, as the servlet container reports
        // them, are handed to the new service.
        TransportAddress localAddress = new TransportAddress(request.getLocalAddr(), request.getLocalPort());
        TransportAddress remoteAddress = new TransportAddress(request.getRemoteAddr(), request.getRemotePort());
        // Created on each successful login for this administrator and these addresses, and opened
        // before it is stored anywhere.
        this.managementService = new LocalManagementService(eventBus, parameters, localAddress, remoteAddress, administrator);
        this.managementService.open();
        // getSession() with no argument creates a session when none exists, and a freshly created
        // session already has a new id.
        HttpSession session = request.getSession();
        // An existing session gets a new id through changeSessionId, so the id a client held
        // before login is not the one that carries the authenticated state.
        if(!session.isNew()){
            request.changeSessionId();
        }
        // Both entries are bound after the id change, to the same session object. The constructor
        // of later requests reads the MANAGEMENT_SERVICE entry.
        SessionParameter.MANAGEMENT_SERVICE.bind(session, this.managementService);
        SessionParameter.CREDENTIALS.bind(session, credentials);
    }

    /**
     * Does nothing when this request has no service, which is why logout can call it without an
     * authentication check.
     */
    private void closeManagementService() {
        if(this.managementService != null){
            this.managementService.close();
        }
    }

    /**
     * Looks up an existing session only and never creates one just to end it.
     */
    private void cleanupSessionParameters() {
        HttpSession session = this.request.getSession(false);
        if(session != null){
            // Entries are cleared before invalidate is called, because an invalidated session no
            // longer allows its attributes to be removed.
            SessionParameter.cleanup(session);
            session.invalidate();
        }
    }

    /**
     * Shared path for operation failures: it logs first, then returns the wrapped exception for
     * the caller to throw. That keeps each catch block a single throw statement, and the compiler
     * sees that the method ends there.
     */
    private RestOperationException operationException(Throwable t) {
        logError(t);
        return RestOperationException.wrap(t);
    }

    /**
     * The request text is only built when FINEST is enabled, so normal operation does not pay for
     * formatting the request.
     */
    private void logRequest() {
        if(this.logger.isLoggable(Level.FINEST)) {
            this.logger.log(Level.FINEST, STRINGS[5] + this.request);
        }
    }

    /**
     * Passes the throwable itself to the logger, so its stack trace is recorded with the message.
     */
    private void logError(Throwable t) {
        if(this.logger.isLoggable(Level.WARNING)) {
            this.logger.log(Level.WARNING, STRINGS[3], t);
        }
    }

    // Reverses the per-character XOR encoding of the string constants.
    private static String decode(String encoded) {
        // Works on a copy of the characters, so the input string stays unchanged.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every five characters, chosen by position. Indexes 0, 5 and 10 use
            // the first case, and index 7 uses case 2 because 7 % 5 = 2.
            switch (i % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 14;
                    break;
                default:
                    mask = 2;
                    break;
            }
            // XOR with the same mask twice gives back the original character, so running this
            // routine on its own output returns its input.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled instance of the resulting text.
        return new String(chars).intern();
    }
}
