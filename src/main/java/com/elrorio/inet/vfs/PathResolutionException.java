package com.elrorio.inet.vfs;

public class PathResolutionException extends ResolveException {
}
