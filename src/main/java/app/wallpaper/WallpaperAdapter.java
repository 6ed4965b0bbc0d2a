/*
 * Feeds a RecyclerView grid from a list of TabItems: ordinary rows show a half-size Glide
 * thumbnail of the item's previewUrl, and seven fixed positions show a native ad instead. Ad rows
 * sit inside the item count rather than being added to it, so the TabItem at an ad position is
 * never drawn. RecyclerItemTouchListener turns taps and long presses on child views into
 * OnItemClickListener calls that carry the adapter position, which callers can pass to getItem.
 */
package app.wallpaper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.style.StyleSet;
import lanvalin.ihs.com.R;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created empty in the constructor and refilled in place by setItems.
     */
    private List<TabItem> items;


    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public NativeAdViewHolder(View view) {
            super(view);
            this.templateView = (TemplateView) view.findViewById(R.id.my_template);
        }
    }

    public WallpaperAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The count is just the list size, so ad slots only appear inside it; with 10 items, only
        // position 6 becomes an ad.
        return this.items.size();
    }


    // Native ads are shown at these fixed positions
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for an ad row and 0 for a thumbnail; onCreateViewHolder and onBindViewHolder
        // both branch on these same two values.
        return Arrays.asList(6, 19, 32, 41, 58, 67, 86).contains(position) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            Glide.with(this.context).load(this.items.get(position).previewUrl).sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(((ThumbnailViewHolder) holder).thumbnail);
            return;
        }
        // Each bind of an ad row sends a new ad request, and a recycled ad holder keeps showing
        // its earlier ad until this listener replaces it.
        new AdLoader.Builder(this.context, this.context.getString(R.string.admob_native_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                final StyleSet styles = new StyleSet.StyleHolder().getStyleSet();
                ((NativeAdViewHolder) holder).templateView.setStyles(styles);
                ((NativeAdViewHolder) holder).templateView.setNativeAd(nativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ads, null, false);
            return new NativeAdViewHolder(view);
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_thumbnail, null, false);
        return new ThumbnailViewHolder(view);
    }

    /**
     * There is no bounds check, so a position of -1 or one past the end throws
     * IndexOutOfBoundsException.
     */
    public TabItem getItem(int position) {
        return this.items.get(position);
    }

    public void setItems(List<TabItem> newItems) {
        if (this.items != null) {
            // The adapter keeps its own list and copies newItems into it, so later changes to the
            // caller's list are not seen until setItems is called again.
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }
        this.items = newItems;
    }

    /**
     * Positions come from getChildAdapterPosition, which can be RecyclerView.NO_POSITION (-1)
     * while the adapter is changing.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private OnItemClickListener listener;

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true on the up event of a tap makes the detector's onTouchEvent
                    // report it, which onInterceptTouchEvent takes as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // A long press is found from the press coordinates and fires straight from the
                    // detector, not through onInterceptTouchEvent.
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child != null && onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Because of short-circuiting, the detector only receives events that land on a child
            // while a listener is set. A click fires only when the detector reports a completed
            // tap.
            if (!(child == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent))) {
                this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Never intercepting leaves scrolling and the children's own touch handling untouched.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }
    }
}
