package com.zenvetra.kcserevision_app.forum.model;

import m.o.b.d;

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
        d.d(title, "title");
        d.d(group_name, "group_name");
        d.d(user_id, "user_id");
        d.d(user_name, "user_name");
        d.d(message, "message");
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
            if (d.a((Object) title, (Object) other.title)
                    && d.a((Object) group_name, (Object) other.group_name)
                    && d.a((Object) user_id, (Object) other.user_id)
                    && d.a((Object) user_name, (Object) other.user_name)
                    && d.a((Object) message, (Object) other.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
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
