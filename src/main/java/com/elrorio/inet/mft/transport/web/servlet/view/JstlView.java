/*
 * Renders a page either from a template on the class path or as HTML generated from the model. The
 * model's entries are first copied into request attributes. For a path starting with "/", the
 * resource at that path is read as UTF-8, and each ${word} placeholder is replaced with the
 * escaped string form of the model object of that name, or with nothing when that object is
 * absent. Without such a resource, each model entry becomes a div, and its value is written
 * recursively: scalars as text, maps as definition lists, iterables, iterators and arrays as
 * lists, and other objects as lists of their bean properties, down to a depth limit.
 */
package com.elrorio.inet.mft.transport.web.servlet.view;

import com.elrorio.inet.mft.transport.web.servlet.View;
import com.elrorio.util.TaggedProperties;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A page named by its path. The model is put in the request's attributes, as a page reads it; the page at that path
 * on the class path shows it, each ${name} standing for the model's object of that name, else it is shown plainly:
 * each object with its properties, collections as lists.
 */
public class JstlView extends View {

    /**
     * This depth limit applies only to the bean branch. Beans at depth 0 to 2 are expanded into
     * their properties, and a bean at depth 3 or deeper is printed by its string form. Maps and
     * lists are expanded at any depth.
     */
    private static final int DEPTH = 3;

    private final String path;
    private boolean exposeDeferObjects;
    protected TaggedProperties resources;

    public JstlView(String path) {
        this.path = path;
    }

    public void setExposeDeferObjects() {
        exposeDeferObjects = true;
    }

    @Override
    public void render(HttpServletRequest request, HttpServletResponse response) {
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            // The attributes are set before the output is chosen, so both the template and the
            // generated page have the model in the request.
            request.setAttribute(entry.getKey(), entry.getValue());
        }
        response.setContentType("text/html;charset=UTF-8");
        // Class.getResourceAsStream with a leading "/" resolves from the root of the class path. A
        // path without one is never looked up and falls through to the generated page.
        // Try-with-resources skips closing a null resource.
        try (InputStream page = path.startsWith("/") ? JstlView.class.getResourceAsStream(path) : null) {
            PrintWriter out = response.getWriter();
            if (page != null) {
                // \w+ matches only letters, digits and underscores, so a placeholder such as
                // ${user.name} does not match and is left in the text literally.
                Matcher name = Pattern.compile("\\$\\{(\\w+)}").matcher(new String(page.readAllBytes(), StandardCharsets.UTF_8));
                StringBuffer text = new StringBuffer();
                while (name.find()) {
                    Object value = model.get(name.group(1));
                    // quoteReplacement is needed because appendReplacement treats $ and \
                    // specially; without it, a value of "$5" would be read as a group reference.
                    // Escaping is applied first.
                    name.appendReplacement(text, Matcher.quoteReplacement(value != null ? escape(String.valueOf(value)) : ""));
                }
                // appendTail adds the text after the last placeholder, so a template with no
                // placeholders is sent unchanged.
                out.print(name.appendTail(text));
                out.flush();
                return;
            }
            // The generated page uses the escaped path as its title.
            out.print("<html><head><title>" + escape(path) + "</title></head><body>");
            for (Map.Entry<String, Object> entry : model.entrySet()) {
                out.print("<div id=\"" + escape(entry.getKey()) + "\">");
                write(out, entry.getValue(), 0);
                out.print("</div>");
            }
            out.print("</body></html>");
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(PrintWriter out, Object value, int depth) {
        if (value == null) {
            return;
        }
        // These types are written by their escaped string form and are never expanded.
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
            || value instanceof Enum || value instanceof Date || value instanceof Character) {
            out.print(escape(String.valueOf(value)));
        } else if (value instanceof Map) {
            out.print("<dl>");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.print("<dt>" + escape(String.valueOf(entry.getKey())) + "</dt><dd>");
                write(out, entry.getValue(), depth + 1);
                out.print("</dd>");
            }
            out.print("</dl>");
        } else if (value instanceof Iterable || value instanceof Iterator || value instanceof Object[]) {
            Iterator<?> items = value instanceof Iterable ? ((Iterable<?>) value).iterator()
                : value instanceof Iterator ? (Iterator<?>) value : Arrays.asList((Object[]) value).iterator();
            out.print("<ul>");
            while (items.hasNext()) {
                out.print("<li>");
                write(out, items.next(), depth + 1);
                out.print("</li>");
            }
            out.print("</ul>");
        } else if (depth >= DEPTH) {
            out.print(escape(String.valueOf(value)));
        } else {
            writeProperties(out, value, depth);
        }
    }

    // a property whose getter fails is left out, as a page leaves out what it cannot show
    private void writeProperties(PrintWriter out, Object bean, int depth) {
        out.print("<dl>");
        for (PropertyDescriptor property : properties(bean)) {
            // The "class" property comes from getClass and is skipped; write-only properties have
            // no read method and are skipped too.
            if (property.getReadMethod() == null || property.getName().equals("class")) {
                continue;
            }
            Object value;
            try {
                value = property.getReadMethod().invoke(bean);
            } catch (Exception e) {
                continue;
            }
            out.print("<dt>" + escape(property.getName()) + "</dt><dd>");
            write(out, value, depth + 1);
            out.print("</dd>");
        }
        out.print("</dl>");
    }

    private static Iterable<PropertyDescriptor> properties(Object bean) {
        try {
            // Introspector includes inherited properties. If introspection fails, the bean is
            // written as an empty definition list.
            return Arrays.asList(Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors());
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static String escape(String text) {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped again. For example, "<a&b>" becomes "&lt;a&amp;b&gt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
