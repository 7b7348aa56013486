/*
 * Encrypts a local file for a PGP public key, optionally signing it with a secret key. The output
 * goes beside the source with .pgp added, or under a destination. Instead of passing its property
 * list and description to the constructor, this class returns them from overrides. execute
 * resolves the target, finds both keys, unlocks the signing key, streams the file through
 * EncryptingOutputStream, and can delete the source afterwards.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.pgp.EncryptingOutputStream;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;

public class PGPEncryptFileAction extends PGPAction {

    protected static final String ADDED_EXTENSION = ".pgp";
    /**
     * The order here is the order in which the settings are described; the last three entries are
     * inherited constants shared with other actions.
     */
    protected static final PropertyDescriptor DESCRIPTORS[] = {
        new PropertyDescriptor("file", new FileField(), true, false),
        new PropertyDescriptor("destination", new PathField(), false, false),
        new PropertyDescriptor("publicEncryptionKey", new PGPAction.PgpPublicKeyField(), true, false),
        new PropertyDescriptor("signingKey", new PGPAction.PgpSecretKeyField(), false, false),
        new PropertyDescriptor("armor", new BooleanField(false), false, false),
        new PropertyDescriptor("deleteSource", new BooleanField(false), false, false),
        ACTION_PRIORITY_DESCRIPTOR,
        TRIGGER_ERROR_MESSAGE_DESCRIPTOR,
        LOG_ACTION_DESCRIPTOR
    };

    protected String file;
    protected String destination;
    protected String publicEncryptionKey;
    protected String signingKey;
    protected boolean armor;
    protected boolean deleteSource;

    public PGPEncryptFileAction() {
        super("PGP Encrypt File");
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return DESCRIPTORS;
    }

    public String getDescription() {
        return "Encrypts a file for a PGP public key of the domain, signing it too when a signing key is given.";
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setPublicEncryptionKey(String publicEncryptionKey) {
        this.publicEncryptionKey = publicEncryptionKey;
    }

    public void setSigningKey(String signingKey) {
        this.signingKey = signingKey;
    }

    public void setArmor(boolean armor) {
        this.armor = armor;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // ByteDecoder.hasText decides whether a destination was given; without one, report.txt
        // becomes report.txt.pgp in the same directory.
        File target = ByteDecoder.hasText(destination)
                ? destinationFor(new File(source.getName() + ADDED_EXTENSION), destination)
                : new File(source.getPath() + ADDED_EXTENSION);
        PGPPublicKey key = findEncryptionKey(publicEncryptionKey);
        // A missing encryption key fails the action with FileNotFoundException before any output
        // file is created.
        if (key == null) {
            throw new FileNotFoundException("PGP key not found: " + publicEncryptionKey);
        }
        // When findSigningKey returns null, the private key, the algorithm and the user id passed
        // below become null or 0, so no signer data reaches the stream.
        PGPSecretKey secretKey = findSigningKey(signingKey);
        // The secret key is unlocked with PASSWORD through a Bouncy Castle JCE decryptor.
        PGPPrivateKey privateKey = secretKey == null ? null : secretKey.extractPrivateKey(
                new JcePBESecretKeyDecryptorBuilder().setProvider(new BouncyCastleProvider()).build(PASSWORD));
        // AES-256 and SHA-256 are fixed; the source's name, length and modification time go along
        // with the data, and armor is passed as set.
        try (OutputStream out = new EncryptingOutputStream(new FileOutputStream(target), PGPEncryptedData.AES_256, key,
                privateKey, secretKey == null ? 0 : secretKey.getPublicKey().getAlgorithm(), HashAlgorithmTags.SHA256,
                secretKey == null ? null : getUserId(secretKey.getPublicKey()), source.getName(), source.length(),
                new Date(source.lastModified()), true, true, armor)) {
            // The stream closes before deleteSource is checked, so the source is removed only
            // after it has been read through completely.
            Files.copy(source.toPath(), out);
        }
        if (deleteSource) {
            Files.delete(source.toPath());
        }
        resultMessage = String.format("Encrypted %s to %s", source, target);
    }
}
