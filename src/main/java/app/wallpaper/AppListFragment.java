/*
 * List screen of apps fetched as JSON. onCreate installs an empty adapter and starts a load with a
 * progress dialog, and a swipe-to-refresh starts another load without one. When a load finishes,
 * the dialog and spinner are cleared, the response is parsed, and a non-empty result replaces the
 * adapter. Tapping a row opens a market link for that app's package.
 */
package app.wallpaper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lanvalin.ihs.com.R;

public class AppListFragment extends ListFragment {

    private List<AppInfo> apps;
    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Reassigned after each successful load, so onListItemClick reads the rows currently shown.
     */
    AppInfoAdapter adapter;

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        AppInfo item = adapter.getItem(position);
        if (item != null) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id=" + item.getPackageName()));
            startActivity(goToMarket);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so rootView is already set; the empty view shows while the list
        // has no rows.
        getListView().setEmptyView(rootView.findViewById(android.R.id.empty));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        apps = new ArrayList<AppInfo>();
        adapter = new AppInfoAdapter(getActivity(),R.layout.app_info_item,apps);
        setListAdapter(adapter);

        try {
            // onPostExecute reads swipeRefresh, which onCreateView assigns, so the view must exist
            // by the time this fetch returns.
            new LoadAppsTask(true).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment2, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Passes false because the swipe spinner already shows progress, so no dialog
                    // is created.
                    new LoadAppsTask(false).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        private boolean showProgress;

        public LoadAppsTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        /**
         * Runs on a background thread; the returned String reaches onPostExecute on the main
         * thread.
         */
        @Override
        protected String doInBackground(Void... v) {
            return NetworkUtils.fetchText("https://files.example/apps.json?dl=1", "https://files.example/apps.json?dl=1");
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);

            // progressDialog stays null on refresh runs, because onPreExecute creates it only when
            // showProgress is true.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The spinner is stopped before parsing, so it stops even when the response cannot be
            // parsed.
            swipeRefresh.setRefreshing(false);

            try {
                // If parsing throws, apps keeps its previous list: the empty one from onCreate, or
                // the last one loaded.
                apps = NetworkUtils.parseAppList(jsonResponse, requireContext().getPackageName());
            } catch (Exception e) {
            }
            // A null or empty result leaves the current adapter in place, so a failed refresh
            // keeps the old rows on screen.
            if (apps != null && apps.size() > 0) {
                // A new adapter is needed because apps now refers to a different list object than
                // the old adapter holds.
                adapter = new AppInfoAdapter(getActivity(), R.layout.app_info_item, apps);
                setListAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading data...");
                progressDialog.setIndeterminate(false);
                // The user can dismiss the dialog with back while the task keeps running, which is
                // why onPostExecute checks isShowing.
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }
    }
}
