/*
 * Three-string comment record compared, hashed and printed by its text, author name and date. The
 * date is held as text and compared character for character, so the same moment written in two
 * formats counts as unequal.
 */
package com.zenvetra.kcserevision_app.models;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Comments implements Serializable {
    public String comment;
    public String commented_by_name;
    public String date;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Comments) {
            Comments other = (Comments) obj;
            if (Intrinsics.areEqual(comment, other.comment)
                    && Intrinsics.areEqual(commented_by_name, other.commented_by_name)
                    && Intrinsics.areEqual(date, other.date)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so a Comments with all three fields null hashes to 0.
        return (((this.comment != null ? this.comment.hashCode() : 0) * 31
                + (commented_by_name != null ? commented_by_name.hashCode() : 0)) * 31
                + (date != null ? date.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "Comments(" +
                        "comment=" + this.comment +
                        ", commented_by_name=" + this.commented_by_name +
                        ", date=" + this.date +
                        ')'
        );
    }
}
