package app.quiz.display;

import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDownloadCallback implements e.j.a.d.a<File> {
    public final PdfDisplayFragment fragment;

    public PdfDownloadCallback(PdfDisplayFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void a(e.j.a.g.b downloadRequest, Throwable throwable) {
        StringBuilder builder = e.c.a.a.a.a("Error ");
        if (throwable != null) {
            e.c.a.a.a.a(throwable, builder, "Error occured ");
            this.fragment.showToast("Error occured.Try again ");
            this.fragment.getProgressBar().setVisibility(View.GONE);
            LinearLayout access$getError$p = this.fragment.error;
            if (access$getError$p != null) {
                access$getError$p.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("error");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void a(e.j.a.g.b downloadRequest, e.j.a.f.b<File> resultValue) {
        if (resultValue != null) {
            File body = resultValue.a;
            Intrinsics.checkExpressionValueIsNotNull((Object) body, "response!!.getBody()");
            this.fragment.loadPdf(body);
            this.fragment.getProgressBar().setVisibility(View.GONE);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
