/*
 * Remote step for l_2, kept as its own class instead of a lambda: it binds the call's g to the
 * completion source before sending, then writes either the request's f and g strings or the whole
 * d0 request, each followed by the callbacks, and sends the Parcel.
 */
package e.h.c.l.l0.a;

import android.os.Parcel;
import android.os.RemoteException;

import e.h.b.b.d.n.m.o_2;

public final class k_2 implements o_2 {
    public final l_2 a;

    public k_2(l_2 createUserTask) {
        this.a = createUserTask;
    }

    @Override
    public final void a(Object client, Object source) throws RemoteException {
        l_2 createUserTask = this.a;
        e.h.b.b.k.j_2 taskCompletionSource = (e.h.b.b.k.j_2) source;
        createUserTask.g = new t1<>(createUserTask, taskCompletionSource);
        boolean stringArgs = createUserTask.u;
        g1 service = ((c1) client).w();
        // u selects the call with plain string arguments; otherwise the request object is sent.
        if (stringArgs) {
            e.h.b.b.g.g.d0 request = createUserTask.y;
            String email = request.f;
            String password = request.g;
            m1 callbacks = createUserTask.b;
            e.h.b.b.g.g.k_2 proxy = (h1) service;
            Parcel data = proxy.a();
            // Parcel values are read back in write order, so f, then g, then the callbacks must
            // keep this sequence.
            data.writeString(email);
            data.writeString(password);
            e.h.b.b.g.g.p0.a(data, callbacks);
            proxy.a(7, data);
            return;
        }
        e.h.b.b.g.g.d0 request = createUserTask.y;
        m1 callbacks = createUserTask.b;
        e.h.b.b.g.g.k_2 proxy = (h1) service;
        Parcel data = proxy.a();
        e.h.b.b.g.g.p0.a(data, request);
        e.h.b.b.g.g.p0.a(data, callbacks);
        proxy.a(107, data);
    }
}
