/*
 * Empty abstract RoomDatabase subclass that declares no DAO accessors itself.
 */
package com.zenvetra.kcserevision_app.devfest;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
