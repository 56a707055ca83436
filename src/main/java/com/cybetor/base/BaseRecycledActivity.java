/*
 * Base activity that shows a list of T in a RecyclerView and edits it through a
 * BaseRecycledAdapter. setAdapter binds the view the first time, installs a new adapter on every
 * call, and reads the swipe, endless-scroll and animation flags at that moment. Those flags must
 * therefore be set before it runs. The add, update and remove helpers forward to the adapter,
 * which notifies the view. Endless scroll calls onLoadMore near the end of the list, and swipes
 * call onItemEdit or onItemDismiss through the inner callback, which also paints the area behind a
 * swiped row.
 */
package com.cybetor.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycledActivity<T, A> extends BaseActivity implements BaseRecycledAdapter.OnItemClickListener<T> {
	protected List<T> items = new ArrayList<>();
	protected RecyclerView recyclerView;
	protected BaseRecycledAdapter adapter;

	/**
	 * setAdapter reads enableAnimations only on its first call, when the view is bound. It reads
	 * the other two flags on every call.
	 */
	boolean enableSwipe = false;
	boolean enableEndlessScroll = false;
	boolean enableAnimations = true;

	/**
	 * Number of rows before the end at which the scroll listener starts asking for more.
	 */
	private int visibleThreshold = 3;
	private int lastVisibleItem, totalItemCount;
	private ItemTouchHelper touchHelper;
	private RecyclerView.OnScrollListener endlessScrollListener;

	protected abstract int getRecyclerViewId();

	protected abstract A newAdapter();

	public void setVerticalAdapter(List<T> items) {
		setAdapter(items, new LinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false));
	}

	public void setHorizontalAdapter(List<T> items) {
		setAdapter(items, new LinearLayoutManager(getApplicationContext(), OrientationHelper.HORIZONTAL, false));
	}

	public void setGridAdapter(List<T> items, int spanCount) {
		setAdapter(items, new GridLayoutManager(getApplicationContext(), spanCount));
	}


	public void setAdapter(List<T> items, LinearLayoutManager layoutManager) {
		this.items = items;
		// Only the first call uses the layoutManager argument; later calls keep the manager set
		// then.
		if (recyclerView == null) {
			recyclerView = (RecyclerView) findViewById(getRecyclerViewId());
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			setAnimation(enableAnimations);
			recyclerView.setHasFixedSize(true);
		}
		enableEndlessScroll(enableEndlessScroll);
		adapter = (BaseRecycledAdapter) newAdapter();
		adapter.setItems(items);
		adapter.setOnItemClickListener(this);

		recyclerView.setAdapter(adapter);

		// The touch helper is attached only once; turning swipe off later does not detach it.
		if (enableSwipe && touchHelper == null) {
			SimpleItemTouchHelperCallback swipeHandler = new SimpleItemTouchHelperCallback(this);
			touchHelper = new ItemTouchHelper(swipeHandler);
			touchHelper.attachToRecyclerView(recyclerView);
		}
	}

	public void disableAnimations() {
		enableAnimations = false;
	}

	public void enableAnimations() {
		enableAnimations = true;
	}

	public void setAnimation(boolean enableAnimations) {
		if (recyclerView != null) {
			((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(enableAnimations);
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
			// Membership is tested with equals on this.items. The result tells whether at least
			// one new item was appended.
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

	public void addMoreItemsBeforeExisting(List<T> items) {
		// The existing items are copied first because getItems returns the adapter's list, which
		// is cleared next. For example, existing [c, d] and new [a, b] give [a, b, c, d].
		List<T> existingItems = new ArrayList<>();
		existingItems.addAll(getItems());
		this.items.clear();
		adapter.getItems().clear();
		adapter.addAll(items);
		adapter.addAll(existingItems);
		// this.items now refers to the adapter's list, so later checks such as addAllIfNotExist
		// see the combined items.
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
		// Before any adapter exists this returns the list field, which is empty by default.
		if (adapter != null) {
			return adapter.getItems();
		}
		return items;
	}

	@Override
	public void onItemClick(T item) {

	}

	public void setEnableSwipe(boolean enableSwipe) {
		this.enableSwipe = enableSwipe;
	}

	public void setEnableEndlessScroll(boolean enableEndlessScroll) {
		this.enableEndlessScroll = enableEndlessScroll;
	}


	private void enableEndlessScroll(boolean enableEndlessScroll) {
		if (enableEndlessScroll) {
			// The cast accepts both the linear and the grid managers made by the set*Adapter
			// methods, since GridLayoutManager extends LinearLayoutManager.
			final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			// Removing the previous listener keeps repeated setAdapter calls from stacking
			// listeners.
			if (endlessScrollListener != null) {
				recyclerView.removeOnScrollListener(endlessScrollListener);
			}
			endlessScrollListener = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					totalItemCount = adapter.getItemCount();
					lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
					// Example: with 20 items and row 17 the last visible, 20 <= 17 + 3, so
					// onLoadMore(20) runs. This check repeats on every scroll event while the
					// condition holds.
					if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
						onLoadMore(totalItemCount);
					}
				}
			};
			recyclerView.addOnScrollListener(endlessScrollListener);
		} else {
			// This removes every scroll listener on the view, not only the endless-scroll one.
			recyclerView.clearOnScrollListeners();
		}
	}

	protected void onLoadMore(int totalItemCount) {

	}

	protected void onItemEdit(int position) {
		// Notifying a change rebinds the swiped row at this position instead of removing it.
		adapter.notifyItemChanged(position);
	}

	/**
	 * Empty by default; subclasses decide what a dismiss swipe does to the data.
	 */
	protected void onItemDismiss(int position) {

	}


	public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

		private Paint paint = new Paint();

		BaseRecycledActivity activity;

		public SimpleItemTouchHelperCallback(BaseRecycledActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// Up and down drags are declared, but long-press drag is off and onMove changes no
			// data. Swipes are allowed in both directions.
			final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
			return makeMovementFlags(dragFlags, swipeFlags);
		}

		@Override
		public boolean isItemViewSwipeEnabled() {
			return true;
		}

		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
			// A swipe toward START dismisses the row; any other direction, such as END, edits it.
			if (swipeDir != ItemTouchHelper.START) {
				activity.onItemEdit(viewHolder.getAdapterPosition());
			} else {
				activity.onItemDismiss(viewHolder.getAdapterPosition());
			}
		}

		@Override
		public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

			// Only swipes are painted. The icon box is a third of the row height and sits one
			// third in from the swiped edge and from the top. For example, a 90 px row gets a 30
			// px icon square starting 30 px from the swiped side.
			if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
				View itemView = viewHolder.itemView;
				float height = (float) itemView.getBottom() - (float) itemView.getTop();
				float width = height / 3;

				// dX > 0 fills from the left edge by the distance swiped and draws the edit icon.
				// dX < 0 fills from the right edge and draws the delete icon. dX 0 paints nothing.
				if (dX > 0) {
					paint.setColor(Color.parseColor("#388E3C"));
					RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), (float) itemView.getLeft() + dX, (float) itemView.getBottom());
					c.drawRect(background, paint);
					// getResources here is the enclosing activity's, because this is an inner
					// class.
					Bitmap icon = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_edit);
					RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
					c.drawBitmap(icon, null, icon_dest, paint);
				} else if (dX < 0) {
					paint.setColor(Color.parseColor("#D32F2F"));
					RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
					c.drawRect(background, paint);
					Bitmap icon = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_delete);
					RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
					c.drawBitmap(icon, null, icon_dest, paint);
				}
			}
			// The base call still moves the row by dX after the background is painted under it.
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

}
