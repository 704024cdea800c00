/*
 * Fills a chooser dialog's list with RouteInfo rows. getView draws each route's name, an optional
 * description and an icon, either loaded from its URI or picked from four theme drawables.
 * onItemClick selects an enabled route through RouteController and then dismisses the owning
 * dialog. Enabled state is applied in three places that must stay in step: isEnabled for the list,
 * setEnabled on the row view, and the guard in onItemClick. The theme drawables are read once in
 * the constructor and reused for every row.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Adapter of routes for {@link ChooserDialog}.
 */
public final class RouteChooserAdapter extends ArrayAdapter<RouteInfo> implements
        AdapterView.OnItemClickListener {
    public final LayoutInflater mInflater;
    public final Drawable mDefaultIcon;
    public final Drawable mTvIcon;
    public final Drawable mSpeakerIcon;
    public final Drawable mSpeakerGroupIcon;

    public final ChooserDialog dialog;

    public RouteChooserAdapter(ChooserDialog dialog, Context context, ArrayList<RouteInfo> routes) {
        super(context, 0, routes);
        this.dialog = dialog;
        mInflater = LayoutInflater.from(context);
        // The index passed to getDrawable follows this array's order, so reordering the attributes
        // means changing indices 0 to 3 below; recycle must come after all four reads.
        TypedArray styledAttributes =
                getContext()
                        .obtainStyledAttributes(
                                new int[] {
                                    AttrIds2.mediaRouteDefaultIconDrawable,
                                    AttrIds2.mediaRouteTvIconDrawable,
                                    AttrIds2.mediaRouteSpeakerIconDrawable,
                                    AttrIds2.mediaRouteSpeakerGroupIconDrawable
                                });
        mDefaultIcon = styledAttributes.getDrawable(0);
        mTvIcon = styledAttributes.getDrawable(1);
        mSpeakerIcon = styledAttributes.getDrawable(2);
        mSpeakerGroupIcon = styledAttributes.getDrawable(3);
        styledAttributes.recycle();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, so disabled routes are
        // not selectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so inflation happens only for a new row; attachToRoot is false
            // because the list adds the view itself.
            convertView = mInflater.inflate(LayoutResources.mr_chooser_list_item, parent, false);
        }

        RouteInfo route = getItem(position);
        TextView text1 = (TextView) convertView.findViewById(IdResources.mr_chooser_route_name);
        TextView text2 = (TextView) convertView.findViewById(IdResources.mr_chooser_route_desc);
        text1.setText(route.name);
        final String routeDesc = route.description;
        final int routeType = route.type;
        // Only route types 2 and 1 show their description
        if ((routeType == 2 || routeType == 1)
                && !TextUtils.isEmpty(routeDesc)) {
            text1.setGravity(Gravity.BOTTOM);
            text2.setVisibility(View.VISIBLE);
            text2.setText(routeDesc);
        } else {
            text1.setGravity(Gravity.CENTER_VERTICAL);
            text2.setVisibility(View.GONE);
            // Clearing the text matters because a recycled row may still hold a previous route's
            // description.
            text2.setText("");
        }
        convertView.setEnabled(route.enabled);

        ImageView iconView =
                (ImageView) convertView.findViewById(IdResources.mr_chooser_route_icon);
        // The icon step is skipped when the row layout has no icon view.
        if (iconView != null) {
            Drawable iconDrawable = null;
            final Uri iconUri = route.iconUri;
            if (iconUri != null) {
                try {
                    InputStream is = getContext().getContentResolver().openInputStream(iconUri);
                    // A stream that cannot be decoded yields null, and an unreadable URI throws
                    // IOException; both leave iconDrawable null so the theme fallback below
                    // applies.
                    Drawable drawable = Drawable.createFromStream(is, null);
                    if (drawable != null) {
                        iconDrawable = drawable;
                    }
                } catch (IOException e) {
                    Log.w("MediaRouteChooserDialog", "Failed to load " + iconUri, e);
                }
            }
            // Fallback by iconType: 1 gives the TV icon and 2 the speaker icon. Any other value
            // gives the group icon for a RouteGroupInfo and the default icon otherwise, e.g.
            // iconType 0 on a plain route shows mDefaultIcon.
            if (iconDrawable == null) {
                switch (route.iconType) {
                    case 1:
                        iconDrawable = mTvIcon;
                        break;
                    case 2:
                        iconDrawable = mSpeakerIcon;
                        break;
                    default:
                        if (route instanceof RouteGroupInfo) {
                            iconDrawable = mSpeakerGroupIcon;
                        } else {
                            iconDrawable = mDefaultIcon;
                        }
                        break;
                }
            }
            iconView.setImageDrawable(iconDrawable);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RouteInfo route = getItem(position);
        // Clicks on disabled routes do nothing and leave the dialog open; ensureInitialized runs
        // before the static router is read.
        if (route.enabled) {
            RouteController.ensureInitialized();
            RouteController.router.selectRoute(route, 3);
            dialog.dismiss();
        }
    }
}
