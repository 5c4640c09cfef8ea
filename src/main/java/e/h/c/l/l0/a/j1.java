/*
 * Options object carrying the API key g, which the constructor checks through w.a; clone, equals
 * and hashCode all depend on g alone, so two instances with the same key compare equal and hash
 * alike.
 */
package e.h.c.l.l0.a;

import h.y.w;

import java.util.Arrays;

public final class j1 extends d implements e.h.b.b.d.n.a.d.c {
    public final String g;

    public j1(String apiKey, k1 clientBuilder) {
        w.a(apiKey, (Object) "A valid API key must be provided");
        g = apiKey;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        String apiKey = this.g;
        w.c(apiKey);
        return new j1(apiKey, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{g});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof j1)) {
            return false;
        }
        return w.c(g, ((j1) obj).g);
    }
}
