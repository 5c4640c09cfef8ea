/*
 * Carries one fetched question with its metadata, vote count, answers, comments and nested
 * subject. No constructor is declared, so a new instance holds Java defaults (null references,
 * zero ints) until its public fields are assigned. The getters return the live fields, lists
 * included, so a caller who edits a returned list changes this object and its hash. equals and
 * hashCode cover all twelve fields, and lists are compared element by element in order.
 */
package com.zenvetra.kcserevision_app.models;


import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Questions implements Serializable {

    public List<Answer> answers;

    public String asked_by_id;

    public String asked_by_name;

    /**
     * null means no list was set. equals and hashCode treat that as different from an empty list.
     */
    public List<QuestionComment> comments;

    public String created_at;
    public int id;

    public String quiz_attachment;

    public String quiz_text;

    /**
     * Held alongside subject_id and subject_name. Nothing here keeps the three in step, and equals
     * compares each of them separately.
     */
    public Subject subject;
    public int subject_id;

    public String subject_name;
    public int vote;

    public final List<Answer> getAnswers() {
        return this.answers;
    }

    public final String getAskedById() {
        return this.asked_by_id;
    }

    public final String getAskedByName() {
        return this.asked_by_name;
    }

    public final List<QuestionComment> getComments() {
        return this.comments;
    }

    public final String getCreatedAt() {
        return this.created_at;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Questions)) {
                return false;
            }
            Questions questions = (Questions) obj;
            // Lists are compared with List.equals, so the same answers in a different order make
            // two questions unequal. Whether two answers match rests on Answer's own equals.
            if (!(this.id == questions.id) || !(this.subject_id == questions.subject_id) || !Intrinsics.areEqual(this.subject_name, questions.subject_name) || !Intrinsics.areEqual(this.quiz_text, questions.quiz_text) || !Intrinsics.areEqual(this.quiz_attachment, questions.quiz_attachment) || !Intrinsics.areEqual(this.asked_by_id, questions.asked_by_id) || !(this.vote == questions.vote) || !Intrinsics.areEqual(this.asked_by_name, questions.asked_by_name) || !Intrinsics.areEqual(this.answers, questions.answers) || !Intrinsics.areEqual(this.subject, questions.subject) || !Intrinsics.areEqual(this.comments, questions.comments) || !Intrinsics.areEqual(this.created_at, questions.created_at)) {
                return false;
            }
        }
        return true;
    }

    public final int getId() {
        return this.id;
    }

    public final String getQuizAttachment() {
        return this.quiz_attachment;
    }

    public final String getQuizText() {
        return this.quiz_text;
    }

    @Override
    public int hashCode() {
        String subjectName = this.subject_name;
        // With id 1, subject_id 2 and a null subject_name, the value entering the quiz_text step
        // is (((1*31)+2)*31+0)*31 = 31713. Each later field adds its hash (0 for null) and
        // multiplies by 31, except created_at, which is added last with no multiply.
        int result = ((((this.id * 31) + this.subject_id) * 31) + (subjectName != null ? subjectName.hashCode() : 0)) * 31;
        String quizText = this.quiz_text;
        result = (result + (quizText != null ? quizText.hashCode() : 0)) * 31;
        String quizAttachment = this.quiz_attachment;
        result = (result + (quizAttachment != null ? quizAttachment.hashCode() : 0)) * 31;
        String askedById = this.asked_by_id;
        // vote is folded straight after asked_by_id, the same position it takes in equals.
        result = (((result + (askedById != null ? askedById.hashCode() : 0)) * 31) + this.vote) * 31;
        String askedByName = this.asked_by_name;
        result = (result + (askedByName != null ? askedByName.hashCode() : 0)) * 31;
        List<Answer> answerList = this.answers;
        result = (result + (answerList != null ? answerList.hashCode() : 0)) * 31;
        Subject questionSubject = this.subject;
        result = (result + (questionSubject != null ? questionSubject.hashCode() : 0)) * 31;
        List<QuestionComment> commentList = this.comments;
        result = (result + (commentList != null ? commentList.hashCode() : 0)) * 31;
        String createdAt = this.created_at;
        return result + (createdAt != null ? createdAt.hashCode() : 0);
    }

    public final Subject getSubject() {
        return this.subject;
    }

    @Override
    public String toString() {
        // answers, subject and comments print through their own toString, so a question with many
        // answers yields a long string.
        StringBuilder builder = new StringBuilder("Questions(id=");
        builder.append(this.id);
        builder.append(", subject_id=");
        builder.append(this.subject_id);
        builder.append(", subject_name=");
        builder.append(this.subject_name);
        builder.append(", quiz_text=");
        builder.append(this.quiz_text);
        builder.append(", quiz_attachment=");
        builder.append(this.quiz_attachment);
        builder.append(", asked_by_id=");
        builder.append(this.asked_by_id);
        builder.append(", vote=");
        builder.append(this.vote);
        builder.append(", asked_by_name=");
        builder.append(this.asked_by_name);
        builder.append(", answers=");
        builder.append(this.answers);
        builder.append(", subject=");
        builder.append(this.subject);
        builder.append(", comments=");
        builder.append(this.comments);
        builder.append(", created_at=");
        return builder.append(this.created_at).append(")").toString();
    }
}
