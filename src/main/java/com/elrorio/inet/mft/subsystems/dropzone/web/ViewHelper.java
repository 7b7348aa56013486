/*
 * Gives drop-zone views read access to the zones, themes and accounts of the current account in
 * the principal's domain. All data comes from domain requests posted through the RequestContext.
 * Failed requests are logged with a format message and fall back to empty results. Pages select a
 * zone by hash: setDropZoneHash lists the account's owned zones, builds a DropZoneVO for each and
 * keeps the first whose hash matches. A null account yields empty zone and account lists, and
 * ZoneResponseValidator reuses findOwnedZones and the context.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DomainAccounts;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZoneInfoRequest;
import com.elrorio.inet.mft.DropZoneListRequest;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.WebThemeListRequest;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneId;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneUris;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.EventException;
import com.elrorio.util.Iterators;
import com.elrorio.util.PublicApi;
import com.elrorio.util.TransformingIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

@PublicApi
public class ViewHelper {

    public static boolean guard; 

    /**
     * Required and checked non-null; it supplies the principal's domain and posts every domain
     * request.
     */
    public final RequestContext     context;
    /**
     * May be null; findOwnedZones and getAccountNames check for that and return empty collections.
     */
    public final Account            account;
    private final Logger            logger;
    /**
     * Set only by setDropZoneHash; null when the hash is empty or matches no owned zone.
     */
    private DropZoneVO              managedZoneVO;

    /**
     * Entry 0 is a format taking login and domain for a failed zone listing, entry 1 a format
     * taking the domain for a failed theme listing, and entry 2 the logger name.
     */
    private static final String[] messages = new String[]{
        decode(""),
        decode(""),
        decode("")
    };

    // Messages are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ViewHelper(RequestContext context, Account account) {
        Checks.checkNotNull(context);
        this.context = context;
        this.account = account;
        this.logger = Logger.getLogger(messages[2]);   
    }

    public void setDropZoneHash(String zoneHash) {
        // A null or empty hash clears the selection without querying zones.
        this.managedZoneVO = zoneHash != null && !zoneHash.isEmpty() ? zoneVoFor(zoneHash) : null;
    }

    public DropZoneVO getManagedZoneVO() {
        return managedZoneVO;
    }

    public Collection<DropZoneVO> getManagedItemsVO() {
        // Builds one value object per owned zone through ZoneVoTransformer.
        return CollectionUtils.toList(TransformingIterator.transform(findOwnedZones(), new ZoneVoTransformer(this)));
    }

    public Collection<String> getWebThemeNames() {
        
        try {

            Iterator<WebTheme> i = Iterators.filter(
                                    context
                                        .postDomainRequest(new WebThemeListRequest())
                                        .getThemes(), 
                                    new AccountThemeFilter(account));

            // A TreeSet sorts the names and merges duplicates.
            Set<String> names = new TreeSet<String>();

            while (i.hasNext()) {
                WebTheme t = i.next();
                names.add(t.getName());
                
            }

            return names;
            
        } catch (EventException e) {
            // The failure is logged and an empty set is returned, so the page shows no themes.
            logger.warning(String.format(messages[1], domainName()));
            return Collections.emptySet();
        }

    }

    public Collection<String> getAccountNames() {
        
        if (account == null) {
            return Collections.emptySet();
        }
        
        // Domain accounts are kept if either the primary or the secondary account filter accepts
        // them for this account.
        List<Account> accounts = CollectionUtils.filterToList((new DomainAccounts(context.getDomainContext()))
                                            .load()
                                            .accounts, 
                                                       new PrimaryAccountFilter(account).
                                                    or( new SecondaryAccountFilter( account )));
        
        // The current account is always included; the TreeSet drops its login if a filter already
        // matched it.
        accounts.add(account);
        
        Set<String> names = new TreeSet<String>();
        
        for (Account account : accounts)
            names.add(account.getLogin());
        
        return names;
        
    }

    private DropZoneVO zoneVoFor(String zoneHash) {
        DropZoneDescriptor dropZoneDescriptor = findZoneHashed(zoneHash);
        // Null when no owned zone has the given hash.
        return dropZoneDescriptor != null ? DropZoneUris.buildVo(dropZoneDescriptor, domainName()) : null;
    }
    
    public DropZoneId zoneIdFor(String zoneHash) {
        DropZoneDescriptor dropZoneDescriptor = findZoneHashed(zoneHash);
        // Same hash search as zoneVoFor, but returns the zone's id instead of a view object.
        return dropZoneDescriptor != null ? DropZoneUris.fromDescriptor(dropZoneDescriptor, domainName()) : null;
    }

    public List<DropZoneDescriptor> findOwnedZones() {
        if (account == null) {
            return Collections.emptyList();
        }

        try {
            DropZoneListRequest request = new DropZoneListRequest();
            List<DropZoneDescriptor> zones = context.postDomainRequest(request).getZones();
            // The full zone list is fetched on every call, then narrowed to the zones
            // OwnedZoneFilter accepts for this account.
            return CollectionUtils.filterToList(zones, new OwnedZoneFilter(account));
        } catch (EventException e) {
            logger.warning(String.format(messages[0], account.getLogin(), domainName()));
            return Collections.emptyList();
        }
    }

    public DropZoneDescriptor findZoneNamed(String name) {
        try {
            DropZoneInfoRequest request = new DropZoneInfoRequest(name);
            return context.postDomainRequest(request).getDescriptor();
        } catch (EventException e) {
            // An unknown name and a failed request both yield null.
            return null;
        }
    }

    private DropZoneDescriptor findZoneHashed(String zoneHash) {
        
        Collection<DropZoneDescriptor> dropZones = findOwnedZones();
        
        // Linear scan: each owned zone is rebuilt into a value object to compute its hash, and the
        // first match wins.
        for (DropZoneDescriptor dropZone : dropZones)
            if (DropZoneUris.buildVo(dropZone, domainName()).getHash().equals(zoneHash))
                return dropZone;
        
        return null;
        
    }

    /**
     * The domain of the request's principal, used for zone URIs and log messages.
     */
    final String domainName() { return context.getPrincipal().domain; }

}
