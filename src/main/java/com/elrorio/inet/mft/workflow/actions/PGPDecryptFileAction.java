/*
 * Decrypts one PGP file to a derived or given destination, can delete the source afterwards, and
 * records a result message naming both paths. The workflow sets the properties listed in
 * DESCRIPTORS through the matching setters, and then execute runs init, decrypt, the optional
 * delete and the message, in that fixed order. init must come first because it fills source and
 * destinationFile, which every later step reads. The secret ring and the optional verification
 * ring come from the inherited keystore finders and are handed to a decrypter from the shared
 * factory.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.ByteDecoder;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PGPDecryptFileAction extends PGPAction {

    protected static final String EXTENSIONS[] = {".pgp", ".gpg"};
    protected static final String ADDED_EXTENSION = ".decrypted";
    /**
     * Index 0 is the action type, index 1 is the result format with two %s slots, and indexes 2 to
     * 6 are property names matching the setters below.
     */
    private static final String[] strings = {
        "PGP Decrypt File",
        "Decrypted %s to %s",
        "verificationKey",
        "deleteSource",
        "file",
        "privateDecryptionKey",
        "destination"
    };
    protected static final String DESCRIPTION = "Decrypts a PGP file with a secret key of the domain, verifying its signature too when a verification key is given.";
    /**
     * Each descriptor pairs a property name from strings with a field type; the two PGPAction
     * marker types tag the key-name properties.
     */
    protected static final PropertyDescriptor DESCRIPTORS[] = {
        new PropertyDescriptor(strings[4], new FileField(), true, false),
        new PropertyDescriptor(strings[6], new PathField(), false, false),
        new PropertyDescriptor(strings[5], new PGPAction.PgpSecretKeyField(), false, false),
        new PropertyDescriptor(strings[2], new PGPAction.PgpPublicKeyField(), false, false),
        new PropertyDescriptor(strings[3], new BooleanField(false), false, false),
        ACTION_PRIORITY_DESCRIPTOR,
        TRIGGER_ERROR_MESSAGE_DESCRIPTOR,
        LOG_ACTION_DESCRIPTOR
    };

    protected String file;
    protected File source;
    protected String destination;
    protected File destinationFile;
    protected String privateDecryptionKey;
    protected String verificationKey;
    protected boolean deleteSource;

    public PGPDecryptFileAction() {
        super(strings[0]);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return DESCRIPTORS;
    }

    public String getDescription() {
        return DESCRIPTION;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setPrivateDecryptionKey(String privateDecryptionKey) {
        this.privateDecryptionKey = privateDecryptionKey;
    }

    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }


    @Override
    protected void execute() throws Exception {
        init();
        decrypt();
        // Deletion runs only after decrypt returns, so an exception during decryption leaves the
        // source file in place.
        if (deleteSource) {
            deleteSource();
        }
        setResultMessage();
    }


    protected void init() {
        source = new File(file);
        initDestinationFile();
    }


    protected void decrypt() throws Exception {
        PGPSecretKeyRing secretKeyRing = findDecryptionKeys(privateDecryptionKey);
        // A blank verificationKey makes the finder return null, and that null is passed on as the
        // verification ring.
        PGPPublicKeyRing publicKeyRing = findVerificationKeys(verificationKey);
        FACTORY.createDecrypter(secretKeyRing, PASSWORD, publicKeyRing).decrypt(source, destinationFile);
    }


    protected void deleteSource() {
        source.delete();
    }


    protected void setResultMessage() {
        // Absolute paths give the message full locations, for example "Decrypted /in/a.pgp to
        // /in/a".
        resultMessage = String.format(strings[1], source.getAbsolutePath(), destinationFile.getAbsolutePath());
    }


    protected void initDestinationFile() {
        // Without a destination, the output goes into the source's own directory under a derived
        // name.
        if (!ByteDecoder.hasText(destination)) {
            String name = createDestinationName();
            destinationFile = new File(source.getParent(), name);
            if (!AbstractRemoteAction.earlyExit) {
                return;
            }
        }
        File tempFile = new File(destination);
        // An existing directory receives a derived file name, and any other path is taken as the
        // exact output file.
        if (tempFile.isDirectory()) {
            destinationFile = new File(tempFile, createDestinationName());
        } else {
            destinationFile = tempFile;
        }
    }


    protected String createDestinationName() {
        boolean flag = AbstractRemoteAction.earlyExit;
        String name = source.getName();

        // endsWith is case-sensitive and the first matching extension is stripped, so
        // "report.csv.pgp" becomes "report.csv", while "REPORT.PGP" or "data.bin" get ".decrypted"
        // appended; if earlyExit is set, the source name is returned unchanged.
        for (String str : EXTENSIONS) {
            if (flag) return name;
            if (name.endsWith(str)) {
                return name.substring(0, name.length() - str.length());
            }
            if (flag) break;
        }

        return name + ADDED_EXTENSION;
    }

    // First stage of the constant decoding: a single-character value is masked on its own.
    private static char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        char key = (char) 0x7e;
        if (chars.length == 1) {
            chars[0] ^= key & 0xff;
        }
        return chars;
    }

    // Second stage of the constant decoding: each character is masked with a key chosen by its position.
    private static String xorToString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key = (char) 0;
            // The position picks the key: index 5 takes 5 % 5 = 0 and so key 69.
            switch (i % 5) {
                case 4: key = (char) 126; break;
                case 0: key = (char) 69; break;
                case 1: key = (char) 22; break;
                case 2: key = (char) 99; break;
                case 3: key = (char) 79; break;
            }
            chars[i] ^= key & 0xff;
        }
        return new String(chars).intern();
    }
}
