// Small replacement for PaginatedRecyclerView (com.hendraanggrian:recyclerview-paginated, Nov 2018 - Jan 2019
// API), written for this project; not the vendor's code. Setting a Pagination requests its start page; once
// the page is reported loaded, the next page is requested when the last item is visible (checked on scroll,
// on layout and when the adapter's data changes); after notifyPaginationCompleted() nothing more is requested.
// The layout manager comes from XML (app:layoutManager); end detection needs a LinearLayoutManager.
package com.hendraanggrian.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginatedRecyclerView extends RecyclerView {
    private Pagination pagination;
    private Adapter<?> observedAdapter;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEnd();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEnd();
        }
    };

    {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkEnd();
            }
        });
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagination(Pagination pagination) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
            observedAdapter = null;
        }
        this.pagination = pagination;
        if (pagination != null) {
            observedAdapter = getAdapter();
            if (observedAdapter != null) {
                observedAdapter.registerAdapterDataObserver(observer);
            }
            pagination.page = pagination.getPageStart();
            pagination.completed = false;
            pagination.paginate();
        }
    }

    private void checkEnd() {
        Pagination p = pagination;
        if (p == null || p.loading || p.completed || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            p.paginate();
        }
    }

    public abstract static class Pagination {
        private int page;
        private boolean loading;
        private boolean completed;

        /** The first page requested; 1 unless overridden. */
        public int getPageStart() {
            return 1;
        }

        public abstract void onPaginate(int page);

        private void paginate() {
            loading = true;
            onPaginate(page);
        }

        /** The requested page arrived: the next one may be requested. */
        public final void notifyPageLoaded() {
            if (loading) {
                loading = false;
                page++;
            }
        }

        /** No more pages: none is requested any more. */
        public final void notifyPaginationCompleted() {
            loading = false;
            completed = true;
        }
    }
}
