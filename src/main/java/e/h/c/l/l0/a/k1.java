/*
 * Client builder that casts the options to j1, throwing ClassCastException for any other type, and
 * creates a c1 client from them and the connection callbacks.
 */
package e.h.c.l.l0.a;

import android.content.Context;
import android.os.Looper;

import e.h.b.b.d.n.m.m_2;

public final class k1 extends e.h.b.b.d.n.a.a_2 {
    @Override
    public final e.h.b.b.d.n.a.f_2 a(Context context, Looper looper, e.h.b.b.d.o.c settings, Object options,
            e.h.b.b.d.n.m.f_2 connectionCallbacks, m_2 connectionFailedListener) {
        j1 apiKey = (j1) options;
        return new c1(context, looper, settings, apiKey, connectionCallbacks, connectionFailedListener);
    }
}
