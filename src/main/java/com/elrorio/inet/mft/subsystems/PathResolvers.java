package com.elrorio.inet.mft.subsystems;

import java.io.File;

// works out a real path: the variables that the folder editor offers are replaced, a relative path lies under the base path
class PathResolvers {

    private final String domain;
    private final String username;
    private final String basePath;

    private PathResolvers(String domain, String username, String basePath) {
        this.domain = domain;
        this.username = username;
        this.basePath = basePath;
    }

    static PathResolvers create(String domain, String username, String owner, String basePath) {
        return new PathResolvers(domain, username, basePath);
    }

    Object evaluate(String realPath) {
        String path = realPath.replace(Variables.toReference(Variables.NAMES[0]), username)
            .replace(Variables.toReference(Variables.NAMES[1]), domain);
        return basePath == null || new File(path).isAbsolute() ? path : new File(basePath, path).getPath();
    }
}
