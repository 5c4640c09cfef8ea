/*
 * Call object that creates an account from an email and password, both checked through w.a, with
 * an optional tenant. Its success path matches l0's: rebuild the user with h_2.a, hand it to
 * e_4.a, complete g with an i0; the remote step is k_2.
 */
package e.h.c.l.l0.a;

import e.h.b.b.d.n.m.s;
import e.h.c.l.m0.i0;
import e.h.c.l.m0.o0;

import h.y.w;

public final class l_2 extends l1<e.h.c.l.f_2, e.h.c.l.m0.c> {
    public final e.h.b.b.g.g.d0 y;

    public l_2(String email, String password, String tenantId) {
        super(2);
        w.a(email, (Object) "email cannot be null or empty");
        w.a(password, (Object) "password cannot be null or empty");
        y = new e.h.b.b.g.g.d0(email, password, tenantId);
    }

    @Override
    public final String a() {
        return "createUserWithEmailAndPassword";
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
        builder.a = new k_2(this);
        return builder.a();
    }
}
