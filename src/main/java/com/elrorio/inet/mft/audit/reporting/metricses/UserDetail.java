package com.elrorio.inet.mft.audit.reporting.metricses;

public class UserDetail
{
    public static boolean countUpdates;
}
