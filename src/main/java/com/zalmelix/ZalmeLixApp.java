package com.zalmelix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.otto.Bus;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.local_storage.CloudStorage;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.data.model.Team;
import com.zalmelix.events.RealmInitializationFinishedEvent;
import com.zalmelix.service.HousekeepingService;
import com.zalmelix.team445.R;
import com.zalmelix.util.GoogleTagContainerHolderSingleton;
import com.zalmelix.util.ZalmelixAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import timber.log.Timber;

/**
 * Application entry point; holds the app-wide storages, event bus and analytics.
 */
public class ZalmeLixApp extends Application {

    private static final String TAG_MANAGER_CONTAINER_ID = "GTM-0000000";

    private static LocalStorage localStorage;
    private static CloudStorage cloudStorage;
    private static ZalmelixAnalytics analytics;
    private static Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());

        localStorage = new LocalStorage(this);
        cloudStorage = new CloudStorage(this);
        bus = new Bus();
        analytics = new ZalmelixAnalytics(this);
        if (localStorage.getDeviceId() == null) {
            localStorage.setDeviceId(UUID.randomUUID().toString());
        }

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .initialData(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        loadInitialData(realm);
                    }
                })
                .build());

        ChantLocal.initDirs(this);
        HousekeepingService.startDailyHousekeepingAlarm(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        PendingResult<ContainerHolder> pending = TagManager.getInstance(this)
                .loadContainerPreferNonDefault(TAG_MANAGER_CONTAINER_ID, R.raw.gtm_default_container);
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                GoogleTagContainerHolderSingleton.setContainerHolder(containerHolder);
            }
        });
    }

    /**
     * Runs once, when the Realm file is created: stores the bundled team data, then tells the
     * screens on the main thread that they can query it.
     */
    private void loadInitialData(Realm realm) {
        try (InputStream in = getAssets().open("initial_data.json")) {
            realm.createOrUpdateAllFromJson(Team.class, in);
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bus.post(new RealmInitializationFinishedEvent());
            }
        });
    }

    public static LocalStorage getLocalStorage() {
        return localStorage;
    }

    public static CloudStorage getCloudStorage() {
        return cloudStorage;
    }

    public static ZalmelixAnalytics getAnalytics() {
        return analytics;
    }

    public static Bus getBus() {
        return bus;
    }

    /**
     * Spends one ringtone coin on a chant and records it as bought; a chant already bought costs
     * nothing, and Integer.MAX_VALUE coins stand for unlimited ones.
     */
    public static void spendCoin(long chantId) {
        ArrayList<Long> ringtones = cloudStorage.getRingtones();
        if (ringtones.contains(chantId)) {
            return;
        }
        ringtones.add(chantId);
        cloudStorage.setRingtones(ringtones);
        int coins = localStorage.getCoinsLeft();
        if (coins != Integer.MAX_VALUE) {
            localStorage.setCoinsLeft(coins - 1);
        }
    }
}
