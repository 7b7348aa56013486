/*
 * Carries a file's attributes as final fields set once by the constructor; every field is a
 * reference type, so any of them can be null.
 */
package com.elrorio.inet.sftp.protocol.messages;

import com.elrorio.util.DomainConnectionSettings;
import com.elrorio.util.Permissions;
import java.util.Map;

public class FileAttributes {

    public final Long size;
    public final Integer userId;
    public final Integer groupId;
    public final DomainConnectionSettings fileType;
    public final Permissions permissions;
    /**
     * Times are held as Integer, so only 32-bit values fit.
     */
    public final Integer accessTime;
    public final Integer modificationTime;
    /**
     * The map passed in is kept by reference, not copied.
     */
    public final Map<String, String> extendedData;

    public FileAttributes(Long size, Integer userId, Integer groupId, DomainConnectionSettings fileType, Permissions permissions, Integer accessTime, Integer modificationTime, Map<String, String> extendedData) {
        this.size = size;
        this.userId = userId;
        this.groupId = groupId;
        this.fileType = fileType;
        this.permissions = permissions;
        this.accessTime = accessTime;
        this.modificationTime = modificationTime;
        this.extendedData = extendedData;
    }
}
