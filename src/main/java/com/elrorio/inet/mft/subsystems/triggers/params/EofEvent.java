/*
 * Signals that the source string has no more characters. The event source returns one for each
 * read past the end, and accept passes it to a Handler.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.Port;
import com.elrorio.util.Visitor;
import com.elrorio.util.VisitContext;
import com.elrorio.util.BaseRecord;

public class EofEvent extends Port<EofEvent.Handler> {

    @Override
    public void accept(Handler handler, VisitContext context) throws BaseRecord {
        handler.handle(this, context);
    }

    public interface Handler extends Visitor {
        void handle(EofEvent eofEvent, VisitContext visitContext) throws BaseRecord;
    }
}
