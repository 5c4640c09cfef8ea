/*
 * Answer record made of ids, text, vote count, attachment, author and a list of comments, with
 * equality, hash and string form over all eight fields. It implements Serializable, and its list
 * elements, AnswerComment, do as well, so the whole answer with its comments can go through Java
 * serialization. There is no explicit constructor, so the int fields start at 0 and the others at
 * null until assigned.
 */
package com.zenvetra.kcserevision_app.models;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Answer implements Serializable {
    public int id;
    public int question_id;
    public String answer_text;
    public int vote;
    public String answer_attachment;
    public String answered_by_id;
    public String answered_by_name;
    /**
     * May be null. Both equals and hashCode handle a null list.
     */
    public List<AnswerComment> comments;

    public final String getAnswerAttachment() {
        return this.answer_attachment;
    }

    public final String getAnswerText() {
        return this.answer_text;
    }

    public final String getAnsweredByName() {
        return this.answered_by_name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Answer) {
            Answer other = (Answer) obj;
            // Int fields are compared with == and the rest with Intrinsics.areEqual. The comments
            // lists are compared with List.equals, which checks elements in order using
            // AnswerComment.equals, so the same comments in a different order make two answers
            // unequal.
            if ((this.id == other.id)
                    && (this.question_id == other.question_id)
                    && Intrinsics.areEqual(answer_text, other.answer_text)
                    && (this.vote == other.vote)
                    && Intrinsics.areEqual(answer_attachment, other.answer_attachment)
                    && Intrinsics.areEqual(answered_by_id, other.answered_by_id)
                    && Intrinsics.areEqual(answered_by_name, other.answered_by_name)
                    && Intrinsics.areEqual(comments, other.comments)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash includes the list's hash, which changes whenever a comment changes. Mutating an
        // Answer while it sits in a hash-based set or map therefore leaves it under its old hash.
        return (((((((id * 31
                + question_id) * 31
                + (answer_text != null ? answer_text.hashCode() : 0)) * 31
                + vote) * 31
                + (answer_attachment != null ? answer_attachment.hashCode() : 0)) * 31
                + (answered_by_id != null ? answered_by_id.hashCode() : 0)) * 31
                + (answered_by_name != null ? answered_by_name.hashCode() : 0)) * 31
                + (comments != null ? comments.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "Answer(" +
                        "id=" + this.id +
                        ", question_id=" + this.question_id +
                        ", answer_text=" + this.answer_text +
                        ", vote=" + this.vote +
                        ", answer_attachment=" + this.answer_attachment +
                        ", answered_by_id=" + this.answered_by_id +
                        ", answered_by_name=" + this.answered_by_name +
                        ", comments=" + this.comments +
                        ')'
        );
    }
}
