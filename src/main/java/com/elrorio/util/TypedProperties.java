/*
 * Extends Properties with typed getters and setters that store every value as text, plus a loader
 * that reads a properties file from disk. It has two getter families. The primitive getters fall
 * back to the default on any failure. The boxed getters fall back only on a missing or empty value
 * and let parse errors escape. Keys are enumerated in sorted order.
 */
package com.elrorio.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class TypedProperties extends Properties {

    /**
     * Opens, loads and returns a new instance. An unreadable file or a load error propagates as
     * IOException.
     */
    public static TypedProperties loadProperties(String filepath) throws IOException {
        FileInputStream stream= null;
        try {
            stream= new FileInputStream(filepath);
            TypedProperties properties= new TypedProperties();
            properties.load(stream);
            return properties;
        } finally {
            // Runs on both the success and failure paths, so the stream is released even when load
            // throws.
            IoUtils.closeQuietly(stream);
        }
    }

    public TypedProperties() {
        super();
    }

    public TypedProperties(Properties defaults) {
        super(defaults);
    }

    /**
     * Copies the keys into a list and sorts them, so enumeration order is stable. This relies on
     * every key being mutually comparable, as Strings are.
     */
    public Enumeration keys() {
        ArrayList keys= Collections.list(super.keys());
        Collections.sort(keys);
        return Collections.enumeration(keys);
    }

    /**
     * Any exception, whether from a missing key or from parsing, yields defaultValue. An empty
     * value is not missing, and parseBoolean turns it into false rather than the default. So do
     * "yes" and "1".
     */
    public boolean getBoolean(String property, boolean defaultValue) {
        try {
            requireProperty(property);
            return Boolean.parseBoolean(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setBoolean(String property, boolean value) {
        setProperty(property, Boolean.toString(value));
    }

    /**
     * Same pattern as getBoolean. Example: "200" overflows byte, parseByte throws, and
     * defaultValue is returned.
     */
    public byte getByte(String property, byte defaultValue) {
        try {
            requireProperty(property);
            return Byte.parseByte(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setByte(String property, byte value) {
        setProperty(property, Byte.toString(value));
    }

    public short getShort(String property, short defaultValue) {
        try {
            requireProperty(property);
            return Short.parseShort(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setShort(String property, short value) {
        setProperty(property, Short.toString(value));
    }

    /**
     * Example: a value of "12" returns 12. "1.5" or "" fail to parse and return defaultValue.
     */
    public int getInt(String property, int defaultValue) {
        try {
            requireProperty(property);
            return Integer.parseInt(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setInt(String property, int value) {
        setProperty(property, Integer.toString(value));
    }

    public long getLong(String property, long defaultValue) {
        try {
            requireProperty(property);
            return Long.parseLong(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setLong(String property, long value) {
        setProperty(property, Long.toString(value));
    }

    public float getFloat(String property, float defaultValue) {
        try {
            requireProperty(property);
            return Float.parseFloat(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setFloat(String property, float value) {
        setProperty(property, Float.toString(value));
    }

    public double getDouble(String property, double defaultValue) {
        try {
            requireProperty(property);
            return Double.parseDouble(getProperty(property));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setDouble(String property, double value) {
        setProperty(property, Double.toString(value));
    }

    /**
     * The stored text is read as epoch milliseconds, matching what setDate writes.
     */
    public Date getDate(String property, Date defaultValue) {
        try {
            requireProperty(property);
            return new Date(Long.parseLong(getProperty(property)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Stores the date as its millisecond count. A null value throws NullPointerException from
     * getTime.
     */
    public void setDate(String property, Date value) {
        setProperty(property, Long.toString(value.getTime()));
    }

    /**
     * Overload resolution picks this version when the default is a Boolean object or null. A
     * missing or empty value returns defaultValue. Boolean.valueOf never throws, so any other text
     * counts as false unless it is "true" in any case.
     */
    public Boolean getBoolean(String property, Boolean defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Boolean.valueOf(prop);
        }
    }

    /**
     * Unlike getByte(String, byte), malformed or out-of-range text throws NumberFormatException
     * instead of returning the default.
     */
    public Byte getByte(String property, Byte defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Byte.valueOf(prop);
        }
    }

    public Short getShort(String property, Short defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Short.valueOf(prop);
        }
    }

    /**
     * Example: "" or a missing key returns defaultValue, "12" returns 12, and "abc" throws
     * NumberFormatException.
     */
    public Integer getInt(String property, Integer defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Integer.valueOf(prop);
        }
    }

    public Long getLong(String property, Long defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Long.valueOf(prop);
        }
    }

    public Float getFloat(String property, Float defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Float.valueOf(prop);
        }
    }

    public Double getDouble(String property, Double defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return Double.valueOf(prop);
        }
    }

    /**
     * Treats an empty value like a missing one, so the default also replaces a key deliberately
     * set to "".
     */
    public String getString(String property, String defaultValue) {
        String value= this.getProperty(property);
        if ((value == null) || (value.isEmpty())) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Unlike getDate, unparseable text throws NumberFormatException here instead of falling back
     * to the default.
     */
    public Date getDateOrDefault(String property, Date defaultValue) {
        String prop= this.getProperty(property);
        if ((prop == null) || (prop.isEmpty())) {
            return defaultValue;
        } else {
            return new Date(Long.parseLong(prop));
        }
    }

    /**
     * getProperty also consults the defaults table, so a key present only there passes this check.
     */
    private void requireProperty(String property) {
        if (this.getProperty(property) == null) {
            throw new MessageException(property);
        }
    }
}
