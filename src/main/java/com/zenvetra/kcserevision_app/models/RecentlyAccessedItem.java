/*
 * Records one opened document: its id and name, its file and an optional answers file, its
 * subject, the last page read, and an access time stored as a long. The constructor insists only
 * on a non-null name and file. Equality and hashing span all seven fields, so two records of the
 * same item with a different last_read_page or accessed_time are unequal.
 */
package com.zenvetra.kcserevision_app.models;


import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyAccessedItem implements Serializable {
    /**
     * A long, unlike RevisionItem's int unix_time. Its unit is not fixed by this class.
     */
    public long accessed_time;

    public String answers_file;

    public String file;
    public int id;
    /**
     * No bounds check: any int, negative included, is stored as given.
     */
    public int last_read_page;

    public String name;
    public int subject_id;

    /**
     * name and file are null-checked before any assignment, so a failing call never leaves a
     * half-filled object. answersFile passes through unchecked and may be null.
     */
    public RecentlyAccessedItem(int id, String name, String file, String answersFile, int subjectId, int lastReadPage, long accessedTime) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(file, "file");
        this.id = id;
        this.name = name;
        this.file = file;
        this.answers_file = answersFile;
        this.subject_id = subjectId;
        this.last_read_page = lastReadPage;
        this.accessed_time = accessedTime;
    }

    public final long getAccessedTime() {
        return this.accessed_time;
    }

    public final String getAnswersFile() {
        return this.answers_file;
    }

    public final String getFile() {
        return this.file;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLastReadPage() {
        return this.last_read_page;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RecentlyAccessedItem)) {
                return false;
            }
            RecentlyAccessedItem recentlyAccessedItem = (RecentlyAccessedItem) obj;
            // The long accessed_time is compared with ==, so a one-unit difference makes the
            // records unequal.
            if (!(this.id == recentlyAccessedItem.id) || !Intrinsics.areEqual(this.name, recentlyAccessedItem.name) || !Intrinsics.areEqual(this.file, recentlyAccessedItem.file) || !Intrinsics.areEqual(this.answers_file, recentlyAccessedItem.answers_file) || !(this.subject_id == recentlyAccessedItem.subject_id) || !(this.last_read_page == recentlyAccessedItem.last_read_page) || !(this.accessed_time == recentlyAccessedItem.accessed_time)) {
                return false;
            }
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSubjectId() {
        return this.subject_id;
    }

    @Override
    public int hashCode() {
        String itemName = this.name;
        int result = ((this.id * 31) + (itemName != null ? itemName.hashCode() : 0)) * 31;
        String itemFile = this.file;
        result = (result + (itemFile != null ? itemFile.hashCode() : 0)) * 31;
        String answersFile = this.answers_file;
        result = (((((result + (answersFile != null ? answersFile.hashCode() : 0)) * 31) + this.subject_id) * 31) + this.last_read_page) * 31;
        // The long is folded into an int by XOR-ing its high half into its low half, the same
        // formula as Long.hashCode. For 2^32 + 5 that gives (2^32 + 5) ^ 1 = 2^32 + 4, which
        // truncates to 4.
        return result + ((int) (this.accessed_time ^ (this.accessed_time >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RecentlyAccessedItem(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", file=");
        builder.append(this.file);
        builder.append(", answers_file=");
        builder.append(this.answers_file);
        builder.append(", subject_id=");
        builder.append(this.subject_id);
        builder.append(", last_read_page=");
        builder.append(this.last_read_page);
        builder.append(", accessed_time=");
        builder.append(this.accessed_time);
        builder.append(")");
        return builder.toString();
    }
}
