package com.zalmelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.fragment.PlayerFragment;
import com.zalmelix.team445.R;

import java.util.Collections;
import java.util.List;

/**
 * Details of one chant of a list: its texts, the chant menu and a player for it.
 */
public abstract class ChantDetailsActivityBase extends ZalmelixActivityBase {

    /**
     * Static like the player's list, so only the title, position and flags go in the intent.
     */
    private static List<Browsable> chants;

    private PlayerFragment playerFragment;
    private boolean autoPlay;

    public static void start(Activity activity, Class clazz, String title, List<Browsable> chants, int position,
                             int requestCode, boolean autoPlay, boolean allFreePlay) {
        ChantDetailsActivityBase.chants = chants;
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        intent.putExtra("autoPlay", autoPlay);
        intent.putExtra("allFreePlay", allFreePlay);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, Class clazz, String title, Chant chant, int position, boolean allFreePlay) {
        start(activity, clazz, title, Collections.<Browsable>singletonList(chant), position, 0, false, allFreePlay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chant_details_activity);
        setTitle(getIntent().getStringExtra("title"));
        autoPlay = getIntent().getBooleanExtra("autoPlay", false);

        Chant chant = getBrowsable().getChant();
        ((TextView) findViewById(R.id.chant_title)).setText(chant.getName());
        ((TextView) findViewById(R.id.team_name)).setText(chant.getTeam() != null ? chant.getTeam().getName() : "");
        ((TextView) findViewById(R.id.blurb)).setText(chant.getBlurb());
        ((TextView) findViewById(R.id.lyrics)).setText(chant.getLyrics());
        findViewById(R.id.more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreButtonClick(v, getBrowsable());
            }
        });

        playerFragment = PlayerFragment.newInstance();
        playerFragment.setAllFreePlay(getIntent().getBooleanExtra("allFreePlay", false));
        getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commit();
    }

    /**
     * The player's views exist once the activity has started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playerFragment.setChant(chants, getIntent().getIntExtra("position", 0), getIntent().getStringExtra("title"));
    }

    /**
     * The player can play once it is resumed.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (autoPlay) {
            autoPlay = false;
            playerFragment.playChant();
        }
    }

    protected Browsable getBrowsable() {
        return chants.get(getIntent().getIntExtra("position", 0));
    }
}
