/*
 * Parses raw bytes into header lines, a body and, when the Content-Type header carries a boundary
 * attribute, nested parts, and serializes them back. Both directions map bytes to chars one to one
 * through ISO-8859-1, so arbitrary body bytes survive the conversion. getMessage first makes sure
 * a message with parts has a boundary, adding a Content-Type header or attribute if needed. It
 * then writes the headers, a blank line, and either the body or each part framed by boundary
 * lines.
 */
package com.elrorio.inet.mime;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A MIME entity: header lines, a body and, for a multipart entity, its parts between boundary lines.
 */
public class MimeMessage {

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String BOUNDARY = "boundary";

    private final List<MimeHeader> headers = new ArrayList<MimeHeader>();
    private final List<MimeMessage> parts = new ArrayList<MimeMessage>();
    private byte[] body = new byte[0];

    public MimeMessage() {
    }

    public MimeMessage(byte[] message) {
        String text = new String(message, StandardCharsets.ISO_8859_1);
        // The first blank line, with LF or CRLF endings, ends the head. Without one, the whole
        // input becomes the body and no headers are read.
        Matcher end = Pattern.compile("\r?\n\r?\n").matcher(text);
        boolean found = end.find();
        int bodyStart = found ? end.end() : 0;
        String head = found ? text.substring(0, end.start()) : "";
        // Splitting only at line breaks not followed by a space or tab keeps folded continuation
        // lines inside their header. Lines with no colon after the first character are dropped.
        for (String line : head.split("\r?\n(?![ \t])")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.add(new MimeHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
            }
        }
        // The body keeps the raw text after the head even when parts are parsed from it.
        body = text.substring(bodyStart).getBytes(StandardCharsets.ISO_8859_1);
        String boundary = getBoundary();
        if (boundary != null) {
            parseParts(text.substring(bodyStart), boundary);
        }
    }

    public MimeHeader getHeader(String name) {
        for (MimeHeader header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public void setHeader(String name, String value) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                headers.set(i, new MimeHeader(name, value));
                return;
            }
        }
        // A new header goes first, ahead of existing ones. getMessage relies on this when it takes
        // headers.get(0) as the Content-Type it has just created.
        headers.add(0, new MimeHeader(name, value));
    }

    public void addHeader(MimeHeader header) {
        headers.add(header);
    }

    public void setContentType(String contentType) {
        setHeader(CONTENT_TYPE, contentType);
    }

    /**
     * Only the first Content-Type header is consulted. Returns null when there is no such header
     * or it has no boundary attribute.
     */
    public String getBoundary() {
        for (MimeHeader header : headers) {
            if (header.getName().equalsIgnoreCase(CONTENT_TYPE)) {
                return header.getAttribute(BOUNDARY);
            }
        }
        return null;
    }

    public void setBody(String body) {
        // Text bodies are stored as UTF-8 bytes. getMessage writes the stored bytes unchanged.
        this.body = body.getBytes(StandardCharsets.UTF_8);
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void addPart(MimeMessage part) {
        parts.add(part);
    }

    public Enumeration<MimeMessage> getParts() {
        return Collections.enumeration(parts);
    }

    public void removeParts() {
        parts.clear();
    }

    /**
     * @return the header lines, a blank line, the body and then the parts, each after a boundary line
     */
    public byte[] getMessage() {
        String boundary = null;
        // A boundary is only looked up or created when parts exist; otherwise the body is written
        // as is.
        if (!parts.isEmpty()) {
            boundary = getBoundary();
            if (boundary == null) {
                boundary = UUID.randomUUID().toString();
                MimeHeader contentType = null;
                for (MimeHeader header : headers) {
                    // Picks the Content-Type header that will receive the generated boundary; with
                    // several such headers, the last one is chosen.
                    contentType = header.getName().equalsIgnoreCase(CONTENT_TYPE) ? header : contentType;
                }
                if (contentType == null) {
                    setContentType("multipart/mixed");
                    contentType = headers.get(0);
                }
                contentType.addAttribute(BOUNDARY, boundary);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder head = new StringBuilder();
        for (MimeHeader header : headers) {
            head.append(header).append("\r\n");
        }
        write(out, head.append("\r\n").toString());
        // With parts, the stored body bytes are not written at all; only the framed parts are.
        if (boundary == null) {
            out.write(body, 0, body.length);
        } else {
            for (MimeMessage part : parts) {
                write(out, "--" + boundary + "\r\n");
                // Each part serializes itself recursively, so a nested multipart part gets its own
                // boundary.
                byte[] bytes = part.getMessage();
                out.write(bytes, 0, bytes.length);
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        }
        return out.toByteArray();
    }

    private void parseParts(String text, String boundary) {
        // Splitting at each "--boundary" found at the start of the text or of a line yields the
        // preamble first, which the loop skips by starting at 1. The loop stops at the section
        // beginning with "--", which is the closing delimiter. For example,
        // "pre\r\n--b\r\nA\r\n--b--" gives "pre", "\r\nA" and "--".
        String[] sections = text.split("(?:^|\r?\n)--" + Pattern.quote(boundary));
        for (int i = 1; i < sections.length && !sections[i].startsWith("--"); i++) {
            // Drops the rest of the delimiter line, meaning trailing blanks and its line break, so
            // the part's text starts with its own headers.
            String section = sections[i].replaceFirst("^[ \t]*\r?\n", "");
            parts.add(new MimeMessage(section.getBytes(StandardCharsets.ISO_8859_1)));
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
