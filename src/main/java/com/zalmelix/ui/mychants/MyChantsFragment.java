/*
 * Lists the user's saved chant submissions and lets them open, swipe or delete each one. The
 * RecyclerView and adapter are built once in onViewCreated; reload() then refills the adapter from
 * the inherited query whenever the fragment resumes, the database changes, or a
 * ChantSubmittedEvent arrives on the event bus. The fragment listens to the bus only between
 * onStart and onStop. A delete removes the record and its file in a Realm transaction, then
 * notifies the adapter, whose observer drops the row from its list.
 */
package com.zalmelix.ui.mychants;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.events.ChantSubmittedEvent;
import com.zalmelix.fragment.DataDependentFragmentBase;
import com.zalmelix.service.ChantUploaderIntentService;
import com.zalmelix.team445.R;
import com.zalmelix.ui.submit.ReviewAndSubmitActivity;
import com.hudomju.swipe.OnItemClickListener;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.SwipeableItemClickListener;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class MyChantsFragment extends DataDependentFragmentBase implements MyChantsAdapter.OnMychantClickListener {

    @BindView(R.id.rvMychants)
    RecyclerView rvMyChants;

    @BindView(R.id.fmychants_message_empty)
    TextView tvMessageEmpty;

    private MyChantsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mychants, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    protected void onDatabaseUpdated() {
        reload();
    }

    @Override
    protected void onDataDownloadFailed() {}

    @Override
    protected void onFavoritesUpdated() {}

    @Override
    protected void onCannotWriteToDisk() {}

    @Subscribe
    public void onChantSubmitted(ChantSubmittedEvent e){
        reload();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZalmeLixApp.getBus().register(this);
        // Each start also launches the upload service, in addition to registering for bus events.
        ChantUploaderIntentService.startChantUploadService(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so submission events are received only while the
        // fragment is started.
        ZalmeLixApp.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void reload() {
        // Needs the adapter created in setupRecyclerView; the empty-state message shows only when
        // the query returned no rows.
        adapter.updateData(query.getAll());
        tvMessageEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void setupRecyclerView() {
        // Starts empty; the first reload fills this same list through updateData.
        ArrayList<DataSubmission> items = new ArrayList<>();

        RecyclerView.LayoutManager layoutmanager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMyChants.setLayoutManager(layoutmanager);
        rvMyChants.setAdapter(adapter = new MyChantsAdapter(getActivity(), items,this));


        // Every row may be swiped; nothing is removed in onDismiss, because a row is removed only
        // when its delete button is tapped.
        final SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new RecyclerViewAdapter(rvMyChants),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public void onDismiss(RecyclerViewAdapter view, int position) {}
                        });

        rvMyChants.setOnTouchListener(touchListener);
        rvMyChants.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
        rvMyChants.addOnItemTouchListener(new SwipeableItemClickListener(getActivity(),
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Fetched before any removal, since notifyItemRemoved below shifts the
                        // adapter's list.
                        DataSubmission item = adapter.getItem(position);

                        if (view.getId() == R.id.mychant_btn_delete) {
                            // Order matters: the record is deleted first, then notifyItemRemoved
                            // makes the adapter's observer remove the entry at this position, and
                            // then the pending swipe is completed.
                            deleteSubmittedChant(item);
                            adapter.notifyItemRemoved(position);
                            touchListener.processPendingDismisses();
                            Toast.makeText(getActivity(), R.string.submitted_chant_deleted, Toast.LENGTH_SHORT).show();
                        }
                        else if(view.getId() == R.id.mychant_btn_undo)
                            touchListener.undoPendingDismiss();
                        else
                            MyChantsFragment.this.onclick(item);
                    }
                }) {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Opens its own default Realm instance and closes it after the transaction has run.
     */
    private void deleteSubmittedChant(DataSubmission item) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The file path is read before deleteFromRealm, since a Realm object can no longer
                // be read once it has been deleted.
                File fileToDelete = new File(item.getFile_path());
                DataSubmission.deleteFromRealm(item);
                fileToDelete.delete();
            }
        });
        realm.close();
    }

    /**
     * Already-submitted chants only show a notice; any other item opens the review-and-submit
     * screen for it.
     */
    public void onclick(DataSubmission item){
        if (item.isSubmitted())
            Toast.makeText(getActivity(), R.string.chant_already_submitted,
                    Toast.LENGTH_SHORT).show();
        else
            ReviewAndSubmitActivity.start(getActivity(), item);
    }
}
