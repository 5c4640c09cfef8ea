/*
 * Static API definition: c is built from b and a, so both must stay declared above it for static
 * initialization order; a(context, key) makes a new h_2, and so a new initialization, on each
 * call.
 */
package e.h.c.l.l0.a;

import android.content.Context;

public final class i1 {
    public static final e.h.b.b.d.n.a.g_2<a1> a = new e.h.b.b.d.n.a.g_2<>();

    public static final e.h.b.b.d.n.a.a_2<a1, j1> b = new k1();

    public static final e.h.b.b.d.n.a<j1> c = new e.h.b.b.d.n.a<>("InternalFirebaseAuth.FIREBASE_AUTH_API", i1.b, i1.a);

    public static h_2 a(Context context, j1 apiKey) {
        return new h_2(context, apiKey);
    }
}
