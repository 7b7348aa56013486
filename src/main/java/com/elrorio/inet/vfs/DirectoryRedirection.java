/*
 * A login redirection to a directory path, kept non-null from construction through every change.
 * Like the other redirections, accept hands this object to its Handler and returns the handler's
 * string. toString prefixes the directory with a PREFIX built when the class loads.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Assert;
import com.elrorio.util.Keep;

@Keep
public class DirectoryRedirection implements LoginRedirection<DirectoryRedirection.Handler>
{
    /**
     * Never null: both the constructor and setDirectory assert this.
     */
    private String directory;
    private static final String PREFIX;

    static {
        // Builds PREFIX in place with the per-index XOR loop, using five keys specific to this
        // class.
        char[] chars = "@6|pep0|lTa;ggcg+gzh\177;ggcg+ag\1779x".toCharArray();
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
                            key = 4;
                            break;
                        case 1:
                            key = 95;
                            break;
                        case 2:
                            key = 14;
                            break;
                        case 3:
                            key = 21;
                            break;
                        default:
                            key = 6;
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

    public DirectoryRedirection(String directory) {
        Assert.notNull(directory);
        this.directory = directory;
    }

    /**
     * An empty directory; this is the redirection AccountTemplate's defaults use.
     */
    public DirectoryRedirection() {
        this("");
    }

    /**
     * Returns whatever the handler computes for this directory.
     */
    public String accept(Handler handler) {
        return handler.handle(this);
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        Assert.notNull(directory);
        this.directory = directory;
    }

    @Keep
    public interface Handler extends HandlerBase
    {
        String handle(DirectoryRedirection redirection);
    }

    @Override
    public String toString() {
        return PREFIX +
                directory + '\'' +
                '}';
    }
}
