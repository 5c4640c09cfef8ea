/*
 * Models one comment on a question: its text, the int id of the question it belongs to, and the
 * commenter's id and name. It is Serializable, so it can be serialized as an element of the
 * comments list that Questions carries. All four fields take part in equality and hashing.
 */
package com.zenvetra.kcserevision_app.models;


import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionComment implements Serializable {

    public String comment;

    public String commented_by_id;

    public String commented_by_name;
    public int question_id;

    /**
     * comment, commentedById and commentedByName must be non-null or the Kotlin check throws.
     * question_id is a plain int with no range check.
     */
    public QuestionComment(String comment, int questionId, String commentedById, String commentedByName) {
        Intrinsics.checkParameterIsNotNull(comment, "comment");
        Intrinsics.checkParameterIsNotNull(commentedById, "commented_by_id");
        Intrinsics.checkParameterIsNotNull(commentedByName, "commented_by_name");
        this.comment = comment;
        this.question_id = questionId;
        this.commented_by_id = commentedById;
        this.commented_by_name = commentedByName;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getCommentedByName() {
        return this.commented_by_name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof QuestionComment)) {
                return false;
            }
            QuestionComment questionComment = (QuestionComment) obj;
            // Fields are compared in declaration order, comment first, and the chain stops at the
            // first mismatch.
            if (!Intrinsics.areEqual(this.comment, questionComment.comment) || !(this.question_id == questionComment.question_id) || !Intrinsics.areEqual(this.commented_by_id, questionComment.commented_by_id) || !Intrinsics.areEqual(this.commented_by_name, questionComment.commented_by_name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String comment = this.comment;
        // Here the text hash is the seed rather than the id. For comment "a" (hash 97) and
        // question_id 2, the value is (97*31+2)*31 = 93279 before the commenter id and name are
        // folded in.
        int result = ((comment != null ? comment.hashCode() : 0) * 31 + this.question_id) * 31;
        String commentedById = this.commented_by_id;
        result = (result + (commentedById != null ? commentedById.hashCode() : 0)) * 31;
        String commentedByName = this.commented_by_name;
        return result + (commentedByName != null ? commentedByName.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuestionComment(comment=");
        builder.append(this.comment);
        builder.append(", question_id=");
        builder.append(this.question_id);
        builder.append(", commented_by_id=");
        builder.append(this.commented_by_id);
        builder.append(", commented_by_name=");
        return builder.append(this.commented_by_name).append(")").toString();
    }
}
