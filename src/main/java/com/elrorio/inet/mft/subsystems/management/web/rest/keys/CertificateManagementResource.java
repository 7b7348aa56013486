/*
 * Exposes the host and client certificates kept by a ManagementService over REST, under the
 * /certificates path, where they can be listed as descriptors, fetched one by one, downloaded as a
 * certificate or public key file, or deleted. Every endpoint reads the current Keys from the
 * service, and the two delete endpoints pass the changed Keys back through setKeys. Export
 * endpoints first check that the alias exists and that the format matches a key in one of two
 * static writer maps. They then return a streamed attachment whose bytes come from the chosen
 * DataWriter. Any Throwable raised inside an endpoint's try block is logged at WARNING and turned
 * into a RestOperationException.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest.keys;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;
import com.elrorio.inet.mft.subsystems.management.web.rest.RestOperationException;
import com.elrorio.util.Checks;
import com.elrorio.util.io.DataWriter;
import com.elrorio.util.keystore.CertificateEntry;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.DefaultPublicKeyCodec;
import com.elrorio.util.keystore.EncodedPublicKeyWrapper;
import com.elrorio.util.keystore.PemCertificateWriter;
import com.elrorio.util.keystore.PemPublicKeyWriter;
import com.elrorio.util.keystore.SshPublicKeyWriter;
import com.elrorio.util.keystore.X509CertificateWriter;
import com.elrorio.util.keystore.X509PublicKeyWriter;
import com.sun.jersey.api.NotFoundException;
import com.sun.jersey.core.header.ContentDisposition;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiError;
import com.wordnik.swagger.annotations.ApiErrors;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

/**
 * Web resource for certificates management.
 */
@Path("/certificates")
@Api(value = "/certificates")
@Produces(MediaType.APPLICATION_JSON)
public class CertificateManagementResource {

    private static final String LOAD_COMPLETE_TOKEN = "x-load-complete";
    /**
     * Constants looked up by index: 0 is the logger name, 1 the log message for failed operations,
     * 2 the response header name, and 3 the disposition type used in fileDownloadResponse.
     */
    private static final String[] STRINGS = {
            "com.elrorio.inet.mft.subsystems.management.web.rest.keys.CertificateManagementResource",
            "Certificate operation failed",
            "Content-Disposition",
            "attachment"
    };
    /**
     * Maps each format query value to the writer that serializes a PublicKey. It is filled once in
     * the static block below and only read afterwards. Lookups are exact and case-sensitive, so
     * format=pem finds nothing and the export fails with NotFoundException.
     */
    private static final Map<String, DataWriter<PublicKey>> PUBLIC_KEY_WRITERS = new HashMap<String, DataWriter<PublicKey>>();
    /**
     * Certificate writers keyed the same way, holding only X509 and PEM, so any other format on a
     * certificate export is rejected as not found.
     */
    private static final Map<String, DataWriter<Certificate>> CERTIFICATES_WRITERS = new HashMap<String, DataWriter<Certificate>>();

    static {
        // Each format name maps to its own writer instance, and these instances are shared by
        // every request that asks for that format.
        PUBLIC_KEY_WRITERS.put("X509", new X509PublicKeyWriter());
        PUBLIC_KEY_WRITERS.put("PEM", new PemPublicKeyWriter());
        // PUTTY and SSH each hold their own SshPublicKeyWriter, but for PUTTY that writer's output
        // passes through EncodedPublicKeyWrapper, so the two formats use the same SSH writer class
        // with different handling around it.
        PUBLIC_KEY_WRITERS.put("PUTTY", new EncodedPublicKeyWrapper(new SshPublicKeyWriter(null)));
        PUBLIC_KEY_WRITERS.put("OPENSSH", new DefaultPublicKeyCodec(null));
        PUBLIC_KEY_WRITERS.put("SSH", new SshPublicKeyWriter(null));

        // Certificate exports offer fewer formats than public key exports because only X509 and
        // PEM writers are registered here.
        CERTIFICATES_WRITERS.put("X509", new X509CertificateWriter());
        CERTIFICATES_WRITERS.put("PEM", new PemCertificateWriter());
    }

