package com.zenvetra.kcserevision_app.ui.activities

import e.h.b.b.a.q.b
import e.h.b.b.a.q.c

object NoOpAdListener : c {
    override fun a(status: b) {}
}
