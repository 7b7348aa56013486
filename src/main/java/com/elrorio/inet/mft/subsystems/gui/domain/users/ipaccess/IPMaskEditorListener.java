/*
 * Declares callbacks for a mask editor: clearing, a changed mask together with its range, a
 * selected mask, an index change and a range change.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import com.elrorio.inet.mft.MaskIPAccessVerifier;

public interface IPMaskEditorListener {

    void onClear();

    void onMaskChanged(MaskIPAccessVerifier.IPMask mask, int range);

    void onMaskSelected(MaskIPAccessVerifier.IPMask mask);

    void onIndexChanged(int index);

    void onRangeChanged(int value);
}
