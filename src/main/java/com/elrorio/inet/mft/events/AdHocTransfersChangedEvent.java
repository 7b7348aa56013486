/*
 * Reports a changed list of ad hoc transfer advices. Unlike the other events, it extends no base
 * class and is dispatched as a Visitor2, whose accept passes the bus through to the handler along
 * with the event.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.Handler2;
import com.elrorio.util.Visitor2;

import java.util.List;

import scala.actors.threadpool.Arrays;

public class AdHocTransfersChangedEvent implements Visitor2<AdHocTransfersChangedEvent.Handler> {

  public static interface Handler extends Handler2 {
    void handle(AdHocTransfersChangedEvent event, EventBus bus);
  }

  public final List<AdHocTransferAdvice> transfers;


  public AdHocTransfersChangedEvent(List<AdHocTransferAdvice> transfers) {
    Checks.checkNotNull(transfers);
    // The list is stored as given, so later changes made by the caller are visible to handlers.
    this.transfers = transfers;
  }

  public AdHocTransfersChangedEvent(AdHocTransferAdvice... transfers) {
    this(Arrays.asList(transfers));
  }

  public void accept(Handler handler, EventBus bus) { handler.handle(this, bus); }

}
