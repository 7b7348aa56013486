/*
 * Opens a TCP connection, exchanges version lines and runs one Diffie-Hellman key exchange in the
 * constructor. After that, every packet is AES-CTR encrypted and HMAC-protected in both
 * directions. writePacket and readPacket frame the binary packets, each with its own lock and
 * sequence number, so one thread can read while another writes. readPayload drops housekeeping
 * messages and turns a disconnect into an exception; readMessage maps the type byte to a
 * registered message class. The first exchange hash becomes the session id, which feeds key
 * derivation and is exposed to the layers above.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.protocol.marshaling.SshMsgKexDhInitCodec;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgKexDhReplyCodec;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgKexInitCodec;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgNewKeysCodec;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgServiceAcceptCodec;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgServiceRequestCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Signature;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexDhInit;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexDhReply;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.protocol.messages.SshMsgNewKeys;
import com.elrorio.inet.ssh.protocol.messages.SshMsgServiceRequest;
import com.elrorio.inet.ssh.transport.keyformat.KeyFormat;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.IoUtils;
import com.elrorio.util.Level2;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;
import com.elrorio.util.io.DataCodec;
import org.apache.sshd.common.kex.DHGroupData;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client side of the SSH transport layer: version exchange, key exchange
 * (diffie-hellman-group14-sha256), packet encryption and integrity; the JDK's and
 * SSHD's crypto do the arithmetic of the chosen algorithms.
 */
public class Transport {

    /**
     * SSH transport message numbers that readPayload handles itself rather than returning to
     * callers.
     */
    public static final int SSH_MSG_DISCONNECT = 1;
    public static final int SSH_MSG_IGNORE = 2;
    public static final int SSH_MSG_UNIMPLEMENTED = 3;
    public static final int SSH_MSG_DEBUG = 4;

    /**
     * Sent as the first line and hashed verbatim into the exchange hash, so both uses must stay
     * the same string.
     */
    private static final String CLIENT_VERSION = "SSH-2.0-ElrorioSsh_1.0";
    /**
     * Upper bound on the packet_length field accepted by readPacket: 262144 + 1024 = 263168 bytes.
     */
    public static final int MAX_PACKET_LENGTH = 256 * 1024 + 1024;

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private final SshLogger logger;
    private final SecureRandom random = new SecureRandom();
    /**
     * Message type mapped to a class with a static readFrom(InputStream); guarded by its own
     * monitor because registration and reading may run on different threads.
     */
    private final Map<Integer, Class> messageTypes = new HashMap<Integer, Class>();
    /**
     * Reads lock on this object and writes lock on out, so a blocked read never stops sending.
     */
    private final Object readLock = new Object();

    private ProtocolVersion serverVersion;
    private byte[] sessionId;
    /**
     * The ciphers and MACs stay null until the key exchange ends. While they are null, packets use
     * 8-byte blocks and carry no MAC.
     */
    private Cipher encryptor;
    private Cipher decryptor;
    private Mac outgoingMac;
    private Mac incomingMac;
    /**
     * Every packet is counted from the first one, unencrypted ones included. An int wraps past
     * 2^31 but writeInt emits the same 32 bits, so the count still behaves as an unsigned 32-bit
     * value.
     */
    private int outgoingSequence;
    private int incomingSequence;
    /**
     * Volatile so that isClosed and writePacket on other threads see a close at once.
     */
    private volatile boolean closed;

