package com.zenvetra.kcserevision_app.devfest;

import h.v.h_2;

public abstract class AppDatabase extends h_2 {
}
