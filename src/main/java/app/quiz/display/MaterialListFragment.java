/*
 * Shows the revision materials for one subject as a list, with an empty-state layout and a banner
 * ad. The factory stores the subject id in the fragment's arguments, and onCreate reads it back
 * into subjectId. onCreateView runs after that: it binds the views, asks the activity-scoped
 * RevisionViewModel for that subject's materials and observes the result while the view exists.
 * Each non-empty result replaces the list's adapter with a new RevisionAdapter, and an empty
 * result shows the constraint layout instead.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenvetra.kcserevision_app.R;

import app.favourites.adapter.RevisionAdapter;
import app.viewmodel.RevisionViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class MaterialListFragment extends Fragment {

    /**
     * This field stays null when the fragment has no arguments, and onCreateView then throws. It
     * must hold a decimal integer because it goes through Integer.parseInt.
     */
    public String subjectId;
    public RecyclerView recyclerView;
    public AdView adView;

    public ConstraintLayout constraintLayout;

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker){

        }

        /**
         * A null id throws. The id is stored under the "subjectId" key that onCreate reads, so a
         * fragment the framework recreates from its arguments keeps the same subject.
         */
        public final MaterialListFragment newInstance(String subjectId) {
            Intrinsics.checkParameterIsNotNull(subjectId, "subjectId");

            MaterialListFragment fragment = new MaterialListFragment();

            Bundle bundle = new Bundle();
            bundle.putString("subjectId",subjectId);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    /**
     * This is the single shared factory, and its marker argument is unused.
     */
    public static final Factory factory = new Factory(null);

    public HashMap cache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The field starts null, so it is cleared only when a map has been assigned.
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_revision_material_display, container, false);
        View view_recyclerView = view.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(view_recyclerView, "view.findViewById(R.id.recyclerView)");

        recyclerView = (RecyclerView) view_recyclerView;

        View view_banner = view.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull(view_banner, "view.findViewById(R.id.banner)");

        adView = (AdView) view_banner;

        View view_constraintLyt= view.findViewById(R.id.constraintLayout2);
        Intrinsics.checkExpressionValueIsNotNull(view_constraintLyt, "view.findViewById(R.id.constraintLayout2)");

        this.constraintLayout = (ConstraintLayout) view_constraintLyt;

        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FragmentActivity activity=getActivity();
        // Scoping the provider to the activity means fragments in one activity share a
        // RevisionViewModel. With no activity attached, the code throws a NullPointerException.
        ViewModelProvider provider = (activity != null) ? new ViewModelProvider(activity) : null;
        if (provider == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        RevisionViewModel viewModel = provider.get(RevisionViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "activity?.let { ViewMode\u2026alsViewModel::class.java]");

        String id = this.subjectId;
        if (id == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // For example, a subjectId of "12" requests the materials of subject 12, while a
        // non-numeric id throws NumberFormatException.
        LiveData data = viewModel.getMaterials(Integer.parseInt(id),"sb");
        FragmentActivity owner = getActivity();
        if (owner == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Using the view lifecycle owner stops delivery after onDestroyView. A recreated view
        // therefore never leaves an older observer still active.
        data.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list;
                list = (List)o;

                // An empty list only shows the empty-state layout and keeps whatever adapter was
                // set before. A non-empty list hides that layout and installs a fresh adapter
                // built from the whole list.
                if(list.isEmpty()){
                    getConstraintLayout().setVisibility(View.VISIBLE);
                }else{
                    getConstraintLayout().setVisibility(View.GONE);

                    RecyclerView recyclerView = MaterialListFragment.this.recyclerView;

                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(list,"it");
                    FragmentActivity activity2=getActivity();
                    if(activity2==null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity2,"activity!!");

                    recyclerView.setAdapter(new RevisionAdapter(list,activity2));
                }
            }
        });

        // The ads SDK is initialised each time the view is created, before the banner's request is
        // built and loaded.
        MobileAds.initialize(getContext(), EmptyInitListener.INSTANCE);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
            throw null;
        }
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.subjectId = arguments.getString("subjectId");
        }
    }

    /**
     * This getter throws if it is called before onCreateView has bound the layout. The observer
     * only calls it after that binding.
     */
    public final ConstraintLayout getConstraintLayout() {
        ConstraintLayout layout = this.constraintLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("constrainLyt");
            throw null;
        } else {
            return layout;
        }
    }
}
