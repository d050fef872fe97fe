/*
 * Shows the environmental-protection (emissions) check results for a diagnosed vehicle. The check
 * runs as a request/response loop: attaching sends feedback command "82", and each data batch that
 * arrives fills one page and sends "82" again until the freeze-frame batch ends it. The batches
 * are vehicle info, DTCs, readiness, IUPR and freeze frames. A fixed five-page pager holds the
 * results and a title list on the side switches between pages. A five-point progress bar tracks
 * which step is active. Clear-code and report buttons stay disabled until the freeze-frame batch
 * has arrived.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnvironmentalProtectionDataFragment extends BaseDiagnoseFragment {
    private LayoutInflater inflater;
    private ListView listView;
    private LinearLayout flowContainer;
    /**
     * Page container for the five result pages; swiping is turned off, so it only moves when a
     * title in the side list is clicked.
     */
    MyViewPager viewPager;
    /**
     * Fixed page order: vehicle info, DTC, readiness, IUPR, freeze frame. The step indices passed
     * to highlightSteps follow the same order.
     */
    private List<View> pageViews = new ArrayList<View>();
    private View vehicleInfoView;
    private View dtcView;
    private View iuprView;
    private View secondIuprView;
    private View freezeView;
    private ListView dtcListView;
    private ListView iuprListView;
    private ListView secondIuprListView;
    private ListView freezeListView;
    private ConfirmDialog clearDialog;

    private TextView vinText;
    private TextView obdTypeText;
    private TextView yearText;
    private TextView protocolText;
    private TextView odoText;
    private TextView afterMilOdoText;
    private TextView ignitionTypeText;
    private TextView dtcStatusText;
    //ECU信息--CalID值
    TextView ecuCalIdView;
    //ECU信息--Cvn值
    TextView ecuCvnView;
    //EC后处理信息--CalID值
    TextView afterCalIdView;
    //EC后处理信息--Cvn值
    TextView afterCvnView;
    //其他设备信息--CalID值
    TextView otherCalIdView;
    //其他设备信息--Cvn值
    TextView otherCvnView;

    TitleAdapter titleAdapter;
    /**
     * Titles shown in the side list. It starts with only the vehicle-info title, and each data
     * batch appends its own title once, in the order the batches arrive.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Maps a DTC status code from the diagnose data to its display text. A code with no entry
     * gives null, which TextView shows as empty text.
     */
    private HashMap<String, String> dtcStatusMap = new HashMap<String, String>();
    /**
     * Maps a readiness value from "0" to "2" to unsupported, ready or not-ready text. It is used
     * only when DataItemAdapter.useValueMap is set.
     */
    private HashMap<String, String> readyStatusMap = new HashMap<String, String>();

    /**
     * For each of the five progress points, the child views collected in layout order.
     * highlightSteps addresses them by index 0 to 3, so each list must hold at least four views.
     */
    private List<List<View>> flowPointViews;
    /**
     * Position of the highlighted title, which is also the pager page shown. It starts at 0, the
     * vehicle-info page.
     */
    int selectedIndex = 0;

    /**
     * Backs the side title list; each row reflects selectedIndex through its activated state.
     */
    final class TitleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return EnvironmentalProtectionDataFragment.this.titles.size();
        }

        @Override
        public Object getItem(int position) {
            return EnvironmentalProtectionDataFragment.this.titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the holder in the view tag. The click listener is rebuilt on
         * every bind, so a recycled row always acts for its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TitleHolder holder;
            if (null == convertView) {
                holder = new TitleHolder();
                convertView = LayoutInflater.from(EnvironmentalProtectionDataFragment.this.mContext)
                        .inflate(R.layout.item_list_ep_data_title,
                                null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_title);
                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }

            // A click on the already selected row does nothing. Otherwise the row's position is
            // used directly as the pager page, and a refresh moves the activated highlight to the
            // new row.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position != selectedIndex) {
                        selectedIndex = position;
                        viewPager.setCurrentItem(position);
                        notifyDataSetChanged();
                    }
                }
            });

            holder.titleView.setText(titles.get(position));
            holder.layout.setActivated(position == selectedIndex);
            return convertView;
        }

        final class TitleHolder {
            TextView titleView;
            LinearLayout layout;
        }
    }

    @Override
    public final String getTitle2() {
        return getString(R.string.ep_fragment_title);
    }

    /**
     * Builds the whole screen once the activity exists. It inflates the five pages and the
     * progress bar, then fills the vehicle-info page from the stored EP_VehicleInfo. The other
     * pages stay empty until onDataReceived supplies their data.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering here is what routes later diagnose batches into onDataReceived.
        diagnoseController.registerDataListener(this);
        this.inflater = LayoutInflater.from(mContext);
        // No left-side buttons; the two right-side buttons are clear-code (index 0) and report
        // (index 1).
        initBottomView(new String[]{},
                R.string.btn_clear_code, R.string.btn_report);
        // Print and both bottom buttons start disabled; onDataReceived enables the bottom two only
        // after the freeze-frame batch ("5").
        resetRightEnable(PRINT_BUTTON, false);
        resetBottomRightEnable(0, false);
        resetBottomRightEnable(1, false);

        flowContainer = (LinearLayout) mContentView.findViewById(R.id.view_flow_container);
        listView = (ListView) mContentView.findViewById(R.id.listview);
        viewPager = (MyViewPager) mContentView.findViewById(R.id.viewPager);
        // Disables swiping so that pages change only through the title list.
        viewPager.setScrollable(false);
        titleAdapter = new TitleAdapter();
        listView.setAdapter(titleAdapter);

        vehicleInfoView = inflater.inflate(R.layout.layout_ep_vehicle_info, null);
        dtcView = inflater.inflate(R.layout.layout_ep_dtc, null);
        iuprView = inflater.inflate(R.layout.layout_ep_iupr, null);
        // The readiness page and the IUPR page share one layout, so each needs its own inflated
        // instance for its own list.
        secondIuprView = inflater.inflate(R.layout.layout_ep_iupr, null);
        freezeView = inflater.inflate(R.layout.layout_ep_frezee, null);

        pageViews.clear();
        pageViews.add(vehicleInfoView);
        pageViews.add(dtcView);
        pageViews.add(iuprView);
        pageViews.add(secondIuprView);
        pageViews.add(freezeView);
        LayoutInflater flowInflater = getActivity().getLayoutInflater();
        flowPointViews = new ArrayList<>();
        // Builds the five progress points with equal layout weight, so they share the container
        // width. Views nested inside a LinearLayout child are collected in order. For a
        // FrameLayout child, only its first child is collected, and only when it is a TextView;
        // that TextView gets the step label for this index.
        for (int index = 0; index < 5; ++index) {
            List<View> views = new ArrayList<View>();
            LinearLayout point = (LinearLayout) flowInflater.inflate(R.layout.ep_flow_point_view, null);
            point.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            for (int i = 0; i < point.getChildCount(); ++i) {
                View view = point.getChildAt(i);
                if (view instanceof LinearLayout) {
                    for (int j = 0; j < ((LinearLayout) view).getChildCount(); ++j) {
                        views.add(((LinearLayout) view).getChildAt(j));
                    }
                } else if (view instanceof FrameLayout && ((FrameLayout) view).getChildCount() > 0) {
                    View child = ((FrameLayout) view).getChildAt(0);
                    if (child instanceof TextView) {
                        views.add(child);
                        // Labels follow the page order: vehicle info, DTC, readiness, IUPR, freeze
                        // frame.
                        switch (index) {
                            case 0:
                                ((TextView) child).setText(R.string.ep_VehicleInfo);
                                break;
                            case 1:
                                ((TextView) child).setText(R.string.dtc);
                                break;
                            case 2:
                                ((TextView) child).setText(R.string.ep_ready_data);
                                break;
                            case 3:
                                ((TextView) child).setText("IUPR");
                                break;
                            case 4:
                                ((TextView) child).setText(R.string.btn_freeze);
                                break;
                        }
                    }
                }
            }

            flowPointViews.add(views);
            flowContainer.addView(point);
        }

        PageViewAdapter viewpagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(viewpagerAdapter);

        // May be null when no vehicle info was stored. fillEcuInfo and the branch below both
        // handle that case.
        EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();

        vinText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_vin);
        obdTypeText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_obd_type);
        yearText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_year);
        protocolText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_agreement_type);
        odoText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_odo);
        afterMilOdoText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_after_mil_odo);
        ignitionTypeText = (TextView) vehicleInfoView.findViewById(R.id.tv_vehicle_ignition_type);
        dtcStatusText = (TextView) vehicleInfoView.findViewById(R.id.tv_ep_Vehicle_dtc_status);

        ecuCalIdView = (TextView) vehicleInfoView.findViewById(R.id.ecu_ctr_value);
        ecuCvnView = (TextView) vehicleInfoView.findViewById(R.id.ecu_ctr_value2);

        afterCalIdView = (TextView) vehicleInfoView.findViewById(R.id.after_ctr_value);
        afterCvnView = (TextView) vehicleInfoView.findViewById(R.id.after_ctr_value2);

        otherCalIdView = (TextView) vehicleInfoView.findViewById(R.id.other_ctr_value);
        otherCvnView = (TextView) vehicleInfoView.findViewById(R.id.other_ctr_value2);

        // VIN, year and protocol come from shared diagnose state rather than from vehicleInfo, so
        // they are shown even when vehicleInfo is null.
        vinText.setText(getString(R.string.Historical_records_vin_txt) + DiagnoseConstants.VIN_CODE);
        yearText.setText(getString(R.string.car_year) +
                ": " +
                DiagnoseInfo.getInstance().getYear());
        protocolText.setText(getString(R.string.ep_vehicle_agreement_type) +
                " " +
                DiagnoseConstants.obdCheckProtocal);

        // Every CalID/CVN pair starts with the placeholder text; fillEcuInfo replaces only the
        // pairs it finds data for.
        ecuCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        ecuCvnView.setText(getString(R.string.ep_VehicleInfo_null));
        afterCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        afterCvnView.setText(getString(R.string.ep_VehicleInfo_null));
        otherCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        otherCvnView.setText(getString(R.string.ep_VehicleInfo_null));

        fillEcuInfo(vehicleInfo);

        if (vehicleInfo != null) {
            // A fault-lamp status of "0" shows as off and any other value as on. The same two-way
            // split decides the ignition type ("0" against everything else).
            dtcStatusText.setText(getString(R.string.ep_Vehicle_dtc_status) + (getString("0".equals(vehicleInfo.getFaultCodeLampStatus()) ? R.string.ep_close : R.string.ep_open)));
            ignitionTypeText.setText(getString(R.string.ep_ignition_type) + (getString("0".equals(vehicleInfo.getIgnition_Type()) ? R.string.ep_ignition_0 : R.string.ep_ignition_1)));
            obdTypeText.setText(getString(R.string.ep_obd_type) + " " + vehicleInfo.getObd_req());

            // "-1" marks an unknown distance. Both the odometer and the distance since the codes
            // were cleared show the unknown text in that case.
            odoText.setText(getString(R.string.ep_odo) + " " + (vehicleInfo.getODO().equals("-1") ? getString(R.string.ep_unknow) : vehicleInfo.getODO()));
            if (!vehicleInfo.getClearDTCODO().equals("-1")) {
                afterMilOdoText.setText(getString(R.string.ep_after_mil_odo) + " " + vehicleInfo.getClearDTCODO());
            } else {
                afterMilOdoText.setText(getString(R.string.ep_after_mil_odo) + " "
                        + getString(R.string.ep_unknow));
            }
        } else {
            // Without vehicle info, OBD type and both distances show as unknown. The lamp and
            // ignition lines keep their layout defaults.
            obdTypeText.setText(getString(R.string.ep_obd_type) + " " + getString(R.string.ep_unknow));
            odoText.setText(getString(R.string.ep_odo) + " " + getString(R.string.ep_unknow));
            afterMilOdoText.setText(getString(R.string.ep_after_mil_odo) + " "
                    + getString(R.string.ep_unknow));
        }
        // Marks the vehicle-info step as active; later batches move the highlight forward.
        highlightSteps(0);
    }

    /**
     * Copies the first CalID and first CVN of an ECU entry into one of the three pairs of views.
     * Only entries whose CalID and CVN lists are both non-null and non-empty qualify. Does nothing
     * when vehicleInfo is null.
     */
    private void fillEcuInfo(EP_VehicleInfo vehicleInfo) {
        if (null == vehicleInfo) {
            return;
        }
        // Each flag makes sure a pair of views takes its values from only the first qualifying
        // entry routed to it; later matches for that pair are ignored.
        boolean ecuHasSet = false;
        boolean afterEcuHasSet = false;
        boolean otherEcuHasSet = false;
        ArrayList<EP_ECUInfoBean> ecuList = vehicleInfo.getArrECU();
        for (int i = 0; i < ecuList.size(); i++) {
            // Names are upper-cased before the prefix tests, so the match ignores case.
            String ecuName = ecuList.get(i).getName().toUpperCase();
            // Entries lacking either list are skipped entirely, so get(0) below is never called on
            // an empty list.
            if (ecuList.get(i).getArrCalID() != null
                    && ecuList.get(i).getArrCalID().size() != 0
                    && ecuList.get(i).getArrCVN() != null
                    && ecuList.get(i).getArrCVN().size() != 0) {
                if (ecuName.startsWith("")) {
                    if (!ecuHasSet) {
                        ecuHasSet = true;
                        ecuCalIdView.setText(ecuList.get(i)
                                .getArrCalID()
                                .get(0));
                        ecuCvnView.setText(ecuList.get(i)
                                .getArrCVN()
                                .get(0));
                    }
                } else if (ecuName.startsWith("")) {
                    if (!afterEcuHasSet) {
                        afterEcuHasSet = true;
                        afterCalIdView.setText(ecuList.get(i)
                                .getArrCalID()
                                .get(0));
                        afterCvnView.setText(ecuList.get(i)
                                .getArrCVN()
                                .get(0));
                    }
                } else if (!otherEcuHasSet) {
                    otherEcuHasSet = true;
                    otherCalIdView.setText(ecuList.get(i)
                            .getArrCalID()
                            .get(0));
                    otherCvnView.setText(ecuList.get(i)
                            .getArrCVN()
                            .get(0));
                }

            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_environ_protection_data, container, false);
    }

    /**
     * Fills the title and status maps, then starts the data loop with the first "82" request.
     * getString is usable here because the fragment is now attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        titles.add(getString(R.string.ep_VehicleInfo));

        // DTC status codes "3", "7" and "10" map to current, unknown and long-standing text.
        dtcStatusMap.put("3", getString(R.string.ep_dtc_status_curr));
        dtcStatusMap.put("7", getString(R.string.ep_dtc_status_unknow));
        dtcStatusMap.put("10", getString(R.string.ep_dtc_status_long));

        readyStatusMap.put("0", getString(R.string.ep_ready_status_unsuppert));
        readyStatusMap.put("1", getString(R.string.ep_ready_status_ready));
        readyStatusMap.put("2", getString(R.string.ep_ready_status_not_ready));

        diagnoseController.sendFeedbackCommand("82", new byte[]{});
    }

    /**
     * Name/value rows for the readiness and IUPR pages, both fed by AbbreviationBean lists.
     */
    final class DataItemAdapter extends BaseAdapter {
        ArrayList<AbbreviationBean> items;
        /**
         * One holder field is reused across rows; it only points at the row being bound during
         * each getView call.
         */
        DataItemHolder holder;

        /**
         * When true, the raw value is shown through readyStatusMap. For example, a value of "2"
         * appears as the not-ready text, and a value outside "0" to "2" shows empty.
         */
        boolean useValueMap = false;

        final class DataItemHolder {
            TextView nameView;
            TextView valueView;
        }

        @Override
        public int getCount() {
            // A null list reads as zero rows, so the adapter can be attached before its items are
            // set.
            return null == items ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return (null == items) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                holder = new DataItemHolder();
                convertView = LayoutInflater.from(EnvironmentalProtectionDataFragment.this.mContext)
                        .inflate(R.layout.item_list_ep_common,
                                null);
                holder.nameView = (TextView) convertView.findViewById(R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (DataItemHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position)
                    .getName());

            holder.valueView.setText(useValueMap ?
                    readyStatusMap.get(items.get(position)
                            .getValue()) :
                    items.get(position)
                            .getValue());
            return convertView;
        }
    }

    /**
     * DTC rows showing the code title, its status text from dtcStatusMap and its description.
     */
    final class DtcAdapter extends BaseAdapter {
        ArrayList<BasicFaultCodeBean> items;
        DtcHolder holder;

        final class DtcHolder {
            TextView titleView;
            TextView statusView;
            TextView contextView;
        }

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return (null == items) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                holder = new DtcHolder();
                convertView = LayoutInflater.from(EnvironmentalProtectionDataFragment.this.mContext)
                        .inflate(R.layout.item_list_ep_dtc,
                                null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_value);
                holder.contextView = (TextView) convertView.findViewById(R.id.dtc_des);
                convertView.setTag(holder);
            } else {
                holder = (DtcHolder) convertView.getTag();
            }

            holder.titleView.setText(items.get(position).getTitle());
            holder.statusView.setText(dtcStatusMap.get(items.get(position).getStatus()));
            holder.contextView.setText(items.get(position).getContext());
            return convertView;
        }
    }

    /**
     * One row per data-stream item across all freeze frames, showing name, value and unit.
     */
    final class FreezeAdapter extends BaseAdapter {
        ArrayList<EP_DataStreamBean> items;
        FreezeHolder holder;

        final class FreezeHolder {
            TextView titleView;
            TextView valueView;
            TextView unitView;
        }

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return (null == items) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                holder = new FreezeHolder();
                convertView = LayoutInflater.from(EnvironmentalProtectionDataFragment.this.mContext)
                        .inflate(R.layout.item_list_ep_freeze,
                                null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.value);
                holder.unitView = (TextView) convertView.findViewById(R.id.unit);
                convertView.setTag(holder);
            } else {
                holder = (FreezeHolder) convertView.getTag();
            }

            holder.titleView.setText(items.get(position).getDsName());
            holder.valueView.setText(items.get(position).getValue());
            holder.unitView.setText(items.get(position).getDsUnit());
            return convertView;
        }
    }

    /**
     * Handles one diagnose batch, dispatching on the type of its first element. Types "2", "3",
     * "4" and "5" fill the readiness, DTC, IUPR and freeze-frame pages. Each branch adds its title
     * once, attaches a new adapter over the data held in DiagnoseProcessInfoUtil, and advances the
     * progress bar.
     */
    @Override
    public final void onDataReceived(ArrayList<BasicBean> data) {
        // An empty or null batch is ignored, and no further "82" request is sent for it.
        if (null == data || data.size() <= 0) {
            return;
        }
        String type = data.get(0).getType();
        if (type.equals("2")) {
            if (!titles.contains(getString(R.string.ep_ready_data))) {
                titles.add(getString(R.string.ep_ready_data));
            }
            // The readiness page uses the shared IUPR layout; its value column header is set to
            // the system status text.
            iuprListView = (ListView) iuprView.findViewById(R.id.lv_iupr_show);
            ((TextView) iuprView.findViewById(R.id.tv_value)).setText(getString(R.string.system_table_status));
            DataItemAdapter adapter = new DataItemAdapter();
            adapter.useValueMap = true;
            // The adapter reads the list held in DiagnoseProcessInfoUtil directly.
            adapter.items = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
            iuprListView.setAdapter(adapter);
            highlightSteps(2);
        } else if (type.equals("3")) {
            if (!titles.contains(getString(R.string.dtc))) {
                titles.add(getString(R.string.dtc));
            }
            dtcListView = (ListView) dtcView.findViewById(R.id.lv_dtc_show);
            DtcAdapter dtcAdapter = new DtcAdapter();
            dtcAdapter.items = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
            dtcListView.setAdapter(dtcAdapter);
            highlightSteps(1);
        } else if (type.equals("4")) {
            if (!titles.contains(getString(R.string.ep_iupr))) {
                titles.add(getString(R.string.ep_iupr));
            }
            secondIuprListView = (ListView) secondIuprView.findViewById(R.id.lv_iupr_show);
            DataItemAdapter adapter = new DataItemAdapter();
            adapter.items = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
            secondIuprListView.setAdapter(adapter);
            highlightSteps(3);
        } else if (type.equals("5")) {
            if (!titles.contains(getString(R.string.btn_freeze))) {
                titles.add(getString(R.string.btn_freeze));
            }
            freezeListView = (ListView) freezeView.findViewById(R.id.lv_frezee_show);
            FreezeAdapter frezeeAdapter = new FreezeAdapter();
            // Flattens all freeze frames into one list in order. For example, two frames with 3
            // and 2 items give 5 rows.
            ArrayList<EP_DataStreamBean> list = new ArrayList<EP_DataStreamBean>();
            ArrayList<EP_FreezeBean> epFreezeData = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();
            for (int i = 0; i < epFreezeData.size(); i++) {
                ArrayList<EP_DataStreamBean> freezeData = epFreezeData.get(i).getArrFreeze();
                for (int j = 0; j < freezeData.size(); j++) {
                    list.add(freezeData.get(j));
                }
            }
            frezeeAdapter.items = list;
            freezeListView.setAdapter(frezeeAdapter);
            highlightSteps(4);
            // Freeze frames are the last step, so clear-code and report become available only now.
            resetBottomRightEnable(0, true);
            resetBottomRightEnable(1, true);
        }

        // Every batch type except "5" triggers the next "82" request, including types this method
        // does not handle; the freeze-frame batch ends the loop.
        if (!type.equals("5")) {
            diagnoseController.sendFeedbackCommand("82", new byte[]{});
        }
        // Refreshes the side list so that any newly added title appears.
        titleAdapter.notifyDataSetChanged();
    }

    // Marks the given step as active and all earlier steps as completed
    private void highlightSteps(int actIndex) {
        // Ignores an index with no progress point, such as a call made before onActivityCreated
        // built the points.
        if (flowPointViews == null || flowPointViews.size() < actIndex + 1) {
            return;
        }
        List<View> actPoint = flowPointViews.get(actIndex);
        // On the active point, views 0, 1 and 3 are activated. View 2 is left alone here, except
        // on the final step below.
        for (int i = 0; i < 4; ++i) {
            if (i == 2) {
                continue;
            }
            actPoint.get(i).setActivated(true);
        }

        // Each earlier point gets views 0 and 2 activated, and views 1 and 3 deactivated and
        // disabled. For example, actIndex 3 restyles points 2, 1 and 0 as completed.
        if (actIndex > 0) {
            for (int index = actIndex - 1; index >= 0; --index) {
                flowPointViews.get(index).get(0).setActivated(true);
                flowPointViews.get(index).get(1).setActivated(false);
                flowPointViews.get(index).get(1).setEnabled(false);
                flowPointViews.get(index).get(2).setActivated(true);
                flowPointViews.get(index).get(3).setActivated(false);
                flowPointViews.get(index).get(3).setEnabled(false);
            }
        }

        // On the freeze-frame step (4), view 2 of the active point is also activated, since there
        // is no later step.
        if (actIndex == 4) {
            actPoint.get(2).setActivated(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the emission results held in DiagnoseProcessInfoUtil, so the next visit starts
        // without the previous vehicle's data.
        DiagnoseProcessInfoUtil.getInstance().clearEPData();
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the diagnosis through the controller and consumes the key; every other key
        // is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            diagnoseController.exitDiagnose();

            return true;
        }
        return false;
    }

    /**
     * Index 0 is clear-code and index 1 is report, matching the button order given to
     * initBottomView.
     */
    @Override
    public void rightBottomClickEvent(int bottomIndex, View v) {
        super.rightBottomClickEvent(bottomIndex, v);
        switch (bottomIndex) {
            case 0:
                clearDialog = new ConfirmDialog(mContext);
                clearDialog.setMessageText(R.string.ep_clear_dtc_info);
                // Made non-cancelable, so the dialog closes only through its confirm or cancel
                // button.
                clearDialog.setCancelable(false);
                clearDialog.setPositiveButton(R.string.common_confirm, true, new ClearConfirmListener(this));
                clearDialog.setNegativeButton(R.string.common_cancel, true, new CancelClickListener(this));
                clearDialog.show();
                break;
            case 1:
                // The "CheckDataForEP" extra set to "1" is passed to ReportShowActivity.
                Bundle bundle = new Bundle();
                bundle.putString("CheckDataForEP", "1");
                Intent intent = new Intent(getActivity(), ReportShowActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
        }
    }
}
