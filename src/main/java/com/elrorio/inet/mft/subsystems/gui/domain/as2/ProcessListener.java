/*
 * The single callback a record processor makes once it has finished with a record.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface ProcessListener {
    void onProcessed(RecordProcessor processor);
}
