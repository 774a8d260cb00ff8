/*
 * Navigation drawer adapter over a fixed list of MenuItems added in constructor order. getCount
 * hides the last entry once the app is ad-free, so AD_FREE has to stay last for the right item to
 * disappear. getView reuses rows; scarf items get team colours read from Realm, and the rest get
 * an icon drawable. getPosition maps a LeftMenuItem back to its index among the visible entries.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.model.Query;
import com.zalmelix.team445.R;
import com.zalmelix.view.TeamIconView;

import io.realm.Realm;

/**
 * Menu adapter for global navigation
 */
public class MenuAdapter extends ArrayAdapter<MenuAdapter.MenuItem> {
    /**
     * Team whose colours paint the scarf icons.
     */
    private static final int TEAM_ID = 445;

    public MenuAdapter(Context context) {
        super(context, 0);
        add(new MenuItem(LeftMenuItem.HOME, R.drawable.ic_action_home,R.string.menu_home));
        add(new MenuItem(LeftMenuItem.RECORD, R.drawable.microphone,R.string.menu_record));
        // The two-argument constructor makes scarf items, which have no icon resource.
        add(new MenuItem(LeftMenuItem.BROWSE, R.string.menu_browse));
        add(new MenuItem(LeftMenuItem.TEAM_NEW_CHANTS, R.string.menu_team_new_chants));
        add(new MenuItem(LeftMenuItem.STAFF_PICKS, R.drawable.ic_bullseye,R.string.menu_staff_picks));
        add(new MenuItem(LeftMenuItem.All_NEW_CHANTS, R.drawable.new_chants,R.string.menu_all_new_chants));
        add(new MenuItem(LeftMenuItem.FAVOURITES, R.drawable.favourites,R.string.menu_favourites));
        add(new MenuItem(LeftMenuItem.AD_FREE, R.drawable.upgrade,R.string.menu_ad_free));
    }

    public int getPosition(LeftMenuItem leftMenuItem) {
        // Searches only the visible entries, so items not added here (CHANTS_OF_THE_DAY, SETTINGS)
        // and a hidden AD_FREE fall back to 0, the HOME position.
        for (int i = 0; i < getCount(); i++)
            if (getItem(i).getItemId() == leftMenuItem)
                return i;
        return 0;
    }

    @Override
    public int getCount() {
        // Eight items are added; when ad-free this returns 7, leaving AD_FREE at index 7 out of
        // range.
        int count = super.getCount();
        // the ad-free item is last and is hidden once purchased
        if (ZalmeLixApp.getLocalStorage().isAdFree())
            count--;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        // Both kinds use the view with id icon, cast to the type that kind of item needs.
        if (getItem(position).isScarf()) {
            TeamIconView teamIconView = (TeamIconView) convertView
                    .findViewById(R.id.icon);
            // Opens a default Realm for each scarf row drawn and closes it once the colours are set.
            Realm realm = Realm.getDefaultInstance();
            teamIconView.setColors(new Query(realm).findTeamById(TEAM_ID).getTeamcolour());
            realm.close();
        } else {
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.icon);
            // getIconResid unboxes the Integer, which is only non-null for non-scarf items, so it
            // is only called in this branch.
            imageView.setImageResource(getItem(position).getIconResid());

        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(getItem(position).getTitleResId());

        return convertView;

    }

    public static class MenuItem {

        private final LeftMenuItem itemId;
        /**
         * Integer, so scarf items can hold null.
         */
        private final Integer iconResid;
        private final int titleResId;
        private final boolean isScarf;

        public MenuItem(LeftMenuItem itemId, int iconResId, int titleResId) {
            this.itemId = itemId;
            this.iconResid = iconResId;
            this.titleResId = titleResId;
            isScarf = false;
        }

        public MenuItem(LeftMenuItem itemId, int titleResId) {
            this.itemId = itemId;
            this.iconResid = null;
            this.titleResId = titleResId;
            isScarf = true;
        }

        public boolean isScarf() {
            return isScarf;
        }

        public int getIconResid() {
            return iconResid;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public LeftMenuItem getItemId() {
            return itemId;
        }
    }

    /**
     * CHANTS_OF_THE_DAY and SETTINGS are never added to the menu, so getPosition returns 0 for
     * them.
     */
    public static enum LeftMenuItem {

        HOME,
        RECORD,
        BROWSE,
        TEAM_NEW_CHANTS,
        All_NEW_CHANTS,
        FAVOURITES,
        CHANTS_OF_THE_DAY,
        SETTINGS,
        AD_FREE,
        STAFF_PICKS


    }
}
