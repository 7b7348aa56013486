/*
 * Callbacks for an archiver's compression and decompression progress, and for each file it
 * compresses or extracts.
 */
package com.elrorio;

import java.util.EventListener;

/**
 * Receives progress information from an archiver.
 */
public interface ArchiveListener extends EventListener {

  void onCompressProgress(ProgressEvent event);

  void onDecompressProgress(DataTransferEvent event);

  void onFileCompressed(EntryCompletedEvent event);

  void onFileExtracted(ExtractedFileEvent event);
}
