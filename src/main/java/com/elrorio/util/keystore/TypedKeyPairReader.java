/*
 * Rebuilds an RSA key pair from a DER PKCS#1 private key. Bouncy Castle parses the ASN.1
 * structure, its components become an RSAPrivateCrtKeySpec for an RSA KeyFactory, and the public
 * half is derived from the resulting private key through ProviderKeyPairReader.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;

/**
 * Reads a DER-encoded PKCS#1 (traditional) RSA private key and rebuilds its key pair.
 */
public class TypedKeyPairReader implements DataReader<KeyPair> {

    private final String provider;

    public TypedKeyPairReader(String provider) {
        this.provider = provider;
    }

    public KeyPair read(InputStream in) throws IOException {
        try {
            RSAPrivateKey rsa = RSAPrivateKey.getInstance(IoUtils.readAll(in));
            // The spec takes the components in this order: modulus, public exponent, private
            // exponent, both primes, both prime exponents, then the CRT coefficient.
            PrivateKey key = ProviderKeyPairReader.keyFactory("RSA", provider).generatePrivate(new RSAPrivateCrtKeySpec(
                rsa.getModulus(), rsa.getPublicExponent(), rsa.getPrivateExponent(), rsa.getPrime1(), rsa.getPrime2(),
                rsa.getExponent1(), rsa.getExponent2(), rsa.getCoefficient()));
            return new KeyPair(ProviderKeyPairReader.publicOf(key, provider), key);
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }
}
