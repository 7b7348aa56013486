/*
 * Derives theme names and theme-relative URIs from the ResolvedDropZone that DropZoneFilter stored
 * on the request. A theme name exists only when both theme and variant are set. resolveUri uses
 * that same check to decide whether to rewrite a URI under the drop zone's own path. setTheme has
 * no effect.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.subsystems.dropzone.DropZoneWebTools;
import com.elrorio.inet.mft.subsystems.webtheme.web.ThemeResolver;
import com.elrorio.util.PublicApi;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@PublicApi
public class DropZoneThemeResolver implements ThemeResolver {

    private static final String SEPARATOR = "/";

    @Override
    public String resolveThemeName(HttpServletRequest request) {
        ResolvedDropZone resolvedDropZone = DropZoneWebTools.getWebZone(request);
        if (resolvedDropZone == null) {
            return null;
        }
        String theme = resolvedDropZone.getTheme();
        String variant = resolvedDropZone.getVariant();
        // For example, theme "blue" and variant "dark" give "blue/dark"; if either is null the
        // result is null rather than half a name.
        return theme != null && variant != null ? theme + SEPARATOR + variant : null;
    }

    @Override
    public void setTheme(String themeName, HttpServletRequest request, HttpServletResponse response) {
        //method is not supported by this resolver
    }

    @Override
    public URI resolveUri(String uri, HttpServletRequest request) {
        if (resolveThemeName(request) != null) {
            ResolvedDropZone dropZone = DropZoneWebTools.getWebZone(request);
            if (dropZone != null) {
                // For example, context "/app", servlet "/dz" and id "abc" give "/app/dz/abc".
                String webContextPath = request.getContextPath() + request.getServletPath() + SEPARATOR
                                        + dropZone.getId();
                if (uri.startsWith(SEPARATOR)) {
                    // One leading slash is dropped so that resolve treats the URI as relative to
                    // the zone base rather than the server root.
                    uri = uri.substring(SEPARATOR.length());
                }
                if (uri.length() != 0) {
                    // The trailing separator keeps "abc" as a directory in the resolve:
                    // "/img/logo.png" becomes "/app/dz/abc/img/logo.png".
                    return URI.create(webContextPath + SEPARATOR).resolve(uri);
                }
                return URI.create(webContextPath);
            }
        }
        // Without a theme or zone the URI passes through unchanged; URI.create throws
        // IllegalArgumentException on invalid syntax.
        return URI.create(uri);
    }
}
