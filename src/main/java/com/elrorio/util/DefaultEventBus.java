/*
 * Delivers events to handlers registered per class or interface. subscribe and unsubscribe replace
 * the list stored for a type while holding the registry lock. Each delivery first gathers, under
 * the same lock, the handlers for the event's class, its superclasses and their directly
 * implemented interfaces, then calls them outside the lock. deliver chooses how to call each
 * handler: through the event's own accept method, as a Consumer, or through a public method found
 * by reflection. dispatch stops at the first failure or at a handler that ends delivery, while
 * publish logs failures and carries on.
 */
package com.elrorio.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultEventBus implements EventBus {

    private static final Logger LOGGER = Logger.getLogger(DefaultEventBus.class.getName());

    private final String name;
    /**
     * Maps an exact class or interface to its handlers in subscription order; an entry remains
     * only while it has at least one handler.
     */
    private final Map<Class, List<Object>> registry = new HashMap<Class, List<Object>>();

    public DefaultEventBus(String name) {
        this.name = name;
    }

    /**
     * An unnamed bus uses the empty string as its name and as its toString.
     */
    public DefaultEventBus() {
        this("");
    }

    public void subscribe(Object handler, Class type) {
        Assert.notNull(handler);
        Assert.notNull(type);
        synchronized (registry) {
            List<Object> handlers = CollectionUtils2.copyList(registry.get(type));
            // A handler that is already present is not added again, so a repeated subscription
            // keeps its first position.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
            registry.put(type, handlers);
        }
    }

    public void unsubscribe(Object handler, Class type) {
        synchronized (registry) {
            List<Object> handlers = CollectionUtils2.copyList(registry.get(type));
            handlers.remove(handler);
            // Removing the key once its list is empty means lookups never meet an empty list.
            if (handlers.isEmpty()) {
                registry.remove(type);
            } else {
                registry.put(type, handlers);
            }
        }
    }

    public <T> T dispatch(T event) throws EventException {
        Assert.notNull(event);
        boolean delivered = false;
        // Handlers come in the order built by collectHandlers; an exception from deliver ends the
        // loop and reaches the caller.
        for (Object handler : handlersFor(event.getClass())) {
            // Set for any subscriber, even one with no matching method, so onNotHandled runs only
            // when no handler is registered for any of the event's types.
            delivered = true;
            if (deliver(event, handler)) {
                break;
            }
        }
        if (!delivered && event instanceof CallbackKey) {
            ((CallbackKey) event).onNotHandled();
        }
        return event;
    }

    public <T> T request(T event) throws EventException {
        // Same delivery as dispatch, returning the same event object after the handlers have seen
        // it.
        return dispatch(event);
    }

    // Every subscriber sees the event, even when one before it fails.
    public void publish(Object event) {
        // Unlike dispatch, there is no null check and no onNotHandled call; a true result from
        // deliver still stops the loop.
        for (Object handler : handlersFor(event.getClass())) {
            try {
                if (deliver(event, handler)) {
                    break;
                }
            } catch (EventException e) {
                LOGGER.log(Level.WARNING, String.valueOf(e.getMessage()), e);
            }
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Hands the event to the handler; returns true when no further handler is to see it.
    @SuppressWarnings({"unchecked"})
    private boolean deliver(Object event, Object handler) throws EventException {
        // A CallbackKey event decides for itself: the boolean returned by accept says whether
        // later handlers are skipped.
        if (event instanceof CallbackKey && handler instanceof Callback) {
            return ((CallbackKey) event).accept((Callback) handler, this);
        }
        if (event instanceof Visitor2 && handler instanceof Handler2) {
            ((Visitor2) event).accept((Handler2) handler, this);
            return false;
        }
        if (event instanceof Tally && handler instanceof Listener) {
            ((Tally) event).accept((Listener) handler);
            // After accept, the event's handled field decides whether delivery stops.
            return ((Tally) event).handled;
        }
        if (handler instanceof Consumer) {
            ((Consumer) handler).accept(event);
            return false;
        }
        // Any other handler is called through its best-matching public method; a handler that has
        // none is skipped without error.
        Method method = handlerMethod(handler.getClass(), event.getClass());
        if (method == null) {
            return false;
        }
        try {
            // Needed because a public method declared in a non-public class cannot otherwise be
            // invoked by reflection.
            method.setAccessible(true);
            // One-parameter methods get only the event; two-parameter methods also get this bus,
            // which handlerMethod has already checked they accept.
            if (method.getParameterTypes().length == 1) {
                method.invoke(handler, event);
            } else {
                method.invoke(handler, event, this);
            }
            return false;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An EventException thrown by the handler passes through unchanged; any other cause is
            // wrapped together with the event.
            throw cause instanceof EventException ? (EventException) cause : new EventException(event, cause);
        } catch (IllegalAccessException e) {
            throw new EventException(event, e);
        }
    }

    // The public method taking the event (and optionally this bus) whose event parameter is the most specific.
    private Method handlerMethod(Class handlerType, Class eventType) {
        Method found = null;
        for (Method method : handlerType.getMethods()) {
            Class[] parameters = method.getParameterTypes();
            // Skips methods with no parameters or more than two, methods whose first parameter is
            // Object (so equals is never picked), methods whose first parameter cannot take the
            // event, and methods whose second parameter cannot take this bus.
            if (parameters.length == 0 || parameters.length > 2 || parameters[0] == Object.class
                    || !parameters[0].isAssignableFrom(eventType)
                    || (parameters.length == 2 && !parameters[1].isInstance(this))) {
                continue;
            }
            // Keeps the narrower match: for a Derived event that extends Base, handle(Derived)
            // replaces handle(Base); when first parameters are equal, the later method in
            // getMethods order wins, and that order is unspecified.
            if (found == null || found.getParameterTypes()[0].isAssignableFrom(parameters[0])) {
                found = method;
            }
        }
        return found;
    }

    private Set<Object> handlersFor(Class eventType) {
        // The LinkedHashSet keeps the first position of a handler subscribed under several of
        // these types, so that handler is called once.
        Set<Object> handlers = new LinkedHashSet<Object>();
        synchronized (registry) {
            collectHandlers(handlers, eventType);
        }
        return handlers;
    }

    private void collectHandlers(Set<Object> handlers, Class eventType) {
        // Walks from the event class up the superclass chain, adding each class's handlers before
        // those of its directly declared interfaces; interfaces inherited through other interfaces
        // are not visited.
        for (Class type = eventType; type != null; type = type.getSuperclass()) {
            addHandlers(handlers, type);
            for (Class face : type.getInterfaces()) {
                addHandlers(handlers, face);
            }
        }
    }

    private void addHandlers(Set<Object> handlers, Class type) {
        List<Object> list = registry.get(type);
        if (list != null) {
            handlers.addAll(list);
        }
    }
}
