/*
 * Two-column grid of wallpapers. A ViewModel scoped to the fragment supplies a LiveData list that
 * the observer pushes into WallpaperAdapter. Items of view type 1 span both columns, and tapping
 * an item of type 0 shows the preview fragment with that item's preview and video URLs as
 * arguments.
 */
package app.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lanvalin.ihs.com.R;

public class WallpaperGalleryFragment extends Fragment {

    private View rootView;

    private RecyclerView recyclerView;
    private WallpaperAdapter galleryAdapter;
    private WallpaperViewModel viewModel;

    private void showPreview(int position) {
        TabItem tabItem = galleryAdapter.getItem(position);
        Bundle bundle = new Bundle();

        // The preview fragment receives the item's URLs through its arguments under these two
        // keys.
        bundle.putString("preview_url", tabItem.previewUrl);
        bundle.putString("video_url", tabItem.videoUrl);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        WallpaperPreviewFragment previewFragment = WallpaperPreviewFragment.newInstance();
        previewFragment.setArguments(bundle);
        previewFragment.show(ft, "video");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same ViewModel, and the same list, comes back after
        // recreation without a new load.
        viewModel = new ViewModelProvider(this).get(WallpaperViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_gallery_fragment, container, false);
        // A fresh adapter is made on each view creation; the observer below fills it, because
        // LiveData sends its latest value to a newly active observer.
        galleryAdapter = new WallpaperAdapter(requireContext());

        // The observer is tied to the view lifecycle owner, so it is removed with the view and
        // does not write to an adapter that has been discarded.
        final Observer<List<TabItem>> wallpapersObserver = items -> {
            galleryAdapter.setItems(items);
        };

        // Observe the LiveData returned by the ViewModel
        viewModel.getWallpapers().observe(getViewLifecycleOwner(), wallpapersObserver);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_wallpapers);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 takes both columns and other types take one. For example, types 0, 0, 1,
                // 0 lay out as a row of two, then a full-width row, then one item.
                return (galleryAdapter.getItemViewType(position) == 1) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(galleryAdapter);

        recyclerView.addOnItemTouchListener(new WallpaperAdapter.RecyclerItemTouchListener(
                requireContext(),
                recyclerView,
                new WallpaperAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // click item
                        int viewType = galleryAdapter.getItemViewType(position);
                        // Only type 0 items open a preview; taps on other types do nothing.
                        if (viewType == 0) {
                            showPreview(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }
        ));

        return rootView;
    }

}
