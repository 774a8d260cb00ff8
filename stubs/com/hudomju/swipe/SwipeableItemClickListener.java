// Stand-in for the swipe-to-dismiss library's SwipeableItemClickListener (not served here), written from the project's MyChantsFragment: reports a tap on a row, or on a clickable view shown in it, with the row's position.
package com.hudomju.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {
	private final OnItemClickListener listener;
	private final GestureDetector detector;

	public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		if (detector.onTouchEvent(e)) {
			View row = rv.findChildViewUnder(e.getX(), e.getY());
			int position = row == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(row);
			if (position != RecyclerView.NO_POSITION) {
				View hit = row instanceof ViewGroup ? clickableAt((ViewGroup) row,
						e.getX() - row.getLeft() - row.getTranslationX(), e.getY() - row.getTop() - row.getTranslationY()) : null;
				listener.onItemClick(hit != null ? hit : row, position);
			}
		}
		return false;
	}

	/** The topmost shown clickable view at x, y (in the group's coordinates). */
	private static View clickableAt(ViewGroup group, float x, float y) {
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			float left = child.getLeft() + child.getTranslationX(), top = child.getTop() + child.getTranslationY();
			if (child.getVisibility() != View.VISIBLE || x < left || x >= left + child.getWidth() || y < top || y >= top + child.getHeight())
				continue;
			View hit = child instanceof ViewGroup ? clickableAt((ViewGroup) child, x - left, y - top) : null;
			if (hit != null) return hit;
			if (child.isClickable()) return child;
		}
		return null;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
