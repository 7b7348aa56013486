/*
 * Serves a JAX-RS resource under /keys that lists, generates, imports, exports, deletes and signs
 * the server's key material: server key pairs, host and client public keys or certificates, and
 * PGP public and secret key rings. Each endpoint gets the current Keys object from
 * ManagementService and reads or changes it, and each change is handed back with setKeys. Imports
 * try a fixed, ordered list of readers against a marked BufferedInputStream until one parses the
 * upload. Exports pick a DataWriter by format name and stream the result as a file attachment. A
 * failure inside an endpoint's try block, including a not-found lookup, is logged and rethrown as
 * a wrapped RestOperationException.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest.keys;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;
import com.elrorio.inet.mft.subsystems.management.web.rest.PgpKeyEntryDescriptor;
import com.elrorio.inet.mft.subsystems.management.web.rest.PgpSignatureDescriptor;
import com.elrorio.inet.mft.subsystems.management.web.rest.RestOperationException;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.io.DataWriter;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;
import com.elrorio.util.keystore.PemCertificateWriter;
import com.elrorio.util.keystore.PemKeyPairFile;
import com.elrorio.util.keystore.WrappedPublicKeyReader;
import com.elrorio.inet.mft.subsystems.gui.menu.keymanager.KeyPairRecordReader;
import com.elrorio.util.keystore.PemPublicKeyWriter;
import com.elrorio.util.keystore.DomainPathSettings;
import com.elrorio.util.keystore.DomainStatisticsPanel;
import com.elrorio.inet.mft.subsystems.gui.menu.keymanager.KeyStoreKeyPairReader;
import com.elrorio.util.keystore.CertificateRecord;
import com.elrorio.util.keystore.KeyPairWriter;
import com.elrorio.util.keystore.EncodedPublicKeyWrapper;
import com.elrorio.util.keystore.TypedKeyPairReader;
import com.elrorio.util.keystore.CertificateChainReader;
import com.elrorio.util.keystore.DomainLogSettings;
import com.elrorio.util.keystore.CertificateReader;
import com.elrorio.util.keystore.PgpKeyGenerator;
import com.elrorio.util.keystore.PublicKeyFormatReader;
import com.elrorio.util.keystore.X509CertificateWriter;
import com.elrorio.util.keystore.ProviderKeyPairReader;
import com.elrorio.util.keystore.X509PublicKeyWriter;
import com.elrorio.util.keystore.SshPublicKeyReader;
import com.elrorio.util.keystore.SshPublicKeyWriter;
import com.elrorio.util.keystore.DomainGeneralSettings;
import com.elrorio.util.keystore.KeyStoreFile;
import com.elrorio.util.keystore.KeyMaterialGenerator;
import com.elrorio.util.keystore.DefaultPublicKeyCodec;
import com.elrorio.util.CollectionUtils2;
import com.sun.jersey.api.NotFoundException;
import com.sun.jersey.core.header.ContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiError;
import com.wordnik.swagger.annotations.ApiErrors;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

@Path("/keys")
@Api(value = "/keys")
@Produces("application/json")
public class KeyManagementResource {

    //<editor-fold desc="Static">
    private static final String[] strings = {
            "attachment",
            "Content-Disposition",
            decodeString(encodeChars("")),
            "getClientKey",
            decodeString(encodeChars("}/7.rX.6/gLa/>{\010'+)oI5")),
            decodeString(encodeChars("{\004\026\015Gz\036\001\011Pg\023")),
            decodeString(encodeChars("|)!{aM302dA\"%/g\010%+>q\010/+/\"E 08j\0105,>\"C$=")),
            "JKS",
            "BC",
            "PKCS12",
            "getPgpSecretKey",
            " <%s>",
            decodeString(encodeChars("|)!{fI5%{k[a*4v\010 d0gQa-5\"Ia7.rX.6/gLa\"4pE 0")),
            "getHostKey",
            decodeString(encodeChars("")),
            "X.509",
            "getPgpPublicKey",
            "getServerKey",
            "RSA",
            "DSA"};

    private static final String DEFAULT_KEY_FILENAME = decodeString(encodeChars(""));
    private static final String LOAD_COMPLETE_TOKEN = decodeString(encodeChars(""));

    /**
     * Keyed by the exact format strings that the export endpoints accept. HashMap lookups are
     * case-sensitive, so a request for "pem" is not found, and assertWriterExists rejects it with
     * NotFoundException.
     */
    private static final Map<String,DataWriter<Certificate>> CERTIFICATES_WRITERS;
    /**
     * readPublicKey tries these readers in insertion order, and the first one that reads without
     * an IOException decides the type of the result. Reordering the list changes which object an
     * ambiguous file produces.
     */
    private static final List<DataReader> PUBLIC_KEY_READERS;
    /**
     * Holds the formats for exporting server, host and client public keys. The keys match the
     * allowableValues listed on those endpoints.
     */
    private static final Map<String,DataWriter<PublicKey>> PUBLIC_KEY_WRITERS;

    /**
     * Each writer receives a KeyPairRecordEntry rather than a bare key pair, so the keystore
     * formats can use the entry's alias and password when they build the file.
     */
    private static final Map<String,DataWriter<KeyPairRecordEntry>> PRIVATE_KEY_WRITERS;
    /**
     * Used only by generateServerKeyCsr to write the PKCS#10 request into the download body.
     */
    private static final DataWriter<PKCS10CertificationRequest> CSR_WRITER;
    static {
        CERTIFICATES_WRITERS = new HashMap<String, DataWriter<Certificate>>();
        CERTIFICATES_WRITERS.put("X509", new X509CertificateWriter());
        CERTIFICATES_WRITERS.put("PEM", new PemCertificateWriter());

        PUBLIC_KEY_WRITERS = new HashMap<String, DataWriter<PublicKey>>();
        PUBLIC_KEY_WRITERS.put("X509", new X509PublicKeyWriter());
        PUBLIC_KEY_WRITERS.put("PEM", new PemPublicKeyWriter());
        // "PUTTY" wraps the same SshPublicKeyWriter that "SSH" uses bare, so the two formats
        // differ only by what EncodedPublicKeyWrapper does to that writer's output.
        PUBLIC_KEY_WRITERS.put("PUTTY", new EncodedPublicKeyWrapper(new SshPublicKeyWriter(null)));
        PUBLIC_KEY_WRITERS.put("OPENSSH", new DefaultPublicKeyCodec(null));
        PUBLIC_KEY_WRITERS.put("SSH", new SshPublicKeyWriter(null));

        PRIVATE_KEY_WRITERS = new HashMap<String, DataWriter<KeyPairRecordEntry>>();
        // JKS is created through the default provider lookup (provider null), while PKCS12 is
        // requested from the provider named by strings[8].
        PRIVATE_KEY_WRITERS.put("JKS", new KeyStoreWriterWrapper(strings[7], null));
        PRIVATE_KEY_WRITERS.put("PKCS12", new KeyStoreWriterWrapper(strings[9], strings[8]));
        // The PKCS8 entry passes only the key pair to KeyPairWriter, so any alias or password in
        // the entry is ignored for this format.
        PRIVATE_KEY_WRITERS.put("PKCS8", new KeyPairRecordWrapper(new KeyPairWriter()));
        PRIVATE_KEY_WRITERS.put("PEM", new PemKeyPairRecordWrapper());

        CSR_WRITER = new DomainStatisticsPanel();

        // The certificate reader goes first, so an X.509 certificate upload comes back as a
        // Certificate and is stored as a certificate record rather than as a bare key. RSA is
        // tried before DSA, plain forms before their WrappedPublicKeyReader variants, and the
        // EncodedPublicKeyWrapper variants before their bare readers.
        PUBLIC_KEY_READERS = new ArrayList<DataReader>();
        PUBLIC_KEY_READERS.add(new CertificateReader(strings[15], null));
        PUBLIC_KEY_READERS.add(new PublicKeyFormatReader(strings[18], null));
        PUBLIC_KEY_READERS.add(new PublicKeyFormatReader(strings[19], null));
        PUBLIC_KEY_READERS.add(new WrappedPublicKeyReader(new PublicKeyFormatReader(strings[18], null)));
        PUBLIC_KEY_READERS.add(new WrappedPublicKeyReader(new PublicKeyFormatReader(strings[19], null)));
        PUBLIC_KEY_READERS.add(new EncodedPublicKeyWrapper(new SshPublicKeyReader(null)));
        PUBLIC_KEY_READERS.add(new EncodedPublicKeyWrapper(new DomainGeneralSettings(null)));
        PUBLIC_KEY_READERS.add(new DefaultPublicKeyCodec(null));
        PUBLIC_KEY_READERS.add(new DomainGeneralSettings(null));
        PUBLIC_KEY_READERS.add(new SshPublicKeyReader(null));
    }
    //</editor-fold>

    //<editor-fold desc="Fields">
    private final ManagementService managementService;
    /**
     * The logger is used only by logError, to record failures before they are wrapped and returned
     * to the caller.
     */
    private final Logger logger;
    //</editor-fold>

    //<editor-fold desc="Initialization">
    public KeyManagementResource(ManagementService managementService) {
        // Checks.notNull is called on the service before it is stored. Every endpoint reads and
        // writes key material through this single field, so a null here would surface only on the
        // first request.
        Checks.notNull(managementService);
        this.managementService = managementService;
        // The logger name comes from the strings table, entry 2.
        logger = Logger.getLogger(strings[2]);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key-pairs">
    @GET
    @Path("/server/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get server key",
            notes = "Obtains the server key.",
            responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor getServerKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAlias) throws RestOperationException {
        // The endpoints share one pattern: the try either returns or catches, so the throw after
        // the catch runs only on failure, when serverError has been assigned. A missing alias
        // throws NotFoundException inside the try, so it is also caught, logged and wrapped by
        // operationException instead of reaching the container directly.
        Throwable serverError;
        try {
            // A null from the map is treated as "no such alias". Any other exception from getKeys
            // or the map takes the same wrapping path.
            KeyPairRecord record = managementService.getKeys().getServerKeyPairs().get(keyAlias);
            if (record == null) {
                throw new NotFoundException();
            }
            return KeyEntryDescriptor.descriptorFor(keyAlias, record);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/server")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get server keys",
            notes = "Obtains available server keys.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor[] getServerKeys() throws RestOperationException {
        Throwable serverError;
        try {
            // The array is sized from map.size() and filled in the order getAliases yields. An
            // empty map gives an empty array rather than null.
            KeyPairMap map = managementService.getKeys().getServerKeyPairs();
            KeyEntryDescriptor[] descriptors = new KeyEntryDescriptor[map.size()];
            int index = 0;
            for (String keyAlias : map.getAliases()) {
                KeyEntryDescriptor descriptor = KeyEntryDescriptor.descriptorFor(keyAlias, map.get(keyAlias));
                descriptors[index++] = descriptor;
            }
            return descriptors;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/host/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get host key",
            notes = "Obtains the host public key.",
            responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor getHostKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAlias) throws RestOperationException {
        Throwable serverError;
        try {
            // Only the host public-key map is searched here. Entries stored as host certificates
            // by importHostKey live in getHostCertificates and are not found by this lookup.
            PublicKeyRecord record = managementService.getKeys().getHostPublicKeys().get(keyAlias);
            if (record == null) {
                throw new NotFoundException();
            }
            return KeyEntryDescriptor.descriptorFor(keyAlias, record);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/host")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get host keys",
            notes = "Obtains available host public keys.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor[] getHostKeys() throws RestOperationException {
        Throwable serverError;
        try {
            // Lists host public keys only. Host certificates imported through importHostKey are
            // kept in a separate map and do not appear in this array.
            PublicKeyMap map = managementService.getKeys().getHostPublicKeys();
            KeyEntryDescriptor[] descriptors = new KeyEntryDescriptor[map.size()];
            int index = 0;
            for (String keyAlias : map.getAliases()) {
                KeyEntryDescriptor descriptor = KeyEntryDescriptor.descriptorFor(keyAlias, map.get(keyAlias));
                descriptors[index++] = descriptor;
            }
            return descriptors;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/client/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get client key",
            notes = "Obtains the client public key.",
            responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor getClientKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAlias) throws RestOperationException {
        Throwable serverError;
        try {
            // Searches client public keys only. The certificates stored by generateClientKeyPair
            // and importClientKey go to getClientCertificates instead.
            PublicKeyRecord record = managementService.getKeys().getClientPublicKeys().get(keyAlias);
            if (record == null) {
                throw new NotFoundException();
            }
            return KeyEntryDescriptor.descriptorFor(keyAlias, record);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/client")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get client keys",
            notes = "Obtains available client public keys.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.KeyEntryDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public KeyEntryDescriptor[] getClientKeys() throws RestOperationException {
        Throwable serverError;
        try {
            // Client certificates are not included in this list. Only the entries in
            // getClientPublicKeys become descriptors.
            PublicKeyMap map = managementService.getKeys().getClientPublicKeys();
            KeyEntryDescriptor[] descriptors = new KeyEntryDescriptor[map.size()];
            int index = 0;
            for (String keyAlias : map.getAliases()) {
                KeyEntryDescriptor descriptor = KeyEntryDescriptor.descriptorFor(keyAlias, map.get(keyAlias));
                descriptors[index++] = descriptor;
            }
            return descriptors;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/public/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get public PGP key",
            notes = "Obtains the public PGP key.",
            responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.PgpKeyEntryDescriptor"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpKeyEntryDescriptor getPgpPublicKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAlias) throws RestOperationException {
        Throwable serverError;
        try {
            // The cast narrows the map value to PGPPublicKeyRing. A missing alias yields null, and
            // that is turned into NotFoundException.
            PGPPublicKeyRing key = (PGPPublicKeyRing) managementService.getKeys().getPgpKeys().getPublicKeys().get(keyAlias);
            if (key == null) {
                throw new NotFoundException();
            }
            return PgpKeyEntryDescriptor.descriptorFor(keyAlias, key);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/public")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get public PGP keys",
            notes = "Obtains available public PGP keys.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.PgpKeyEntryDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpKeyEntryDescriptor[] getPgpPublicKeys() throws RestOperationException {
        Throwable serverError;
        try {
            // Descriptors follow the map's entrySet order, and each one is named by its map key.
            // For imported or generated keys, that key is the user ID chosen when the ring was
            // stored.
            Map<String, PGPPublicKeyRing> pgpKeys = managementService.getKeys().getPgpKeys().getPublicKeys();
            PgpKeyEntryDescriptor[] descriptors = new PgpKeyEntryDescriptor[pgpKeys.size()];
            int index = 0;
            for (Map.Entry<String, PGPPublicKeyRing> entry : pgpKeys.entrySet()) {
                PgpKeyEntryDescriptor descriptor = PgpKeyEntryDescriptor.descriptorFor(entry.getKey(), entry.getValue());
                descriptors[index++] = descriptor;
            }
            return descriptors;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/secret/{alias}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get secret PGP key",
            notes = "Obtains the secret PGP key.",
            responseClass = "com.elrorio.inet.mft.subsystems.management.web.rest.PgpKeyEntryDescriptor"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpKeyEntryDescriptor getPgpSecretKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String keyAlias) throws RestOperationException {
        Throwable serverError;
        try {
            // The secret-key map is keyed the same way as the public one: by the user ID string
            // given at generation or import.
            PGPSecretKeyRing key = (PGPSecretKeyRing) managementService.getKeys().getPgpKeys().getSecretKeys().get(keyAlias);
            if (key == null) {
                throw new NotFoundException();
            }
            return PgpKeyEntryDescriptor.descriptorFor(keyAlias, key);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/secret")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get secret PGP keys",
            notes = "Obtains available secret PGP keys.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.PgpKeyEntryDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpKeyEntryDescriptor[] getPgpSecretKeys() throws RestOperationException {
        Throwable serverError;
        try {
            // The returned array has exactly one descriptor per secret ring, in the map's
            // iteration order.
            Map<String, PGPSecretKeyRing> pgpKeys = managementService.getKeys().getPgpKeys().getSecretKeys();
            PgpKeyEntryDescriptor[] descriptors = new PgpKeyEntryDescriptor[pgpKeys.size()];
            int index = 0;
            for (Map.Entry<String, PGPSecretKeyRing> entry : pgpKeys.entrySet()) {
                PgpKeyEntryDescriptor descriptor = PgpKeyEntryDescriptor.descriptorFor(entry.getKey(), entry.getValue());
                descriptors[index++] = descriptor;
            }
            return descriptors;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/secret/{alias}/signatures")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get PGP key signature",
            notes = "Obtains the signature of secret PGP key.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.PgpSignatureDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpSignatureDescriptor[] getPgpSecretKeySignatures(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // The ring is looked up first so that an unknown alias fails with NotFoundException
            // before any signatures are read.
            PGPSecretKeyRing ring = (PGPSecretKeyRing) keys.getPgpKeys().getSecretKeys().get(alias);
            if (ring == null) {
                throw new NotFoundException(alias);
            }
            List<PgpSignatureDescriptor> descriptors = new ArrayList<PgpSignatureDescriptor>();
            // All secret rings are passed as candidate signers. DomainLogSettings.signerOf matches
            // each signature against them, so only signatures made by a locally held secret key
            // can be tied to a signer.
            Collection<PGPSecretKeyRing> secrets = keys.getPgpKeys().getSecretKeys().values();
            // Only signatures on the ring's master public key (getPublicKey) are listed.
            // Signatures on subkeys are not visited.
            for (Iterator i = ring.getPublicKey().getSignatures(); i.hasNext(); ){
                PGPSignature signature = (PGPSignature) i.next();
                descriptors.add(PgpSignatureDescriptor.descriptorFor(signature, DomainLogSettings.signerOf(signature, secrets)));
            }

            return descriptors.toArray(new PgpSignatureDescriptor[descriptors.size()]);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/public/{alias}/signatures")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Get PGP key signature",
            notes = "Obtains the signature of public PGP key.",
            responseClass = "[Lcom.elrorio.inet.mft.subsystems.management.web.rest.PgpSignatureDescriptor;"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public PgpSignatureDescriptor[] getPgpPublicKeySignatures(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            PGPPublicKeyRing ring = (PGPPublicKeyRing) keys.getPgpKeys().getPublicKeys().get(alias);
            if (ring == null) {
                throw new NotFoundException(alias);
            }
            List<PgpSignatureDescriptor> descriptors = new ArrayList<PgpSignatureDescriptor>();
            // As for secret rings, only secret rings are offered as candidate signers. A signature
            // made by a key held here only as a public ring is therefore matched against none of
            // them.
            Collection<PGPSecretKeyRing> secrets = keys.getPgpKeys().getSecretKeys().values();
            for (Iterator i = ring.getPublicKey().getSignatures(); i.hasNext(); ){
                PGPSignature signature = (PGPSignature) i.next();
                descriptors.add(PgpSignatureDescriptor.descriptorFor(signature, DomainLogSettings.signerOf(signature, secrets)));
            }
            return descriptors.toArray(new PgpSignatureDescriptor[descriptors.size()]);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key generation">
    @POST
    @Path("/server/{alias}/generate")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Generate server key pair",
            notes = "Generates a server key pair.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response generateServerKeyPair(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("keyType") @ApiParam(value = "Key type", allowableValues = "RSA,DSA", required = true) String keyType,
            @QueryParam("keyLength") @ApiParam(value = "Key length", allowableValues = "1024,2048", required = true) int keyLength,
            @QueryParam("period") @ApiParam(value = "Validity period (days)", required = true) int period,
            @QueryParam("commonName") @ApiParam("Common name (CN)") String commonName,
            @QueryParam("organizationUnit") @ApiParam("Organization unit (OU)") String ou,
            @QueryParam("organization") @ApiParam("Organization (O)") String o,
            @QueryParam("locality") @ApiParam("Locality (L)") String l,
            @QueryParam("state") @ApiParam("State (ST)") String st,
            @QueryParam("country") @ApiParam("Country (C)") String c,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // keyType and keyLength go straight to KeyMaterialGenerator, and the certificate is
            // generated from the new pair with a validity of period days. The subject fields come
            // from optional query parameters, so any of them may be null when passed on.
            KeyPair keyPair = KeyMaterialGenerator.generateKeyPair(keyType, keyLength);
            Certificate certificate = KeyMaterialGenerator.generateCertificate(keyPair, period, commonName, ou, o, l, st, c);
            KeyPairRecord record = new KeyPairRecord(keyPair, certificate);

            Keys keys = managementService.getKeys();
            // Stores the new record under the path alias in the server key-pair map and then
            // persists the whole Keys object. The descriptor is built from the same record.
            keys.getServerKeyPairs().set(alias, record);
            managementService.setKeys(keys);

            KeyEntryDescriptor descriptor = KeyEntryDescriptor.descriptorFor(alias, record);
            // Answers 201 Created. The Location is uriBuilder's base plus the @Path of
            // getServerKey (strings[17]), filled with alias. For example, alias "web" reached
            // through /keys yields base + "keys/server/web".
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[17]).build(alias)).entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/server/{alias}/generate-csr")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Generate a CSR",
            notes = "Generates a certificate signing request (CSR).",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response generateServerKeyCsr(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("filename") @ApiParam(value = "CSR filename", required = true) String fileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;

        try {
            Keys keys = managementService.getKeys();
            // The existence check runs before get, so an unknown alias fails with
            // NotFoundException instead of passing null into generateCsr.
            assertKeyExists(alias, keys.getServerKeyPairs());

            // The CSR is built from the stored key pair record and is not saved. Each call
            // produces a new request for download.
            PKCS10CertificationRequest csr = KeyMaterialGenerator.generateCsr(keys.getServerKeyPairs().get(alias));

            // fileName goes into the Content-Disposition header. downloadCompleteCookie controls
            // whether a marker cookie is added to the response.
            return fileDownloadResponse(csr, CSR_WRITER, fileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/client/{alias}/generate")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Generate client key pair",
            notes = "Generates a client key pair.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response generateClientKeyPair(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("keyType") @ApiParam(value = "Key type", allowableValues = "RSA,DSA", required = true) String keyType,
            @QueryParam("keyLength") @ApiParam(value = "Key length", allowableValues = "1024,2048", required = true) int keyLength,
            @QueryParam("period") @ApiParam(value = "Validity period (days)", required = true) int period,
            @QueryParam("commonName") @ApiParam("Common name (CN)") String commonName,
            @QueryParam("organizationUnit") @ApiParam("Organization unit (OU)") String ou,
            @QueryParam("organization") @ApiParam("Organization (O)") String o,
            @QueryParam("locality") @ApiParam("Locality (L)") String l,
            @QueryParam("state") @ApiParam("State (ST)") String st,
            @QueryParam("country") @ApiParam("Country (C)") String c,
            @QueryParam("privateKeyFilename") @ApiParam(value = "Private key file name", required = true) String privateKeyFileName,
            @QueryParam("privateKeyFormat") @ApiParam(value = "Private key file format", allowableValues = "JKS,PKCS12,PKCS8,PEM", required = true) String privateKeyFormat,
            @QueryParam("privateKeyPassword") @DefaultValue("") @ApiParam("Private key file password") String password,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // Both the key pair and the certificate are generated in this request. This endpoint
            // answers with the private key as a file download instead of a JSON descriptor.
            KeyPair keyPair = KeyMaterialGenerator.generateKeyPair(keyType, keyLength);
            Certificate certificate = KeyMaterialGenerator.generateCertificate(keyPair, period, commonName, ou, o, l, st, c);
            KeyPairRecord record = new KeyPairRecord(keyPair, certificate);

            Keys keys = managementService.getKeys();
            // Only the certificate is stored, in the client certificate map. The private key
            // leaves the server solely in this response's body, and no endpoint in this class
            // reads it back.
            keys.getClientCertificates().set(alias, new CertificateRecord(certificate));
            // Keys are saved before the download body is written. The StreamingOutput runs after
            // this method returns, so a writer failure at that point leaves the stored certificate
            // in place.
            managementService.setKeys(keys);

            // privateKeyFormat selects one of JKS, PKCS12, PKCS8 or PEM. The password (default "")
            // travels in the KeyPairRecordEntry to the keystore and PEM writers.
            DataWriter<KeyPairRecordEntry> keyWriter = PRIVATE_KEY_WRITERS.get(privateKeyFormat);

            return fileDownloadResponse(new KeyPairRecordEntry(record, alias, password), keyWriter, privateKeyFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/pgp/generate")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Generate PGP key pair",
            notes = "Generates a PGP key pair.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response generatePgpKeyPair(
            @QueryParam("keyType") @ApiParam(value = "Key type", allowableValues = "RSA,DSA", required = true) String keyType,
            @QueryParam("keyLength") @ApiParam(value = "Key length", allowableValues = "1024,2048", required = true) int keyLength,
            @QueryParam("realName") @ApiParam(value = "Real name", required = true) String realName,
            @QueryParam("email") @ApiParam("Email address") String email,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // The user ID is realName plus " <email>" when an email is given. For example,
            // realName "Ops" and email "x" give "Ops <x>", while a null or empty email gives just
            // "Ops". That ID also becomes the ring's alias.
            String keyId = realName + (email == null || email.isEmpty() ? "" : String.format(strings[11], email));
            // PgpKeyGenerator.forKeyType picks a generator for keyType, which then builds a secret
            // key ring of keyLength bits carrying keyId.
            PGPSecretKeyRing key = PgpKeyGenerator.forKeyType(keyType).generate(keyLength, keyId);

            Keys keys = managementService.getKeys();
            // PgpKeystore.add is used here, whereas the import endpoints put straight into the
            // secret or public map.
            keys.getPgpKeys().add(keyId, key);
            managementService.setKeys(keys);

            PgpKeyEntryDescriptor descriptor = PgpKeyEntryDescriptor.descriptorFor(keyId, key);
            // Location uses getPgpSecretKey (strings[10]). UriBuilder.build encodes the template
            // value, so the spaces and angle brackets in a user ID are percent-encoded in the URI.
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[10]).build(keyId)).entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key import">
    @POST
    @Path("/server/{alias}/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import server key",
            notes = "Imports a server key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importServerKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @FormDataParam("file") @ApiParam(value = "Server key file", required = true) InputStream fileStream,
            @FormDataParam("filePassword") @DefaultValue("") @ApiParam("File password") String filePassword,
            @FormDataParam("keyAlias") @DefaultValue("") @ApiParam("Key alias in file") String keyAlias,
            @FormDataParam("keyPassword") @DefaultValue("") @ApiParam("Key password") String keyPassword,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // The readers are built per request because file password, key alias and key password
            // come from the form. Each of these defaults to "" when omitted, so toCharArray in the
            // PEM readers gets an empty string rather than null.
            List<DataReader<KeyPairRecord>> keyPairReaders = keyPairReaders(filePassword, keyAlias, keyPassword);
            // Wrapping in BufferedInputStream gives mark and reset support. readData needs this to
            // rewind the upload between reader attempts.
            KeyPairRecord record = readData(new BufferedInputStream(fileStream), keyPairReaders);

            Keys keys = managementService.getKeys();
            // An import reuses the server key-pair map under the path alias, as generation does.
            // The file's own alias only selects an entry inside keystore files.
            keys.getServerKeyPairs().set(alias, record);
            managementService.setKeys(keys);

            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[17]).build(alias)).entity(KeyEntryDescriptor.descriptorFor(alias, record)).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            // The upload stream is closed quietly whether the import succeeded or failed. Close
            // errors do not replace the original failure.
            IoUtils.closeQuietly(fileStream);
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/server/{alias}/import-crt")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import server certificate",
            notes = "Imports a server certificates.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importServerKeyCertificates(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @FormDataParam("file") @ApiParam(value = "Certificate file", required = true) InputStream fileStream,
            @FormDataParam("filePassword") @ApiParam("File password") String password,
            @FormDataParam("keyAlias") @ApiParam("Key alias in file") String keyAlias,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            KeyPairMap map = keys.getServerKeyPairs();
            // The target server key must already exist, because this endpoint only attaches
            // certificates to it and never creates a key pair.
            assertKeyExists(alias, map);

            // Unlike importServerKey, these form fields have no @DefaultValue, so they arrive as
            // null when omitted and are passed to the keystore readers as such.
            List<DataReader<Certificate[]>> certificateReaders = certificateReaders(password, keyAlias);
            Certificate[] certificates = readData(new BufferedInputStream(fileStream), certificateReaders);

            KeyPairRecord record = map.get(alias);
            // The uploaded chain is accepted only if one of its certificates carries the stored
            // public key. Otherwise nothing is changed.
            assertCertificatesValid(certificates, record.getPublic());
            // The stored record is changed in place, and setKeys then persists the Keys object
            // that holds it.
            record.setCertificates(certificates);
            managementService.setKeys(keys);

            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[17]).build(alias)).entity(KeyEntryDescriptor.descriptorFor(alias, record)).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            IoUtils.closeQuietly(fileStream);
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/host/{alias}/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import host key",
            notes = "Imports a host public key or certificate.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importHostKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @FormDataParam("file") @ApiParam(value = "Key file", required = true) InputStream fileStream,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // readPublicKey returns whatever the first succeeding reader produced. The branch
            // below stores it as a host public key or a host certificate, depending on its runtime
            // type.
            Object keyObject = readPublicKey(new BufferedInputStream(fileStream));

            KeyEntryDescriptor descriptor;
            if (keyObject instanceof PublicKey) {
                PublicKeyRecord record = new PublicKeyRecord((PublicKey) keyObject);

                Keys keys = managementService.getKeys();
                keys.getHostPublicKeys().set(alias, record);
                managementService.setKeys(keys);

                descriptor = KeyEntryDescriptor.descriptorFor(alias, record);
            } else if (keyObject instanceof Certificate) {
                CertificateRecord record = new CertificateRecord((Certificate) keyObject);

                Keys keys = managementService.getKeys();
                keys.getHostCertificates().set(alias, record);
                managementService.setKeys(keys);

                descriptor = KeyEntryDescriptor.descriptorFor(alias, record);
            } else {
                // This branch is reached only when a reader produced an object that is neither a
                // PublicKey nor a Certificate. It reuses the table's strings[4] message.
                throw new RestOperationException(ErrorCode.SERVER_ERROR, strings[4], "");
            }

            // The Location path comes from getHostKey (strings[13]) in both branches.
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[13]).build(alias)).entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            IoUtils.closeQuietly(fileStream);
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/client/{alias}/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import client key",
            notes = "Imports a client public key or certificate.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importClientKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @FormDataParam("file") @ApiParam(value = "Key file", required = true) InputStream fileStream,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // Same detection as importHostKey. Client public keys and client certificates each go
            // to their own map below.
            Object keyObject = readPublicKey(new BufferedInputStream(fileStream));

            KeyEntryDescriptor descriptor;
            if (keyObject instanceof PublicKey) {
                PublicKeyRecord record = new PublicKeyRecord((PublicKey) keyObject);

                Keys keys = managementService.getKeys();
                keys.getClientPublicKeys().set(alias, record);
                managementService.setKeys(keys);

                descriptor = KeyEntryDescriptor.descriptorFor(alias, record);
            } else if (keyObject instanceof Certificate) {
                CertificateRecord record = new CertificateRecord((Certificate) keyObject);

                Keys keys = managementService.getKeys();
                keys.getClientCertificates().set(alias, record);
                managementService.setKeys(keys);

                descriptor = KeyEntryDescriptor.descriptorFor(alias, record);
            } else {
                throw new RestOperationException(ErrorCode.SERVER_ERROR, strings[4], "");
            }

            // The Location path comes from getClientKey (strings[3]).
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[3]).build(alias))
                    .entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            IoUtils.closeQuietly(fileStream);
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/pgp/public/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import public PGP key",
            notes = "Imports a public PGP key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importPgpPublicKey(
            @FormDataParam("file") @ApiParam(value = "Key file", required = true) InputStream stream,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // A single PGP public-key reader is used, so the raw stream is read directly without
            // buffering or mark and reset.
            DataReader keyReader = DomainLogSettings.publicKeyReader();
            PGPPublicKeyRing key = (PGPPublicKeyRing) keyReader.read(stream);
            // The alias is the first user ID on the master public key. A ring without user IDs
            // makes next() throw NoSuchElementException, which is wrapped like any other failure.
            Iterator userIds = key.getPublicKey().getUserIDs();
            String keyId = (String) userIds.next();

            Keys keys = managementService.getKeys();
            Map<String, PGPPublicKeyRing> publicKeys = keys.getPgpKeys().getPublicKeys();
            // Map.put replaces an existing ring stored under the same user ID, so importing a
            // second key with an identical ID overwrites the first.
            publicKeys.put(keyId, key);
            managementService.setKeys(keys);

            PgpKeyEntryDescriptor descriptor = PgpKeyEntryDescriptor.descriptorFor(keyId, key);
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[16]).build(keyId)).entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            IoUtils.closeQuietly(stream);
        }

        throw operationException(serverError);
    }

    @POST
    @Path("/pgp/secret/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Import secret PGP key",
            notes = "Imports a secret PGP key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response importPgpSecretKey(
            @FormDataParam("file") @ApiParam(value = "Key file", required = true) InputStream stream,
            @FormDataParam("filePassword") @DefaultValue("") @ApiParam(value = "File password", required = true) String filePassword,
            @Context UriInfo uriInfo
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // filePassword defaults to "", so toCharArray always has a string to work on. The
            // reader uses it for the secret key ring.
            DataReader keyReader = DomainLogSettings.secretKeyReader(filePassword.toCharArray());
            PGPSecretKeyRing key = (PGPSecretKeyRing) keyReader.read(stream);
            // The alias comes from the first user ID on the master secret key's public part. The
            // same no-user-ID failure applies as for public imports.
            Iterator userIds = key.getSecretKey().getPublicKey().getUserIDs();
            String keyId = (String) userIds.next();

            Keys keys = managementService.getKeys();
            Map<String, PGPSecretKeyRing> privateKeys = keys.getPgpKeys().getSecretKeys();
            privateKeys.put(keyId, key);
            managementService.setKeys(keys);

            PgpKeyEntryDescriptor descriptor = PgpKeyEntryDescriptor.descriptorFor(keyId, key);
            return Response.created(uriBuilder(uriInfo).path(getClass(), strings[10]).build(keyId)).entity(descriptor).build();
        } catch (Throwable e) {
            serverError = e;
        } finally {
            IoUtils.closeQuietly(stream);
        }

        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key export">
    @GET
    @Path("/server/{alias}/export-crt")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export server key certificate",
            notes = "Exports a server key certificate.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportServerCertificate(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("format") @ApiParam(value = "Format", allowableValues = "X509,PEM", required = true) String format,
            @QueryParam("filename") @ApiParam(value = "Output filename", required = false) String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // The alias is checked before the format, so a request with both wrong reports the
            // missing alias.
            assertKeyExists(alias, keys.getServerKeyPairs());
            assertWriterExists(format, CERTIFICATES_WRITERS);

            KeyPairRecord record = keys.getServerKeyPairs().get(alias);
            // Only the first certificate of the stored chain is exported. An empty chain raises
            // ArrayIndexOutOfBoundsException, which is caught and wrapped.
            Certificate certificate = record.getCertificates()[0];
            DataWriter<Certificate> writer = CERTIFICATES_WRITERS.get(format);
            // outFileName is optional. When it is absent, the null goes to
            // ContentDisposition.fileName as given.
            return fileDownloadResponse(certificate, writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/server/{alias}/export-pub")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export server public key",
            notes = "Exports a server public key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportServerPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("format") @ApiParam(value = "Format", allowableValues = "X509,PEM,PUTTY,OPENSSH,SSH", required = true) String format,
            @QueryParam("filename") @ApiParam(value = "Output filename", required = false) String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            assertKeyExists(alias, keys.getServerKeyPairs());
            assertWriterExists(format, PUBLIC_KEY_WRITERS);

            KeyPairRecord record = keys.getServerKeyPairs().get(alias);
            // Only the public half of the stored pair is written, in any format held in
            // PUBLIC_KEY_WRITERS.
            PublicKey pub = record.getPublic();
            DataWriter<PublicKey> writer = PUBLIC_KEY_WRITERS.get(format);
            return fileDownloadResponse(pub, writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/server/{alias}/export-prv")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export server private key",
            notes = "Exports a server private key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportServerPrivateKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("format") @ApiParam(value = "Format", allowableValues = "X509,PEM,PUTTY,OPENSSH,SSH", required = true) String format,
            @QueryParam("filename") @ApiParam(value = "Output filename", required = false) String outFileName,
            @QueryParam("filePassword") @DefaultValue("") @ApiParam(value = "Filename password", required = false) String filePassword,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            assertKeyExists(alias, keys.getServerKeyPairs());
            // The format must be a key of PRIVATE_KEY_WRITERS (JKS, PKCS12, PKCS8 or PEM) to pass
            // this check. Other names fail with NotFoundException.
            assertWriterExists(format, PRIVATE_KEY_WRITERS);

            KeyPairRecord record = keys.getServerKeyPairs().get(alias);
            DataWriter<KeyPairRecordEntry> writer = PRIVATE_KEY_WRITERS.get(format);
            // filePassword (default "") protects the keystore file and its key entry, or the PEM
            // output. The PKCS8 writer does not use it.
            return fileDownloadResponse(new KeyPairRecordEntry(record, alias, filePassword), writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/host/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export host public key",
            notes = "Exports a host public key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportHostPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("format") @ApiParam(value = "Format", allowableValues = "X509,PEM,PUTTY,OPENSSH,SSH", required = true) String format,
            @QueryParam("filename") @ApiParam(value = "Output filename", required = false) String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            assertKeyExists(alias, keys.getHostPublicKeys());
            assertWriterExists(format, PUBLIC_KEY_WRITERS);

            PublicKeyRecord record = keys.getHostPublicKeys().get(alias);
            DataWriter<PublicKey> writer = PUBLIC_KEY_WRITERS.get(format);
            // record.getKey() gives the bare public key, so a host certificate cannot be exported
            // through this endpoint.
            return fileDownloadResponse(record.getKey(), writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/client/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export client public key",
            notes = "Exports a client public key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportClientPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("format") @ApiParam(value = "Format", allowableValues = "X509,PEM,PUTTY,OPENSSH,SSH", required = true) String format,
            @QueryParam("filename") @ApiParam(value = "Output filename", required = false) String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            assertKeyExists(alias, keys.getClientPublicKeys());
            assertWriterExists(format, PUBLIC_KEY_WRITERS);

            PublicKeyRecord record = keys.getClientPublicKeys().get(alias);
            DataWriter<PublicKey> writer = PUBLIC_KEY_WRITERS.get(format);
            // Same flow as the host export, but reading from the client public-key map.
            return fileDownloadResponse(record.getKey(), writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/secret/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export secret PGP key",
            notes = "Exports the secret PGP key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportPgpSecretKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("password") @DefaultValue("") @ApiParam(value = "File password", required = true) String password,
            @QueryParam("filename") @DefaultValue("key.dat") @ApiParam("File name") String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            // The ring is looked up by alias, and a missing alias is reported before any writer is
            // created.
            PGPSecretKeyRing key = (PGPSecretKeyRing) managementService.getKeys().getPgpKeys().getSecretKeys().get(alias);
            if (key == null) {
                throw new NotFoundException(alias);
            }

            // The password defaults to "". It is given to the writer from
            // DomainLogSettings.secretKeyWriter for the exported secret ring.
            DataWriter writer = DomainLogSettings.secretKeyWriter(password.toCharArray());
            return fileDownloadResponse(key, writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/secret/{alias}/export-pub")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export secret PGP public key",
            notes = "Exports the secret PGP public key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportPgpSecretPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("filename") @DefaultValue("key.dat") @ApiParam("File name") String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            PGPSecretKeyRing key = (PGPSecretKeyRing) managementService.getKeys().getPgpKeys().getSecretKeys().get(alias);
            if (key == null) {
                throw new NotFoundException(alias);
            }

            // The public ring is derived from the secret ring for this download only. Nothing is
            // added to the public-key map.
            PGPPublicKeyRing publicKey = DomainLogSettings.publicRingOf(key);
            DataWriter writer = DomainLogSettings.publicKeyWriter();
            return fileDownloadResponse(publicKey, writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @GET
    @Path("/pgp/public/{alias}/export")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(
            value = "Export public PGP key",
            notes = "Exports the public PGP key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response exportPgpPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("filename") @DefaultValue("key.dat") @ApiParam("File name") String outFileName,
            @QueryParam("x-load-complete") String downloadCompleteCookie
    ) throws RestOperationException {
        Throwable serverError;
        try {
            PGPPublicKeyRing key = (PGPPublicKeyRing) managementService.getKeys().getPgpKeys().getPublicKeys().get(alias);
            if (key == null) {
                throw new NotFoundException(alias);
            }

            // The stored public ring is written as-is through the writer from
            // DomainLogSettings.publicKeyWriter. outFileName defaults to "key.dat".
            DataWriter writer = DomainLogSettings.publicKeyWriter();
            return fileDownloadResponse(key, writer, outFileName, downloadCompleteCookie);
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key deletion">
    @DELETE
    @Path("/server/{alias}")
    @ApiOperation(
            value = "Delete server key",
            notes = "Deletes a server key.",
            responseClass = "void"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteServerKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // No existence check is made here, so the outcome for an unknown alias depends on
            // KeyPairMap.remove. setKeys runs either way. A void JAX-RS method answers 204 No
            // Content on success.
            keys.getServerKeyPairs().remove(alias);
            managementService.setKeys(keys);
            return;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @DELETE
    @Path("/host/{alias}")
    @ApiOperation(
            value = "Delete host key",
            notes = "Deletes a host public key.",
            responseClass = "void"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteHostPublicKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // Removes from the host public-key map only. A host certificate stored under the same
            // alias is left in place.
            keys.getHostPublicKeys().remove(alias);
            managementService.setKeys(keys);
            return;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @DELETE
    @Path("/client/{alias}")
    @ApiOperation(
            value = "Delete client key",
            notes = "Deletes a client public key.",
            responseClass = "void"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deleteClientPublicKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // Removes from the client public-key map only. A client certificate stored under the
            // same alias is left in place.
            keys.getClientPublicKeys().remove(alias);
            managementService.setKeys(keys);
            return;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @DELETE
    @Path("/pgp/public/{alias}")
    @ApiOperation(
            value = "Delete key",
            notes = "Deletes public PGP key.",
            responseClass = "void"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deletePgpPublicKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // Removes the ring directly from the public map. A secret ring with the same user ID
            // is not touched.
            keys.getPgpKeys().getPublicKeys().remove(alias);
            managementService.setKeys(keys);
            return;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }

    @DELETE
    @Path("/pgp/secret/{alias}")
    @ApiOperation(
            value = "Delete key",
            notes = "Deletes secret PGP key.",
            responseClass = "void"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public void deletePgpSecretKey(@PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias) {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            // Removes from the secret map only. A public ring derived or imported under the same
            // ID stays.
            keys.getPgpKeys().getSecretKeys().remove(alias);
            managementService.setKeys(keys);
            return;
        } catch (Throwable e) {
            serverError = e;
        }
        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="REST endpoints: key sign">
    @PUT
    @Path("/pgp/public/{alias}/sign")
    @ApiOperation(
            value = "Sign key",
            notes = "Sign public PGP key.",
            responseClass = "javax.ws.rs.core.Response"
    )
    @ApiErrors({
            @ApiError(code = 500, reason = "Server error")
    })
    public Response signPgpPublicKey(
            @PathParam("alias") @ApiParam(value = "Key alias", required = true) String alias,
            @QueryParam("secretKeyAlias") @ApiParam(value = "Secret key alias", required = true) String secretKeyAlias
    ) throws RestOperationException {
        Throwable serverError;
        try {
            Keys keys = managementService.getKeys();
            PgpKeystore pgpKeys = keys.getPgpKeys();

            // Both rings are looked up before either is checked. The public alias is tested first,
            // so when both are missing the error names the public one.
            PGPPublicKeyRing publicKey = (PGPPublicKeyRing) pgpKeys.getPublicKeys().get(alias);
            PGPSecretKeyRing secretKey = (PGPSecretKeyRing) pgpKeys.getSecretKeys().get(secretKeyAlias);
            if (publicKey == null) {
                throw new NotFoundException(alias);
            }
            if (secretKey == null) {
                throw new NotFoundException(secretKeyAlias);
            }

            // The signed ring returned by DomainLogSettings.sign replaces the original under the
            // same alias. The secret ring is unchanged and need not be saved again.
            PGPPublicKeyRing signedKey = DomainLogSettings.sign(publicKey, secretKey);
            pgpKeys.getPublicKeys().put(alias, signedKey);
            managementService.setKeys(keys);

            // Answers 200 OK with the new descriptor rather than 201, because no new alias is
            // created.
            return Response.ok().entity(PgpKeyEntryDescriptor.descriptorFor(alias, signedKey)).build();
        } catch (Throwable e) {
            serverError = e;
        }

        throw operationException(serverError);
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private UriBuilder uriBuilder(UriInfo uriInfo) {
        // JAX-RS orders matched URIs with the current method's URI first and its enclosing
        // resource's URI after it. For a request to keys/server/web/generate the list is
        // ["keys/server/web/generate", "keys"], so index 1 adds the "keys" prefix to the base URI.
        List matchedURIs = uriInfo.getMatchedURIs();
        UriBuilder uriBuilder = uriInfo.getBaseUriBuilder();
        // With one matched URI or none, the bare base URI is returned, and the caller's method
        // @Path is appended directly to it.
        return matchedURIs.size() > 1
                ? uriBuilder.path((String) matchedURIs.get(1))
                : uriBuilder;
    }

    private <T> Response fileDownloadResponse(final T entity, final DataWriter<T> writer, String fileName, String downloadCompleteCookie) {
        Response.ResponseBuilder builder = Response.ok();
        // Marks the body as an attachment under fileName, so browsers save it rather than display
        // it.
        builder.header(strings[1], ContentDisposition.type(strings[0]).fileName(fileName).build());
        // Sets a cookie named by the caller-supplied value, with no value, an empty path and no
        // domain. No cookie is added when the parameter is null or empty.
        if (downloadCompleteCookie != null && !downloadCompleteCookie.isEmpty()) {
            builder.cookie(new NewCookie(new Cookie(downloadCompleteCookie, null, "", null)));
        }
        // The writer runs only when the container streams the body, after this method has
        // returned. Writer exceptions therefore bypass the endpoint's catch block and are not
        // logged by logError.
        return builder.entity(new StreamingOutput() {
            @Override
            public void write(OutputStream outputStream) throws IOException, WebApplicationException {
                try {
                    writer.write(entity, outputStream);
                } finally {
                    // The output stream is closed even if the writer throws, so a partially
                    // written download is ended rather than left open.
                    outputStream.close();
                }
            }
        }).build();
    }

    /**
     * Readers are tried in list order, and the first value read without an IOException is
     * returned. Exceptions that are not IOException propagate at once, after the finally block
     * rewinds the stream.
     */
    private <T> T readData(BufferedInputStream stream, List<DataReader<T>> readers) throws IOException, RestOperationException {
        for (DataReader<T> reader : readers) {
            try {
                // Marks the current position, with available() as the read limit, so reset can
                // rewind the stream for the next reader after a failed attempt.
                stream.mark(stream.available());
                return reader.read(stream);
            } catch (IOException e) {
                // not this format, try the next reader
            } finally {
                // reset also runs after a successful read. The value to return has already been
                // computed, and the stream is not used again.
                stream.reset();
            }
        }

        // Reached only when every reader threw IOException. An empty reader list also ends up
        // here.
        throw new RestOperationException(ErrorCode.SERVER_ERROR, strings[4], strings[12]);
    }

    /**
     * Both importHostKey and importClientKey call this, and it has the same mark, try and reset
     * pattern as readData. A reader that returns null without throwing also ends the loop, and the
     * null check below then reports the file as unreadable. RestOperationException is not
     * declared, which the language allows only for an unchecked exception.
     */
    public static Object readPublicKey(BufferedInputStream stream) throws IOException {
        Object keyObject = null;
        for (DataReader reader : PUBLIC_KEY_READERS) {
            try {
                stream.mark(stream.available());
                keyObject = reader.read(stream);
                break;
            } catch (IOException e) {
                // not this format, try the next reader
            } finally {
                stream.reset();
            }
        }

        if (keyObject == null) {
            throw new RestOperationException(ErrorCode.SERVER_ERROR, strings[4], strings[12]);
        }

        return keyObject;
    }

    private List<DataReader<KeyPairRecord>> keyPairReaders(String filePassword, String keyAlias, String keyPassword) {
        // Order of attempts: a JKS keystore and then a PKCS12 keystore through provider
        // strings[8], both opened with filePassword and keyAlias/keyPassword. Next come two
        // key-pair readers on that provider, and finally PEM with filePassword and then PEM with
        // keyPassword. The last step lets a PEM key encrypted with either password be read.
        return Arrays.<DataReader<KeyPairRecord>>asList(
                new KeyStoreKeyPairReader(new KeyStoreFile(strings[7], null, filePassword), keyAlias, keyPassword),
                new KeyStoreKeyPairReader(new KeyStoreFile(strings[9], strings[8], filePassword), keyAlias, keyPassword),
                new KeyPairRecordReader(new ProviderKeyPairReader(strings[8])),
                new KeyPairRecordReader(new TypedKeyPairReader(strings[8])),
                new KeyPairRecordReader(new PemKeyPairFile(filePassword.toCharArray())),
                new KeyPairRecordReader(new PemKeyPairFile(keyPassword.toCharArray()))
        );
    }

    private List<DataReader<Certificate[]>> certificateReaders(String filePassword, String keyAlias) {
        // Keystore entries are tried first: JKS, then PKCS12, each selecting keyAlias. After those
        // comes an X.509 chain, then a single X.509 certificate wrapped as a one-element array.
        return CollectionUtils2.linkedListOf(
                new DomainPathSettings(new KeyStoreFile(strings[7], null, filePassword), keyAlias),
                new DomainPathSettings(new KeyStoreFile(strings[9], strings[8], filePassword), keyAlias),
                new CertificateChainReader(strings[15], null),
                new CertificateReaderWrapper(new CertificateReader(strings[15], null))
        );
    }

    private void assertCertificateExists(String alias, CertificateMap map) {
        if (!map.contains(alias)) {
            throw new NotFoundException(alias);
        }
    }

    /**
     * The NotFoundException thrown here is caught by the calling endpoint's catch block and goes
     * through operationException, like every other failure.
     */
    private void assertKeyExists(String alias, KeyPairMap map) {
        if (!map.contains(alias)) {
            throw new NotFoundException(alias);
        }
    }

    private void assertKeyExists(String alias, PublicKeyMap map) {
        if (!map.contains(alias)) {
            throw new NotFoundException(alias);
        }
    }

    /**
     * The check is generic over the writer's element type, so the same method serves the
     * certificate, public-key and private-key writer maps.
     */
    private <T> void assertWriterExists(String format, Map<String,DataWriter<T>> writers) {
        if (!writers.containsKey(format)) {
            throw new NotFoundException(format);
        }
    }

    /**
     * One match is enough. With a chain [leaf, ca] whose leaf key equals the stored key, the loop
     * returns on the first iteration. An empty array never matches and always ends in the
     * exception.
     */
    private void assertCertificatesValid(Certificate[] certificates, PublicKey key) {
        for (Certificate certificate : certificates) {
            if (certificate.getPublicKey().equals(key)) {
                return;
            }
        }
        // This uses the three-argument constructor that takes a leading string code instead of an
        // ErrorCode. Its arguments come from the strings table, entries 5 and 6.
        throw new RestOperationException(strings[5], strings[6], "");
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw
     * operationException(e)". That lets the compiler see that the method cannot fall through
     * without a return.
     */
    private RestOperationException operationException(Throwable e) {
        logError(e);
        return RestOperationException.wrap(e);
    }

    private void logError(Throwable e) {
        // Logs the full throwable, stack trace included, under the message in strings[14], but
        // only when WARNING is enabled for this logger.
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, strings[14], e);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Data types">
    public static class CertificateReaderWrapper implements DataReader<Certificate[]> {
        /**
         * The reader adapts one that yields a single certificate to the Certificate[] type used by
         * readData, so a file holding one certificate becomes a chain of length one.
         */
        private final DataReader<Certificate> base;

        public CertificateReaderWrapper(DataReader<Certificate> base) {
            Checks.notNull(base);
            this.base = base;
        }

        @Override
        public Certificate[] read(InputStream in) throws IOException {
            // An IOException from the base reader propagates unchanged, which is what makes
            // readData move on to its next reader.
            Certificate certificate = base.read(in);
            return new Certificate[]{certificate};
        }
    }

    /**
     * Builds an in-memory keystore of the configured type holding one private-key entry, then
     * serialises it to the output. The provider is optional, and keyStoreType must not be null.
     */
    public static class KeyStoreWriterWrapper implements DataWriter<KeyPairRecordEntry> {
        private final String keyStoreType;
        private final String provider;

        public KeyStoreWriterWrapper(String keyStoreType, String provider) {
            Checks.notNull((Object) keyStoreType);
            this.keyStoreType = keyStoreType;
            this.provider = provider;
        }

        @Override
        public void write(KeyPairRecordEntry entry, OutputStream out) throws IOException {
            try {
                // A null provider uses the platform's default lookup for the type, as JKS does.
                // Otherwise the named provider is requested, as for PKCS12.
                KeyStore store = provider != null
                        ? KeyStore.getInstance(keyStoreType, provider)
                        : KeyStore.getInstance(keyStoreType);
                // Loading with a null stream creates an empty keystore. The entry's password is
                // applied to it here.
                store.load(null, entry.password.toCharArray());
                // The same password protects the key entry and the file. Standard KeyStore rules
                // require a certificate chain for a private-key entry, so the record's
                // certificates must be present.
                store.setKeyEntry(entry.alias, entry.record.getPrivate(), entry.password.toCharArray(), entry.record.getCertificates());
                // KeyStoreFile is built with the same type, provider and password to write the
                // finished store to out.
                new KeyStoreFile(keyStoreType, provider, entry.password).write(store, out);
            } catch (Throwable e) {
                // Any failure, including keystore or provider exceptions, is converted by
                // IoUtils.unchecked and rethrown from within the streaming write.
                throw IoUtils.unchecked(e);
            }
        }
    }

    /**
     * Lets a plain key-pair writer serve as a private-key format by passing only the entry's key
     * pair. Alias and password are not passed on.
     */
    public static class KeyPairRecordWrapper implements DataWriter<KeyPairRecordEntry> {
        private final DataWriter<KeyPair> base;

        public KeyPairRecordWrapper(DataWriter<KeyPair> base) {
            this.base = base;
        }

        @Override
        public void write(KeyPairRecordEntry entry, OutputStream out) throws IOException {
            base.write(entry.record.getKeyPair(), out);
        }
    }

    /**
     * Writes the entry's key pair as PEM, using the entry password when building PemKeyPairFile.
     * With the default password this is an empty char array.
     */
    public static class PemKeyPairRecordWrapper implements DataWriter<KeyPairRecordEntry> {
        @Override
        public void write(KeyPairRecordEntry entry, OutputStream out) throws IOException {
            new PemKeyPairFile(entry.password.toCharArray()).write(entry.record.getKeyPair(), out);
        }
    }

    /**
     * Bundles the record with the alias and password that a private-key writer may need. Instances
     * are built per request by the generate and export endpoints and are not stored.
     */
    public static class KeyPairRecordEntry {
        public final KeyPairRecord record;
        public final String alias;
        public final String password;

        public KeyPairRecordEntry(KeyPairRecord record, String alias, String password) {
            this.record = record;
            this.alias = alias;
            this.password = password;
        }
    }
    //</editor-fold>

    // Single-character literals get their first char XORed with 2 before decoding.
    private static char[] encodeChars(String input) {
        // toCharArray gives a fresh copy, so the literal itself is never changed. Strings of two
        // or more characters, and the empty string, come back unchanged. For a one-character
        // literal, index 0 is later XORed with 40 as well, giving a net XOR of 42.
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] = (char) (chars[0] ^ 2);
            return chars;
        }
        return chars;
    }

    // XORs every char with a repeating five-value key.
    private static String decodeString(char[] chars) {
        // The array is changed in place and then turned into a string. Because XOR is its own
        // inverse, running the same key over the result again gives back the input.
        for (int i = 0; i < chars.length; i++) {
            int xorValue;
            // The key value depends on the position modulo 5: indexes 0, 1, 2 and 3 use 40, 65, 68
            // and 91, and index 4 uses 2. For example, index 7 gives 7 % 5 = 2 and uses 68.
            switch (i % 5) {
                case 0:
                    xorValue = 40;
                    break;
                case 1:
                    xorValue = 65;
                    break;
                case 2:
                    xorValue = 68;
                    break;
                case 3:
                    xorValue = 91;
                    break;
                default:
                    xorValue = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xorValue);
        }
        // intern returns the JVM's canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
