package com.zenvetra.kcserevision_app.devfest;

import android.content.Context;

import h.v.f_2;
import h.v.i_2;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public h.x.a.c a(h.v.a configuration) {

        i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
            @Override
            public void a(h.x.a.b _db) {
                ((h.x.a.g.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL)");

                final h.x.a.g.a database = (h.x.a.g.a) _db;
                database.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a9ca097854ab6e01f192db225adf7f81\")");
            }

            @Override
            public void b(h.x.a.b _db) {
                ((h.x.a.g.a) _db).f.execSQL("DROP TABLE IF EXISTS `Contacts`");
            }

            @Override
            public void c(h.x.a.b _db) {
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).a();
                    }
                }
            }

            @Override
            public void d(h.x.a.b _db) {
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.a(_db);
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).b();
                    }
                }
            }

            // Checks that the existing Contacts table matches the expected schema.
            @Override
            public void e(h.x.a.b _db) {
                final HashMap<String, h.v.m.a.a_2> _columnsContacts = new HashMap<String, h.v.m.a.a_2>(5);
                _columnsContacts.put("id", new h.v.m.a.a_2("id", "INTEGER", true, 1));
                _columnsContacts.put("first_name", new h.v.m.a.a_2("first_name", "TEXT", true, 0));
                _columnsContacts.put("last_name", new h.v.m.a.a_2("last_name", "TEXT", true, 0));
                _columnsContacts.put("phone", new h.v.m.a.a_2("phone", "TEXT", true, 0));
                _columnsContacts.put("email", new h.v.m.a.a_2("email", "TEXT", true, 0));
                final HashSet<h.v.m.a.b> _foreignKeysContacts = new HashSet<h.v.m.a.b>(0);
                final HashSet<h.v.m.a.d> _indicesContacts = new HashSet<h.v.m.a.d>(0);
                final h.v.m.a _infoContacts = new h.v.m.a("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                final h.v.m.a _existingContacts = h.v.m.a.a(_db, "Contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    throw new IllegalStateException("Migration didn't properly handle Contacts(com.zenvetra.kcserevision_app.devfest.Contacts).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
            }
        }, "a9ca097854ab6e01f192db225adf7f81", "093d949c145ac577d810df398be8c439");


        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        h.x.a.c.b builder = new h.x.a.c.b(context, name, _openCallback);
        h.x.a.c _helper = ((h.x.a.g.c) configuration.a).a(builder);

        return _helper;
    }

    @Override
    public f_2 c() {
        return new f_2(this, "Contacts");
    }
}