    public Transport(ConnectionParameters address, int timeout, SshLogger logger) throws IOException {
        this.logger = logger;
        socket = new Socket();
        // Socket.connect treats 0 as no limit, so a zero or negative timeout waits indefinitely.
        socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), Math.max(timeout, 0));
        socket.setTcpNoDelay(true);
        in = new java.io.BufferedInputStream(socket.getInputStream());
        out = new java.io.BufferedOutputStream(socket.getOutputStream());
        try {
            if (timeout > 0) {
                // The read timeout applies only during the handshake; it is reset to 0 afterwards
                // so an idle session is not cut off.
                socket.setSoTimeout(timeout);
            }
            exchangeVersions();
            exchangeKeys();
            socket.setSoTimeout(0);
        } catch (IOException e) {
            // Closing on failure means a constructor that throws leaves no open socket behind.
            close();
            throw e;
        }
    }

    public ProtocolVersion getServerVersion() {
        return serverVersion;
    }

    public byte[] getSessionId() {
        // Returns a copy so callers cannot alter the id used in key derivation.
        return sessionId.clone();
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public void registerMessage(int type, Class messageClass) {
        synchronized (messageTypes) {
            messageTypes.put(type, messageClass);
        }
    }

    public void requestService(String name) throws IOException {
        // 5 is SERVICE_REQUEST and 6 is SERVICE_ACCEPT; any other next message means the service
        // was refused.
        send(5, new SshMsgServiceRequestCodec(), new SshMsgServiceRequest(name));
        byte[] payload = readPayload();
        if (payload[0] != 6) {
            throw new TransportException("Service " + name + " not accepted: message " + payload[0]);
        }
        // The accept body is decoded only to consume and check it; its value is not used.
        new SshMsgServiceAcceptCodec().read(new ByteArrayInputStream(Arrays.copyOfRange(payload, 1, payload.length)));
    }

    public void sendMessage(Message msg) throws IOException {
        logger.log(Level2.levelOne, "Sending " + msg);
        writePacket(msg.toByteArray());
    }

    public Message readMessage() throws IOException {
        byte[] payload = readPayload();
        // Masked so that types above 127 match registered keys.
        int type = payload[0] & 0xff;
        Class messageClass;
        synchronized (messageTypes) {
            messageClass = messageTypes.get(type);
        }
        Message msg;
        if (messageClass == null) {
            // Unregistered types come back as a generic message holding the raw body after the
            // type byte.
            msg = new Message(type, Arrays.copyOfRange(payload, 1, payload.length));
        } else {
            try {
                // Any failure here, including a class without a public static readFrom, becomes a
                // TransportException naming the type.
                Method reader = messageClass.getMethod("readFrom", InputStream.class);
                msg = (Message) reader.invoke(null, new ByteArrayInputStream(Arrays.copyOfRange(payload, 1, payload.length)));
            } catch (Exception e) {
                throw new TransportException("Cannot read message " + type, e);
            }
        }
        logger.log(Level2.levelOne, "Received " + msg);
        return msg;
    }

    public byte[] readPayload() throws IOException {
        while (true) {
            byte[] payload = readPacket();
            switch (payload[0]) {
                case SSH_MSG_DISCONNECT:
                    close();
                    ByteArrayInputStream bin = new ByteArrayInputStream(payload);
                    // Skips the type byte and the uint32 reason code, leaving the description
                    // string.
                    bin.skip(5);
                    throw new TransportException("Disconnected by server: " + StringCodec.readUtf8Value(bin));
                case SSH_MSG_IGNORE:
                case SSH_MSG_UNIMPLEMENTED:
                case SSH_MSG_DEBUG:
                    // IGNORE, UNIMPLEMENTED and DEBUG are dropped and the loop reads the next
                    // packet.
                    continue;
                default:
                    return payload;
            }
        }
    }

    private void send(int type, DataCodec<com.elrorio.inet.ssh.protocol.messages.Message> codec,
                      com.elrorio.inet.ssh.protocol.messages.Message msg) throws IOException {
        // The payload is the type byte followed by the codec's encoding of the message.
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(type);
        codec.write(msg, payload);
        writePacket(payload.copyBytes());
    }

    private com.elrorio.inet.ssh.protocol.messages.Message receive(int type,
                     DataCodec<com.elrorio.inet.ssh.protocol.messages.Message> codec) throws IOException {
        byte[] payload = readPayload();
        // Any message other than the expected one ends the handshake, so exchangeKeys relies on
        // the server answering in strict order.
        if ((payload[0] & 0xff) != type) {
            throw new TransportException("Expected message " + type + ", received " + (payload[0] & 0xff));
        }
        return codec.read(new ByteArrayInputStream(Arrays.copyOfRange(payload, 1, payload.length)));
    }

    private void exchangeVersions() throws IOException {
        out.write((CLIENT_VERSION + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        while (true) {
            java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
            // Reads byte by byte up to the line feed; the stream is buffered, so this does not
            // cost one socket read per byte.
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    throw new TransportException("Connection closed during version exchange");
                }
                line.write(c);
            }
            // trim drops the trailing carriage return. Lines not starting with "SSH-" are skipped,
            // since a server may send other lines before its version.
            String text = line.toString(StandardCharsets.US_ASCII.name()).trim();
            if (text.startsWith("SSH-")) {
                serverVersion = ProtocolVersion.parse(text);
                logger.log(Level2.levelTwo, "Server version " + serverVersion);
                return;
            }
        }
    }

    private void exchangeKeys() throws IOException {
        AlgorithmFactory algorithms = AlgorithmFactory.defaultFactory();
        byte[] cookie = new byte[16];
        random.nextBytes(cookie);
        // Compression is offered only as "none", and the language lists are empty.
        List<String> none = Arrays.asList("none");
        List<String> empty = Arrays.asList();
        SshMsgKexInit clientInit = new SshMsgKexInit(cookie, algorithms.getKeyExchanges(), algorithms.getHostKeyAlgorithms(),
                algorithms.getEncryptions(), algorithms.getEncryptions(), algorithms.getMacs(), algorithms.getMacs(),
                none, none, empty, empty, false);
        SshMsgKexInitCodec kexInitCodec = new SshMsgKexInitCodec();
        // 20 is KEXINIT; both sides send it before anything else in the exchange.
        send(20, kexInitCodec, clientInit);
        SshMsgKexInit serverInit = (SshMsgKexInit) receive(20, kexInitCodec);

        // The result is not kept: this only checks that the server offers a method in common,
        // while the arithmetic below is always group 14 with SHA-256.
        choose(algorithms.getKeyExchanges(), serverInit.kexAlgorithms);
        String hostKeyAlgorithm = choose(algorithms.getHostKeyAlgorithms(), serverInit.serverHostKeyAlgorithms);
        String encryptionOut = choose(algorithms.getEncryptions(), serverInit.encryptionAlgorithmsClientToServer);
        String encryptionIn = choose(algorithms.getEncryptions(), serverInit.encryptionAlgorithmsServerToClient);
        String macOut = choose(algorithms.getMacs(), serverInit.macAlgorithmsClientToServer);
        String macIn = choose(algorithms.getMacs(), serverInit.macAlgorithmsServerToClient);
        // Both compression lists must accept "none", or choose throws.
        choose(none, serverInit.compressionAlgorithmsClientToServer);
        choose(none, serverInit.compressionAlgorithmsServerToClient);

        // The group 14 prime with generator 2.
        BigInteger p = new BigInteger(1, DHGroupData.getP14());
        BigInteger g = BigInteger.valueOf(2);
        // 512 random bits with the top bit set, so x lies between 2^511 and 2^512 - 1.
        BigInteger x = new BigInteger(512, random).setBit(511);
        BigInteger e = g.modPow(x, p);
        send(30, new SshMsgKexDhInitCodec(), new SshMsgKexDhInit(e));

        HostKeyCodec hostKeyCodec = new HostKeyCodec(algorithms.keyFormatForName(hostKeyAlgorithm));
        // 30 is KEXDH_INIT and 31 is KEXDH_REPLY. The host key codec records the raw key blob
        // while the reply is decoded.
        SshMsgKexDhReply reply = (SshMsgKexDhReply) receive(31, new SshMsgKexDhReplyCodec(hostKeyCodec, new SignatureCodec()));
        BigInteger f = reply.f;
        // Only values from 1 to p - 2 pass.
        if (f.signum() <= 0 || f.compareTo(p.subtract(BigInteger.ONE)) >= 0) {
            throw new TransportException("Invalid DH reply");
        }
        BigInteger k = f.modPow(x, p);

        // The exchange hash covers, in order, both version strings, both KEXINIT payloads, the
        // host key blob, e, f and k. Strings are length-prefixed and numbers are mpints, and
        // rawData must be exactly the bytes sent and received.
        ByteArrayOutputStream hashData = new ByteArrayOutputStream();
        StringCodec.writeValue(CLIENT_VERSION.getBytes(StandardCharsets.US_ASCII), hashData);
        // The server signed its own hash, so the string produced by serverVersion.toString must
        // match the line the server sent, or verification below fails.
        StringCodec.writeValue(serverVersion.toString().getBytes(StandardCharsets.US_ASCII), hashData);
        StringCodec.writeValue(clientInit.rawData, hashData);
        StringCodec.writeValue(serverInit.rawData, hashData);
        StringCodec.writeValue(hostKeyCodec.blob, hashData);
        MpintCodec.writeValue(e, hashData);
        MpintCodec.writeValue(f, hashData);
        MpintCodec.writeValue(k, hashData);
        byte[] h = sha256(hashData.copyBytes());

        // The key format named by the signature checks it against h and the parsed host key.
        if (!algorithms.keyFormatForName(reply.signature.algorithm).verify(h, reply.signature.blob, reply.hostKey)) {
            throw new TransportException("Host key signature does not verify");
        }
        // The session id is the first exchange hash and is never replaced; derive needs it, so it
        // is set before any key is derived.
        if (sessionId == null) {
            sessionId = h;
        }

        send(21, new SshMsgNewKeysCodec(), new SshMsgNewKeys());
        // New keys are installed only after both NEWKEYS messages, so those two messages still
        // travel under the old, null state.
        receive(21, new SshMsgNewKeysCodec());

        ByteArrayOutputStream kBytes = new ByteArrayOutputStream();
        // The shared secret enters key derivation in its mpint encoding.
        MpintCodec.writeValue(k, kBytes);
        byte[] secret = kBytes.copyBytes();
        // Letters A and B give the 16-byte IVs, C and D the cipher keys, E and F the MAC keys. The
        // client-to-server direction uses A, C and E. For aes256-ctr, keyLength gives a 32-byte
        // key.
        encryptor = cipher(Cipher.ENCRYPT_MODE, encryptionOut, derive(secret, h, 'A', 16), derive(secret, h, 'C', keyLength(encryptionOut)));
        decryptor = cipher(Cipher.DECRYPT_MODE, encryptionIn, derive(secret, h, 'B', 16), derive(secret, h, 'D', keyLength(encryptionIn)));
        outgoingMac = mac(macOut, derive(secret, h, 'E', macLength(macOut)));
        incomingMac = mac(macIn, derive(secret, h, 'F', macLength(macIn)));
        logger.log(Level2.levelTwo, "Keys exchanged: " + encryptionOut + "/" + macOut + ", host key " + hostKeyAlgorithm);
    }

    private static String choose(List<String> client, List<String> server) throws TransportException {
        try {
            // SshNameList picks a name common to both lists; its NoSuchElementException becomes a
            // TransportException listing both sides.
            return new SshNameList(client.toArray(new String[0])).getFirstCommonNameFrom(new SshNameList(server.toArray(new String[0])));
        } catch (java.util.NoSuchElementException e) {
            throw new TransportException("No common algorithm in " + client + " and " + server);
        }
    }

    /**
     * The first block is SHA-256 of K, H, the letter and the session id. While the key is too
     * short, SHA-256 of K, H and the key so far is appended. A 64-byte key for hmac-sha2-512 takes
     * 32 bytes plus one extra round; a 16-byte IV is the first 32 bytes cut to 16.
     */
    private byte[] derive(byte[] secret, byte[] h, char letter, int length) throws IOException {
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        first.write(secret);
        first.write(h);
        first.write(letter);
        first.write(sessionId);
        byte[] key = sha256(first.copyBytes());
        while (key.length < length) {
            ByteArrayOutputStream next = new ByteArrayOutputStream();
            next.write(secret);
            next.write(h);
            next.write(key);
            byte[] more = sha256(next.copyBytes());
            byte[] longer = Arrays.copyOf(key, key.length + more.length);
            System.arraycopy(more, 0, longer, key.length, more.length);
            key = longer;
        }
        return Arrays.copyOf(key, length);
    }

    private static int keyLength(String encryption) {
        // The name must hold three digits at positions 3 to 5: "aes128-ctr" gives 128 / 8 = 16 and
        // "aes256-ctr" gives 32. Other shapes throw from parseInt or substring.
        return Integer.parseInt(encryption.substring(3, 6)) / 8;
    }

    private static int macLength(String mac) {
        // Key length in bytes equals the HMAC output size: 20 for SHA-1, 64 for SHA-512, and 32
        // for any other name.
        return "hmac-sha1".equals(mac) ? 20 : "hmac-sha2-512".equals(mac) ? 64 : 32;
    }

    private static Cipher cipher(int mode, String name, byte[] iv, byte[] key) throws TransportException {
        try {
            // Every negotiated name builds AES in CTR mode; the name appears only in the error
            // message.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            throw new TransportException("Cannot create cipher " + name, e);
        }
    }

    private static Mac mac(String name, byte[] key) throws TransportException {
        // Names other than hmac-sha1 and hmac-sha2-512 map to HmacSHA256.
        String jceName = "hmac-sha1".equals(name) ? "HmacSHA1" : "hmac-sha2-512".equals(name) ? "HmacSHA512" : "HmacSHA256";
        try {
            Mac mac = Mac.getInstance(jceName);
            mac.init(new SecretKeySpec(key, jceName));
            return mac;
        } catch (Exception e) {
            throw new TransportException("Cannot create MAC " + name, e);
        }
    }

    private static byte[] sha256(byte[] data) throws TransportException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        }
    }

    private void writePacket(byte[] payload) throws IOException {
        synchronized (out) {
            if (closed) {
                throw new TransportException("Transport closed");
            }
            int blockSize = encryptor != null ? 16 : 8;
            // Padding brings length field, padding byte and payload to a multiple of the block
            // size, with at least 4 bytes. Unencrypted, a 10-byte payload gives 15 % 8 = 7, so
            // padding is 1; that is below 4, so it becomes 9 and the packet is 24 bytes.
            int padding = blockSize - (5 + payload.length) % blockSize;
            if (padding < 4) {
                padding += blockSize;
            }
            // The length field excludes its own four bytes.
            int length = 1 + payload.length + padding;
            byte[] packet = new byte[4 + length];
            writeInt(length, packet, 0);
            packet[4] = (byte) padding;
            System.arraycopy(payload, 0, packet, 5, payload.length);
            byte[] pad = new byte[padding];
            random.nextBytes(pad);
            System.arraycopy(pad, 0, packet, 5 + payload.length, padding);
            byte[] mac = null;
            if (outgoingMac != null) {
                // The MAC covers the sequence number and the whole unencrypted packet. It is sent
                // unencrypted after the ciphertext.
                byte[] sequence = new byte[4];
                writeInt(outgoingSequence, sequence, 0);
                outgoingMac.update(sequence);
                mac = outgoingMac.doFinal(packet);
            }
            // In CTR mode update returns as many bytes as it receives and continues the same key
            // stream from packet to packet.
            out.write(encryptor != null ? encryptor.update(packet) : packet);
            if (mac != null) {
                out.write(mac);
            }
            out.flush();
            // The sequence advances for every packet, with or without a MAC.
            outgoingSequence++;
        }
    }

    private byte[] readPacket() throws IOException {
        synchronized (readLock) {
            int blockSize = decryptor != null ? 16 : 8;
            // The first block alone is decrypted to learn the length before the rest is read.
            byte[] first = new byte[blockSize];
            IoUtils.readFully(first, 0, blockSize, in);
            if (decryptor != null) {
                first = decryptor.update(first);
            }
            int length = ((first[0] & 0xff) << 24) | ((first[1] & 0xff) << 16) | ((first[2] & 0xff) << 8) | (first[3] & 0xff);
            // Example: unencrypted, a length of 20 gives 24 % 8 = 0 and passes, while 21 is
            // rejected. Encrypted, length + 4 must be a multiple of 16.
            if (length < 5 || length > MAX_PACKET_LENGTH || (length + 4) % blockSize != 0) {
                throw new TransportException("Invalid packet length " + length);
            }
            byte[] packet = Arrays.copyOf(first, 4 + length);
            // Reads the remaining packet bytes; the first block has already been consumed.
            byte[] rest = new byte[4 + length - blockSize];
            IoUtils.readFully(rest, 0, rest.length, in);
            if (decryptor != null) {
                rest = decryptor.update(rest);
            }
            System.arraycopy(rest, 0, packet, blockSize, rest.length);
            if (incomingMac != null) {
                // The MAC follows the packet unencrypted and is checked over the sequence number
                // and the decrypted packet.
                byte[] mac = new byte[incomingMac.getMacLength()];
                IoUtils.readFully(mac, 0, mac.length, in);
                byte[] sequence = new byte[4];
                writeInt(incomingSequence, sequence, 0);
                incomingMac.update(sequence);
                if (!MessageDigest.isEqual(mac, incomingMac.doFinal(packet))) {
                    throw new TransportException("MAC error");
                }
            }
            // Reached only after a good MAC or when no MAC is set.
            incomingSequence++;
            int padding = packet[4] & 0xff;
            // Padding is stripped from the end: a length of 20 with padding 9 keeps bytes 5 to 14,
            // a 10-byte payload.
            return Arrays.copyOfRange(packet, 5, 4 + length - padding);
        }
    }

    /**
     * Writes the value in big-endian order, as SSH's uint32 requires.
     */
    private static void writeInt(int value, byte[] data, int offset) {
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }

    /**
     * Parses the host key through the negotiated key format and keeps its raw blob, which the
     * exchange hash needs unchanged. One instance serves one key exchange.
     */
    private static final class HostKeyCodec implements DataCodec<PublicKey> {

        private final KeyFormat format;
        private byte[] blob;

        HostKeyCodec(KeyFormat format) {
            this.format = format;
        }

        public PublicKey read(InputStream in) throws IOException {
            blob = IoUtils.readAll(in);
            return format.parse(blob);
        }

        public void write(PublicKey value, OutputStream out) throws IOException {
            out.write(format.format(value));
        }
    }

    private static final class SignatureCodec implements DataCodec<Signature> {

        /**
         * A signature is the algorithm name as a string followed by the signature blob as a
         * string.
         */
        public Signature read(InputStream in) throws IOException {
            return new Signature(StringCodec.readUsAsciiValue(in), StringCodec.readValue(in));
        }

        public void write(Signature value, OutputStream out) throws IOException {
            StringCodec.writeUsAsciiValue(value.algorithm, out);
            StringCodec.writeValue(value.blob, out);
        }
    }
}
