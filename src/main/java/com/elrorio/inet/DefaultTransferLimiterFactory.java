package com.elrorio.inet;

import com.elrorio.util.BitRate;

/**
 * Limits a transfer to a bit rate; a rate of zero leaves it unlimited.
 *
 */
public class DefaultTransferLimiterFactory implements TransferLimiterFactory {

    public TransferLimiter create(BitRate rate) {
        return new RateLimiter(rate.toBits() / 8L);
    }

    public TransferLimiter createCompressed(BitRate rate) {
        return new RateLimiter(rate.toBits() / 8L);
    }

    static class RateLimiter implements TransferLimiter {

        private final long start = System.currentTimeMillis();
        private long limit;
        private long sent;

        RateLimiter(long limit) {
            this.limit = limit;
        }

        // Counts a block as sent.
        public void setBlockSize(int blockSize) {
            sent += blockSize;
        }

        public long getLimit() {
            return limit;
        }

        public void setLimit(long limit) {
            this.limit = limit;
        }

        // Milliseconds to wait before the bytes sent so far are within the limit.
        public long getRemaining() {
            return limit <= 0L ? 0L : Math.max(0L, sent * 1000L / limit - getElapsed());
        }

        public long getElapsed() {
            return System.currentTimeMillis() - start;
        }
    }
}
