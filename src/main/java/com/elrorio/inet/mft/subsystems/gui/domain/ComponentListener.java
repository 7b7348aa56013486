/*
 * Declares callbacks that DomainFrame's buttons and window-closing handler invoke, each passing
 * the frame.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface ComponentListener {

    void start(DomainFrame frame);

    void onDispose(DomainFrame frame);

    void stop(DomainFrame frame);

    void pause(DomainFrame frame);

    void resume(DomainFrame frame);
}
