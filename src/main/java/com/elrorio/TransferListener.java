package com.elrorio;

import java.util.EventListener;

/**
 * Provides transfer event listener interface.
 */
public interface TransferListener extends EventListener {
  /**
   * This method fired on transfer progress.
   *
   * @param event TransferEvent object
   * @see com.elrorio.TransferEvent
   */
  void transfer(TransferEvent event);

  /**
   * @param event EntryEvent object
   * @see com.elrorio.EntryEvent
   */
  void onEntry(EntryEvent event);

  /**
   * @param event ArchiveOpenEvent object
   * @see com.elrorio.ArchiveOpenEvent
   */
  void onArchiveOpen(ArchiveOpenEvent event);

  /**
   * @param event ErrorEvent object
   * @see com.elrorio.ErrorEvent
   */
  void onError(ErrorEvent event);

  /**
   * @param event ErrorCode2 object
   * @see com.elrorio.ErrorCode2
   */
  void onErrorCode(ErrorCode2 event);

  /**
   * @param event ArchiveCloseEvent object
   * @see com.elrorio.ArchiveCloseEvent
   */
  void onArchiveClose(ArchiveCloseEvent event);

}
