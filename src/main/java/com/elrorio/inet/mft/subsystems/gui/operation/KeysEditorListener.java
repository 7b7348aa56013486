/*
 * Callback interface for a SetKeysOperation: success with the Keys, or finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Keys;

public interface KeysEditorListener {
    void onSucceeded(SetKeysOperation source, Keys keys);

    void onFinished(SetKeysOperation source);
}
