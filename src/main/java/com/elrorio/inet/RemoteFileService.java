package com.elrorio.inet;

/**
 * Access to the files of a remote MFT server.
 *
 */
public interface RemoteFileService {
}
