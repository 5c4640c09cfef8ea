/*
 * Pairs one Data payload with a target string, and compares, hashes and prints by those two
 * values. Equality of the payload is decided by Data.equals.
 */
package com.zenvetra.kcserevision_app.forum.model;

import kotlin.jvm.internal.Intrinsics;

public final class Notification {
    public Data data;
    public String to;

    public Notification(Data data, String to) {
        // Both values must be non-null at construction. The fields stay public and can be
        // reassigned later.
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(to, "to");
        this.data = data;
        this.to = to;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Notification) {
            Notification other = (Notification) obj;
            if (Intrinsics.areEqual(data, other.data)
                    && Intrinsics.areEqual(to, other.to)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, a data hash of 2 and a to hash of 5 give 2*31+5 = 67. A null field counts
        // as 0.
        return (((data != null ? data.hashCode() : 0) * 31)
                + ((to != null ? to.hashCode() : 0)));
    }

    @Override
    public String toString() {
        return (
                "Notification(" +
                        "data=" + this.data +
                        ", to=" + this.to +
                        ')'
        );
    }
}
