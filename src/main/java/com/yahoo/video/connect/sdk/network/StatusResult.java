/*
 * An immutable NetworkResult holding a status code and an optional Throwable, with value-based
 * equality and hashing.
 */
package com.yahoo.video.connect.sdk.network;

public final class StatusResult extends CastService.NetworkResult {
    private final int statusCode;

    private final Throwable exception;

    public StatusResult(int statusCode, Throwable exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }

    @Override
    public final int statusCode() {
        return statusCode;
    }

    @Override
    public final Throwable exception() {
        return exception;
    }

    @Override
    public final String toString() {
        return "Result{" +
                "statusCode=" + statusCode +
                ", exception=" + exception +
                "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any NetworkResult, not only StatusResult, comparing status codes and
        // exceptions, with null matching only null.
        if (o instanceof CastService.NetworkResult) {
            CastService.NetworkResult that = (CastService.NetworkResult) o;
            return this.statusCode == that.statusCode()
                    && (this.exception == null ? that.exception() == null : this.exception.equals(that.exception()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For statusCode 200 and no exception: 1 * 1000003 = 1000003, XOR 200 gives 1000075, then
        // a second multiply (wrapping on int overflow) and XOR with 0.
        int result = 1;
        result = result * 1000003;
        result = result ^ statusCode;
        result = result * 1000003;
        result = result ^ (exception == null ? 0 : exception.hashCode());
        return result;
    }
}
