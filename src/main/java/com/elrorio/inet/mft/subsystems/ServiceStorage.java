package com.elrorio.inet.mft.subsystems;

import java.io.File;

/**
 * Where a domain's services keep their files: a folder per domain under the server's root folder.
 */
public class ServiceStorage {

    public File getServiceFolder(String domain, File rootFolder) {
        return new File(rootFolder, domain);
    }
}
