/*
 * Call object for anonymous sign-in with an optional tenant. On success b() rebuilds the user from
 * the response l through h_2.a, passes it with k to e_4.a, wraps it in an i0 result, sets w_2 and
 * completes through g. k() sends either only the callbacks or the v0 request plus callbacks.
 */
package e.h.c.l.l0.a;

import android.os.Parcel;

import e.h.b.b.d.n.m.o_2;
import e.h.b.b.d.n.m.s;
import e.h.c.l.m0.i0;
import e.h.c.l.m0.o0;

public final class l0 extends l1<e.h.c.l.f_2, e.h.c.l.m0.c> {
    public final e.h.b.b.g.g.v0 y;

    public l0(String tenantId) {
        super(2);
        y = new e.h.b.b.g.g.v0(tenantId);
    }

    @Override
    public final String a() {
        return "signInAnonymously";
    }

    @Override
    public final void b() {
        o0 firebaseUser = h_2.a(c, l);
        e_4.a(k, firebaseUser);
        i0 firebaseUserResult = new i0(firebaseUser);
        w_2 = true;
        g.a(firebaseUserResult, null);
    }

    @Override
    public final s<a1, e.h.c.l.f_2> k() {
        s.a builder = s.a();
        builder.b = false;
        builder.c = !u && !v ? new e.h.b.b.d.d[]{e.h.b.b.g.g.g1.b} : null;
        builder.a = (o_2<a1, e.h.b.b.k.j_2>) (client, taskCompletionSource) -> {
            this.g = new t1<>(this, taskCompletionSource);
            boolean stringArgs = this.u;
            g1 service = ((c1) client).w();
            // u selects the call without a request object; otherwise the request object is sent.
            if (stringArgs) {
                // This path writes only the callbacks, so tenantId reaches the service only
                // through the v0 request.
                e.h.b.b.g.g.k_2 proxy = (h1) service;
                Parcel data = proxy.a();
                m1 callbacks = this.b;
                e.h.b.b.g.g.p0.a(data, callbacks);
                proxy.a(16, data);
                return;
            }
            e.h.b.b.g.g.v0 request = this.y;
            m1 callbacks = this.b;
            e.h.b.b.g.g.k_2 proxy = (h1) service;
            Parcel data = proxy.a();
            e.h.b.b.g.g.p0.a(data, request);
            e.h.b.b.g.g.p0.a(data, callbacks);
            proxy.a(116, data);
        };
        return builder.a();
    }
}
