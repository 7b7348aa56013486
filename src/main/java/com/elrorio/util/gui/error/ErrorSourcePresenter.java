/*
 * Acts as the ErrorSource for an ErrorPanel. attach stores the sink and registers with the panel.
 * Each onShown call shows the panel it receives, then hands this presenter to the sink.
 */
package com.elrorio.util.gui.error;

import com.elrorio.util.Assert;

public class ErrorSourcePresenter implements ErrorSource, ErrorPanelListener {

    private final ErrorPanel panel;

    /**
     * Assigned in attach, so attach must run before onShown.
     */
    private ErrorSink sink;

    public ErrorSourcePresenter(ErrorPanel panel) {
        Assert.notNull(panel);
        this.panel = panel;
    }

    @Override
    public void attach(ErrorSink sink) {
        Assert.notNull(sink);

        this.sink = sink;

        panel.register(this);
    }

    @Override
    public void onShown(ErrorPanel panel) {
        // Uses the argument, which shadows the panel field.
        panel.show();
        sink.accept(this);
    }

}
