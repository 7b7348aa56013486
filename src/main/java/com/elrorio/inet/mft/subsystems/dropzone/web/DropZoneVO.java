/*
 * Describes one drop zone for views as an immutable value: its id, public URL, account, owner,
 * target path, path-creation and overwrite flags, and branding. getHash derives an MD5 hash from
 * the id's string form. ViewHelper compares that hash with one supplied by a page to select a
 * zone.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.subsystems.dropzone.DropZoneId;
import com.elrorio.inet.util.MD5;
import com.elrorio.util.PublicApi;

import java.net.URI;

@PublicApi
public class DropZoneVO {

    public final DropZoneId          id;
    public final String              url;
    public final String              account;
    public final String              owner;
    public final String              path;
    public final boolean             createPathIfNotExists;
    public final boolean             overwriteFile;
    public final String              urlBranding;
    
    /**
     * The parameter order differs from the field order: owner and branding come last, after the
     * two flags.
     */
    public DropZoneVO(DropZoneId dropZoneId, URI url, String account, String path, boolean createPathIfNotExists, boolean overwriteFile, String owner, String branding) {
        this.id = dropZoneId;
        // toASCIIString percent-encodes non-ASCII characters; a null url fails here with a
        // NullPointerException.
        this.url = url.toASCIIString();
        this.account = account;
        this.path = path;
        this.createPathIfNotExists = createPathIfNotExists;
        this.overwriteFile = overwriteFile;
        this.owner = owner;
        this.urlBranding = branding;
    }

    public String getHash() {
        // Equal id strings always give equal hashes, which ViewHelper relies on when it matches a
        // page's hash to a zone.
        return new MD5(id.toString()).getHash();
    }

    public String getName() { return id.name; }

    public String getAccount() { return account; }

    public String getPath() {
        return path;
    }

    public boolean isCreatePathIfNotExists() {
        return createPathIfNotExists;
    }

    public boolean isOverwriteFile() {
        return overwriteFile;
    }

    public String getOwner() {
        return owner;
    }

    public String getUrl() { return url; }
    
    public String getUrlBranding() {return urlBranding;}
}
