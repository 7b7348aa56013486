/*
 * Tests that the event bus routes each event to the subscriber method whose parameter matches the
 * event's class, and that callback-key events take a different path. A plain event goes to a
 * reflected method on the subscriber and comes back from dispatch. A callback-key event is instead
 * offered to each subscribed handler through its own accept method until one takes it. When nobody
 * is subscribed, the event is told through onNotHandled.
 */
package com.elrorio.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DefaultEventBusTest {

    static class Query {
        String answer;
    }

    static class NamedQuery extends Query {
    }

    public static class Answerer {
        final List<String> seen = new ArrayList<String>();

        /**
         * The extra EventBus parameter shows the test expects a subscriber method to also take the
         * bus alongside the event.
         */
        public void answer(Query query, EventBus bus) {
            seen.add("query");
            query.answer = "42";
        }

        public void answerNamed(NamedQuery query) {
            seen.add("named");
        }
    }

    static class Check implements CallbackKey<Checker> {
        boolean notHandled;

        /**
         * Returning true tells the bus the event was taken, so later subscribers are skipped; the
         * test checks this by leaving the second checker at zero calls.
         */
        public boolean accept(Checker handler, EventBus eventBus) throws EventException {
            handler.handle(this);
            return true;
        }

        public void onNotHandled() {
            notHandled = true;
        }
    }

    public static class Checker implements Callback {
        int calls;

        public void handle(Check check) throws EventException {
            // The first call passes and every later one throws, wrapping an IllegalStateException
            // as the cause, so the test can tell which dispatch reached the handler.
            if (++calls > 1) {
                throw new EventException(check, new IllegalStateException("denied"));
            }
        }
    }

    @Test
    public void dispatchesToTheMethodTakingTheEvent() throws Exception {
        EventBus bus = new DefaultEventBus("test");
        Answerer answerer = new Answerer();
        bus.subscribe(answerer, Query.class);
        bus.subscribe(answerer, NamedQuery.class);

        Query query = new Query();
        assertSame(query, bus.dispatch(query));
        assertEquals("42", query.answer);
        // Only "named" is added here, so the test expects a NamedQuery to reach answerNamed alone
        // and not also answer(Query), even though it is a Query.
        bus.request(new NamedQuery());
        assertEquals("[query, named]", answerer.seen.toString());

        bus.unsubscribe(answerer, Query.class);
        // With no subscriber left, dispatch still returns the event, untouched, so answer stays
        // null.
        assertEquals(null, bus.dispatch(new Query()).answer);
    }

    @Test
    public void callbackKeysStopAtTheFirstTakerAndReportFailures() throws Exception {
        EventBus bus = new DefaultEventBus();
        Check unheard = bus.dispatch(new Check());
        assertTrue(unheard.notHandled);

        Checker first = new Checker();
        Checker second = new Checker();
        bus.subscribe(first, Check.class);
        bus.subscribe(second, Check.class);
        bus.dispatch(new Check());
        assertEquals(1, first.calls);
        assertEquals(0, second.calls);
        try {
            // The first checker is now on its second call, so handle throws and dispatch is
            // expected to pass the EventException on.
            bus.dispatch(new Check());
            fail();
        } catch (EventException e) {
            assertEquals("denied", e.getCause().getMessage());
        }
        // The third call throws inside handle too, but publish is expected not to raise it;
        // first.calls still reaches 3.
        bus.publish(new Check());
        assertEquals(3, first.calls);
    }
}
