/*
 * Declares callbacks for adding a mask, editing a given mask, and removing a mask.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import com.elrorio.inet.mft.MaskIPAccessVerifier;

public interface IPMaskListener {

    void onAdd();

    void onEdit(MaskIPAccessVerifier.IPMask mask);

    void onRemove();
}
