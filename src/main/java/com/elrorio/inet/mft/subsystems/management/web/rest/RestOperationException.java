/*
 * Turns a failed REST operation into a JAX-RS response with an HTTP status and a JSON body holding
 * code, description and details. The status follows from the code: NOT_AUTHENTICATED and
 * SESSION_EXPIRED give 401, and every other code gives 500. wrap() converts any throwable, keeping
 * a ManagerCodeException's own code and another WebApplicationException's status.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.util.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * A failed REST operation: its HTTP status and, as JSON, the error code, description and details.
 */
public class RestOperationException extends WebApplicationException {

    public RestOperationException(ErrorCode code, String description, String details) {
        this(code.name(), description, details);
    }

    public RestOperationException(String code, String description, String details) {
        this(statusOf(code), code, description, details);
    }

    private RestOperationException(int status, String code, String description, String details) {
        super(Response.status(status).type(MediaType.APPLICATION_JSON_TYPE).entity(body(code, description, details)).build());
    }

    /**
     * For example, a WebApplicationException with status 404 becomes a 404 with code SERVER_ERROR,
     * while a plain exception gets 500; a null message shows as "null".
     */
    public static RestOperationException wrap(Throwable t) {
        if (t instanceof RestOperationException) {
            return (RestOperationException) t;
        }
        if (t instanceof ManagementService.ManagerCodeException) {
            ManagementService.ManagerCodeException e = (ManagementService.ManagerCodeException) t;
            return new RestOperationException(e.code, e.description, e.details);
        }
        int status = t instanceof WebApplicationException ? ((WebApplicationException) t).getResponse().getStatus() : 500;
        return new RestOperationException(status, ErrorCode.SERVER_ERROR.name(), String.valueOf(t.getMessage()),
            Exceptions.detailsOf(t));
    }

    private static int statusOf(String code) {
        // "SESSION_EXPIRED" gives 401; "PROTOCOL_ERROR" gives 500, and so does a null code, since
        // equals(null) is false.
        return ErrorCode.NOT_AUTHENTICATED.name().equals(code) || ErrorCode.SESSION_EXPIRED.name().equals(code) ? 401 : 500;
    }

    private static Map<String, String> body(String code, String description, String details) {
        // LinkedHashMap keeps insertion order, so the body lists code, description and details in
        // that order; null values stay as entries.
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("code", code);
        body.put("description", description);
        body.put("details", details);
        return body;
    }
}
