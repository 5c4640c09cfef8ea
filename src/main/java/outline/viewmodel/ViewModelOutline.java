package outline.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

// The activity-scoped ViewModel provider the fragments share
public final class ViewModelOutline {

    public static ViewModelProvider providerOf(FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }
}
