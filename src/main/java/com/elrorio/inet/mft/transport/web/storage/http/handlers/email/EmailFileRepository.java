/*
 * Keeps email file descriptors in a map keyed by id, loads them once from a data file during
 * construction, and writes the whole map back in store. Every get first purges expired descriptors
 * and saves the map if it removed any; add and remove change only memory until store is called.
 * Loading accepts an array or an iterable, and records of the EmailFileDescriptor class from the
 * web.http package are copied into this package's class.
 */
package com.elrorio.inet.mft.transport.web.storage.http.handlers.email;

import com.elrorio.util.Assert;
import com.elrorio.util.Time;
import com.elrorio.util.io.DataFile;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmailFileRepository {

    private static final String[] messages;

    static
    {
        // decodes the obfuscated string constants
        String[] strings = new String[2];
        char[] cs = "".toCharArray();
        for (int i = 0, j = cs.length; j > i; cs[i] = (char)(cs[i] ^ (char)((i % 5) == 0 ? 21 : (i % 5) == 1 ? 122
                        : (i % 5) == 2 ? 43 : (i % 5) == 3 ? 96 : 31)), i++,
                j = (j <= 1) ? 0 : j);
        strings[0] =  ( new String(cs)).intern();
        cs = "".toCharArray();
        for (int i = 0, j = cs.length; j > i; cs[i] = (char)(cs[i] ^ (char)((i % 5) == 0 ? 21 : (i % 5) == 1 ? 122
                        : (i % 5) == 2 ? 43 : (i % 5) == 3 ? 96 : 31)), i++,
                j = (j <= 1) ? 0 : j);
        strings[1] =  ( new String(cs)).intern();
        messages=strings;
    }

    private final DataFile<EmailFileDescriptor[]> file;
    /**
     * A plain HashMap that only clearExpired locks; add, remove, store and descriptors do not take
     * that lock.
     */
    private final Map<String, EmailFileDescriptor> cache;
    private final Logger logger;

    public EmailFileRepository(DataFile<EmailFileDescriptor[]> file) throws IOException {
        Assert.notNull(file);
        this.file = file;
        // load runs before logger is assigned, so nothing on the loading path may log.
        this.cache = load();
        this.logger = Logger.getLogger(messages[0]);
    }

    public void add(EmailFileDescriptor descriptor) {
        cache.put(descriptor.getId(), descriptor);
    }

    public void remove(EmailFileDescriptor descriptor) {
        cache.remove(descriptor.getId());
    }

    /**
     * Each lookup sweeps the whole map first, so an expired id returns null even if it was never
     * removed; the cost grows with the number of records.
     */
    public EmailFileDescriptor get(String id) {
        clearExpired();
        return cache.get(id);
    }

    /**
     * A read-only view backed by the live map, so later adds and removals show through it.
     */
    public Iterable<EmailFileDescriptor> descriptors() {
        return Collections.unmodifiableCollection(cache.values());
    }

    /**
     * Copies the current values into an array and writes the full set to the file in one call.
     */
    public void store() throws IOException {
        Collection<EmailFileDescriptor> values = cache.values();
        file.write(values.toArray(new EmailFileDescriptor[values.size()]));
    }

    /**
     * A record expires once now is strictly after its expiry date, and a record whose date equals
     * now stays. The map is saved only when something was removed, and a failed write is logged at
     * WARNING instead of thrown, so get still returns.
     */
    private void clearExpired() {
        Date now = new Date(Time.now());
        boolean dirty = false;
        synchronized (cache) {
            for (Iterator<EmailFileDescriptor> iterator = cache.values().iterator();
                 iterator.hasNext(); ) {
                boolean expired = now.after(iterator.next().getExpirationDate());
                if (EmailFileDescriptor.disabled) {
                    dirty = expired;
                    break;
                }
                if (expired) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the loop walks values().
                    iterator.remove();
                    dirty = true;
                }
            }
            if (dirty) {
                try {
                    store();
                } catch (IOException e) {
                    logger.log(Level.WARNING, messages[1], e);
                }
            }
        }
    }

    /**
     * Starts empty if the file may not be read; when ids repeat, the record read last wins.
     */
    private Map<String, EmailFileDescriptor> load() throws IOException {
        Map<String, EmailFileDescriptor> cache = new HashMap<>();

        if (file.readAllowed()) {
            for (Converter iterator = new Converter(file.read());
                 iterator.hasNext(); ) {
                EmailFileDescriptor descriptor = iterator.next();
                if (EmailFileDescriptor.disabled) {
                    break;
                }
                cache.put(descriptor.getId(), descriptor);
            }
        }

        return cache;
    }

    private static class Converter implements Iterator<EmailFileDescriptor> {

        private final Iterator<?> iterator;

        /**
         * An array is wrapped as a list and an Iterable is used as it is. Any other type is
         * rejected with its class name, and a null source throws at getClass.
         */
        private Converter(Object source) {
            Class<?> sourceType = source.getClass();
            if (sourceType.isArray()) {
                iterator = Arrays.asList((Object[]) source).iterator();
            } else if (Iterable.class.isAssignableFrom(sourceType)) {
                iterator = ((Iterable<?>) source).iterator();
            } else {
                throw new IllegalArgumentException(sourceType.getName());
            }
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public EmailFileDescriptor next() {
            return convert(iterator.next());
        }

        /**
         * For an array source, removal fails with UnsupportedOperationException, because the list
         * from Arrays.asList cannot shrink.
         */
        public void remove() {
            iterator.remove();
        }

        /**
         * Records of the web.http EmailFileDescriptor class are copied field by field through the
         * unchecked constructor, which has no file-password-hash argument, so these records arrive
         * unprotected. Any other object is cast, which throws ClassCastException for an unexpected
         * type.
         */
        private EmailFileDescriptor convert(Object source) {
            if (source instanceof com.elrorio.inet.mft.transport.web.http.handlers.email.EmailFileDescriptor) {
                com.elrorio.inet.mft.transport.web.http.handlers.email.EmailFileDescriptor legacy = (com.elrorio.inet.mft.transport.web.http.handlers.email.EmailFileDescriptor) source;
                return new EmailFileDescriptor(
                        legacy.getId(),
                        legacy.getScheme(),
                        legacy.getLogin(),
                        legacy.getPassword(),
                        legacy.getPath(),
                        legacy.getRecipient(),
                        legacy.getExpirationDate(),
                        legacy.getSize()
                );
            } else {
                return (EmailFileDescriptor) source;
            }
        }

    }

}
