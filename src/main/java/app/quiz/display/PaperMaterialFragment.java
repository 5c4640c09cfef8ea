/*
 * Lists the revision materials of one subject under the type key "spp" in a vertical RecyclerView,
 * with a banner ad beneath. The subject id arrives as a string argument set by the Factory and is
 * read in onCreate. onCreateView parses it to an int, binds the views, obtains an activity-scoped
 * RevisionViewModel and observes its LiveData. Each emitted list either shows the empty-state
 * layout or replaces the adapter; a fetch is then requested and the ad loaded.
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

public final class PaperMaterialFragment extends Fragment {
    /**
     * Create instances through FACTORY.newInstance so the subject id is present in the arguments.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * Kept as text but must hold a decimal integer, since both parses in onCreateView throw
     * NumberFormatException otherwise: "12" works but "12a" fails.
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
        // Without arguments subjectId stays null and onCreateView later throws a
        // NullPointerException.
        if (args != null) {
            this.subjectId = args.getString("subjectId");
        }
    }

    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_revision_material_display, container, false);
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
            // Scoping the provider to the activity means every fragment of that activity that asks
            // for RevisionViewModel gets the same instance.
            ViewModelProvider viewModelProvider = activity != null ? new ViewModelProvider(activity) : null;
            if (viewModelProvider != null) {
                RevisionViewModel revisionViewModel = viewModelProvider.get(RevisionViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(revisionViewModel, "activity?.let { ViewMode\u2026alsViewModel::class.java]");
                final String subjectId_str = this.subjectId;
                if (subjectId_str != null) {
                    int subjectId = Integer.parseInt(subjectId_str);
                    // The second argument selects which materials to list;
                    // RevisionMaterialFragment passes "n" with the same layout.
                    LiveData data = revisionViewModel.getMaterials(subjectId, "spp");
                    FragmentActivity activity2 = getActivity();
                    if (activity2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Observing with the view lifecycle owner stops delivery when this view is
                    // destroyed, so a re-created view registers a fresh observer without stacking
                    // old ones.
                    data.observe(getViewLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object value) {
                            List list = (List) value;
                            // Empty and non-empty emissions toggle the empty-state layout. An
                            // empty list keeps the previous adapter in place; a non-empty one, say
                            // three items, hides the layout and installs a new RevisionAdapter
                            // over those three items.
                            if (list.isEmpty()) {
                                PaperMaterialFragment.this.getConstraintLayout().setVisibility(View.VISIBLE);
                            } else {
                                PaperMaterialFragment.this.getConstraintLayout().setVisibility(View.GONE);
                                RecyclerView recyclerView3 = PaperMaterialFragment.this.recyclerView;
                                if (recyclerView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                    throw null;
                                }
                                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                                FragmentActivity activity3 = PaperMaterialFragment.this.getActivity();
                                if (activity3 == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.checkExpressionValueIsNotNull(activity3, "activity!!");
                                recyclerView3.setAdapter(new RevisionAdapter(list, activity3));
                            }
                        }
                    });
                    String str2 = this.subjectId;
                    if (str2 != null) {
                        // The fetch is requested only after the observer is registered, parsing
                        // the same subjectId string a second time.
                        revisionViewModel.fetchMaterials(Integer.parseInt(str2));
                        // Ads are initialised with SilentAdListener before the banner's first
                        // request is built and loaded.
                        MobileAds.initialize(getContext(), SilentAdListener.INSTANCE);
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
     * Throws if called before onCreateView has bound the empty-state layout; the observer is the
     * only caller shown.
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
         * Stores the id in the arguments Bundle, which the framework keeps when it re-creates the
         * fragment. newInstance("7") leads onCreate to read "7" and onCreateView to query subject
         * 7.
         */
        public final PaperMaterialFragment newInstance(String str) {
            Intrinsics.checkParameterIsNotNull(str, "subjectId");
            PaperMaterialFragment fragment = new PaperMaterialFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", str);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
