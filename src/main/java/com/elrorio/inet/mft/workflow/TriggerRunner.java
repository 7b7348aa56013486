/*
 * Keeps the domain's current triggers and global variables, each replaced whole by an update
 * request, and starts a run for a trigger that a request names or that a published event matches.
 * attach must be called first: it subscribes the runner to requests and events and sets the bus
 * that failing runs publish to. Each run gets its own id, daemon thread and entry in runs; the
 * entry is added under the runner's monitor before the thread starts and removed when the thread
 * ends. Pause, resume and kill find a run there by id and set flags that its thread checks between
 * actions.
 */
package com.elrorio.inet.mft.workflow;

import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.ServiceConfigurationUpdate;
import com.elrorio.inet.mft.TriggerServiceConfiguration;
import com.elrorio.inet.mft.TriggerKillRequest;
import com.elrorio.inet.mft.TriggerPauseRequest;
import com.elrorio.inet.mft.TriggerResumeRequest;
import com.elrorio.inet.mft.TriggerRunRequest;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.TriggerStatesQuery;
import com.elrorio.inet.mft.TriggersUpdate;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.subsystems.triggers.params.ParseParameterOperation;
import com.elrorio.util.EventBus;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a domain's triggers: when <tt>runTrigger</tt> asks and when the event a trigger names is published on the
 * domain's bus. Each action of a run is created from its class, given its parameters (with the event's variables
 * expanded) through its setters, and executed against the domain; a failing action ends the run and publishes
 * {@link TriggerErrorEvent}.
 */
public class TriggerRunner implements WorkflowContext {

    private static final Logger logger = Logger.getLogger(TriggerRunner.class.getName());
    /**
     * The request types attach subscribes this runner to; a new request type handled here must be
     * listed too, or attach never subscribes the runner to it.
     */
    private static final Class[] REQUESTS = {TriggersUpdate.class, TriggerRunRequest.class, TriggerStatesQuery.class,
            TriggerPauseRequest.class, TriggerResumeRequest.class, TriggerKillRequest.class,
            ServiceConfigurationUpdate.class};

    private final Domain domain;
    /**
     * Live runs by id, in start order, so a states query lists the oldest first; read and changed
     * only under the runner's monitor.
     */
    private final Map<Long, Run> runs = new LinkedHashMap<Long, Run>();
    /**
     * Run ids count up from 1 and are not reused while this runner lives.
     */
    private final AtomicLong ids = new AtomicLong();
    /**
     * Replaced, never changed in place, so a loop in fire or handle(TriggerRunRequest) works on a
     * list that no update alters under it.
     */
    private volatile List<Trigger> triggers = new ArrayList<Trigger>();
    private volatile Map<String, String> globalVariables = new HashMap<String, String>();
    private final Consumer<Object> events = this::fire;
    /**
     * Set by attach; fail publishes through it, so attach must come before any run that can fail.
     */
    private EventBus bus;

    public TriggerRunner(Domain domain) {
        this.domain = domain;
    }

    public void attach(EventBus bus) {
        this.bus = bus;
        for (Class type : REQUESTS) {
            bus.subscribe(this, type);
        }
        for (Class type : ApplicationDefaults.eventClasses) {
            bus.subscribe(events, type);
        }
    }

    public <T> T execute(T request) throws Exception {
        // Actions get this runner as their context, and every request they make goes to the
        // domain.
        return domain.handle(request);
    }

    public void handle(TriggersUpdate update) {
        // Runs already started keep the Trigger objects they were given; only later starts see the
        // new list.
        triggers = new ArrayList<Trigger>(update.getTriggers());
    }

    // the trigger service's global variables, which each run reads beside its event's
    public void handle(ServiceConfigurationUpdate update) {
        // Configuration updates for other services leave the globals as they are.
        if (update.getConfiguration() instanceof TriggerServiceConfiguration) {
            globalVariables = new HashMap<String, String>(
                    ((TriggerServiceConfiguration) update.getConfiguration()).getGlobalVariables());
        }
    }

    public void handle(TriggerRunRequest request) {
        for (Trigger trigger : triggers) {
            if (trigger.getName().equals(request.getName())) {
                // The first trigger with that name runs whether or not it is enabled or inside its
                // time window, with only the global variables; an unknown name throws.
                start(trigger, new HashMap<String, Object>(globalVariables));
                return;
            }
        }
        throw new IllegalArgumentException("Trigger not found: " + request.getName());
    }

