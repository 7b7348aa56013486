/*
 * Records, for each username, the timestamp of the most recently processed log record whose server
 * status matches STATUS. Later matching records overwrite earlier ones, so the stored date follows
 * processing order rather than being the largest date seen.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.VisitorException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a list of user and date information for the last user login.
 */
public class LastUserLogon implements Metrics<LastUserLogon.Visitor>
{
    private static final String STATUS;
    private Map<String, Date> logons;
    private static final String description;

    public LastUserLogon()
    {
        this(new HashMap());
    }

    private LastUserLogon(Map<String, Date> logons)
    {
        this.logons = logons;
    }

    /**
     * Ignores records whose server status differs from STATUS and records whose username
     * ByteDecoder judges empty. A user who logs on twice keeps only the date of the second record
     * processed.
     */
    public void update(Report report, LogRecord record)
    {
        if(!record.serverStatusIs(STATUS))
            return;
        String username = record.getUsername();
        if(ByteDecoder.isNotEmpty(username))
            logons.put(username, new Date(record.getDate()));
    }

    public void reset()
    {
        logons.clear();
    }

    /**
     * Returns the live map, so a caller's changes alter this metric; copy goes through
     * CollectionUtils2.copyMap to get a separate map.
     */
    public Map<String, Date> getLogons()
    {
        return logons;
    }

    /**
     * Replaces the map reference itself, so a later reset clears the map the caller passed in.
     */
    public void setLogons(Map<String, Date> lastUserLogon)
    {
        logons = lastUserLogon;
    }

    public LastUserLogon copy()
    {
        return new LastUserLogon(CollectionUtils2.copyMap(logons));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public boolean equals(Object o)
    {
        return this == o || o != null && getClass() == o.getClass();
    }

    public String toString()
    {
        return description;
    }

    static 
    {
        description = "".intern();
        STATUS = "230".intern();
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(LastUserLogon lastuserlogon) throws VisitorException;
    }
}
