/*
 * Signals that the parse is finished. States emit it after end of input, and accept passes it to a
 * Handler's handle method.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.Port;
import com.elrorio.util.Visitor;
import com.elrorio.util.VisitContext;
import com.elrorio.util.BaseRecord;

public class EndEvent extends Port<EndEvent.Handler> {

    @Override
    public void accept(Handler handler, VisitContext context) throws BaseRecord {
        handler.handle(this, context);
    }

    public interface Handler extends Visitor {

        void handle(EndEvent endEvent, VisitContext visitContext) throws BaseRecord;
    }
}
