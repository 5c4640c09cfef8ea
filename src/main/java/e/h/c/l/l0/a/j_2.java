/*
 * Call object that checks an action code with an optional continue URL and completes with an h0
 * result built from the base field n. k() binds g to the completion source, then sends either the
 * bare code or the b0 request, each followed by the callbacks.
 */
package e.h.c.l.l0.a;

import android.os.Parcel;

import e.h.b.b.d.n.m.o_2;
import e.h.b.b.d.n.m.s;

import h.y.w;

public final class j_2 extends l1<e.h.c.l.m0.h0, e.h.c.l.m0.c> {
    public final e.h.b.b.g.g.b0 y;

    public j_2(String code, String continueUrl) {
        super(4);
        w.a(code, (Object) "code cannot be null or empty");
        y = new e.h.b.b.g.g.b0(code, continueUrl);
    }

    @Override
    public final String a() {
        return "checkActionCode";
    }

    @Override
    public final void b() {
        // w_2 is set before g.a is called with the result and null as its second argument; keep
        // that order when changing the completion.
        e.h.c.l.m0.h0 result = new e.h.c.l.m0.h0(n);
        w_2 = true;
        g.a(result, null);
    }

    @Override
    public final s<a1, e.h.c.l.m0.h0> k() {
        s.a builder = s.a();
        builder.b = false;
        // The feature list is attached only when neither u nor v is set.
        builder.c = !u && !v ? new e.h.b.b.d.d[]{e.h.b.b.g.g.g1.b} : null;
        builder.a = (o_2<a1, e.h.b.b.k.j_2>) (client, taskCompletionSource) -> {
            this.g = new t1<>(this, taskCompletionSource);
            boolean stringArgs = this.u;
            g1 service = ((c1) client).w();
            // u selects the call with plain string arguments; otherwise the request object is sent.
            if (stringArgs) {
                // This path writes only the code, so continueUrl reaches the service only when the
                // b0 request is sent.
                String code = this.y.f;
                m1 callbacks = this.b;
                e.h.b.b.g.g.k_2 proxy = (h1) service;
                Parcel data = proxy.a();
                data.writeString(code);
                e.h.b.b.g.g.p0.a(data, callbacks);
                proxy.a(19, data);
                return;
            }
            e.h.b.b.g.g.b0 request = this.y;
            m1 callbacks = this.b;
            e.h.b.b.g.g.k_2 proxy = (h1) service;
            Parcel data = proxy.a();
            e.h.b.b.g.g.p0.a(data, request);
            e.h.b.b.g.g.p0.a(data, callbacks);
            proxy.a(119, data);
        };
        return builder.a();
    }
}
