/*
 * Resolves a vehicle's diagnostic software package and model details from its VIN, falling back to
 * a locally saved history record. startCloudQuery clears the shared DiagnoseConstants records. It
 * then either runs request 100 with a 15-second timeout message pending, or goes straight to
 * loadFromCache when there is no network or no login. applyAutoCodeResult unpacks a reply into the
 * task's fields and DiagnoseConstants. onQuerySuccess then starts a plate query when no plate is
 * known, or saves to history and hands a Bundle to the ActionCallback through deliverResult.
 * Failures are retried after two seconds before the cache is used. Request 101 uploads a user's
 * vehicle choice and reports nothing back.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.ConfigKeys;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.cloud.api.CloudApi;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResult;
import com.renvenix.x431pro.module.cloud.model.CloudResponse;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VinAutoCodeTask extends AsyncServerTask {
    /**
     * When true, failures neither retry nor read the cache, and a successful reply does not reach
     * the callback; it is package-visible, so code outside this class can set it.
     */
    boolean queryCancelled;
    /**
     * Attempts left for request 100; set to 2 only in the constructor and decremented on every
     * call to handleFailure.
     */
    private int retryCount;
    private String packageId;
    private String marketCarModel;
    private String year;
    private String displacement;
    private String gearBox;
    private String carVender;
    private String carBrand;
    private String diagCarModel;
    String plate;
    private String engine;
    private String serialNo;
    private String cylinders;
    private String camshaft;
    /**
     * Raw response body of the last request 100, kept so saveToHistory can store it as the
     * record's remark JSON.
     */
    private String jsonData;
    /**
     * Candidate models from the reply; it can be null when the reply carries none, a case
     * deliverResult treats separately from an empty list.
     */
    private ArrayList<AutoCodeBean> vehicles;
    /**
     * When true, saveToHistory skips HistoryManager2, so this result is never available to
     * loadFromCache.
     */
    private boolean vinMapLaunch;
    private String vin;
    private String cvn;
    private CloudApi cloudApi;
    /**
     * The what value of the pending timeout message; removeMessages with this value cancels it.
     */
    private final int timeoutWhat;
    private final int timeoutDelay;
    private Handler timeoutHandler;
    /**
     * A value of 1 is select mode, which skips filling an empty brand from the local package name.
     */
    private int detectMode;

    public VinAutoCodeTask(Context context) {
        super(context);
        // Every string field starts empty rather than null, so the Bundle and the history record
        // never receive null for fields that no reply has set.
        this.retryCount = 2;
        this.timeoutWhat = 8448;
        this.timeoutDelay = 15000;
        this.queryCancelled = false;
        this.packageId = "";
        this.marketCarModel = "";
        this.year = "";
        this.displacement = "";
        this.gearBox = "";
        this.carVender = "";
        this.carBrand = "";
        this.diagCarModel = "";
        this.plate = "";
        this.engine = "";
        this.serialNo = "";
        this.cylinders = "";
        this.camshaft = "";
        this.jsonData = "";
        this.vinMapLaunch = false;
        this.detectMode = 0;
        this.vehicles = new ArrayList();
        this.timeoutHandler = new TimeoutHandler(this);
    }

    private void applyAutoCodeResult(AutoCodeResult result) {
        // Code 0 is success; any other code is treated as a failed attempt.
        boolean success = result.getCode() == 0;

        if (success) {
            // The timeout message is removed here only on success; an error code leaves it pending
            // until handleFailure runs out of retries.
            this.timeoutHandler.removeMessages(this.timeoutWhat);
            // Each string field is overwritten, and null or empty reply values become empty
            // strings, so values from an earlier query or from loadFromCache do not survive a
            // successful reply.
            this.diagCarModel = DeviceUtils.isEmpty(result.getDiagCarModel()) ? "" : result.getDiagCarModel();
            this.year = DeviceUtils.isEmpty(result.getYear()) ? "" : result.getYear();
            this.displacement = DeviceUtils.isEmpty(result.getDisplacement()) ? "" : result.getDisplacement();
            this.gearBox = DeviceUtils.isEmpty(result.getGearBox()) ? "" : result.getGearBox();
            this.marketCarModel = DeviceUtils.isEmpty(result.getCarModel()) ? "" : result.getCarModel();
            this.carVender = DeviceUtils.isEmpty(result.getCarVender()) ? "" : result.getCarVender();
            this.carBrand = DeviceUtils.isEmpty(result.getCarBrand()) ? "" : result.getCarBrand();
            this.engine = DeviceUtils.isEmpty(result.getEngine()) ? "" : result.getEngine();
            this.cylinders = DeviceUtils.isEmpty(result.getCylinders()) ? "" : result.getCylinders();
            this.camshaft = DeviceUtils.isEmpty(result.getCamshaft()) ? "" : result.getCamshaft();
            this.packageId = DeviceUtils.isEmpty(result.getAutoCode()) ? "" : result.getAutoCode();
            this.vehicles = (ArrayList) result.getModelInfos();
            // Matching is case-insensitive: a message of vin_map_launch or vin_map_launch_car
            // turns this on, and any other or empty message turns it off.
            this.vinMapLaunch = !DeviceUtils.isEmpty(result.getMessage()) &&
                    ("vin_map_launch".equalsIgnoreCase(result.getMessage()) || "vin_map_launch_car".equalsIgnoreCase(result.getMessage()));
            Logger.debug("vinlog", "is_vin_map_launch=" + this.vinMapLaunch);
            this.jsonData = result.getJsonData();

            // Published before the callback runs, so readers of DiagnoseConstants see this
            // vehicle's values.
            DiagnoseConstants.RECORD_MODEL = this.diagCarModel;
            DiagnoseConstants.RECORD_YEAR = this.year;
            DiagnoseConstants.RECORD_DISPLACEMENT = this.displacement;
            DiagnoseConstants.RECORD_TRANS = this.gearBox;
            DiagnoseConstants.MARKET_CAR_MODEL = this.marketCarModel;

            // An empty brand is filled from the local package only for a single package id (no
            // comma) outside select mode; with language zh, the localized name is used when it is
            // not empty, otherwise pkg.name.
            if (DeviceUtils.isEmpty(this.carBrand) && !this.packageId.contains(",") && !isSelectMode()) {
                String sn = PreferenceHelper.getInstance(context).getString("serialNo");
                SoftPackage pkg = PackageAreaKeys.getInstance(context).findPackage(this.packageId, sn);
                this.carBrand = LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !DeviceUtils.isEmpty(pkg.getLocalizedName(context)) ? pkg.getLocalizedName(context) : pkg.name;
            }

            // A reply with no package id is saved to history and reported as failure 1; otherwise
            // onQuerySuccess continues the chain.
            if (this.callback != null && !this.queryCancelled) {
                if (DeviceUtils.isEmpty(this.packageId)) {
                    saveToHistory();
                    this.callback.onFailure(1);
                } else {
                    onQuerySuccess();
                }
            }

            // For BENZ or MERCEDES in any case, a separate AutoEntranceIdTask runs with the same
            // VIN and CVN, even when the callback is null or the query was cancelled.
            if ("BENZ".equalsIgnoreCase(result.getAutoCode()) || "MERCEDES".equalsIgnoreCase(result.getAutoCode())) {
                new AutoEntranceIdTask(context).startEntranceQuery(this.vin, this.cvn, result.getAutoCode());
            }
        } else {
            int code = result.getCode();
            result.getError();
            handleFailure(code);
        }
    }

    private boolean isSelectMode() {
        return 1 == this.detectMode;
    }

    private void onQuerySuccess() {
        Logger.error("XEE", "力洋查询成功:VIN:" + this.vin + " packageID:" + this.packageId + " 品牌:" + this.carBrand + " 市场车型:" + this.marketCarModel + " 诊断车型:" + this.diagCarModel + "  年款:" + this.year + " 车牌:" + this.plate + " 厂商:" + this.carVender + "  DISPLACEMENT" + this.displacement + "  gearBox:" + this.gearBox + " engine:" + this.engine + " cylinders:" + this.cylinders + " camshaft:" + this.camshaft);
        // With no plate known, a CloudPlateQuery for the VIN is started with a PlateResultCallback
        // instead of saving and delivering here.
        if (DeviceUtils.isEmpty(this.plate)) {
            new CloudPlateQuery(this.context).queryPlate(this.vin, new PlateResultCallback(this));
        } else {
            saveToHistory();
            deliverResult();
        }
    }

    @Override
    public final void handleFailure(int code) {
        // Worked case: retryCount starts at 2, so the first failure leaves 1 and posts a
        // RetryRunnable after 2000 ms, and the second failure leaves 0 and falls through to the
        // cache.
        this.retryCount--;
        if (this.retryCount != 0 && !this.queryCancelled) {
            Logger.debug("XEE", "查询市场车型失败，重试中...");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one.
            new Handler().postDelayed(new RetryRunnable(this), 2000);
            return;
        }
        if (!this.queryCancelled) {
            // The timeout message is removed before the cache fallback so it is no longer pending
            // once a result is delivered.
            this.timeoutHandler.removeMessages(this.timeoutWhat);
            loadFromCache();
        }
    }

    public final void startCloudQuery(String vin, String cvn, String plate, int detectMode, ActionCallback callback) {
        this.vin = vin;
        this.cvn = cvn;
        this.plate = plate;
        this.callback = callback;
        this.detectMode = detectMode;
        // The stored serial number is sent as sn with request 100.
        this.serialNo = PreferenceHelper.getInstance(context).getString("serialNo");

        // Clearing the cancel flag lets a reused task query again.
        this.queryCancelled = false;

        // Shared records are cleared before the lookup so a failed query does not leave the
        // previous vehicle in DiagnoseConstants; the task's own fields are not cleared here.
        DiagnoseConstants.RECORD_MODEL = "";
        DiagnoseConstants.RECORD_YEAR = "";
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        DiagnoseConstants.RECORD_TRANS = "";
        DiagnoseConstants.MARKET_CAR_MODEL = "";
        DiagnoseConstants.RECORD_AutoEntranceID = "";

        // The timeout message is queued before execute so it covers the whole request; with no
        // network or no login, the history record is read directly.
        if (NetworkUtils.isNetworkAvailable(this.context) && PermissionChecker.isLoggedIn(this.context)) {
            Message message = new Message();
            message.what = this.timeoutWhat;
            this.timeoutHandler.sendMessageDelayed(message, (long) this.timeoutDelay);
            execute(100, true);
        } else {
            loadFromCache();
        }
    }

    public final void uploadVehicleSelection(String vin, String model, String year, String carVender) {
        this.vin = vin;
        this.marketCarModel = model;
        this.year = year;
        this.carVender = carVender;

        // The fields set above are also read by later deliverResult and saveToHistory calls; with
        // no network or no login nothing is sent, and no callback is involved in either case.
        if (NetworkUtils.isNetworkAvailable(this.context) && PermissionChecker.isLoggedIn(this.context)) {
            execute(101, true);
        }

    }

    final void deliverResult() {
        // Requires a non-null callback; a blank package id is reported as failure 1.
        if (DeviceUtils.isBlank(this.packageId)) {
            this.callback.onFailure(1);
        } else {
            DiagnoseManager.getInstance();
            // The package id is replaced by the result of DiagnoseManager.resolveSoftPackage
            // before it goes into the Bundle, and the field keeps the resolved value.
            this.packageId = DiagnoseManager.resolveSoftPackage(this.context, this.packageId);
            Bundle bundle = new Bundle();
            bundle.putString("autoCode", this.packageId);
            bundle.putString("market_car_model", this.marketCarModel);
            bundle.putString("year", this.year);
            bundle.putString("displacement", this.displacement);
            bundle.putString("gearBox", this.gearBox);
            bundle.putString("carVender", this.carVender);
            bundle.putString("carBrand", this.carBrand);
            bundle.putString("diag_car_model", this.diagCarModel);
            bundle.putString("plate", this.plate);
            bundle.putString("vin", this.vin);
            bundle.putString("engine", this.engine);
            bundle.putString("cylinders", this.cylinders);
            bundle.putString("camshaft", this.camshaft);
            // The candidate list is attached when there are two or more candidates, or when plate
            // auto-detect is enabled and DiagnoseConstants.LICENSEPLATE is not empty; a single
            // candidate is attached only in the second case.
            if (this.vehicles != null && this.vehicles.size() > 0) {
                if ((PreferenceHelper.getInstance(this.context).getBoolean("is_enable_license_plate_auto_detect", false) && !DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) || this.vehicles.size() > 1) {
                    bundle.putParcelableArrayList("vehicles_list", this.vehicles);
                }
            } else if (this.vehicles == null && PreferenceHelper.getInstance(this.context).getBoolean("is_enable_license_plate_auto_detect", false) && !DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                this.vehicles = new ArrayList();
                AutoCodeBean autoCodeBean = new AutoCodeBean();
                autoCodeBean.setAutoCode(this.packageId);
                autoCodeBean.setCarModel(this.marketCarModel);
                autoCodeBean.setYear(this.year);
                autoCodeBean.setDisplacement(this.displacement);
                autoCodeBean.setGearBox(this.gearBox);
                autoCodeBean.setCarVender(this.carVender);
                autoCodeBean.setDiagCarModel(this.diagCarModel);
                autoCodeBean.setCarBrand(this.carBrand);
                autoCodeBean.setEngine(this.engine);
                autoCodeBean.setCylinders(this.cylinders);
                autoCodeBean.setCamshaft(this.camshaft);
                this.vehicles.add(autoCodeBean);
                bundle.putParcelableArrayList("vehicles_list", this.vehicles);
            }
            this.callback.onSuccess(bundle);
        }
    }

    /**
     * The same record object is saved twice. HistoryManager2 gets the JSON only with several
     * candidates. HistoryManager2 always gets it, unless the result came from a VIN map launch.
     */
    final void saveToHistory() {
        // Built from the current fields, so it stores whatever applyAutoCodeResult or
        // loadFromCache left, including empty strings.
        VehicleRecord record = new VehicleRecord();
        record.setVin(this.vin);
        record.setPlate(this.plate);
        record.setPackage_id(this.packageId);
        record.setModel(this.marketCarModel);
        record.setDiagnose_model(this.diagCarModel);
        record.setYear(this.year);
        record.setVender(this.carVender);
        record.setDisplacement(this.displacement);
        record.setTrans(this.gearBox);
        record.setCar_brand(this.carBrand);
        record.setEngine(this.engine);
        record.setCylinders(this.cylinders);
        record.setCamshaft(this.camshaft);
        if (this.vehicles != null && this.vehicles.size() > 1) {
            record.setRemark_json(this.jsonData);
        }
        // Both calls pass the same record object, so the second save also carries any remark JSON
        // set before the first.
        HistoryManager2.getInstance(this.context).save(record);
        if (!this.vinMapLaunch) {
            record.setRemark_json(this.jsonData);
            HistoryManager2.getInstance(this.context).save(record);
        }
    }

    /**
     * Reads only HistoryManager2. A full cached response is replayed first. Otherwise empty fields
     * are filled from the record, without overwriting values already set.
     */
    final void loadFromCache() {
        // A null record means no history for this VIN; that case still saves a record of the
        // current fields and then reports failure 1.
        VehicleRecord record = HistoryManager2.getInstance(this.context).queryByVin(this.vin, true);
        if (record != null) {
            // A remark JSON ending in } is treated as a complete response and replayed through
            // applyAutoCodeResult; if parsing throws RequestException, the field-by-field fill
            // below runs instead.
            boolean hasFullJson = !DeviceUtils.isEmpty(record.getRemark_json()) && record.getRemark_json().endsWith("}");

            if (hasFullJson) {
                try {
                    Logger.debug("XEE", "从缓存获取:" + record.getRemark_json());
                    JsonUtils2.init();
                    applyAutoCodeResult(JsonUtils2.fromJson(record.getRemark_json(), CloudResponse.class).getCtAutoCodeResult());
                    return;
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }

            // Each field is taken from the record only when the record's value is non-empty and
            // the task's own value is still empty, so values already set by a reply or an earlier
            // query are kept.
            if (!DeviceUtils.isEmpty(record.getModel()) && DeviceUtils.isEmpty(this.marketCarModel)) {
                this.marketCarModel = record.getModel();
            }

            if (!DeviceUtils.isEmpty(record.getDiagnose_model()) && DeviceUtils.isEmpty(this.diagCarModel)) {
                this.diagCarModel = record.getDiagnose_model();
            }

            if (!DeviceUtils.isEmpty(record.getYear()) && DeviceUtils.isEmpty(this.year)) {
                this.year = record.getYear();
            }

            if (!DeviceUtils.isEmpty(record.getVender()) && DeviceUtils.isEmpty(this.carVender)) {
                this.carVender = record.getVender();
            }

            if (!DeviceUtils.isEmpty(record.getDisplacement()) && DeviceUtils.isEmpty(this.displacement)) {
                this.displacement = record.getDisplacement();
            }

            if (!DeviceUtils.isEmpty(record.getTrans()) && DeviceUtils.isEmpty(this.gearBox)) {
                this.gearBox = record.getTrans();
            }

            if (!DeviceUtils.isEmpty(record.getCar_brand()) && DeviceUtils.isEmpty(this.carBrand)) {
                this.carBrand = record.getCar_brand();
            }

            if (!DeviceUtils.isEmpty(record.getEngine()) && DeviceUtils.isEmpty(this.engine)) {
                this.engine = record.getEngine();
            }

            if (!DeviceUtils.isEmpty(record.getCylinders()) && DeviceUtils.isEmpty(this.cylinders)) {
                this.cylinders = record.getCylinders();
            }

            if (!DeviceUtils.isEmpty(record.getCamshaft()) && DeviceUtils.isEmpty(this.camshaft)) {
                this.camshaft = record.getCamshaft();
            }

            if (!DeviceUtils.isEmpty(record.getPlate()) && DeviceUtils.isEmpty(this.plate)) {
                this.plate = record.getPlate();
            }

            // onQuerySuccess runs only when the record has a package id and the task's packageId
            // is still empty; every other case, including a packageId left from an earlier query,
            // reports failure 1.
            if (!DeviceUtils.isEmpty(record.getPackage_id()) && DeviceUtils.isEmpty(this.packageId)) {
                this.packageId = record.getPackage_id();
                onQuerySuccess();
            } else {
                this.callback.onFailure(1);
            }
        } else {
            saveToHistory();
            this.callback.onFailure(1);
        }
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Stays null for request 101 and for any other id, so only request 100 can produce a
        // result.
        AutoCodeResult result = null;

        switch (id) {
            case 100: {
                if (this.cloudApi == null) {
                    this.cloudApi = new CloudApi(this.context);
                }
                CloudApi api = this.cloudApi;
                String vin = this.vin;
                String cvn = this.cvn;
                String serialNo = this.serialNo;
                String url = api.getConfigUrl(ConfigKeys.KEY_AUTO_CODE_BY_VIN);
                // With no configured URL, the host is chosen by AppUtils.isChinaServer.
                if (TextUtils.isEmpty(url)) {
                    if (AppUtils.isChinaServer(api.context)) {
                        url = "https://cn.autocloud.example/rest/ct/ctSystem/getAutoCodeByVin.json";
                    } else {
                        url = "https://us.autocloud.example/rest/ct/ctSystem/getAutoCodeByVin.json";
                    }
                }
                Logger.debug("XEE", "力洋查询最终使用的URL:" + url + " VIN:" + vin + " sn:" + serialNo + " type:3");
                RequestParams params = new RequestParams();
                HashMap<String, String> map = new HashMap<>();
                String userId = PreferenceHelper.getInstance(api.context).getString("user_id");
                String token = PreferenceHelper.getInstance(api.context).getString("token");
                // the sign is computed over the raw values, the request carries the encoded cvn
                map.put("app_id", "YOUR_APP_ID");
                map.put("ver", "5.3.0");
                map.put("vin", vin);
                map.put("cvn", cvn);
                map.put("type", "3");
                map.put("sn", serialNo);
                String sign = SignUtils.sign(token, map);
                params.put("app_id", "YOUR_APP_ID");
                params.put("ver", "5.3.0");
                params.put("vin", vin);
                params.put("type", "3");
                params.put("cvn", CloudApi.encodeParam(cvn));
                // cc carries the stored user_id and is the only sent value, besides sign itself,
                // that is left out of the signature.
                params.put("cc", userId);
                params.put("sign", sign);
                params.put("sn", serialNo);
                String json = api.httpClient.request(url, params);
                Logger.debug("XEE", "getAutoCodeByVin json:".concat(String.valueOf(json)));
                // The raw body is attached to the parsed result for saveToHistory; an empty body
                // or a null parse leaves result null, which onSuccess turns into failure 408.
                if (!TextUtils.isEmpty(json)) {
                    CloudResponse response = CloudApi.parseJson(json, CloudResponse.class);
                    if (response != null) {
                        result = response.getCtAutoCodeResult();
                        if (result != null) {
                            result.setJsonData(json);
                        }
                    }
                }
                break;
            }
            // Uploads the user's chosen model, year and vendor with frequency 1; the outcome is
            // only logged, and the result stays null.
            case 101: {
                if (this.cloudApi == null) {
                    this.cloudApi = new CloudApi(this.context);
                }
                CloudApi api = this.cloudApi;
                String vin = this.vin;
                String model = this.marketCarModel;
                String year = this.year;
                String carVender = this.carVender;
                String url = api.getConfigUrl(ConfigKeys.KEY_UPLOAD_SELECTED_VEHICLE);
                Logger.debug("XEE", "力洋upLoadUserSelectVehicleInfo是否有配置下发 url:".concat(String.valueOf(url)));
                if (TextUtils.isEmpty(url)) {
                    url = "https://autocloud.example/rest/ct/ctSystem/statisticalCarModelSelected.json?";
                }
                Logger.debug("XEE", "力洋上传最终使用的URL:" + url + " VIN:" + vin + " model:" + model + " year:" + year + " carVender:" + carVender);
                RequestParams params = new RequestParams();
                HashMap<String, String> map = new HashMap<>();
                String userId = PreferenceHelper.getInstance(api.context).getString("user_id");
                String token = PreferenceHelper.getInstance(api.context).getString("token");
                map.put("carModel", model);
                map.put("carVender", carVender);
                map.put("frequency", "1");
                map.put("vin", vin);
                map.put("year", year);
                // The signature covers carModel, carVender, frequency, vin and year; cc is sent
                // unsigned, and no app_id or ver is sent.
                String sign = SignUtils.sign(token, map);
                params.put("cc", userId);
                params.put("vin", vin);
                params.put("carModel", model);
                params.put("carVender", carVender);
                params.put("year", year);
                params.put("frequency", "1");
                params.put("sign", sign);
                String json = api.httpClient.request(url, params);
                Logger.debug("XEE", "upLoadUserSelectVehicleInfo json:".concat(String.valueOf(json)));
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // A missing carModelSelectedResult or code throws JSONException, which is
                        // caught and printed; code 0 breaks out early, and any other code logs an
                        // error.
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("carModelSelectedResult");
                        if (jsonObject != null) {
                            if (jsonObject.getInt("code") == 0) {
                                Logger.debug("XEE", "用户车型选择信息反馈成功");
                                break;
                            }
                            Logger.error("XEE", "用户车型选择信息反馈失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        return result;
    }

    @Override
    public final void onSuccess(int id, Object result) {
        switch (id) {
            case 100:
                // Only request 100 is handled: a null result counts as a failure with code 408,
                // and a non-null one is applied even when it carries an error code.
                if (result == null) {
                    handleFailure(408);
                } else {
                    applyAutoCodeResult((AutoCodeResult) result);
                }
                break;
        }

    }

    @Override
    public final void onFailure(int id, int error, Object msg) {
        switch (id) {
            // Failures of request 101 are ignored; those of request 100 enter the retry path.
            case 100:
                handleFailure(error);
                break;
        }
    }
}
