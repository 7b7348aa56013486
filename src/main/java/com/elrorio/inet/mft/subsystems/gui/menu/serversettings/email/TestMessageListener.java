/*
 * Receives TestMessageDialog's OK and Cancel presses, each with the dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface TestMessageListener {

    void runSendTest(TestMessageDialog panel);

    void onSendCancelled(TestMessageDialog panel);
}
