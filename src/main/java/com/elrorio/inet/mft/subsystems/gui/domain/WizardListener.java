/*
 * Declares callbacks for WizardDialog's Back, Next, Cancel and Finish, each passing the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface WizardListener {
    void onPrevious(WizardDialog d);

    void onNext(WizardDialog d);

    void onCancel(WizardDialog d);

    void onFinish(WizardDialog d);
}
