/*
 * Base activity that binds a list of items to a RecyclerView through an adapter supplied by a
 * subclass, with a vertical, horizontal or grid layout. setAdapter reads the swipe, endless-scroll
 * and animation flags, so the setters must be called before it. Once the adapter exists, items are
 * added, updated and removed through the adapter's notify methods, and getItems returns the
 * adapter's list. Subclasses hook in through onItemClick, onItemEdit, onItemDismiss and
 * onLoadMore. The swipe callback and the scroll listener are what call these hooks.
 */
package com.fenvarix.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseSearchActivity;
import com.cybetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A is whatever newAdapter returns. setAdapter casts it to BaseRecycledAdapter, so any other type
 * throws ClassCastException there.
 */
public abstract class BaseRecycledSearchActivity<T, A> extends BaseSearchActivity implements BaseRecycledAdapter.OnItemClickListener<T> {
    protected BaseRecycledAdapter adapter;
    protected RecyclerView recyclerView;

    /**
     * Replaced by the list passed to setAdapter. After that, getItems prefers the adapter's list.
     */
    protected List<T> items = new ArrayList<>();

    /**
     * These three flags are read only inside setAdapter and setAnimation, so changing them later
     * has no effect until setAdapter runs again.
     */
    boolean enableSwipe = false;
    boolean enableEndlessScroll = false;
    boolean enableAnimations = true;

    /**
     * More rows are requested once the last visible position is within this many rows of the end.
     */
    private int visibleThreshold = 3;
    private int lastVisibleItem, totalItemCount;
    private RecyclerView.OnScrollListener endlessScrollListener;
    private ItemTouchHelper mItemTouchHelper;


    protected abstract int getRecyclerViewId();

    protected abstract A newAdapter();

