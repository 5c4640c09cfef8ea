/*
 * Holds a subject's int id and name. There is no constructor, so both start at defaults (0 and
 * null) until assigned. Equality and hashing combine the two fields.
 */
package com.zenvetra.kcserevision_app.models;


import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Subject implements Serializable {

    public String name;
    public int id;

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Subject)) {
                return false;
            }
            Subject subject = (Subject) obj;
            if (!(this.id == subject.id) || !Intrinsics.areEqual(this.name, subject.name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For id 2 and name "a" (hash 97), the result is 2*31 + 97 = 159. A null name adds 0.
        int result = this.id * 31;
        String subjectName = this.name;
        return result + (subjectName != null ? subjectName.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Subject(id=");
        builder.append(this.id);
        builder.append(", name=");
        return builder.append(this.name).append(")").toString();
    }
}
