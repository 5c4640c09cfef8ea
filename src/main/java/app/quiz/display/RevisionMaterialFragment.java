/*
 * Lists the revision materials of one subject under the type key "n" in a vertical RecyclerView,
 * with a banner ad below. The subject id comes as a string argument from the Factory and is read
 * in onCreate. onCreateView parses it to an int, binds the views, gets an activity-scoped
 * RevisionViewModel and observes its LiveData for that id. Each emitted list toggles an
 * empty-state layout or installs a new adapter; the ad is loaded afterwards.
 */
package app.quiz.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favourites.adapter.RevisionAdapter;
import app.viewmodel.RevisionViewModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenvetra.kcserevision_app.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RevisionMaterialFragment extends Fragment {
    /**
     * Use FACTORY.newInstance so the subject id lands in the arguments.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * Must hold a decimal integer; Integer.parseInt throws NumberFormatException otherwise, so "5"
     * works but "five" fails.
     */
    public String subjectId;

    public RecyclerView recyclerView;
    public AdView banner;

    public ConstraintLayout constrainLyt;

    public HashMap findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the id stays null and onCreateView throws a NullPointerException.
        if (args != null) {
            this.subjectId = args.getString("subjectId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Uses the same layout as PaperMaterialFragment, inflated without attaching since the
        // fragment manager adds it.
        View view = layoutInflater.inflate(R.layout.fragment_revision_material_display, container, false);
        View findViewById = view.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.banner)");
        this.banner = (AdView) findViewById2;
        View findViewById3 = view.findViewById(R.id.constraintLayout2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.constraintLayout2)");
        this.constrainLyt = (ConstraintLayout) findViewById3;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            FragmentActivity activity = getActivity();
            // An activity-scoped provider hands every fragment of this activity the same
            // RevisionViewModel.
            ViewModelProvider viewModelProvider = activity != null ? new ViewModelProvider(activity) : null;
            if (viewModelProvider != null) {
                RevisionViewModel revisionViewModel = viewModelProvider.get(RevisionViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(revisionViewModel, "activity?.let { ViewMode\u2026alsViewModel::class.java]");
                String subjectIdText = this.subjectId;
                if (subjectIdText != null) {
                    int subjectId2 = Integer.parseInt(subjectIdText);

                    // Only this LiveData is observed; no fetch call is made here, so the list
                    // shows whatever getMaterials delivers for the key "n".
                    LiveData data = revisionViewModel.getMaterials(subjectId2, "n");
                    FragmentActivity activity2 = getActivity();
                    // The observer is registered only while attached; a null activity throws
                    // instead.
                    if (activity2 != null) {
                        // Bound to the view lifecycle, so emissions stop when the view is
                        // destroyed and a re-created view does not collect duplicate observers.
                        data.observe(getViewLifecycleOwner(), new Observer() {
                            @Override
                            public void onChanged(Object value) {
                                List list = (List) value;
                                // An empty list shows the empty-state layout and leaves any
                                // earlier adapter in place; a list of, say, four items hides the
                                // layout and gets a fresh RevisionAdapter.
                                if (list.isEmpty()) {
                                    RevisionMaterialFragment.this.getConstraintLayout().setVisibility(View.VISIBLE);
                                } else {
                                    RevisionMaterialFragment.this.getConstraintLayout().setVisibility(View.GONE);
                                    RecyclerView recyclerView3 = RevisionMaterialFragment.this.recyclerView;
                                    if (recyclerView3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                        throw null;
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull(list, "it");
                                    // The adapter gets the activity as its context; a detached
                                    // fragment throws here.
                                    FragmentActivity activity3 = RevisionMaterialFragment.this.getActivity();
                                    if (activity3 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull(activity3, "activity!!");
                                    recyclerView3.setAdapter(new RevisionAdapter(list, activity3));
                                }
                            }
                        });
                        // Initialised with EmptyAdListener before the banner request is built and
                        // loaded.
                        MobileAds.initialize(getContext(), EmptyAdListener.INSTANCE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdView adView = this.banner;
                        if (adView != null) {
                            adView.loadAd(adRequest);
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

    /**
     * Throws if used before onCreateView has bound the layout; the observer is the only caller
     * shown.
     */
    public final ConstraintLayout getConstraintLayout() {
        ConstraintLayout constraintLayout = this.constrainLyt;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("constrainLyt");
        throw null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Puts the id into the arguments Bundle, which survives framework re-creation;
         * newInstance("3") makes onCreateView query subject 3.
         */
        public final RevisionMaterialFragment newInstance(String str) {
            Intrinsics.checkParameterIsNotNull(str, "subjectId");
            RevisionMaterialFragment fragment = new RevisionMaterialFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", str);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
