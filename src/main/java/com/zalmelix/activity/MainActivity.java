package com.zalmelix.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.adapter.ChantsAdapterBase;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.billing.ZalmeLixBilling;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.fragment.AllNewChantsFragment;
import com.zalmelix.fragment.BrowseFragmentBase;
import com.zalmelix.fragment.ChantsOfTheDayFragment;
import com.zalmelix.fragment.FavoritesFragment;
import com.zalmelix.fragment.FragmentBase;
import com.zalmelix.fragment.PlayerFragment;
import com.zalmelix.fragment.RecordChantFragment;
import com.zalmelix.fragment.StaffPicksFragment;
import com.zalmelix.fragment.TeamChantTypePagerFragment;
import com.zalmelix.fragment.TeamNewChantsFragment;
import com.zalmelix.gcm.RegistrationIntentService;
import com.zalmelix.interf.ChantList;
import com.zalmelix.service.DataService;
import com.zalmelix.team445.R;
import com.zalmelix.ui.home.HomeFragment;
import com.zalmelix.ui.mychants.MyChantsFragment;

import java.util.List;

/**
 * Main screen: the navigation drawer, the selected section and the player bar of the chosen
 * chant.
 */
public class MainActivity extends ZalmelixActivityBase implements BrowseFragmentBase.ChantBrowserListener,
        ChantsAdapterBase.OnMoreButtonClickListener, FragmentBase.FragmentCallBack {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuAdapter menuAdapter;
    private PlayerFragment playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        menuAdapter = new MenuAdapter(this);
        mDrawerList.setAdapter(menuAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectFragment(position);
            }
        });
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playerFragment = PlayerFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commit();
        if (savedInstanceState == null) {
            onSelectFragment(menuAdapter.getPosition(MenuAdapter.LeftMenuItem.HOME));
        }

        DataService.start(this, "com.zalmelix.intent.action.ACTION_REFRESH_DATA");
        if (ZalmeLixApp.getLocalStorage().getGcmRegistrationId() == null) {
            RegistrationIntentService.start(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the section at a position of the navigation menu.
     */
    @Override
    public void onSelectFragment(int position) {
        switch (menuAdapter.getItem(position).getItemId()) {
            case HOME:
                showFragment(new HomeFragment());
                break;
            case RECORD:
                showFragment(new RecordChantFragment());
                break;
            case BROWSE:
                showFragment(new TeamChantTypePagerFragment());
                break;
            case TEAM_NEW_CHANTS:
                showFragment(new TeamNewChantsFragment());
                break;
            case STAFF_PICKS:
                showFragment(new StaffPicksFragment());
                break;
            case All_NEW_CHANTS:
                showFragment(new AllNewChantsFragment());
                break;
            case FAVOURITES:
                showFragment(new FavoritesFragment());
                break;
            case CHANTS_OF_THE_DAY:
                showFragment(new ChantsOfTheDayFragment());
                break;
            case SETTINGS:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case AD_FREE:
                billingProcessor.purchase(this, ZalmeLixBilling.InAppProducts.all_ringtones_ad_free.toString());
                break;
        }
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_chants_of_the_day:
                showFragment(new ChantsOfTheDayFragment());
                return true;
            case R.id.menu_my_chants:
                showFragment(new MyChantsFragment());
                return true;
            case R.id.menu_my_ringtones:
                startActivity(new Intent(this, RingtonesActivity.class));
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the player bar and plays the chosen chant of the list.
     */
    @Override
    public void onChantSelected(List<Browsable> chants, int position) {
        findViewById(R.id.player_container).setVisibility(View.VISIBLE);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        playerFragment.setAllFreePlay(current instanceof BrowseFragmentBase && ((BrowseFragmentBase) current).isWholeListFreePlay());
        String title = current instanceof ChantList ? ((ChantList) current).getPlaylistTitle() : String.valueOf(getTitle());
        playerFragment.setChant(chants, position, title);
        playerFragment.playChant();
    }

    /**
     * The record screen asks for the microphone through this activity, so the answer is handed on
     * to the section shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current != null) {
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        super.onProductPurchased(productId, details);
        removeAd();
    }

    /**
     * The drawer hides its ad-free entry once ads are bought away.
     */
    @Override
    public void removeAd() {
        menuAdapter.notifyDataSetChanged();
    }
}
