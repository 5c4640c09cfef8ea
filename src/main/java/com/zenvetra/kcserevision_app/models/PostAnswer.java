/*
 * Carries the data needed to submit a new answer: the question id, the answer text, an attachment,
 * and the author id and name. Unlike Answer it has no answer id, vote or comments. All four
 * strings must be non-null at construction, and equality, hash and string form cover all five
 * fields.
 */
package com.zenvetra.kcserevision_app.models;

import kotlin.jvm.internal.Intrinsics;

public final class PostAnswer {
    public int question_id;
    public String answer_text;
    public String answer_attachment;
    public String answered_by_id;
    public String answered_by_name;

    public PostAnswer(
            int question_id,
            String answer_text,
            String answer_attachment,
            String answered_by_id,
            String answered_by_name) {
        // The attachment is checked as well. A caller with no attachment still has to pass a
        // non-null string, unlike Answer, where the field may be null.
        Intrinsics.checkParameterIsNotNull(answer_text, "answer_text");
        Intrinsics.checkParameterIsNotNull(answer_attachment, "answer_attachment");
        Intrinsics.checkParameterIsNotNull(answered_by_id, "answered_by_id");
        Intrinsics.checkParameterIsNotNull(answered_by_name, "answered_by_name");
        this.question_id = question_id;
        this.answer_text = answer_text;
        this.answer_attachment = answer_attachment;
        this.answered_by_id = answered_by_id;
        this.answered_by_name = answered_by_name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof PostAnswer) {
            PostAnswer other = (PostAnswer) obj;
            // question_id is compared with ==. The four strings are compared with
            // Intrinsics.areEqual, which also copes with nulls assigned after construction.
            if ((this.question_id == other.question_id)
                    && Intrinsics.areEqual(answer_text, other.answer_text)
                    && Intrinsics.areEqual(answer_attachment, other.answer_attachment)
                    && Intrinsics.areEqual(answered_by_id, other.answered_by_id)
                    && Intrinsics.areEqual(answered_by_name, other.answered_by_name)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, question_id 2 with all four strings null gives 2*31^4 = 2*923521 = 1847042.
        return ((((this.question_id * 31
                + (answer_text != null ? answer_text.hashCode() : 0)) * 31
                + (answer_attachment != null ? answer_attachment.hashCode() : 0)) * 31
                + (answered_by_id != null ? answered_by_id.hashCode() : 0)) * 31
                + (answered_by_name != null ? answered_by_name.hashCode() : 0));
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, so two equal PostAnswer objects always give the
        // same text.
        return (
                "PostAnswer(" +
                        "question_id=" + this.question_id +
                        ", answer_text=" + this.answer_text +
                        ", answer_attachment=" + this.answer_attachment +
                        ", answered_by_id=" + this.answered_by_id +
                        ", answered_by_name=" + this.answered_by_name +
                        ')'
        );
    }
}
