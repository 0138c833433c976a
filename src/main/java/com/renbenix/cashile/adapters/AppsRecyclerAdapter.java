package com.renbenix.cashile.adapters;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.AppsListFragment;
import com.renbenix.cashile.model.WidgetAppState;

import java.util.List;

/**
 * Lists the installed apps with their icon and label; a checked box hides the widget while that
 * app is in front, and the choice is saved with the app's widget states.
 */
public class AppsRecyclerAdapter extends RecyclerView.Adapter<AppsRecyclerAdapter.AppViewHolder> {

    private final LayoutInflater mInflater;
    private final List<ApplicationInfo> mApplications;
    private final PackageManager mPackageManager;
    private final CashileApplication mApp = CashileApplication.getInstance();

    public AppsRecyclerAdapter(CashileActivity activity, AppsListFragment parentFragment,
                               List<ApplicationInfo> applications, PackageManager packageManager) {
        mInflater = LayoutInflater.from(activity);
        mApplications = applications;
        mPackageManager = packageManager;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(mInflater.inflate(R.layout.apps_recycler_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        ApplicationInfo info = mApplications.get(position);
        holder.icon.setImageDrawable(info.loadIcon(mPackageManager));
        holder.name.setText(info.loadLabel(mPackageManager));
        final WidgetAppState state = findState(info.packageName);
        holder.hide.setOnCheckedChangeListener(null);
        holder.hide.setChecked(state != null && state.isState());
        holder.hide.setOnCheckedChangeListener((button, isChecked) -> {
            if (state != null) {
                state.setState(isChecked);
                mApp.saveWidgetAppStateList();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApplications.size();
    }

    private WidgetAppState findState(String packageName) {
        List<WidgetAppState> states = mApp.getWidgetAppStateList();
        if (states != null) {
            for (WidgetAppState state : states) {
                if (packageName.equals(state.getPackageMain())) {
                    return state;
                }
            }
        }
        return null;
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox hide;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            name = (TextView) itemView.findViewById(R.id.app_name);
            hide = (CheckBox) itemView.findViewById(R.id.app_state_checkbox);
        }
    }
}
