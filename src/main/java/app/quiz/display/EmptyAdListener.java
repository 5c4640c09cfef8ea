package app.quiz.display;

public final class EmptyAdListener implements e.h.b.b.a.q.c {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    public EmptyAdListener() {
    }

    @Override
    public final void a(e.h.b.b.a.q.b status) {
    }
}
