/*
 * Shows a grid of remote apps that arrive in SharedData.appList after the view is built.
 * onCreateView hides the grid, shows the spinner and posts AppsLoadPoller, which checks every
 * second and either installs UpdatedAppsAdapter or shows the error and retry views.
 * RetryClickListener requests the feed again. AppItemClickListener opens an app's link for a
 * result, so onActivityResult can rebuild the list. The poller and listeners reach the views,
 * handler, counter and adapter through this fragment's fields.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class UpdatedAppsFragment extends Fragment {

    public static int sSelectedIndex = -1;
    public static boolean sLoaded;
    public int retryCounter = 0;
    int screenWidth, screenHeight;
    Context appContext;
    GridView gridView;
    TextView errorText;
    RelativeLayout retryLayout;
    ProgressBar progressBar;
    Handler handler = new Handler();
    public UpdatedAppsAdapter adapter;
    /**
     * Created once per fragment so that the same instance can be posted and later removed from the
     * handler.
     */
    final Runnable pollRunnable = new AppsLoadPoller(this);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked: any result refreshes the installed apps and keeps only the
        // entries that loadUndowloadedApp returns. The list is copied into MainActivity.appList
        // before SharedData.appList is cleared, so the filter works from the full list.
        SharedData.installedApps = MainActivity.getInstalledApps();
        MainActivity.appList.clear();
        MainActivity.appList.addAll(SharedData.appList);
        SharedData.appList.clear();
        SharedData.appList.addAll(MainActivity.loadUndowloadedApp(MainActivity.appList));

        // The adapter exists only after the poller has seen items, so a result that arrives
        // earlier skips the refresh.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "onCreate");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updatedapps, container, false);
        appContext = getActivity();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // screenWidth has to be set here, before the poller creates the adapter, which sizes cells
        // from it.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridView1);
        gridView.setVisibility(View.GONE);

        errorText = (TextView) view.findViewById(R.id.net_error);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        errorText.setVisibility(View.GONE);

        retryLayout = (RelativeLayout) view.findViewById(R.id.retry);
        ViewGroup.LayoutParams layoutParams = retryLayout.getLayoutParams();
        // On a 1080 by 1920 screen, the retry view is 540 - 135 = 405 px wide and 160 px tall.
        layoutParams.width = (screenWidth / 2) - ( screenWidth / 8);
        layoutParams.height = (screenHeight / 12);
        retryLayout.setVisibility(View.GONE);
        retryLayout.setOnClickListener(new RetryClickListener(this, view));

        // The first check runs one second after the view is made.
        handler.postDelayed(pollRunnable, 1000);

        gridView.setOnItemClickListener(new AppItemClickListener(this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
