/*
 * Shows the TPMS region choice as a list built in code, one row per entry of the regions table.
 * The adapter reads that table for rows and ids, and checks a row's box when its id equals the
 * saved KEY_REGION preference. RegionItemClickListener writes that preference and refreshes the
 * adapter, so the table, the preference and the check marks all share the same ids.
 */
package com.renvenix.x431pro.module.tpms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * Region hub used for TPMS
 */
public class TpmsRegionFragment extends BaseFragment {

    /**
     * Each row is {region id, title string resource}; the id is what gets saved and compared,
     * while the row order only sets the display order.
     */
    int[][] regions = {
            {0, R.string.diagnose_america_title},
            {1, R.string.diagnose_europe_title}
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams);
        RegionAdapter regionAdapter = new RegionAdapter();
        listView.setAdapter(regionAdapter);
        listView.setOnItemClickListener(new RegionItemClickListener(this, regionAdapter));
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume marks this page in the shared selection holder and sets the title bar's
        // right menu to the home button.
        MineInstanceHolder.getInstance().setSelectedIndex(47);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    final class RegionAdapter extends BaseAdapter {

        private int[] getRegion(int id) {
            return regions[id];
        }

        @Override
        public int getCount() {
            return regions.length;
        }

        @Override
        public Object getItem(int position) {
            return getRegion(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the region id, not the position.
            return getRegion(position)[0];
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            RegionViewHolder holder;
            // Recycled rows keep their holder in the view tag, so the view lookups run only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_tpms_region, null);
                holder = new RegionViewHolder();
                holder.checkBox = convertView.findViewById(com.artifex.mupdflib.R.id.checkbox);
                holder.label = convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (RegionViewHolder) convertView.getTag();
            }
            boolean isTablet = AppUtils.isTablet(GDApplication.getAppContext());
            // With no saved value, the row with id 0 is checked. On a tablet the comparison is
            // against 2, which no row in the table carries, so no row is checked.
            holder.checkBox.setChecked(getRegion(position)[0] ==
                    (isTablet ? 2 : PreferenceHelper.getInstance(GDApplication.getAppContext())
                            .getInt("KEY_REGION", 0)));
            holder.label.setText(getRegion(position)[1]);
            return convertView;
        }
    }

    final class RegionViewHolder {
        CheckBox checkBox;
        TextView label;
    }

}
