package com.elrorio.inet;

/**
 * Helps handling transfer rate limits.
 *
 */
public interface TransferLimiter {

    void setBlockSize(int blockSize);

    long getLimit();

    void setLimit(long limit);

    long getRemaining();

    long getElapsed();

}
