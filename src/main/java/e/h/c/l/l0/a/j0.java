/*
 * Call object that sends a UI version string to the service and completes with no result, so b()
 * passes null. k() describes the remote step: it binds g to the task's completion source, then
 * writes either the bare string or the t0 request, followed by the callbacks, into a Parcel and
 * sends it.
 */
package e.h.c.l.l0.a;

import android.os.Parcel;

import e.h.b.b.d.n.m.o_2;
import e.h.b.b.d.n.m.s;

public final class j0 extends l1<Void, e.h.c.l.m0.c> {
    public final e.h.b.b.g.g.t0 y;

    public j0(String uiVersion) {
        super(9);
        this.y = new e.h.b.b.g.g.t0(uiVersion);
    }

    @Override
    public final String a() {
        return "setFirebaseUIVersion";
    }

    @Override
    public final void b() {
        b(null);
    }

    @Override
    public final s<a1, Void> k() {
        s.a builder = s.a();
        builder.b = false;
        // The feature list is attached only when both u and v are false; otherwise it stays null.
        builder.c = !u && !v ? new e.h.b.b.d.d[]{e.h.b.b.g.g.g1.b} : null;
        builder.a = (o_2<a1, e.h.b.b.k.j_2>) (client, taskCompletionSource) -> {
            this.g = new t1<>(this, taskCompletionSource);
            boolean stringArgs = this.u;
            g1 service = ((c1) client).w();
            // u selects the call with plain string arguments; otherwise the request object is sent.
            if (stringArgs) {
                String version = this.y.f;
                m1 callbacks = this.b;
                e.h.b.b.g.g.k_2 proxy = (h1) service;
                Parcel data = proxy.a();
                // Parcel values are read back in write order, so the string must come before the
                // callbacks.
                data.writeString(version);
                e.h.b.b.g.g.p0.a(data, callbacks);
                proxy.a(27, data);
                return;
            }
            e.h.b.b.g.g.t0 request = this.y;
            m1 callbacks = this.b;
            e.h.b.b.g.g.k_2 proxy = (h1) service;
            Parcel data = proxy.a();
            e.h.b.b.g.g.p0.a(data, request);
            e.h.b.b.g.g.p0.a(data, callbacks);
            proxy.a(127, data);
        };
        return builder.a();
    }
}