    public synchronized void handle(TriggerStatesQuery query) {
        List<TriggerState> states = new ArrayList<TriggerState>();
        for (Run run : runs.values()) {
            states.add(new TriggerState(run.id, run.trigger.getName(), run.started, run.paused));
        }
        query.states(states.toArray(new TriggerState[0]));
    }

    public void handle(TriggerPauseRequest request) {
        // Only the flag is set: the current action goes on, and the run waits before its next one;
        // an id that has already finished throws.
        run(request.getTriggerId()).paused = true;
    }

    public void handle(TriggerResumeRequest request) {
        Run run = run(request.getTriggerId());
        // notifyAll needs the monitor that awaitResume waits on, which is the run itself.
        synchronized (run) {
            run.paused = false;
            run.notifyAll();
        }
    }

    public void handle(TriggerKillRequest request) {
        Run run = run(request.getTriggerId());
        // killed is set before the interrupt, so when the interrupt makes an action throw the run
        // sees killed and ends without publishing an error event.
        run.killed = true;
        run.thread.interrupt();
    }

    // Starts the enabled triggers, active now, that name the event's class; the event's properties are their variables.
    private void fire(Object event) {
        // One now for every trigger; both bounds are inclusive, so with activeTo at 12:00 an event
        // at exactly 12:00 still starts the trigger.
        Date now = new Date();
        for (Trigger trigger : triggers) {
            if (trigger.isEnabled() && trigger.getEventClass() != null && trigger.getEventClass().isInstance(event)
                    && (trigger.getActiveFrom() == null || !now.before(trigger.getActiveFrom()))
                    && (trigger.getActiveTo() == null || !now.after(trigger.getActiveTo()))) {
                // Each matching trigger gets its own variables map, so runs never share one.
                start(trigger, variablesOf(event));
            }
        }
    }

    private Map<String, Object> variablesOf(Object event) {
        // Globals go in first, so an event property with the same name replaces a global: a global
        // Path is overwritten by the value of getPath.
        Map<String, Object> variables = new HashMap<String, Object>(globalVariables);
        try {
            // Stopping at Object keeps getClass from becoming a property.
            for (PropertyDescriptor property : Introspector.getBeanInfo(event.getClass(), Object.class).getPropertyDescriptors()) {
                try {
                    // A property with no getter has a null read method, and the call throws; that
                    // property, like one whose getter throws, is logged at FINE and left out.
                    variables.put(variableName(property), property.getReadMethod().invoke(event));
                } catch (Exception e) {
                    logger.log(Level.FINE, property.getName(), e);
                }
            }
        } catch (IntrospectionException e) {
            logger.log(Level.FINE, event.getClass().getName(), e);
        }
        return variables;
    }

