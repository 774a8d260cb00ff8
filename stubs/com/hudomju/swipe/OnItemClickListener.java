// Stand-in for the swipe-to-dismiss library's OnItemClickListener (not served here), written from the project's MyChantsFragment: told the tapped view (a row or a button in it) and the row's position.
package com.hudomju.swipe;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
