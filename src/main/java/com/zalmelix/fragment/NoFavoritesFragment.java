/*
 * Shows the screen for an empty favourites list: a promo line built from three strings, and a
 * button that asks the host through callBack to switch to another section.
 */
package com.zalmelix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmelix.team445.R;

public class NoFavoritesFragment extends FragmentBase {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View v = inflater.inflate(R.layout.fragment_no_favorites, null);

        TextView textView = (TextView) v.findViewById(R.id.fav_promo);

        // The three strings are joined with " | ", giving A | B | C.
        String text = getString(R.string.nofaves_promo1) + " | " +
                getString(R.string.nofaves_promo2) + " | " +
                getString(R.string.nofaves_promo3);
        textView.setText(text);

        Button browseChants = (Button) v.findViewById(R.id.browse_chants);
        browseChants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pick the screen to open depending on whether team 445 has any chants
                if (query.getChantCountForTeam(445L) > 0L) {
                    // If callBack is null, the click does nothing in either branch.
                    if (callBack != null) {
                        callBack.onSelectFragment(2);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onSelectFragment(5);
                    }
                }
            }
        });

        return v;
    }
}
