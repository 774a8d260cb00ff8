package com.zalmelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmelix.data.model.Cod;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;

/**
 * Details of a chant of the day, with the day's description and date.
 */
public class ChantOfTheDayDetailsActivity extends ChantDetailsActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cod cod = query.findCodById(getBrowsable().getChant().getId());
        TextView description = (TextView) findViewById(R.id.description);
        description.setText(cod.getDescription());
        description.setVisibility(View.VISIBLE);
        TextView date = (TextView) findViewById(R.id.date);
        date.setText(DateUtils.getDateFromUnix(cod.getCodReleaseDate() * 1000L));
        date.setVisibility(View.VISIBLE);
    }
}
