/*
 * Attaches a resolved drop zone to each incoming request before passing the request on. init takes
 * the web application context from the servlet context and keeps it in a field that
 * doFilterInternal later uses, and destroy clears it again. For a request that does not already
 * carry a zone, the drop zone id comes from a request parameter or, failing that, from the path
 * within the servlet mapping. That id is looked up through a DropZoneLookupRequest. A found zone
 * is stored on the request and the chain continues; otherwise the response is a 404.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneLookupRequest;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneWebTools;
import com.elrorio.inet.mft.transport.web.context.WebApplicationContext;
import com.elrorio.inet.mft.transport.web.filter.OncePerRequestFilter;
import com.elrorio.inet.mft.transport.web.util.UrlPathHelper;
import com.elrorio.inet.mft.transport.web.util.WebTools;
import com.elrorio.util.EventException;
import com.elrorio.util.PublicApi;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@PublicApi
public class DropZoneFilter extends OncePerRequestFilter {

    private static final String DROP_ZONE_PARAMETER = decode("");
    /**
     * Set in init and read by resolveDropZone on every request, so init must run before any
     * filtering; it is null again after destroy.
     */
    private WebApplicationContext context;
    private static final String errorMessage = decode("");

    // Constants are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        WebApplicationContext webApplicationContext = WebTools.getWebAppContext(filterConfig.getServletContext());
        // With no web application context registered, the filter fails at start-up rather than
        // failing later on each request.
        if (webApplicationContext == null) {
            throw new ServletException(errorMessage);
        }
        context = webApplicationContext;
    }

    @Override
    public void destroy() {
        context = null;
    }

    @Override
    protected boolean isSkipFiltering(HttpServletRequest request) {
        // Filtering is skipped when DropZoneWebTools already reports a zone for the request, or
        // when the base filter's own rule skips it.
        return DropZoneWebTools.getZone(request) != null || super.isSkipFiltering(request);
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        ResolvedDropZone resolvedDropZone = resolveDropZone(request);
        if (resolvedDropZone != null) {
            // The zone is stored on the request before the chain runs, so later components such as
            // DropZoneThemeResolver can read it back through getWebZone.
            DropZoneWebTools.setWebZone(resolvedDropZone, request);
            filterChain.doFilter(request, response);
        } else {
            // Every lookup failure ends here as a plain 404, with no distinction between an
            // unknown id and a failed request.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    private ResolvedDropZone resolveDropZone(HttpServletRequest request) {
        try {
            String dropZoneId = getDropZoneId(request);
            // A failed lookup throws EventException, which the catch below turns into null; the id
            // may be an empty string when both the parameter and the path are empty, and the
            // lookup decides what that means.
            DropZoneLookupRequest dropZoneRequest = context.getApplicationContext().request(new DropZoneLookupRequest(dropZoneId));
            ResolvedDropZone resolvedDropZone = new ResolvedDropZone(dropZoneId, dropZoneRequest.getZone());
            resolvedDropZone.setTheme(dropZoneRequest.getTheme());
            resolvedDropZone.setBranding(dropZoneRequest.getBranding());
            resolvedDropZone.setVariant(dropZoneRequest.getVariant());
            return resolvedDropZone;
        } catch (EventException e) {
            return null;
        }
    }

    private String getDropZoneId(HttpServletRequest request) {
        String dropZoneId = request.getParameter(DROP_ZONE_PARAMETER);
        // A non-empty parameter takes precedence over the path; an empty one falls through to the
        // path.
        if (dropZoneId != null && !dropZoneId.isEmpty()) {
            return dropZoneId;
        }
        String pathWithinServletMapping = new UrlPathHelper().getPathWithinServletMapping(request);
        // Only one leading slash is removed, so a nested path such as "/a/b" becomes "a/b" and
        // keeps its inner slash.
        if (pathWithinServletMapping.startsWith("/")) {
            pathWithinServletMapping = pathWithinServletMapping.substring(1);
        }
        int pathDelimiterIndex;
        // Each pass cuts at the last ';', so the loop ends at the first one: "abc;x=1;y=2" becomes
        // "abc;x=1", then "abc".
        while ((pathDelimiterIndex = pathWithinServletMapping.lastIndexOf(";")) != -1) {
            pathWithinServletMapping = pathWithinServletMapping.substring(0, pathDelimiterIndex);
        }

        return pathWithinServletMapping;
    }
}
