/*
 * Keeps the set of administrators in memory and mirrors it in one XStream XML file, which the
 * constructor reads or, when absent, seeds with a single administrator from the settings.
 * authenticate searches the in-memory set, administrators hands out a copy, and
 * updateAdministrators writes the new set to the file first, then swaps it in and fires added,
 * changed and deleted notifications found by matching old and new entries by username. The three
 * public methods are synchronized on the instance, so a lookup or copy never interleaves with an
 * update.
 */
package com.elrorio.inet.mft.subsystems.management.server;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.AdministratorRepository;
import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.subsystems.AdministratorAddedNotifier;
import com.elrorio.inet.mft.subsystems.AdministratorChangeNotifier;
import com.elrorio.inet.mft.subsystems.AdministratorDeletedNotifier;
import com.elrorio.inet.mft.subsystems.management.AdministratorService;
import com.elrorio.util.Pair;
import com.elrorio.util.net.TransportAddress;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The server's administrators, kept in a file of the server's own; at first start the file holds the one
 * administrator whose name and password the settings give.
 */
public class FileAdministratorService implements AdministratorService {

    private static final Logger logger = Logger.getLogger(FileAdministratorService.class.getName());

    /**
     * The XML file; its parent directory is created on a write if missing.
     */
    private final File file;
    private final DomainService domains;
    /**
     * One XStream instance serves reading, writing and the change comparison in
     * updateAdministrators.
     */
    private final XStream xstream = new XStream();
    /**
     * Replaced as a whole by updateAdministrators and never handed out itself, only copied or
     * searched.
     */
    private Set<Administrator> administrators;

    public FileAdministratorService(File file, String firstUsername, String firstPassword, DomainService domains) throws IOException {
        this.file = file;
        this.domains = domains;
        // Permits the two types the file holds, a LinkedHashSet of Administrator as write stores
        // it, for XStream to read back.
        xstream.allowTypes(new Class[]{Administrator.class, LinkedHashSet.class});
        // An existing file wins over the settings: the first username and password are then
        // ignored, even if given.
        if (file.isFile()) {
            administrators = read();
        } else {
            // With no file, a null or empty username or a null password aborts construction; an
            // empty password is accepted.
            if (firstUsername == null || firstUsername.isEmpty() || firstPassword == null) {
                throw new IOException("No administrators in " + file + " and no first administrator in the settings");
            }
            administrators = new LinkedHashSet<>();
            // The username is passed for both of the first two constructor arguments.
            administrators.add(new Administrator(firstUsername, firstUsername, firstPassword, true));
            // Written at once, so the next start finds the file and reads it instead of seeding
            // again.
            write(administrators);
        }
    }

    /**
     * Returns the first administrator, in insertion order, whose username and password both equal
     * the given ones exactly; no match throws AdministratorNotFoundException with the username.
     * equals is called on the stored values, so a null argument simply never matches.
     */
    public synchronized Administrator authenticate(String username, String password) throws Exception {
        for (Administrator administrator : administrators) {
            if (administrator.getUsername().equals(username) && administrator.getPassword().equals(password)) {
                return administrator;
            }
        }
        throw new AdministratorRepository.AdministratorNotFoundException(username);
    }

    /**
     * A fresh set, so callers may change it without touching the held one; the Administrator
     * objects inside are shared.
     */
    public synchronized Set<Administrator> administrators() {
        return new LinkedHashSet<>(administrators);
    }

    /**
     * Replaces the whole set with the given one and reports the difference; administrator and the
     * two addresses describe who made the change and go to each notifier and the log line.
     */
    public synchronized void updateAdministrators(Set<Administrator> administrators, TransportAddress localAddress,
                                                  TransportAddress remoteAddress, Administrator administrator) throws IOException {
        // Writing comes first: if it throws IOException, the held set stays as it was and no
        // notification fires.
        write(new LinkedHashSet<>(administrators));
        // Indexes the old set by username; each match in the loop below is removed, so what
        // remains afterwards is exactly the deleted administrators.
        Map<String, Administrator> previous = new LinkedHashMap<>();
        for (Administrator kept : this.administrators) {
            previous.put(kept.getUsername(), kept);
        }
        // A copy, so later changes the caller makes to its own set don't reach the held one.
        this.administrators = new LinkedHashSet<>(administrators);
        AdministratorAddedNotifier added = new AdministratorAddedNotifier(domains.domains(), localAddress, remoteAddress, administrator);
        AdministratorChangeNotifier changed = new AdministratorChangeNotifier(domains.domains(), localAddress, remoteAddress, administrator);
        // Example: old {a, b}, new {b2, c} where b2 has b's username but differs: c fires added,
        // the pair (b, b2) fires changed, and a, left in previous, fires deleted below.
        for (Administrator updated : administrators) {
            Administrator before = previous.remove(updated.getUsername());
            if (before == null) {
                added.evaluate(updated);
            } else if (!xstream.toXML(before).equals(xstream.toXML(updated))) {
                changed.evaluate(new Pair<>(before, updated));
            }
        }
        // Deletions are reported after all additions and changes.
        AdministratorDeletedNotifier deleted = new AdministratorDeletedNotifier(domains.domains(), localAddress, remoteAddress, administrator);
        for (Administrator gone : previous.values()) {
            deleted.evaluate(gone);
        }
        logger.info("Administrators changed by " + administrator.getUsername() + " from " + remoteAddress);
    }

    @SuppressWarnings("unchecked")
    private Set<Administrator> read() throws IOException {
        // Reads the whole file as UTF-8 and unmarshals it; the cast checks only that the root is a
        // Set, not its element type.
        return (Set<Administrator>) xstream.fromXML(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void write(Set<Administrator> administrators) throws IOException {
        // getAbsoluteFile is needed because a relative path with no directory part has a null
        // parent.
        File parent = file.getAbsoluteFile().getParentFile();
        // Fails with the directory path as message only when the directory neither exists nor
        // could be created.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException(parent.toString());
        }
        // Files.write with no options creates or truncates the file, so the old content is
        // replaced in full.
        Files.write(file.toPath(), xstream.toXML(administrators).getBytes(StandardCharsets.UTF_8));
    }
}
