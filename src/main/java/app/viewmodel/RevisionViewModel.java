/*
 * Gives screens a subject's revision materials from the local table and refreshes that table from
 * the server. getMaterials returns the DAO's LiveData, so observers see rows that fetchMaterials
 * writes later without asking again. fetchMaterials loads the list through Retrofit, then on an
 * RxJava IO thread merges each item with its stored row and inserts it.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.local.db.dao.RevisionItemDao;
import app.network.ApiService;

import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.RevisionItem;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A subject's revision materials: read from Room, refreshed from the server
public final class RevisionViewModel extends AndroidViewModel {
    public final RevisionItemDao dao;

    public RevisionViewModel(Application application) {
        super(application);
        this.dao = AppDatabase.getInstance(application).revisionDao();
    }

    // types: "tq" topical questions, "spp" past papers, "n" notes, "sb" set books
    public LiveData<List<RevisionItem>> getMaterials(int subjectId, String type) {
        return dao.getRevisionItems(subjectId, type);
    }

    // Stores the server's list of the subject's materials, keeping each stored row's favourite, last page and download status
    public void fetchMaterials(int subjectId) {
        ApiService.factory.getApi().getRevisionMaterials(String.valueOf(subjectId)).enqueue(new Callback<List<RevisionItem>>() {
            @Override
            public void onResponse(Call<List<RevisionItem>> call, Response<List<RevisionItem>> response) {
                // A failed response or an empty body only logs the status code, and the table
                // keeps what it already held.
                final List<RevisionItem> items = response.body();
                if (!response.isSuccessful() || items == null) {
                    Log.e("RevisionViewModel", "fetchMaterials: " + response.code());
                    return;
                }
                // The DAO reads and writes run on Schedulers.io(), away from the main thread that
                // Retrofit's Android callback runs on.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        for (RevisionItem item : items) {
                            // Each item is looked up by id. A material that is already stored
                            // keeps the user's favourite, last read page and download status over
                            // the server's values. An item that is not stored goes in exactly as
                            // the server sent it.
                            RevisionItem stored = dao.getRevisionItem(item.getId());
                            if (stored != null) {
                                item.favourite = stored.getFavourite();
                                item.last_read_page = stored.getLastReadPage();
                                item.download_status = stored.getDownloadStatus();
                            }
                            // This call handles new and stored items alike, so updating a stored
                            // row relies on the DAO's insert replacing a row with the same id.
                            // Items the server no longer lists are not deleted here.
                            dao.insert(item);
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            }

            @Override
            public void onFailure(Call<List<RevisionItem>> call, Throwable t) {
                // A network failure only logs, and observers keep seeing the rows the table
                // already had.
                Log.e("RevisionViewModel", "fetchMaterials: " + t.getMessage());
            }
        });
    }
}
