/*
 * Pairs a list of Questions with an int last_page. Neither field is set here, so a new instance
 * starts with a null list and a zero page until assigned. The getter hands back the live list, and
 * both fields take part in equality and hashing.
 */
package com.zenvetra.kcserevision_app.models;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuizList {

    public List<Questions> data;
    public int last_page;

    public final List<Questions> getData() {
        return this.data;
    }

    public final int getLastPage() {
        return this.last_page;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof QuizList)) {
                return false;
            }
            QuizList quizList = (QuizList) obj;
            if (!(this.last_page == quizList.last_page) || !Intrinsics.areEqual(this.data, quizList.data)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For last_page 3 and a null list the hash is 3*31 + 0 = 93. A non-null list adds its
        // element-based hash instead.
        int result = this.last_page * 31;
        List<Questions> list = this.data;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuizList(last_page=");
        builder.append(this.last_page);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(")");
        return builder.toString();
    }
}
