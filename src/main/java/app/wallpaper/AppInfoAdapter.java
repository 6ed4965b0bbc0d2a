/*
 * Array adapter that binds each AppInfo to a row inflated from app_info_item: Glide loads the
 * image URL into the preview and the title fills the text view. Rows reuse any recycled view the
 * list passes in.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lanvalin.ihs.com.R;

public class AppInfoAdapter extends ArrayAdapter<AppInfo> {
    private Context context;
    private List<AppInfo> items;
    private AppInfo currentItem;

    private LayoutInflater inflater;

    public AppInfoAdapter(Context context, int resourceId, List<AppInfo> items) {
        super(context, resourceId, items);
        this.context = context;
        // This is the same list handed to super, so items.get(position) matches what getItem
        // returns.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflates only when there is no recycled view; attachToRoot is false because the ListView
        // adds the row itself.
        if (v == null) {
            v = inflater.inflate(R.layout.app_info_item, parent, false);
        }

        // This is overwritten on every call, so it holds only the row bound most recently.
        currentItem = items.get(position);
        // For a null entry, a recycled view keeps showing the contents of its previous row.
        if (currentItem != null) {
            TextView tvName = (TextView) v.findViewById(R.id.textAppName);
            ImageView imgPreview = (ImageView) v.findViewById(R.id.imgPromo);
            Glide.with(context).load(currentItem.getImageUrl()).into(imgPreview);
            tvName.setText(currentItem.getTitle());
        }
        return v;
    }
}
