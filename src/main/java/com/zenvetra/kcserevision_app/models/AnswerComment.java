/*
 * One comment on an answer, tied to it by answer_id, with equality, hash and string form over all
 * four fields. It is Serializable so it can travel inside Answer.comments.
 */
package com.zenvetra.kcserevision_app.models;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerComment implements Serializable {
    public String comment;
    public int answer_id;
    public String commented_by_id;
    public String commented_by_name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof AnswerComment) {
            AnswerComment other = (AnswerComment) obj;
            // answer_id is a primitive compared with ==, and the three strings are compared
            // null-safely with Intrinsics.areEqual.
            if (Intrinsics.areEqual(this.comment, other.comment)
                    && (this.answer_id == other.answer_id)
                    && Intrinsics.areEqual(commented_by_id, other.commented_by_id)
                    && Intrinsics.areEqual(commented_by_name, other.commented_by_name)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, comment null, answer_id 3 and both author fields null give
        // ((0*31+3)*31+0)*31+0 = 2883.
        return ((((this.comment != null ? this.comment.hashCode() : 0) * 31
                + answer_id) * 31
                + (commented_by_id != null ? commented_by_id.hashCode() : 0)) * 31
                + (commented_by_name != null ? commented_by_name.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "AnswerComment(" +
                        "comment=" + this.comment +
                        ", answer_id=" + this.answer_id +
                        ", commented_by_id=" + this.commented_by_id +
                        ", commented_by_name=" + this.commented_by_name +
                        ')'
        );
    }
}
