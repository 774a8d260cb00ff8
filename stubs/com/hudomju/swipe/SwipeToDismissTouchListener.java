// Stand-in for the swipe-to-dismiss library's SwipeToDismissTouchListener (not served here), written from the project's MyChantsFragment.
// A row (a ViewGroup) swiped aside past a third of its width slides its first child out and shows its second child (the delete and
// undo buttons), and stays pending: undoPendingDismiss slides it back, processPendingDismisses tells onDismiss. One row is pending at most.
package com.hudomju.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hudomju.swipe.adapter.RecyclerViewAdapter;

public class SwipeToDismissTouchListener<V extends RecyclerViewAdapter> implements View.OnTouchListener {
	private final V adapter;
	private final DismissCallbacks<V> callbacks;
	private final int touchSlop;
	private float downX, downY;
	private ViewGroup downRow;
	private int downPosition = RecyclerView.NO_POSITION;
	private boolean swiping, paused;
	private ViewGroup pendingRow;
	private int pendingPosition = RecyclerView.NO_POSITION;

	public interface DismissCallbacks<V> {
		boolean canDismiss(int position);

		void onDismiss(V view, int position);
	}

	public SwipeToDismissTouchListener(V adapter, DismissCallbacks<V> callbacks) {
		this.adapter = adapter;
		this.callbacks = callbacks;
		RecyclerView rv = adapter.getRecyclerView();
		touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
		// Rows show their content, and so do rows (re)attached later, except the pending one.
		for (int i = 0; i < rv.getChildCount(); i++)
			if (rv.getChildAt(i) instanceof ViewGroup) reset((ViewGroup) rv.getChildAt(i));
		rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				if (view != pendingRow && view instanceof ViewGroup) reset((ViewGroup) view);
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	/** Swipes are ignored while the list scrolls. */
	public Object makeScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				paused = newState != RecyclerView.SCROLL_STATE_IDLE;
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		RecyclerView rv = adapter.getRecyclerView();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				downRow = null;
				View row = rv.findChildViewUnder(e.getX(), e.getY());
				if (paused || !(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2 || row == pendingRow) return false;
				downPosition = rv.getChildAdapterPosition(row);
				if (downPosition == RecyclerView.NO_POSITION || !callbacks.canDismiss(downPosition)) return false;
				downRow = (ViewGroup) row;
				downX = e.getX();
				downY = e.getY();
				return false;
			case MotionEvent.ACTION_MOVE:
				if (downRow == null) return false;
				float dx = e.getX() - downX;
				if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
					swiping = true;
					undoPendingDismiss();
					rv.requestDisallowInterceptTouchEvent(true);
					downRow.getChildAt(1).setVisibility(View.VISIBLE);
				}
				if (swiping) downRow.getChildAt(0).setTranslationX(dx);
				return swiping;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downRow == null || !swiping) return false;
				View content = downRow.getChildAt(0);
				float moved = e.getX() - downX;
				if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > downRow.getWidth() / 3f) {
					content.animate().translationX(Math.signum(moved) * downRow.getWidth()).setDuration(150);
					pendingRow = downRow;
					pendingPosition = downPosition;
				} else {
					slideBack(downRow);
				}
				downRow = null;
				swiping = false;
				return true;
		}
		return false;
	}

	/** Slides the pending row back, keeping its item. */
	public void undoPendingDismiss() {
		if (pendingRow != null) slideBack(pendingRow);
		pendingRow = null;
		pendingPosition = RecyclerView.NO_POSITION;
	}

	/** Tells onDismiss of the pending row and shows the row's content again for reuse. */
	public void processPendingDismisses() {
		if (pendingRow == null) return;
		ViewGroup row = pendingRow;
		int position = pendingPosition;
		pendingRow = null;
		pendingPosition = RecyclerView.NO_POSITION;
		row.getChildAt(0).animate().cancel();
		reset(row);
		callbacks.onDismiss(adapter, position);
	}

	private void slideBack(ViewGroup row) {
		row.getChildAt(0).animate().translationX(0).setDuration(150).withEndAction(() -> {
			if (row != pendingRow) row.getChildAt(1).setVisibility(View.INVISIBLE);
		});
	}

	private static void reset(ViewGroup row) {
		if (row.getChildCount() < 2) return;
		row.getChildAt(0).setTranslationX(0);
		row.getChildAt(1).setVisibility(View.INVISIBLE);
	}
}