    /**
     * The only source of key data. Every endpoint calls getKeys() on each request rather than
     * caching the result.
     */
    private final ManagementService managementService;
    private final Logger logger;

    /**
     * Creates the resource around the given service. Checks.notNull runs before the field is set,
     * and the logger is named from STRINGS[0].
     */
    public CertificateManagementResource(ManagementService managementService) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.logger = Logger.getLogger(STRINGS[0]);
    }

    /**
     * Looks up one host certificate by alias and describes it with
     * KeyEntryDescriptor.descriptorFor. Unlike the export endpoints, this method does not call
     * assertCertificateExists first, so an unknown alias reaches descriptorFor with whatever get
     * returns for it.
     */
    @GET
    @Path("/host/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get host certificate",
                  notes = "Obtains the host certificate.",
                  responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public KeyEntryDescriptor getHostCertificate(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                               required = true) String alias)
        throws RestOperationException {
        KeyEntryDescriptor descriptor;
        try {
            CertificateEntry hostCertificate = managementService.getKeys()
                                                        .getHostCertificates()
                                                        .get(alias);
            descriptor = KeyEntryDescriptor.descriptorFor(alias, hostCertificate);
        } catch (Throwable e) {
            // Whatever is thrown, including errors from descriptorFor, is logged and rethrown as a
            // RestOperationException.
            throw operationException(e);
        }

        return descriptor;
    }

    /**
     * Builds one descriptor for each host certificate, in the order that getAliases yields the
     * aliases.
     */
    @GET
    @Path("/host")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get host certificates",
                  notes = "Obtains available host certificates.",
                  responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public KeyEntryDescriptor[] getHostCertificates() throws RestOperationException {
        KeyEntryDescriptor[] descriptors;
        try {
            CertificateMap hostCertificates = managementService.getKeys().getHostCertificates();
            // The array is sized from size() and filled by walking getAliases(), so the two must
            // agree. An extra alias overflows the array, and that exception is caught and wrapped
            // below. A missing alias leaves a null slot at the end.
            descriptors = new KeyEntryDescriptor[hostCertificates.size()];
            int i = 0;
            // Each alias is looked up in the same map instance that was read once above, so every
            // descriptor comes from one snapshot of getHostCertificates().
            for (String alias : hostCertificates.getAliases()) {
                KeyEntryDescriptor entryDescriptor = KeyEntryDescriptor.descriptorFor(alias, hostCertificates.get(alias));
                descriptors[i++] = entryDescriptor;
            }
        } catch (Throwable e) {
            throw operationException(e);
        }

        return descriptors;
    }

    /**
     * Same as getHostCertificate, but it reads from getClientCertificates(). The local variable is
     * named hostCertificate even though it holds a client entry.
     */
    @GET
    @Path("/client/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get client certificate",
                  notes = "Obtains the client certificate.",
                  responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public KeyEntryDescriptor getClientCertificate(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                                 required = true) String alias)
        throws RestOperationException {
        KeyEntryDescriptor descriptor;
        try {
            CertificateEntry hostCertificate = managementService.getKeys()
                                                        .getClientCertificates()
                                                        .get(alias);
            descriptor = KeyEntryDescriptor.descriptorFor(alias, hostCertificate);
        } catch (Throwable e) {
            throw operationException(e);
        }

        return descriptor;
    }

    /**
     * Same as getHostCertificates, but it walks the client certificate map.
     */
    @GET
    @Path("/client")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get client certificates",
                  notes = "Obtains available client certificates.",
                  responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public KeyEntryDescriptor[] getClientCertificates() throws RestOperationException {
        KeyEntryDescriptor[] descriptors;
        try {
            CertificateMap clientCertificates = managementService.getKeys().getClientCertificates();
            descriptors = new KeyEntryDescriptor[clientCertificates.size()];
            int i = 0;
            for (String alias : clientCertificates.getAliases()) {
                KeyEntryDescriptor entryDescriptor = KeyEntryDescriptor.descriptorFor(alias, clientCertificates.get(alias));
                descriptors[i++] = entryDescriptor;
            }
        } catch (Throwable e) {
            throw operationException(e);
        }

        return descriptors;
    }

    /**
     * Downloads one host certificate in the requested format as an attachment. For example,
     * alias=a&format=PEM passes both checks, picks the PemCertificateWriter, and streams that
     * writer's output for the certificate stored under a.
     */
    @GET
    @Path("/host/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(value = "Export host certificate",
                  notes = "Exports a host certificate.",
                  responseClass = "javax.ws.rs.core.Response")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public Response exportHostCertificate(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                        required = true) String alias,
                                          @QueryParam("format") @ApiParam(value = "Format",
                                                                          allowableValues = "X509,PEM",
                                                                          required = true) String format,
                                          @QueryParam("filename") @ApiParam(value = "Output filename",
                                                                            required = false) String filename,
                                          @QueryParam("x-load-complete") String token)
        throws RestOperationException {
        try {
            CertificateMap hostCertificates = managementService.getKeys().getHostCertificates();
            // Both checks run before any data is read, so an unknown alias or format throws
            // NotFoundException. That exception is also caught by the Throwable clause below, so
            // it is logged and wrapped like any other failure.
            assertCertificateExists(alias, hostCertificates);
            assertWriterExists(format, CERTIFICATES_WRITERS);

            // get(alias) is safe to dereference here only because assertCertificateExists has just
            // confirmed that the alias is present.
            final Certificate certificate = hostCertificates.get(alias).getCertificate();
            DataWriter<Certificate> writer = CERTIFICATES_WRITERS.get(format);

            // Only the response is built here. The bytes are written later, when the framework
            // consumes the StreamingOutput, so a writer failure at that point happens outside this
            // try block and is never passed to operationException.
            return fileDownloadResponse(certificate, writer, filename, token);
        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Exports the public key held in the host entry, not the whole certificate, using any of the
     * five formats in PUBLIC_KEY_WRITERS.
     */
    @GET
    @Path("/host/{alias}/export-pub")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(value = "Export public key",
                  notes = "Exports a host public key.",
                  responseClass = "javax.ws.rs.core.Response")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public Response exportHostPublicKey(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                      required = true) String alias,
                                        @QueryParam("format") @ApiParam(value = "Format",
                                                                        allowableValues = "X509,PEM,PUTTY,OPENSSH,SSH",
                                                                        required = true) String format,
                                        @QueryParam("filename") @ApiParam(value = "Output filename",
                                                                          required = false) String filename,
                                        @QueryParam("x-load-complete") String token) throws RestOperationException {
        try {
            CertificateMap hostCertificates = managementService.getKeys().getHostCertificates();
            assertCertificateExists(alias, hostCertificates);
            // The format is checked against the public key map, so SSH, PUTTY and OPENSSH are
            // accepted here but are not accepted on the certificate export endpoints.
            assertWriterExists(format, PUBLIC_KEY_WRITERS);

            // getPublicKey() is taken from the entry itself, and the DataWriter generic type must
            // match, which is why this endpoint uses PUBLIC_KEY_WRITERS and not
            // CERTIFICATES_WRITERS.
            final PublicKey publicKey = hostCertificates.get(alias).getPublicKey();
            DataWriter<PublicKey> writer = PUBLIC_KEY_WRITERS.get(format);

            return fileDownloadResponse(publicKey, writer, filename, token);

        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Client counterpart of exportHostCertificate. It follows the same order of steps: read the
     * map, check the alias, check the format, build the streamed response.
     */
    @GET
    @Path("/client/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(value = "Export client certificate",
                  notes = "Exports a client certificate.",
                  responseClass = "javax.ws.rs.core.Response")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public Response exportClientCertificate(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                        required = true) String alias,
                                          @QueryParam("format") @ApiParam(value = "Format",
                                                                          allowableValues = "X509,PEM",
                                                                          required = true) String format,
                                          @QueryParam("filename") @ApiParam(value = "Output filename",
                                                                            required = false) String filename,
                                          @QueryParam("x-load-complete") String token)
        throws RestOperationException {
        try {
            CertificateMap clientCertificates = managementService.getKeys().getClientCertificates();
            assertCertificateExists(alias, clientCertificates);
            // The format check uses CERTIFICATES_WRITERS because the entity written below is a
            // Certificate.
            assertWriterExists(format, CERTIFICATES_WRITERS);

            final Certificate certificate = clientCertificates.get(alias).getCertificate();
            DataWriter<Certificate> writer = CERTIFICATES_WRITERS.get(format);

            return fileDownloadResponse(certificate, writer, filename, token);
        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Client counterpart of exportHostPublicKey. The lookup goes through the full
     * PUBLIC_KEY_WRITERS map, so every format registered there passes the check.
     */
    @GET
    @Path("/client/{alias}/export-pub")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(value = "Export client public key",
                  notes = "Exports a client pubic key.",
                  responseClass = "javax.ws.rs.core.Response")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public Response exportClientPublicKey(@PathParam("alias") @ApiParam(value = "Certificate alias",
                                                                      required = true) String alias,
                                        @QueryParam("format") @ApiParam(value = "Format",
                                                                        allowableValues = "X509,PEM",
                                                                        required = true) String format,
                                        @QueryParam("filename") @ApiParam(value = "Output filename",
                                                                          required = false) String filename,
                                        @QueryParam("x-load-complete") String token) throws RestOperationException {
        try {
            CertificateMap clientCertificates = managementService.getKeys().getClientCertificates();
            assertCertificateExists(alias, clientCertificates);
            // The public key writer map is used because the entity is a PublicKey. Its key set
            // decides which formats succeed.
            assertWriterExists(format, PUBLIC_KEY_WRITERS);

            final PublicKey publicKey = clientCertificates.get(alias).getPublicKey();
            DataWriter<PublicKey> writer = PUBLIC_KEY_WRITERS.get(format);

            return fileDownloadResponse(publicKey, writer, filename, token);

        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Removes the host certificate stored under the alias. The response has no body.
     */
    @DELETE
    @Path("/host/{alias}")
    @ApiOperation(value = "Delete host certificate",
                  notes = "Deletes a host certificate.",
                  responseClass = "void")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public void deleteHostCertificate(@PathParam("alias")
                                      @ApiParam(value = "Certificate alias", required = true) String alias) {

        try {
            // The keys are read, changed and written back in three steps with no lock shown, so
            // two delete requests that run at the same time each save their own copy of Keys.
            Keys keys = managementService.getKeys();
            keys.getHostCertificates().remove(alias);
            // setKeys is called with the changed object so that the removal is handed back to the
            // service. Calling remove alone only changes the Keys instance held by this method.
            managementService.setKeys(keys);
        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Same sequence as deleteHostCertificate, applied to the client certificate map.
     */
    @DELETE
    @Path("/client/{alias}")
    @ApiOperation(value = "Delete client certificate",
                  notes = "Deletes a client certificate.",
                  responseClass = "void")
    @ApiErrors(@ApiError(code = 500, reason = "Server error"))
    public void deleteClientCertificate(@PathParam("alias")
                                      @ApiParam(value = "Certificate alias", required = true) String alias) {

        try {
            Keys keys = managementService.getKeys();
            keys.getClientCertificates().remove(alias);
            // Without this call the removal made on the line above is not passed back to the
            // service.
            managementService.setKeys(keys);
        } catch (Throwable e) {
            throw operationException(e);
        }
    }

    /**
     * Builds a 200 response that the client receives as a file download. The entity and writer are
     * captured by the anonymous StreamingOutput, so serialization runs only when the response body
     * is written, after this method has returned.
     */
    private <T> Response fileDownloadResponse(final T entity,
                                              final DataWriter<T> writer,
                                              String filename,
                                              String loadCompleteToken) {
        Response.ResponseBuilder responseBuilder = Response.ok();
        // Sets the header named STRINGS[2] to an attachment disposition that carries the caller's
        // filename, which is optional on every endpoint that calls this.
        responseBuilder.header(STRINGS[2],
                               ContentDisposition.type(STRINGS[3]).fileName(filename).build());
        // The cookie is added only for a non-null, non-empty token. A missing or blank
        // x-load-complete parameter leaves the response without any cookie.
        if (loadCompleteToken != null && !loadCompleteToken.isEmpty()) {
            // The cookie's name is the token the caller sent, with a null value, an empty path and
            // no domain, so a client can look for a cookie under the name it chose.
            Cookie cookie = new Cookie(loadCompleteToken, null, "", null);
            responseBuilder.cookie(new NewCookie(cookie));
        }
        // The body is streamed straight to the output stream, so the whole serialized key or
        // certificate is never held in a byte array here.
        return responseBuilder.entity(new StreamingOutput() {
            @Override
            public void write(OutputStream outputStream) throws IOException, WebApplicationException {
                // Runs on the framework's output path. An IOException from the writer goes to the
                // framework, not to the endpoint's catch block.
                writer.write(entity, outputStream);
            }
        }).build();
    }

    /**
     * Throws NotFoundException carrying the alias when the map has no entry for it. The export
     * endpoints call this before get(alias) so that lookup never dereferences a missing entry.
     */
    private void assertCertificateExists(String alias, CertificateMap certificateMap) {
        if (!certificateMap.contains(alias)) {
            throw new NotFoundException(alias);
        }
    }

    /**
     * Generic over the value type so that one check serves both writer maps. It throws
     * NotFoundException carrying the format string when no writer is registered under that exact
     * key.
     */
    private <T> void assertWriterExists(String format, Map<String, DataWriter<T>> writers) {
        if (!writers.containsKey(format)) {
            throw new NotFoundException(format);
        }
    }

    /**
     * Logs the cause first and then returns the wrapped exception for the caller to throw, so
     * every endpoint can write throw operationException(e) and each failure is logged exactly
     * once.
     */
    private RestOperationException operationException(Throwable e) {
        logError(e);
        return RestOperationException.wrap(e);
    }

    private void logError(Throwable cause) {
        // The level is checked before calling log, so nothing is logged when WARNING is switched
        // off for this logger.
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, STRINGS[1], cause);
        }
    }

    // First step of decoding an encoded string constant; single-character strings get their character masked here.
    private static char[] prepare(String s) {
        char[] cs = s.toCharArray();
        char[] cs1 = cs;
        int length;
        char[] cs2;
        do {
            length = cs1.length;
            cs2 = cs;
            if (length >= 2) {
                return cs2;
            }
            cs = cs2;
            cs1 = cs2;
        } while (length == 0);
        cs2 = cs;
        cs1[0] ^= 0x18;
        return cs2;
    }

    // Decodes an encoded string constant by masking its characters with a repeating key.
    private static String decode(char[] cs) {
        int length = cs.length;
        int i = 0;
        int i1 = length;
        char[] cs1 = cs;
        int i2;
        if (length <= 1) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        while (true) {
            if (i2 != 0) {
                if ((i1 = i1) <= i) {
                    return new String(cs1).intern();
                }
                i2 = 0;
                continue;
            }
            char[] cs2 = cs1;
            int i3 = i;
            while (true) {
                char c = cs2[i3];
                int i4;
                switch (i % 5) {
                    case 0:
                        i4 = 111;
                        break;
                    case 1:
                        i4 = 123;
                        break;
                    case 2:
                        i4 = 98;
                        break;
                    case 3:
                        i4 = 44;
                        break;
                    default:
                        i4 = 24;
                        break;
                }
                cs2[i3] = (char) (c ^ i4);
                i++;
                if ((i1 = i1) != 0) {
                    i2 = 1;
                    break;
                }
                cs2 = cs1;
                i3 = i1;
            }
        }
    }
}
