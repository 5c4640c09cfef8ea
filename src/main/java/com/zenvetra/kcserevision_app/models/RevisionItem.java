/*
 * Describes one revision document: its file and optional answers file, subject, description,
 * favourite value, last page read, type, download flag and two time values. Gson's @SerializedName
 * maps the JSON keys created_at and answer_file onto access_time and answers_file, while the other
 * fields bind under their own names. The constructor refuses a null name, file, desc or access
 * time, but answers_file and type may be null. equals and hashCode span all twelve fields.
 */
package com.zenvetra.kcserevision_app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RevisionItem implements Serializable {

    /**
     * Gson reads and writes this field as created_at. Renaming the Java field leaves the JSON key
     * unchanged; editing the annotation changes it.
     */
    @SerializedName("created_at")
    public String access_time;

    /**
     * Serialized as answer_file, in the singular, not under the field's own name.
     */
    @SerializedName("answer_file")
    public String answers_file;

    public String desc;
    public boolean download_status;
    /**
     * An int, not a boolean, and equals compares the exact number, so 1 and 2 differ.
     */
    public int favourite;

    public String file;
    public int id;
    public int last_read_page;

    public String name;
    public int subject_id;

    public String type;
    /**
     * An int, unlike the long accessed_time in RecentlyAccessedItem. It is added last in hashCode
     * with no final multiply.
     */
    public int unix_time;

    /**
     * The check on accessTime reports the Java field name access_time, not the JSON key
     * created_at.
     */
    public RevisionItem(int id, String name, String file, String answersFile, int subjectId, String desc, int favourite, int lastReadPage, String type, boolean downloadStatus, String accessTime, int unixTime) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        Intrinsics.checkParameterIsNotNull(accessTime, "access_time");
        this.id = id;
        this.name = name;
        this.file = file;
        this.answers_file = answersFile;
        this.subject_id = subjectId;
        this.desc = desc;
        this.favourite = favourite;
        this.last_read_page = lastReadPage;
        this.type = type;
        this.download_status = downloadStatus;
        this.access_time = accessTime;
        this.unix_time = unixTime;
    }

    public final String getAccessTime() {
        return this.access_time;
    }

    public final String getAnswersFile() {
        return this.answers_file;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final boolean getDownloadStatus() {
        return this.download_status;
    }

    public final int getFavourite() {
        return this.favourite;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RevisionItem)) {
                return false;
            }
            RevisionItem revisionItem = (RevisionItem) obj;
            // type and answers_file may be null; through areEqual a null matches only another
            // null.
            if (!(this.id == revisionItem.id) || !Intrinsics.areEqual(this.name, revisionItem.name) || !Intrinsics.areEqual(this.file, revisionItem.file) || !Intrinsics.areEqual(this.answers_file, revisionItem.answers_file) || !(this.subject_id == revisionItem.subject_id) || !Intrinsics.areEqual(this.desc, revisionItem.desc) || !(this.favourite == revisionItem.favourite) || !(this.last_read_page == revisionItem.last_read_page) || !Intrinsics.areEqual(this.type, revisionItem.type) || !(this.download_status == revisionItem.download_status) || !Intrinsics.areEqual(this.access_time, revisionItem.access_time) || !(this.unix_time == revisionItem.unix_time)) {
                return false;
            }
        }
        return true;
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
    public int hashCode() {
        String itemName = this.name;
        int result = ((this.id * 31) + (itemName != null ? itemName.hashCode() : 0)) * 31;
        String itemFile = this.file;
        result = (result + (itemFile != null ? itemFile.hashCode() : 0)) * 31;
        String answersFile = this.answers_file;
        result = (((result + (answersFile != null ? answersFile.hashCode() : 0)) * 31) + this.subject_id) * 31;
        String description = this.desc;
        // desc, favourite and last_read_page are folded in one step. With an incoming value R,
        // desc hash 97, favourite 1 and last_read_page 0, this gives (((R+97)*31+1)*31+0)*31.
        result = (((((result + (description != null ? description.hashCode() : 0)) * 31) + this.favourite) * 31) + this.last_read_page) * 31;
        String itemType = this.type;
        result = (result + (itemType != null ? itemType.hashCode() : 0)) * 31;
        // Maps true to 1 and false to 0 before folding, so the flag shifts the hash by at most one
        // step's worth.
        int downloadStatus = this.download_status ? 1 : 0;
        result = (result + downloadStatus) * 31;
        String accessTime = this.access_time;
        return ((result + (accessTime != null ? accessTime.hashCode() : 0)) * 31) + this.unix_time;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSubjectId() {
        return this.subject_id;
    }

    public final String getType() {
        return this.type;
    }

    public final int getUnixTime() {
        return this.unix_time;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RevisionItem(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", file=");
        builder.append(this.file);
        builder.append(", answers_file=");
        builder.append(this.answers_file);
        builder.append(", subject_id=");
        builder.append(this.subject_id);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", favourite=");
        builder.append(this.favourite);
        builder.append(", last_read_page=");
        builder.append(this.last_read_page);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", download_status=");
        builder.append(this.download_status);
        builder.append(", access_time=");
        builder.append(this.access_time);
        builder.append(", unix_time=");
        return builder.append(this.unix_time).append(")").toString();
    }
}
