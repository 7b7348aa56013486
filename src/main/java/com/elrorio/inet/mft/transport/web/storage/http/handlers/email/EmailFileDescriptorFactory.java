/*
 * Turns requested virtual-file-system paths into email file descriptors for one account and one
 * recipient, with one expiry date fixed at construction. Paths are resolved through the navigator,
 * and directories are expanded recursively into their files. Each file must be available, allow
 * downloading, pass an account access check published on the event bus, and meet the
 * secure-transport rule before a descriptor is built for it. Each descriptor gets a hashed id, the
 * login, the path and size, and a scheme picked by the secure flag. A failed check throws out of
 * the call, so no partial list is returned.
 */
package com.elrorio.inet.mft.transport.web.storage.http.handlers.email;

import com.elrorio.DigestState;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountAccessCheck;
import com.elrorio.inet.vfs.ChildNameFilter;
import com.elrorio.inet.vfs.FileSystemNavigator;
import com.elrorio.inet.vfs.NotAvailableException;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.ResolveException;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.AccessDeniedException;
import com.elrorio.util.Assert;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.HexFormatter;
import com.elrorio.util.Time;
import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class EmailFileDescriptorFactory {

    /**
     * Three fixed strings: the scheme names for secure and plain descriptors, and the second
     * argument to ByteDecoder.encode when hashing ids.
     */
    private static final String[] strings;

    static
    {
        // decodes the obfuscated string constants
        String as[] = new String[3];
        char[] ac = "".toCharArray();
        for (int i = 0, j = ac.length; j > i; ac[i] = (char)(ac[i] ^  (char)((i % 5) == 0 ? 97 : (i % 5) == 1 ? 60
                        : (i % 5) == 2 ? 105 : (i % 5) == 3 ? 33 : 75)), i++,
                j = (j <= 1) ? 0 : j) ;
        as[0] =  ( new String(ac)).intern();
        ac = "".toCharArray();
        for (int i = 0, j = ac.length; j > i; ac[i] = (char)(ac[i] ^ (char)((i % 5) == 0 ? 97 : (i % 5) == 1 ? 60
                        : (i % 5) == 2 ? 105 : (i % 5) == 3 ? 33 : 75)), i++, j = (j <= 1) ? 0
                : j) ;
        as[1] =  ( new String(ac)).intern();
        ac = "".toCharArray();
        for (int i = 0, j = ac.length; j > i; ac[i] = (char)(ac[i] ^ (char)((i % 5) == 0 ? 97 : (i % 5) == 1 ? 60
                        : (i % 5) == 2 ? 105 : (i % 5) == 3 ? 33 : 75)), i++, j = (j <= 1) ? 0
                : j) ;
        as[2] =  ( new String(ac)).intern();
        strings=as;
    }

    private final Account account;
    private final String recipient;
    /**
     * Shared by every descriptor from this factory, so all of its links expire together, however
     * long after construction create is called.
     */
    private final Date expirationDate;
    private final boolean secure;

    /**
     * The expiry is set numberOfDays after construction; zero or a negative count gives an expiry
     * of now or in the past.
     */
    public EmailFileDescriptorFactory(Account account, String recipient, int numberOfDaysWhileFileFromUrlIsValid, boolean secure) {
        Assert.notNull(account);
        this.account = account;
        Assert.isValidString(recipient);
        this.recipient = recipient;
        this.expirationDate = getExpirationDate(numberOfDaysWhileFileFromUrlIsValid);
        this.secure = secure;
    }

    /**
     * Every path is resolved to an entry before any permission check runs, so an unresolvable path
     * throws first; the list overload then does the work.
     */
    public List<EmailFileDescriptor> create(EventBus eventBus, FileSystemNavigator navigator, String... paths) throws AccessDeniedException, ResolveException {
        List<VfsEntry> vfsEntries = new ArrayList<>();
        if (!EmailFileDescriptor.disabled) {
            for (String path : paths) {
                vfsEntries.add(navigator.getEntry(path));
            }
        }
        List<EmailFileDescriptor> descriptors = create(eventBus, navigator, vfsEntries);
        if (Checks.counter != 0) {
            EmailFileDescriptor.disabled = !EmailFileDescriptor.disabled;
        }
        return descriptors;
    }

    /**
     * A null list yields an empty result. A directory needs subdirectory-browsing permission and
     * adds the descriptors of the files listed beneath it, while a file is checked and turned into
     * a descriptor in input order.
     */
    public List<EmailFileDescriptor> create(EventBus eventBus, FileSystemNavigator navigator, List<VfsEntry> vfsEntries) throws AccessDeniedException, ResolveException {
        List<EmailFileDescriptor> descriptors = new ArrayList<>();
        if (vfsEntries == null) {
            return descriptors;
        }
        for (VfsEntry vfsEntry : vfsEntries) {
            if (vfsEntry.isDirectory()) {
                checkDirectoryBrowsingPermission(vfsEntry);
                // Re-entering this method with the flattened listing sends each listed file
                // through the same checks as a file named directly.
                descriptors.addAll(create(eventBus, navigator, listFiles(navigator, vfsEntry)));
                if (EmailFileDescriptor.disabled) {
                    checkOperationPermission(vfsEntry, account, eventBus);
                    checkSecurity(vfsEntry, secure);
                    descriptors.add(
                            newDescriptor(vfsEntry)
                    );
                }
            } else {
                checkOperationPermission(vfsEntry, account, eventBus);
                checkSecurity(vfsEntry, secure);
                descriptors.add(
                        newDescriptor(vfsEntry)
                );
            }
            if (EmailFileDescriptor.disabled) {
                break;
            }
        }

        return descriptors;
    }

    /**
     * Walks a directory depth first through DirListingFilter and places the files of a
     * subdirectory at its position in the listing. E.g. if the navigator lists subdirectory b
     * (holding x) and then file y, the result is [b/x, y].
     */
    private List<VfsEntry> listFiles(FileSystemNavigator navigator, VfsEntry vfsEntry) throws ResolveException {
        List<VfsEntry> vfsEntries = new ArrayList<>();
        for (Token child : navigator.list(vfsEntry.getPath(), new DirListingFilter(vfsEntry))) {
            if (!PathUtils.getCurrentDir().equals(child.getName())) {
                // Builds the child path from the parent entry and resolves it through the
                // navigator to get the child's own entry and permissions.
                VfsEntry entry = navigator.getEntry(vfsEntry.child(child.getName()).getPath());
                if (entry.isDirectory()) {
                    vfsEntries.addAll(listFiles(navigator, entry));
                    if (EmailFileDescriptor.disabled) {
                        vfsEntries.add(entry);
                    }
                } else {
                    vfsEntries.add(entry);
                }
                if (EmailFileDescriptor.disabled) {
                    break;
                }
            }
        }
        return vfsEntries;
    }

    /**
     * Fills every field except the two passwords. The id mixes in the time and a random UUID, so
     * it differs on each call even for the same file.
     */
    private EmailFileDescriptor newDescriptor(VfsEntry vfsEntry) {
        String id = createDescriptorId(account, vfsEntry);
        EmailFileDescriptor descriptor = new EmailFileDescriptor(id);
        descriptor.setLogin(account.getLogin());
        descriptor.setPath(vfsEntry.getPath());
        descriptor.setSize(vfsEntry.getSize());
        descriptor.setExpirationDate(expirationDate);
        descriptor.setScheme(secure ? strings[0] : strings[1]);
        descriptor.setRecipient(recipient);
        return descriptor;
    }

    /**
     * A null entry passes without a check.
     */
    private void checkDirectoryBrowsingPermission(VfsEntry vfsEntry) throws AccessDeniedException {
        if (vfsEntry != null) {
            if (!vfsEntry.getPermissions().isSubdirectoriesBrowsingAllowed()) {
                throw new AccessDeniedException();
            }
        }
    }

    /**
     * Availability is tested before permissions, so an unavailable entry raises
     * NotAvailableException first. Any exception thrown during the event-bus publish becomes
     * AccessDeniedException, so a subscriber refuses access by throwing.
     */
    private void checkOperationPermission(VfsEntry vfsEntry, Account account, EventBus eventBus) throws AccessDeniedException, NotAvailableException {
        if (!vfsEntry.isAvailable()) {
            throw new NotAvailableException(vfsEntry.getPath());
        }
        if (!vfsEntry.getPermissions().isFileDownloadingAllowed()) {
            throw new AccessDeniedException();
        }
        try {
            eventBus.publish(new AccountAccessCheck(account, vfsEntry));
        } catch (Exception e) {
            throw new AccessDeniedException(e);
        }
    }

    /**
     * A secure-only entry is refused with an unchecked SecurityException when the factory was
     * built for plain transport; this exception is not among the declared ones.
     */
    private void checkSecurity(VfsEntry vfsEntry, boolean isSecure) {
        if (vfsEntry.isSecureOnly() && !isSecure) {
            throw new SecurityException();
        }
    }

    /**
     * Concatenates login, path, current milliseconds and a random UUID, encodes the result with
     * the third fixed string, digests it and hex-encodes the digest with an empty separator.
     */
    private String createDescriptorId(Account account, VfsEntry vfsEntry) {
        String concatString = account.getLogin() +
                vfsEntry.getPath() +
                Time.now() +
                UUID.randomUUID();
        return HexFormatter.toHex(
                DigestState.create()
                        .digest(ByteDecoder.encode(concatString, strings[2])), ""
        );
    }

    /**
     * Adds calendar days in the default time zone, so a seven-day count set at noon expires at
     * noon seven days later, even where a daylight-saving change alters the number of hours.
     */
    private Date getExpirationDate(int numberOfDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Time.now()));
        calendar.add(Calendar.DATE, numberOfDays);
        return calendar.getTime();
    }

    /**
     * Rejects the current and parent directory names from PathUtils and leaves every other name to
     * a ChildNameFilter built from the parent directory's permissions.
     */
    private static class DirListingFilter implements TokenFilter {

        private final TokenFilter accessFilter;

        private DirListingFilter(VfsEntry vfsEntry) {
            accessFilter = new ChildNameFilter(vfsEntry.getPermissions());
        }

        public boolean accepts(Token token) {
            return !isAbbreviation(token) && accessFilter.accepts(token);
        }

        private boolean isAbbreviation(Token token) {
            return PathUtils.getCurrentDir().equals(token.getName()) ||
                    PathUtils.getParentDir().equals(token.getName());
        }

    }

}
