/*
 * Holds the values for one question to be posted: a subject id, the question text, an optional
 * attachment, and the asker's id and name. The constructor refuses a null text, asker id or asker
 * name, but lets the attachment be null. equals, hashCode and toString all read the same five
 * fields. Two instances with matching fields therefore behave as the same key in a map or set.
 */
package com.zenvetra.kcserevision_app.models;


import kotlin.jvm.internal.Intrinsics;

public final class PostQuestion {

    public String asked_by_name;

    public String asked_by_id;
    public String quiz_attachment;

    public String quiz_text;
    public int subject_id;

    /**
     * Kotlin's parameter check throws before any field is assigned if quizText, askedById or
     * askedByName is null. Each check is labelled with the field name, so the message says
     * quiz_text rather than quizText.
     */
    public PostQuestion(int subjectId, String quizText, String quizAttachment, String askedById, String askedByName) {
        Intrinsics.checkParameterIsNotNull(quizText, "quiz_text");
        Intrinsics.checkParameterIsNotNull(askedById, "asked_by_id");
        Intrinsics.checkParameterIsNotNull(askedByName, "asked_by_name");
        this.subject_id = subjectId;
        this.quiz_text = quizText;
        this.quiz_attachment = quizAttachment;
        this.asked_by_id = askedById;
        this.asked_by_name = askedByName;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; anything that is not a PostQuestion, null
        // included, is unequal.
        if (this != obj) {
            if (!(obj instanceof PostQuestion)) {
                return false;
            }
            PostQuestion postQuestion = (PostQuestion) obj;
            // Intrinsics.areEqual counts two nulls as equal, which matters for quiz_attachment,
            // the one string the constructor leaves nullable.
            if (!(this.subject_id == postQuestion.subject_id) || !Intrinsics.areEqual(this.quiz_text, postQuestion.quiz_text) || !Intrinsics.areEqual(this.quiz_attachment, postQuestion.quiz_attachment) || !Intrinsics.areEqual(this.asked_by_id, postQuestion.asked_by_id) || !Intrinsics.areEqual(this.asked_by_name, postQuestion.asked_by_name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String quizText = this.quiz_text;
        // The 31-multiplier chain runs in field order, and a null counts as 0. With subject_id 1
        // and every string null the result is 31^4 = 923521. Overflow wraps silently. The fields
        // are public and mutable, so changing one after the object is used as a hash key makes it
        // unfindable.
        int result = ((this.subject_id * 31) + (quizText != null ? quizText.hashCode() : 0)) * 31;
        String quizAttachment = this.quiz_attachment;
        int attachmentHash = quizAttachment != null ? quizAttachment.hashCode() : 0;
        String askedById = this.asked_by_id;
        int result2 = (((result + attachmentHash) * 31) + (askedById != null ? askedById.hashCode() : 0)) * 31;
        String askedByName = this.asked_by_name;
        return result2 + (askedByName != null ? askedByName.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PostQuestion(subject_id=");
        builder.append(this.subject_id);
        builder.append(", quiz_text=");
        builder.append(this.quiz_text);
        builder.append(", quiz_attachment=");
        builder.append(this.quiz_attachment);
        builder.append(", asked_by_id=");
        builder.append(this.asked_by_id);
        builder.append(", asked_by_name=");
        return builder.append(this.asked_by_name).append(")").toString();
    }
}
