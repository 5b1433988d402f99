package app.files;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the wall adapter's listener for the next page once the last post is in view. The adapter's
 * hasMore serves as the is-loading flag: it is set here and WallHomeActivity clears it when the
 * page has arrived.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final WallHomeAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(WallHomeAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        // Fires only when no page is pending, the list has rows, the last row is visible and a
        // listener is set. An empty list never asks for more.
        if (!adapter.hasMore && itemCount > 0
                && layoutManager.findLastVisibleItemPosition() == itemCount - 1
                && adapter.onLoadMoreListener != null) {
            // Set before the call, so scroll events that arrive while the page loads do not
            // request it again.
            adapter.hasMore = true;
            adapter.onLoadMoreListener.onLoadMore();
        }
    }
}