    // the name a trigger gives an event's property: its getter's, without get or is
    public static String variableName(PropertyDescriptor property) {
        String name = property.getName();
        // A getter getFileName gives the property fileName, which becomes FileName.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * An id that never existed, or whose run has ended and been removed, throws.
     */
    private synchronized Run run(long id) {
        Run run = runs.get(id);
        if (run == null) {
            throw new IllegalArgumentException("Trigger run not found: " + id);
        }
        return run;
    }

    private synchronized void start(Trigger trigger, Map<String, Object> variables) {
        Run run = new Run(ids.incrementAndGet(), trigger, variables);
        // The run is registered before its thread starts, so its removal in run's finally block
        // cannot come before this put, and a query made right after the start already lists it.
        runs.put(run.id, run);
        run.thread.start();
    }

    private class Run implements Runnable {

        final long id;
        final Trigger trigger;
        final Map<String, Object> variables;
        final Date started = new Date();
        final Thread thread;
        volatile boolean paused;
        volatile boolean killed;

        Run(long id, Trigger trigger, Map<String, Object> variables) {
            this.id = id;
            this.trigger = trigger;
            this.variables = variables;
            this.thread = new Thread(this, "trigger " + trigger.getName() + " #" + id);
            // As a daemon thread, a run still going does not keep the JVM from exiting.
            thread.setDaemon(true);
        }

        public void run() {
            try {
                for (ActionContext context : trigger.getActions()) {
                    // Pause and kill take effect only here, between actions.
                    awaitResume();
                    if (killed) {
                        return;
                    }
                    // Each run creates a new action through its no-argument constructor; a failure
                    // at this point is outside the inner try, so it is only logged and no error
                    // event is published.
                    Action action = (Action) context.getActionClass().getDeclaredConstructor().newInstance();
                    try {
                        configure(action, context);
                        String result = action.execute(TriggerRunner.this);
                        // Logs unless an AbstractAction has logAction off, falling back to the
                        // action's description when execute returns null.
                        if (!(action instanceof AbstractAction) || ((AbstractAction) action).logAction) {
                            logger.info(trigger.getName() + ": " + (result != null ? result : action.getDescription()));
                        }
                    } catch (Exception e) {
                        // An action that throws because of a kill ends the run without an error
                        // event.
                        if (!killed) {
                            fail(action, e);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // Reached by failures outside configure and execute, such as creating the action
                // or an interrupt while the run is paused.
                logger.log(Level.WARNING, trigger.getName() + ": " + e, e);
            } finally {
                // The runner's monitor, the same one that start and the states query use on runs.
                synchronized (TriggerRunner.this) {
                    runs.remove(id);
                }
            }
        }

        private synchronized void awaitResume() throws InterruptedException {
            // Loops in case the thread wakes while still paused; a kill does not notify, but the
            // interrupt that follows it makes wait throw.
            while (paused && !killed) {
                wait();
            }
        }

        private void configure(Action action, ActionContext context) throws Exception {
            for (Map.Entry<String, String> parameter : context.getParameters().entrySet()) {
                // Each parameter value is parsed and evaluated against this run's variables, and
                // the result is turned into text; a null result becomes the text null.
                String value = String.valueOf(ParseParameterOperation.forData(parameter.getValue()).run()
                        .evaluate(name -> variables.get(name)));
                Method setter = setterOf(action.getClass(), parameter.getKey());
                Class type = setter.getParameterTypes()[0];
                Object argument = value;
                // Numbers are trimmed before parsing, so " 42 " gives 42 and an empty value gives
                // 0; a value of only spaces is not empty, so it fails to parse and the action
                // fails. A boolean is true only for true in any case. Other setter types get the
                // text as it is.
                if (type == int.class || type == Integer.class) {
                    argument = value.isEmpty() ? 0 : Integer.valueOf(value.trim());
                } else if (type == long.class || type == Long.class) {
                    argument = value.isEmpty() ? 0L : Long.valueOf(value.trim());
                } else if (type == boolean.class || type == Boolean.class) {
                    argument = Boolean.valueOf(value.trim());
                }
                try {
                    setter.invoke(action, argument);
                } catch (InvocationTargetException e) {
                    // Unwrapping lets fail report the setter's own exception and its message.
                    throw (Exception) e.getCause();
                }
            }
        }

        private void fail(Action action, Exception e) {
            // Falls back to toString when the exception has no message.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            String type = action.getClass().getSimpleName();
            if (action instanceof AbstractAction) {
                AbstractAction abstractAction = (AbstractAction) action;
                // An AbstractAction's action type replaces the class name, and its
                // triggerErrorMessage, when not empty, replaces the exception's message.
                type = abstractAction.actionType;
                if (abstractAction.triggerErrorMessage != null && !abstractAction.triggerErrorMessage.isEmpty()) {
                    message = abstractAction.triggerErrorMessage;
                }
            }
            logger.log(Level.WARNING, trigger.getName() + ": " + type + ": " + e, e);
            // A trigger that listens for TriggerErrorEvent does not publish another one, so a
            // failing error trigger cannot start itself again and again.
            if (trigger.getEventClass() != TriggerErrorEvent.class) {
                bus.publish(new TriggerErrorEvent(trigger.getName(), type, message));
            }
        }
    }

    private static Method setterOf(Class type, String property) {
        // A parameter named hostKey looks for setHostKey; the first public method with that name
        // and one parameter is used.
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        // Thrown inside configure, so it ends the run and publishes an error event.
        throw new IllegalArgumentException(type.getSimpleName() + " has no property " + property);
    }
}
