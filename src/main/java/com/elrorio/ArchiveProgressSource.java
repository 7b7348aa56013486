package com.elrorio;

/**
 * A source of archive progress events.
 */
public interface ArchiveProgressSource {

  void addListener(ArchiveListener listener);

  void removeListener(ArchiveListener listener);
}
