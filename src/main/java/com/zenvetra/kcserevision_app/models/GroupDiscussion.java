/*
 * Value type for a discussion group whose equality, hashing and string form all derive from its
 * id, name and topic strings, any of which may be null.
 */
package com.zenvetra.kcserevision_app.models;

import kotlin.jvm.internal.Intrinsics;

public final class GroupDiscussion {
    public String id;
    public String name;
    public String topic;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof GroupDiscussion) {
            GroupDiscussion other = (GroupDiscussion) obj;
            // Intrinsics.areEqual counts two nulls as equal, so all three fields compare
            // null-safely.
            if (Intrinsics.areEqual(id, other.id)
                    && Intrinsics.areEqual(name, other.name)
                    && Intrinsics.areEqual(topic, other.topic)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for example, id "a" with the other two fields null gives
        // (97*31+0)*31+0 = 93217.
        return (((id != null ? id.hashCode() : 0) * 31
                + (name != null ? name.hashCode() : 0)) * 31
                + (topic != null ? topic.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "GroupDiscussion(" +
                        "id=" + this.id +
                        ", name=" + this.name +
                        ", topic=" + this.topic +
                        ')'
        );
    }
}
