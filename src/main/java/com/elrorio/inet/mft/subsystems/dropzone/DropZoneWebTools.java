/*
 * Keeps a servlet request's resolved drop zone and the zone's form data in the session. The zone
 * lives in the request attribute named by attributeName. setWebZone writes it, and the getters
 * read it, returning null when it is absent. Form data lives in the session under sessionKeyFormat
 * filled with the zone's id, so each zone in one session gets its own entry. The zone must be set
 * on the request before form data is read or written.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.inet.mft.DropZone;
import com.elrorio.inet.mft.MessageBundle;
import com.elrorio.inet.mft.subsystems.dropzone.web.ResolvedDropZone;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.web.FormData;
import com.elrorio.inet.mft.transport.web.util.WebTools;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.TaggedProperties;

import javax.servlet.http.HttpServletRequest;

public class DropZoneWebTools {

    /**
     * Request attribute name under which the ResolvedDropZone is stored.
     */
    private static final String attributeName;
    /**
     * Format that takes the zone id and yields the session attribute key for that zone's form
     * data.
     */
    private static final String sessionKeyFormat;

    private DropZoneWebTools() {
    }

    public static ResolvedDropZone getWebZone(HttpServletRequest request) {
        return findWebZone(request);
    }

    public static void setWebZone(ResolvedDropZone zone, HttpServletRequest request) {
        putWebZone(zone, request);
    }

    public static DropZone getZone(HttpServletRequest request) {
        ResolvedDropZone webZone = findWebZone(request);
        return webZone != null ? webZone.getZone() : null;
    }

    public static String getZoneKey(HttpServletRequest request) {
        ResolvedDropZone requestZone = getWebZone(request);
        return requestZone != null ? requestZone.getId() : null;
    }

    public static String getBundleName(HttpServletRequest request) {
        ResolvedDropZone webZone = getWebZone(request);
        // The zone's theme serves as the bundle name that loadMessages passes to MessageBundle.
        return webZone != null ? webZone.getTheme() : null;
    }

    public static TaggedProperties loadMessages(HttpServletRequest request) {
        // Without a zone on the request this is null and goes to MessageBundle as is, together
        // with the request locale.
        String bundleName = getBundleName(request);
        EventBus eventBus = WebTools.getWebAppContext(request).getApplicationContext();
        MessageBundle text = new MessageBundle(eventBus, bundleName, request.getLocale(), false);
        return text.getResources().getProperties();
    }

    public static String getZoneDirectory(HttpServletRequest request) {
        ResolvedDropZone requestZone = getWebZone(request);
        // Returns the zone's branding value; null when no zone is set.
        return requestZone != null ? requestZone.getBranding() : null;
    }

    public static void clearFormData(HttpServletRequest request) {
        String zoneKey = getZoneKey(request);
        // getSession() creates a session when none exists, so clearing can start one.
        request.getSession().removeAttribute(String.format(sessionKeyFormat, zoneKey));
    }

    public static FormData getFormData(HttpServletRequest request) {
        String zoneKey = getZoneKey(request);
        // Form data is keyed by zone id, so a request without a zone has no key to read from.
        Assert.notNull(zoneKey);
        return (FormData) request.getSession().getAttribute(String.format(sessionKeyFormat, zoneKey));
    }

    public static void setFormData(FormData formData, HttpServletRequest request) {
        String zoneKey = getZoneKey(request);
        Assert.notNull(zoneKey);

        request.getSession().setAttribute(String.format(sessionKeyFormat, zoneKey), formData);
    }

    private static void putWebZone(ResolvedDropZone resolvedDropZone, HttpServletRequest request) {
        request.setAttribute(attributeName, resolvedDropZone);
    }

    private static ResolvedDropZone findWebZone(HttpServletRequest request) {
        return (ResolvedDropZone) request.getAttribute(attributeName);
    }

    // decodes the XOR-encoded session key format
    static {
        // Both literals share their first eight characters and use the same keyAt cycle, so
        // attributeName decodes to the first eight characters of sessionKeyFormat.
        char[] cChar = "\002\037\117\002\143\011\003\105\134\074\025\103\106\035\153\013\051\101\006\170".toCharArray();
        int i = 0;
        do {
            cChar[i] = (char) (cChar[i] ^ keyAt(i));
            i++;
        } while (i < cChar.length);
        sessionKeyFormat = new String(cChar).intern();
    }

    // decodes the XOR-encoded request attribute name
    static {
        char[] cChar = "\002\037\117\002\143\011\003\105".toCharArray();
        int i = 0;
        do {
            cChar[i] = (char) (cChar[i] ^ keyAt(i));
            i++;
        } while (i < cChar.length);
        attributeName = new String(cChar).intern();
    }

    /**
     * XOR key for position i, cycling 102, 109, 32, 114, 25 every five characters.
     */
    private static int keyAt(int i) {
        switch (i % 5) {
            case 0:
                return 102;
            case 1:
                return 109;
            case 2:
                return 32;
            case 3:
                return 114;
            default:
                return 25;
        }
    }

}
