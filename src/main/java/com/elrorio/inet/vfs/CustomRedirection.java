/*
 * A login redirection to a URI, stored as an ASCII string after the scheme and authority are
 * removed. Callers get the target through accept, which passes this object to the matching Handler
 * and returns the handler's string. toString prefixes the URI with a PREFIX string built at class
 * load.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Keep;

import java.net.URI;
import java.net.URISyntaxException;

public class CustomRedirection implements LoginRedirection<CustomRedirection.Handler>
{
    /**
     * Final and never null, because normalizeUri always returns a URI.
     */
    private final String uri;
    private static final String PREFIX;

    static {
        // Builds PREFIX in place with the same per-index XOR loop as the other redirection
        // classes, using its own five keys.
        char[] chars = "8*,Dz\026\015:T|\011:<D|\0241$Eg\022bx".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 123;
                            break;
                        case 1:
                            key = 95;
                            break;
                        case 2:
                            key = 95;
                            break;
                        case 3:
                            key = 48;
                            break;
                        default:
                            key = 21;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                String s = new String(buffer).intern();
                int position = limit;
                PREFIX = s;
                break;
            }
            state = 0;
        }
    }

    // Drops scheme and authority so that only the path, query and fragment remain
    private static URI normalizeUri(String uri) {
        try {
            URI raw = new URI(uri);
            if (raw.getScheme() != null || raw.getAuthority() != null) {
                // The multi-argument URI constructor quotes any characters that are illegal in
                // their component while rebuilding the URI.
                raw = new URI(null, null, raw.getPath(), raw.getQuery(), raw.getFragment());
            }
            return raw;
        } catch (URISyntaxException e) {
            return URI.create("");
        }
    }

    public CustomRedirection(String uri) {
        // toASCIIString percent-encodes any non-ASCII characters, so getUri returns only ASCII.
        this.uri = normalizeUri(uri).toASCIIString();
    }

    public String getUri() {
        return uri;
    }

    /**
     * Double dispatch: the handler's overload for CustomRedirection produces the result.
     */
    public String accept(Handler handler) {
        return handler.handle(this);
    }

    @Keep
    public interface Handler extends HandlerBase
    {
        String handle(CustomRedirection customRedirection);
    }

    @Override
    public String toString() {
        return PREFIX +
                uri + '\'' +
                '}';
    }
}
