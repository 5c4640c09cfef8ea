package app.quiz.display;

public final class SilentAdListener implements e.h.b.b.a.q.c {
    public static final SilentAdListener INSTANCE = new SilentAdListener();

    public SilentAdListener() {
    }

    @Override
    public final void a(e.h.b.b.a.q.b status) {
    }
}
