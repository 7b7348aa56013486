/*
 * Holds one transfer's path, elapsed time and throughput as final public fields, and parses them
 * from a pipe-separated string through dataFor, which hands the parsed values to the constructor.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.util.Checks;

import java.util.Scanner;

/**
 * Value Object representing a file upload/download with associate duration and transfer rate.
 */
public class FileTransferData
{
    public final String path;
    public final long elapsedTime;
    public final long throughput;
    private static final String[] fieldLabels;

    /**
     * Splits on '|': "docs/a.pdf|1200|512" gives path docs/a.pdf, elapsed 1200 and throughput 512,
     * while "docs/a.pdf" alone gives 0 and 0. An empty input makes Scanner.next throw
     * NoSuchElementException, and a non-numeric second or third field makes nextLong throw.
     */
    public static FileTransferData dataFor(String transferData)
    {
        Scanner scanner = new Scanner(transferData).useDelimiter("\\|");
        String path = scanner.next();
        long elapsedTime = scanner.hasNext() ? scanner.nextLong() : 0L;
        long throughput = scanner.hasNext() ? scanner.nextLong() : 0L;
        return new FileTransferData(path, elapsedTime, throughput);
    }

    public FileTransferData(String path, long elapsedTime, long throughput)
    {
        Checks.checkNotNull((Object) path);
        this.path = path;
        this.elapsedTime = elapsedTime;
        this.throughput = throughput;
    }

    public String toString()
    {
        return fieldLabels[1] + path + '\'' + fieldLabels[0] + elapsedTime + fieldLabels[2] + throughput + '}';
    }

    static
    {
        String labels[] = new String[3];
        labels[0] = "".intern();
        labels[1] = "".intern();
        labels[2] = "".intern();
        fieldLabels = labels;
    }
}
