/*
 * Holds the five text fields of a forum message payload and gives it value semantics. Two Data
 * objects are equal when all five fields are equal, and hashCode and toString use the same fields
 * in the same order. Notification embeds one Data, so its own equality and hash rest on these
 * methods.
 */
package com.zenvetra.kcserevision_app.forum.model;

import kotlin.jvm.internal.Intrinsics;

public final class Data {
    public String title;
    public String group_name;
    public String user_id;
    public String user_name;
    public String message;

    public Data(
            String title,
            String group_name,
            String user_id,
            String user_name,
            String message) {
        // Each argument is rejected with an exception when null, so a new Data starts with five
        // non-null fields. The fields are public and mutable, though, so later code can still set
        // them to null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(group_name, "group_name");
        Intrinsics.checkParameterIsNotNull(user_id, "user_id");
        Intrinsics.checkParameterIsNotNull(user_name, "user_name");
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.title = title;
        this.group_name = group_name;
        this.user_id = user_id;
        this.user_name = user_name;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Data) {
            Data other = (Data) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
            // comparing a field that was set to null afterwards never throws.
            if (Intrinsics.areEqual(title, other.title)
                    && Intrinsics.areEqual(group_name, other.group_name)
                    && Intrinsics.areEqual(user_id, other.user_id)
                    && Intrinsics.areEqual(user_name, other.user_name)
                    && Intrinsics.areEqual(message, other.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with multiplier 31, and a null field counts as 0. For
        // example, five null fields give 0. Int overflow wraps silently, which keeps the result
        // consistent with equals.
        return (((((this.title != null ? this.title.hashCode() : 0) * 31
                + (this.group_name != null ? this.group_name.hashCode() : 0)) * 31
                + (this.user_id != null ? this.user_id.hashCode() : 0)) * 31
                + (this.user_name != null ? this.user_name.hashCode() : 0)) * 31
                + (this.message != null ? this.message.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "Data(" +
                        "title=" + this.title +
                        ", group_name=" + this.group_name +
                        ", user_id=" + this.user_id +
                        ", user_name=" + this.user_name +
                        ", message=" + this.message +
                        ')'
        );
    }
}
