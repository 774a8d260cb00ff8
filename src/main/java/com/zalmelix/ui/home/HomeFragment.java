/*
 * Lists home-page entries from several sources in one RecyclerView, newest first, and opens the
 * matching screen when one is tapped. View setup installs an adapter over an empty list. reload
 * runs whenever the base class reports a database update: it gathers items from four Realm tables
 * and from the blog query, sorts them and hands them to the adapter. Taps arrive through onclick
 * from the row holders. The progress bar stays visible while the list is empty.
 */
package com.zalmelix.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.ChantDetailsActivity;
import com.zalmelix.activity.ChantDetailsActivityBase;
import com.zalmelix.data.model.Blog;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Cod;
import com.zalmelix.data.model.HomePageItem;
import com.zalmelix.data.model.Instagram;
import com.zalmelix.data.model.Latestchant;
import com.zalmelix.data.model.Topchant;
import com.zalmelix.fragment.DataDependentFragmentBase;
import com.zalmelix.team445.R;
import com.zalmelix.ui.blog.BlogActivity;
import com.zalmelix.ui.instagram.InstagramActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class HomeFragment extends DataDependentFragmentBase
    implements HomeItemAdapter.OnHomeItemClickListener {

  @BindView(R.id.rvHome) RecyclerView rvHome;
  @BindView(R.id.progressBar) ProgressBar pbProgress;
  private HomeItemAdapter homeAdapter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerView();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(getString(R.string.home_title));
  }

  @Override protected void onDataDownloadFailed() {

  }

  /**
   * Only database updates refresh the list; failed downloads, favorite changes and disk errors
   * leave it as it is.
   */
  @Override protected void onDatabaseUpdated() {
    reload();
  }

  @Override protected void onFavoritesUpdated() {

  }

  @Override protected void reload() {
    List<HomePageItem> homeitems = new ArrayList<>();

    // The Realm instance is opened for these four queries and closed right after them; blogs come
    // from the fragment's query object instead.
    Realm realm = Realm.getDefaultInstance();
    homeitems.addAll(realm.where(Cod.class).findAll());
    homeitems.addAll(realm.where(Instagram.class).findAll());
    homeitems.addAll(realm.where(Latestchant.class).findAll());
    homeitems.addAll(realm.where(Topchant.class).findAll());
    realm.close();
    homeitems.addAll(query.listAllBlogsSortedByPublishDateDesc());

    Collections.sort(homeitems, new Comparator<HomePageItem>() {
      public int compare(HomePageItem o1, HomePageItem o2) {
        // Sorts by descending date: with o1 at 100 and o2 at 200 the result is 100, so o2 comes
        // first.
        return (int) (o2.getTimelineSortDate() - o1.getTimelineSortDate());
      }
    });
    ((HomeItemAdapter) rvHome.getAdapter()).updateData(homeitems);
    // update progress bar
    pbProgress.setVisibility(homeitems.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override protected void onCannotWriteToDisk() {

  }

  private void setupRecyclerView() {

    List<HomePageItem> homeitems = new ArrayList<>();

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    rvHome.setLayoutManager(layoutManager);
    // The adapter keeps this list, and updateData refills it in place, so the same adapter serves
    // every reload.
    rvHome.setAdapter(homeAdapter = new HomeItemAdapter(getActivity(), homeitems, this));

    setupAds();
  }

  private void setupAds() {
    if (ZalmeLixApp.getLocalStorage().isAdFree()) { //dont show ads if ad free package was purchased
      return;
    }
  }

  @Override public void onclick(HomePageItem item) {
    // Browsable is checked first, so an item that is both Browsable and an Instagram or a Blog
    // opens chant details; an item of no known kind is only logged.
    if (item instanceof Browsable) {
      ChantDetailsActivityBase.start(getActivity(), ChantDetailsActivity.class, getString(item.getType().getResId()),
          ((Browsable) item).getChant(), 0, true);
    } else if (item instanceof Instagram) {
      InstagramActivity.start(getActivity(), (Instagram) item);
    } else if (item instanceof Blog) {
      BlogActivity.start(getActivity(), (Blog) item);
    } else {
      Timber.v( "%s item selected",item.getType().toString());
    }
  }
}
