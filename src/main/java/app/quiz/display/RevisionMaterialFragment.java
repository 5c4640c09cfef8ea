package app.quiz.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favourites.adapter.RevisionAdapter;
import app.viewmodel.RevisionViewModel;

import com.google.android.gms.ads.AdView;
import com.zenvetra.kcserevision_app.R;

import h.q.r;
import h.q.v;
import h.q.w;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RevisionMaterialFragment extends Fragment {
    public static final Factory FACTORY = new Factory(null);

    public String subjectId;

    public RecyclerView recyclerView;
    public AdView banner;

    public ConstraintLayout constrainLyt;

    public HashMap _$_findViewCache;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle args = this.k_3;
        if (args != null) {
            this.subjectId = args.getString("subjectId");
        }
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_revision_material_display, container, false);
        View findViewById = view.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.banner)");
        this.banner = (AdView) findViewById2;
        View findViewById3 = view.findViewById(R.id.constraintLayout2);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.constraintLayout2)");
        this.constrainLyt = (ConstraintLayout) findViewById3;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(r()));
            h.n.a.e_2 activity = r();
            w viewModelProvider = activity != null ? g.a.a.a.a.a(activity) : null;
            if (viewModelProvider != null) {
                v viewModel = viewModelProvider.a(RevisionViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull((Object) viewModel, "activity?.let { ViewMode\u2026alsViewModel::class.java]");
                RevisionViewModel revisionViewModel = (RevisionViewModel) viewModel;
                String subjectIdText = this.subjectId;
                if (subjectIdText != null) {
                    int subjectId2 = Integer.parseInt(subjectIdText);

                    LiveData data = revisionViewModel.a(subjectId2, "n");
                    h.n.a.e_2 activity2 = r();
                    if (activity2 != null) {
                        data.a(activity2, new r() {
                            @Override
                            public void a(Object value) {
                                List list = (List) value;
                                if (list.isEmpty()) {
                                    RevisionMaterialFragment.this.getConstraintLayout().setVisibility(View.VISIBLE);
                                } else {
                                    RevisionMaterialFragment.this.getConstraintLayout().setVisibility(View.GONE);
                                    RecyclerView recyclerView3 = RevisionMaterialFragment.this.recyclerView;
                                    if (recyclerView3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                        throw null;
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull((Object) list, "it");
                                    h.n.a.e_2 activity3 = RevisionMaterialFragment.this.r();
                                    if (activity3 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull((Object) activity3, "activity!!");
                                    recyclerView3.setAdapter(new RevisionAdapter(list, activity3));
                                }
                            }
                        });
                        h.y.w.a(v(), EmptyAdListener.INSTANCE);
                        e.h.b.b.a.d adRequest = new e.h.b.b.a.d.a().a();
                        e.h.b.b.a.f_2 adView = this.banner;
                        if (adView != null) {
                            adView.a(adRequest);
                            return view;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("banner");
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    public final ConstraintLayout getConstraintLayout() {
        ConstraintLayout constraintLayout = this.constrainLyt;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("constrainLyt");
        throw null;
    }


    @Override
    public void L() {
        J = true;
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final RevisionMaterialFragment newInstance(String str) {
            Intrinsics.checkParameterIsNotNull(str, "subjectId");
            RevisionMaterialFragment fragment = new RevisionMaterialFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", str);
            fragment.e(bundle);
            return fragment;
        }
    }
}
