/*
 * Shows the installed software packages of one serial number in a grid and lets the user select
 * packages to hide, show again or delete. onActivityCreated reads the default serial number and
 * the stored car and heavy-duty serial numbers, sets up the grid, shows a loading dialog, posts
 * message 1 and starts IconLoader. IconLoader builds the full and filtered package lists on a
 * background thread and posts message 10 to uiHandler. Grid clicks toggle packages in selectedMap
 * and enable or disable the bottom buttons. The buttons pass the selection to a worker thread or
 * to a confirm dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Lists the installed software of a connector; the selected packages can be hidden, shown again or removed. */
public class DiagnosticSoftwareClearFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    static final class SerialNoHelper {
        final Context context;

        SerialNoHelper(Context context) {
            this.context = context;
        }

        /**
         * Falls back when the stored value is null or empty, so callers never get an empty serial
         * number unless the fallback itself is empty.
         */
        String getDefaultSerialNo(String fallback) {
            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            return serialNo == null || serialNo.isEmpty() ? fallback : serialNo;
        }
    }

    /** Reads the packages of the current serial number off the UI thread, then posts message 10. */
    final class IconLoader implements Runnable {
        void reload() {
            // isLoading is set here on the calling thread, before the worker starts, so it is
            // already true once reload returns.
            isLoading = true;
            new Thread(this).start();
        }

        @Override
        public void run() {
            PackageAreaKeys keys = PackageAreaKeys.getInstance(mContext);
            // Both lists are filed under key 2 and differ only in the last argument, false for the
            // full list and true for the filtered one.
            SparseArray<List<SoftPackage>> all = new SparseArray<List<SoftPackage>>();
            all.put(2, keys.getAllPackages(PackageAreaKeys.TYPE_ALL, PackageAreaKeys.AREA_DEFAULT, currentSerialNo, false));
            SparseArray<List<SoftPackage>> filtered = new SparseArray<List<SoftPackage>>();
            filtered.put(2, keys.getAllPackages(PackageAreaKeys.TYPE_ALL, PackageAreaKeys.AREA_DEFAULT, currentSerialNo, true));
            // The fields are assigned only after both lists are built, so each field is replaced
            // as a whole rather than filled in place.
            allPackages = all;
            filteredPackages = filtered;
            uiHandler.sendEmptyMessage(10);
        }
    }

    TextView serialNoView;
    final List<Button> bottomButtons = new ArrayList<Button>();
    GridView gridView;
    CarIconGridAdapter iconAdapter;
    ProgressDialog loadingDialog;
    Dialog loginDialog;
    String currentSerialNo = "";
    List<String> serialNoList = new ArrayList<String>();
    /**
     * Keyed by softPackageId, so two list entries with the same id count as one selection.
     */
    final Map<String, SoftPackage> selectedMap = new HashMap<String, SoftPackage>();
    SparseArray<List<SoftPackage>> allPackages;
    SparseArray<List<SoftPackage>> filteredPackages;
    SerialNoHelper serialNoHelper;
    DbManager softwareDbManager;
    final IconLoader iconLoader = new IconLoader();
    final Handler uiHandler = new DiagnosticSoftwareClearHandler(this);
    boolean isFiltered;
    boolean isLoading;
    boolean isForeground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnostic_software_clear, container, false);
        serialNoView = (TextView) view.findViewById(R.id.tv_serialno);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // The order of this array sets the order in bottomButtons: hide, unhide, delete.
        for (int id : new int[]{R.id.btn_hide, R.id.btn_unhide, R.id.btn_delete}) {
            Button button = (Button) view.findViewById(id);
            button.setOnClickListener(this);
            bottomButtons.add(button);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        serialNoHelper = new SerialNoHelper(mContext);
        softwareDbManager = DbManager.getInstance(mContext);
        // An empty fallback leaves currentSerialNo as "" when no default serial number is stored.
        currentSerialNo = serialNoHelper.getDefaultSerialNo("");
        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        // Null, empty and repeated values are skipped, so if both stored numbers are "A1" the list
        // holds one entry, and if both are empty it stays empty.
        for (String serialNo : new String[]{carSerialNo, heavydutySerialNo}) {
            if (serialNo != null && !serialNo.isEmpty() && !serialNoList.contains(serialNo)) {
                serialNoList.add(serialNo);
            }
        }
        iconAdapter = new CarIconGridAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(this);
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage(getString(R.string.caricon_loading));
        loadingDialog.show();
        // The loading dialog is shown and message 1 is posted before the loader thread starts, so
        // they come before message 10 from IconLoader.
        uiHandler.sendEmptyMessage(1);
        iconLoader.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Matches on the visible label, so every button whose text equals the given text is changed,
     * not just the first.
     */
    final void resetBottomRightEnableByText(List<Button> buttons, String text, boolean enabled) {
        for (Button button : buttons) {
            if (text.equals(button.getText().toString())) {
                button.setEnabled(enabled);
            }
        }
    }

    /**
     * True when neither a car nor a heavy-duty serial number is stored.
     */
    final boolean isDemoOnly() {
        return serialNoList.isEmpty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftPackage softPackage = (SoftPackage) parent.getItemAtPosition(position);
        // The selected flag lives on the package object itself, and the adapter is refreshed below
        // so the grid redraws it.
        softPackage.selected = !softPackage.selected;
        if (softPackage.selected) {
            selectedMap.put(softPackage.softPackageId, softPackage);
        } else {
            selectedMap.remove(softPackage.softPackageId);
        }
        iconAdapter.notifyDataSetChanged();
        // All three bottom buttons are enabled only while at least one package is selected.
        for (Button button : bottomButtons) {
            button.setEnabled(!selectedMap.isEmpty());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shows the known serial numbers in a popup anchored to the serial number view, and the
        // chosen item is handled by IconItemClickListener.
        if (id == R.id.tv_serialno) {
            ListPopupWindow popup = new ListPopupWindow(mContext);
            popup.setAnchorView(serialNoView);
            popup.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, serialNoList));
            popup.setOnItemClickListener(new IconItemClickListener(this, serialNoList));
            popup.show();
        } else if (selectedMap.isEmpty()) {
            return;
        } else if (id == R.id.btn_hide || id == R.id.btn_unhide) {
            loadingDialog.show();
            // Hide and unhide share one runnable, which gets 1 for hide and 0 for unhide, and the
            // loading dialog is shown before the thread starts.
            new Thread(new HideIconsRunnable(this, id == R.id.btn_hide ? 1 : 0)).start();
        } else if (id == R.id.btn_delete) {
            new DeleteSoftwareCallback(this).showConfirmDialog(mContext, getString(R.string.dialog_title_default),
                    getString(R.string.btn_delmode));
        }
    }
}
