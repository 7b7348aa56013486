/*
 * Renders the drop zone page from a fixed HTML template through JstlView. For each request, render
 * first loads that request's message resources. It then exposes three model values, the zone name,
 * the theme name from DropZoneThemeResolver and the request URI as the form action, before
 * delegating to the base render.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.subsystems.dropzone.DropZoneWebTools;
import com.elrorio.inet.mft.transport.web.servlet.view.JstlView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DropZoneView extends JstlView {

    /**
     * Template location handed to the base view in the constructor.
     */
    private static final String viewPath = "/com/elrorio/inet/mft/subsystems/dropzone/web/dropzone.html";

    // The view path is stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public DropZoneView() {
        super(viewPath);
        setExposeDeferObjects();
    }

    @Override
    public void render(HttpServletRequest request, HttpServletResponse response) {
        // Messages are loaded per request, before the base render, so the page text matches that
        // request.
        resources = DropZoneWebTools.loadMessages(request);
        String id = DropZoneWebTools.getZoneKey(request);
        // Only the last path segment becomes the name: "team/inbox" gives "inbox"; a key without
        // '/' is kept whole because lastIndexOf returns -1.
        addObject("name", id.substring(id.lastIndexOf('/') + 1));
        // Null when the zone lacks a theme or a variant.
        addObject("theme", new DropZoneThemeResolver().resolveThemeName(request));
        // The form posts back to the same URI that served the page.
        addObject("action", request.getRequestURI());
        super.render(request, response);
    }
}