    public void setVerticalAdapter(List<T> items) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        setAdapter(items, layoutManager);
    }

    public void setHorizontalAdapter(List<T> items) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        setAdapter(items, layoutManager);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it fits setAdapter and the cast in
     * enableEndlessScroll.
     */
    public void setGridAdapter(List<T> items, int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        setAdapter(items, layoutManager);
    }

    public void setAdapter(List<T> items, LinearLayoutManager layoutManager) {
        this.items = items;
        // The RecyclerView is set up only on the first call. Later calls keep the first layout
        // manager and ignore the one passed in.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Called here because recyclerView has only now been assigned. Earlier calls to
            // setAnimation do nothing.
            setAnimation(enableAnimations);

            recyclerView.setHasFixedSize(true);
        }

        // Runs on every setAdapter call and replaces any earlier endless-scroll listener.
        enableEndlessScroll(enableEndlessScroll);

        // A fresh adapter is built each time and receives the given list, and this activity
        // becomes its click listener.
        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The touch helper is attached at most once. Turning enableSwipe off afterwards does not
        // detach it.
        if (enableSwipe && mItemTouchHelper == null) {
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Returns the final element when Utils.isValid accepts the list, otherwise null.
     */
    public T getLastItem() {
        if (Utils.isValid(items)) {
            return items.get(items.size() - 1);
        }

        return null;
    }

    @Override
    public void onItemClick(T item) {
    }

    public void disableAnimations() {
        enableAnimations = false;
    }

    public void enableAnimations() {
        enableAnimations = true;
    }

    /**
     * The cast holds for the DefaultItemAnimator set in setAdapter. The change duration is set to
     * zero whether animations are enabled or not.
     */
    public void setAnimation(boolean enable) {
        if (recyclerView != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(enable);
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public void updateItems(List<T> items) {
        for (T item : items) {
            addOrUpdateItem(item);
        }
    }

    public boolean addAllIfNotExist(List<T> items) {
        boolean added = false;

        for (T item : items) {
            // Membership is tested with T.equals against this.items, and each new item is added
            // and notified one at a time.
            if (!this.items.contains(item)) {
                adapter.addAndNotify(item);
                added = true;
            }
        }

        return added;
    }

    public void addOrUpdateItem(T item) {
        adapter.addOrUpdateAndNotify(item);
    }

    public void addMoreItems(List<T> items) {
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the new items ahead of the current ones. For example, existing [C, D] with new [A, B]
     * gives [A, B, C, D]. The copy is taken first because clearing the lists would otherwise empty
     * the source.
     */
    public void addMoreItemsBeforeExisting(List<T> items) {
        List<T> current = new ArrayList<>();
        current.addAll(getItems());

        this.items.clear();
        adapter.getItems().clear();

        adapter.addAll(items);
        adapter.addAll(current);
        // Afterwards this.items points at the adapter's list, so both refer to the same rows.
        this.items = adapter.getItems();
        adapter.notifyDataSetChanged();
    }

    public boolean removeItem(T item) {
        return adapter.deleteAndNotify(item);
    }

    public boolean updateItem(T item) {
        return adapter.updateAndNotify(item);
    }

    public List<T> getItems() {
        return adapter != null ? adapter.getItems() : items;
    }

    protected void onItemDismiss(int position) {
    }

    /**
     * By default a right swipe only redraws the row, which brings it back into place.
     */
    protected void onItemEdit(int position) {
        adapter.notifyItemChanged(position);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    /**
     * current_page receives the adapter's item count, not a page number.
     */
    protected void onLoadMore(int current_page) {
    }

    public void setEnableEndlessScroll(boolean enableEndlessScroll) {
        this.enableEndlessScroll = enableEndlessScroll;
    }

    private void enableEndlessScroll(boolean enable) {
        if (enable) {
            // The cast also accepts GridLayoutManager, since it is a subclass.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (endlessScrollListener != null) {
                recyclerView.removeOnScrollListener(endlessScrollListener);
            }
            endlessScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = adapter.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 items and the last visible position at 17, 20 <= 17 + 3
                    // holds and onLoadMore(20) runs. It runs on every scroll event while this
                    // holds, so onLoadMore must tolerate repeated calls.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        int current_page = totalItemCount;
                        onLoadMore(current_page);
                    }
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener);
        } else {
            // Removes every scroll listener on the RecyclerView, not only the endless one.
            recyclerView.clearOnScrollListeners();
        }
    }

    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
        BaseRecycledSearchActivity activity;
        private Paint p = new Paint();

        public SimpleItemTouchHelperCallback(BaseRecycledSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press drag is off, so the UP and DOWN drag flags never start a drag from a long
            // press, and only swipes act.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Any direction other than START, which here means END, counts as an edit. START
            // dismisses the item.
            if (direction != ItemTouchHelper.START) {
                activity.onItemEdit(viewHolder.getAdapterPosition());
            } else {
                activity.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                View itemView = viewHolder.itemView;
                // The icon is a square one third of the row height, placed in the middle third
                // vertically. For a 90-pixel row, width is 30 and the icon spans top+30 to
                // bottom-30.
                float height = (float) itemView.getBottom() - (float) itemView.getTop();
                float width = height / 3;

                // A positive dX is a swipe toward the right and draws green with the edit icon. A
                // negative dX draws red with the delete icon. At exactly zero nothing is painted.
                if (dX > 0) {
                    p.setColor(Color.parseColor("#388E3C"));
                    // A right swipe fills from the left edge to left + dX.
                    RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), (float) itemView.getLeft() + dX, (float) itemView.getBottom());
                    c.drawRect(background, p);
                    // The bitmap is decoded again on every draw call during the swipe.
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_edit);
                    RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width,
                            (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                    c.drawBitmap(bm, null, icon_dest, p);
                } else if (dX < 0) {
                    p.setColor(Color.parseColor("#D32F2F"));
                    // A left swipe fills from right + dX, which is left of the right edge because
                    // dX is negative, up to the right edge.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, p);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_delete);
                    RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width,
                            (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                    c.drawBitmap(bm, null, icon_dest, p);
                }
            }
            // Called last so the row itself is drawn and moved over the painted background.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
