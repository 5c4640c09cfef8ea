/*
 * Record of an offline copy of revision material: its id, name, file, optional answers file, added
 * and expiry dates, description, last read page and material id. The main constructor requires the
 * name, file, both dates and the description to be non-null. The second constructor takes a bit
 * mask, swaps defaults in for selected arguments and then hands everything to the main
 * constructor, so its null checks still run. Equality, hash and string form cover all nine fields
 * in declaration order.
 */
package com.zenvetra.kcserevision_app.models;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineMaterials {

    public int id;
    public String name;
    public String file;
    public String answers_file;
    public String added_at_date;
    public String desc;
    public int last_read_page;
    public String expiry_date;
    public int rev_material_id;

    public OfflineMaterials(
            int id,
            String name,
            String file,
            String answers_file,
            String added_at_date,
            String desc,
            int last_read_page,
            String expiry_date,
            int rev_material_id) {
        // answers_file is not checked, so it may be null, and getAnswersFile can then return null.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(added_at_date, "added_at_date");
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        Intrinsics.checkParameterIsNotNull(expiry_date, "expiry_date");
        this.id = id;
        this.name = name;
        this.file = file;
        this.answers_file = answers_file;
        this.added_at_date = added_at_date;
        this.desc = desc;
        this.last_read_page = last_read_page;
        this.expiry_date = expiry_date;
        this.rev_material_id = rev_material_id;
    }

    public final String getAddedAtDate() {
        return this.added_at_date;
    }

    public final String getAnswersFile() {
        return this.answers_file;
    }

    public final String getDesc() {
        return this.desc;
    }

    /**
     * Returns the date as stored text. Nothing in this record parses or compares it as a date.
     */
    public final String getExpiryDate() {
        return this.expiry_date;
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

    public final String getName() {
        return this.name;
    }

    public final int getRevMaterialId() {
        return this.rev_material_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof OfflineMaterials) {
            OfflineMaterials other = (OfflineMaterials) obj;
            // Every one of the nine fields must match, id included. Ints are compared with ==, and
            // strings null-safely with Intrinsics.areEqual.
            if ((this.id == other.id)
                    && Intrinsics.areEqual(name, other.name)
                    && Intrinsics.areEqual(file, other.file)
                    && Intrinsics.areEqual(answers_file, other.answers_file)
                    && Intrinsics.areEqual(added_at_date, other.added_at_date)
                    && Intrinsics.areEqual(desc, other.desc)
                    && (this.last_read_page == other.last_read_page)
                    && Intrinsics.areEqual(expiry_date, other.expiry_date)
                    && (this.rev_material_id == other.rev_material_id)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With id 1 and all other fields null or 0 the value is 31^8 = 54027120385, which wraps in
        // int arithmetic to -1807454463.
        return ((((((((this.id * 31
                + (name != null ? name.hashCode() : 0)) * 31
                + (file != null ? file.hashCode() : 0)) * 31
                + (answers_file != null ? answers_file.hashCode() : 0)) * 31
                + (added_at_date != null ? added_at_date.hashCode() : 0)) * 31
                + (desc != null ? desc.hashCode() : 0)) * 31
                + last_read_page) * 31
                + (expiry_date != null ? expiry_date.hashCode() : 0)) * 31
                + rev_material_id);
    }

    @Override
    public String toString() {
        return (
                "OfflineMaterials(" +
                        "id=" + this.id +
                        ", name=" + this.name +
                        ", file=" + this.file +
                        ", answers_file=" + this.answers_file +
                        ", added_at_date=" + this.added_at_date +
                        ", desc=" + this.desc +
                        ", last_read_page=" + this.last_read_page +
                        ", expiry_date=" + this.expiry_date +
                        ", rev_material_id=" + this.rev_material_id +
                        ')'
        );
    }

    // Uses default values for id, answers_file and last_read_page when their bits are set in defaultsMask.
    public OfflineMaterials(
            int id,
            String name,
            String file,
            String answersFile,
            String addedAtDate,
            String desc,
            int lastReadPage,
            String expiryDate,
            int revMaterialId,
            int defaultsMask) {
        // Bit 1 sets id to 0, bit 8 sets answersFile to null and bit 64 sets lastReadPage to 0.
        // For example, a mask of 73 (1+8+64) defaults all three, a mask of 9 keeps the given
        // lastReadPage, and a mask of 2 changes nothing because no other bit is read.
        this((defaultsMask & 1)!=0 ? 0 : id, name, file, (defaultsMask&8)!=0 ? null:answersFile, addedAtDate, desc, (defaultsMask&64)!=0 ? 0:lastReadPage, expiryDate, revMaterialId);
    }
}
