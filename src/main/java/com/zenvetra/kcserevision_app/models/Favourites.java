/*
 * Holds a favourite item: its id, name, file, optional answers file, description, last read page,
 * material id and date. The constructor requires every string except answers_file to be non-null.
 * Getters return the public fields as they are, and equality, hash and string form cover all eight
 * fields in declaration order.
 */
package com.zenvetra.kcserevision_app.models;

import kotlin.jvm.internal.Intrinsics;

public final class Favourites {

    public int id;
    public String name;
    public String file;
    public String answers_file;
    public String desc;
    public int last_read_page;
    public int rev_material_id;
    public String date;

    public Favourites(
            int id,
            String name,
            String file,
            String answers_file,
            String desc,
            int last_read_page,
            int rev_material_id,
            String date) {
        // answers_file is the only string left unchecked, so it may be null, and getAnswersFile
        // can then return null.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.id = id;
        this.name = name;
        this.file = file;
        this.answers_file = answers_file;
        this.desc = desc;
        this.last_read_page = last_read_page;
        this.rev_material_id = rev_material_id;
        this.date = date;
    }

    /**
     * Returns null when no answers file was given.
     */
    public final String getAnswersFile() {
        return this.answers_file;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getFile() {
        return this.file;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Returns whatever was stored. Nothing here checks the range, so zero or negative page numbers
     * are kept as given.
     */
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
        if (obj instanceof Favourites) {
            Favourites other = (Favourites) obj;
            // id takes part in equality, so two favourites with identical content but different
            // ids are unequal.
            if ((this.id == other.id)
                    && Intrinsics.areEqual(name, other.name)
                    && Intrinsics.areEqual(file, other.file)
                    && Intrinsics.areEqual(answers_file, other.answers_file)
                    && Intrinsics.areEqual(desc, other.desc)
                    && (this.last_read_page == other.last_read_page)
                    && (this.rev_material_id == other.rev_material_id)
                    && Intrinsics.areEqual(date, other.date)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication by 31 overflows quickly. With id 1 and every other field null or 0 the
        // result is 1*31^7 = 27512614111, which wraps in int arithmetic to 1742810335.
        return (((((((this.id * 31
                + (name != null ? name.hashCode() : 0)) * 31
                + (file != null ? file.hashCode() : 0)) * 31
                + (answers_file != null ? answers_file.hashCode() : 0)) * 31
                + (desc != null ? desc.hashCode() : 0)) * 31
                + last_read_page) * 31
                + rev_material_id) * 31
                + (date != null ? date.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (
                "Favourites(" +
                        "id=" + this.id +
                        ", name=" + this.name +
                        ", file=" + this.file +
                        ", answers_file=" + this.answers_file +
                        ", desc=" + this.desc +
                        ", last_read_page=" + this.last_read_page +
                        ", rev_material_id=" + this.rev_material_id +
                        ", date=" + this.date +
                        ')'
        );
    }
}
