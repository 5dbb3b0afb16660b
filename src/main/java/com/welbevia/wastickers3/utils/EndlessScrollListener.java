/*
 * Calls onLoadMore with the next page number when scrolling brings the last visible item of a
 * RecyclerView near the end of the list. The object tracks the current page, the item count at the
 * last load, and a loading flag. The flag stays set after a request until the item count grows,
 * which blocks repeat requests for the same page. A drop in the count resets paging to the first
 * page.
 */
package com.welbevia.wastickers3.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotal = 0;
    /**
     * Starts true, so nothing is requested until the first items arrive and raise the count above
     * previousTotal.
     */
    private boolean loading = true;
    private int startingPageIndex = 1;
    RecyclerView.LayoutManager layoutManager;


    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold scales with the number of columns; with 3 spans it becomes 15 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest of the per-span last visible positions, or 0 for an empty array; for
     * example, {7, 9, 8} gives 9.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    // Requests the next page once the last visible item comes within the threshold of the end.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Fewer items than before means the list shrank or was reset, so paging restarts. If the
        // list is now empty, the listener waits for items before asking again.
        if (totalItemCount < previousTotal) {
            currentPage = startingPageIndex;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // A higher count means the previous load delivered items, so the new total becomes the
        // baseline.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 30 items, a threshold of 10 and the last visible item at 21, 31 > 30
        // requests page 2. Loading then stays true until the count passes 30.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

}
