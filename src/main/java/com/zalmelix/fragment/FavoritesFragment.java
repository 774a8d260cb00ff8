/*
 * Shows the user's favourite chants as a list and lets them remove several at once through a
 * contextual action mode. A long press starts the action mode, switches the list to multiple
 * choice and checks that row, and later taps toggle rows while a counter tracks how many are
 * checked. Confirming the removal deletes the checked ids from the favourites in cloud storage and
 * reloads the list. When the list becomes empty, the fragment hands its container over to
 * NoFavoritesFragment.
 */
package com.zalmelix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.ZalmelixActivityBase;
import com.zalmelix.data.model.Chant;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BrowseFragmentBase implements AdapterView.OnItemLongClickListener, ChantList {

    /**
     * Non-null only while the removal action mode is open; onItemClick uses it to tell a normal
     * tap from a selection toggle.
     */
    private ActionMode mActionMode;
    /**
     * Number of checked rows, kept by selectOrUnselect and reset to zero when the action mode is
     * destroyed.
     */
    private int selected;

    /**
     * Asks for confirmation first; only the positive button acts, so answering No leaves both the
     * favourites and the selection as they were.
     */
    private void removeSelectedFromFavorites(final ActionMode mode) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The adapter ids of the checked rows are treated here as chant ids.
                    long[] checkedIds = mListView.getCheckedItemIds();
                    ArrayList<Long> ids = ZalmeLixApp.getCloudStorage().getFavourites();
                    for (long chantId : checkedIds) {
                        // chantId is boxed to Long, so this calls remove(Object) and drops the
                        // matching id instead of removing by index.
                        ids.remove(chantId);
                    }
                    ZalmeLixApp
                            .getCloudStorage()
                            .setFavourites(ids);

                    // Reloading first makes the removed rows disappear; finishing the mode then
                    // clears the remaining checks through onDestroyActionMode.
                    reload();
                    mode.finish();
                }
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.fav_remove_confirm_title))
                .setMessage(getString(R.string.fav_remove_confirm_message))
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener)
                .create();

        dialog.show();
    }

    /**
     * Hides the adapter's more buttons while the removal mode is open and shows them again when it
     * closes.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.favorites_cab, menu);

            mChantsAdapter.setMoreButtonVisible(false);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The inflated menu never changes, so false tells the framework nothing was updated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean result = false;

            // Only the remove item is handled; any other item returns false.
            switch (item.getItemId()) {
                case R.id.menu_remove_favorites:
                    removeSelectedFromFavorites(mode);
                    result = true;
                    break;
            }

            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Unchecks every row so the next action mode starts with an empty selection.
            int x = 0;
            while (x < mListView.getCount()) {
                mListView.setItemChecked(x, false);
                x++;
            }

            mActionMode = null;
            selected = 0;

            mChantsAdapter.setMoreButtonVisible(true);
        }
    };

    @Override
    public List<Chant> getChantList() {
        // Resolves the favourite ids kept in cloud storage into chant objects.
        return query.findChantsByIds(ZalmeLixApp.getCloudStorage().getFavouriteIds());
    }

    @Override
    public String getPlaylistTitle() {
        return this.getString(R.string.title_favorites);
    }

    @Override
    protected String getMessageEmptyText() {
        return getString(R.string.message_no_favorites);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView.setOnItemLongClickListener(this);
        // Keeps focus on the list instead of on views inside the rows.
        mListView.setItemsCanFocus(false);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (mActionMode == null) {
            super.onItemClick(adapterView, v, position, id);
        } else {
            // In multiple-choice mode the list has already toggled the row before this callback
            // runs, so isItemChecked gives the new state to count.
            selectOrUnselect(position, mListView.isItemChecked(position));
        }
    }

    @Override
    public boolean isWholeListFreePlay() {
        return false;
    }

    /**
     * Keeps the counter in step with the list: a long press on row 3 gives 1, a tap on row 5 gives
     * 2, and tapping both again brings it to 0, which turns off choice mode and ends the action
     * mode.
     */
    private void selectOrUnselect(int position, boolean isSelected) {
        if (isSelected) {
            selected++;
        } else {
            selected--;
        }
        mListView.setItemChecked(position, isSelected);

        if (selected == 0) {
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            mActionMode.finish();
            mActionMode = null;
        } else {
            // For two rows the title reads 2 followed by the selected-items string.
            mActionMode.setTitle(String.valueOf(selected) + " " + getString(R.string.N_items_selected));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
        boolean handled = false;
        // Selection starts only when no action mode is open and the press is not on a more button;
        // otherwise false leaves the long press unconsumed.
        if (!(mActionMode != null || v.getId() == R.id.more_button)) {
            mActionMode =
                    ((ZalmelixActivityBase) getActivity()).startSupportActionMode(mActionModeCallback);
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            selectOrUnselect(position, true);
            handled = true;
        }

        return handled;
    }

    @Override
    protected void onDataEmpty() {
        // When no favourites are left, this fragment's container is swapped for
        // NoFavoritesFragment; without a view this waits for the reload in onStart.
        if (getView() == null) {
            return;
        }
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        // The id of this fragment's parent view is the container the replacement goes into.
        tr.replace(((ViewGroup) getView().getParent()).getId(),
                NoFavoritesFragment
                        .instantiate(getActivity(), NoFavoritesFragment.class.getName()));
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // at the risk of the swap being lost if that state is restored.
        tr.commitAllowingStateLoss();
    }
}
