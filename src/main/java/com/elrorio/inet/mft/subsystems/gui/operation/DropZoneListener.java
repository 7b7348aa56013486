/*
 * Callbacks for DropZonePurger: completion passes back the drop zone name that was purged, or the
 * purge is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface DropZoneListener {
  void onComplete(DropZonePurger dropZonePurger, String dropZone);

  void onCancel(DropZonePurger dropZonePurger);
}
