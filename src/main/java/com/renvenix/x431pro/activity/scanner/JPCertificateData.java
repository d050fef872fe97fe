/*
 * Holds one vehicle certificate as string fields and moves it between three forms. fillData parses
 * scanned text lines into it. saveToLocalStorage writes it as a properties file under JPCertDatas,
 * named after the license plate, and fillDataFromFile reads that file back. The two Context-taking
 * toString methods turn it into display text. Scanned dates pass through convertDateToJPDate into
 * Japanese era form before they are stored, and empty fields are skipped when rendering, so any
 * subset of fields can be filled.
 */
package com.renvenix.x431pro.activity.scanner;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Properties;

public final class JPCertificateData implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable; changing it makes ObjectInputStream reject
     * data written with the old value.
     */
    private static final long serialVersionUID = 1;
    /**
     * Every field starts as an empty string, which both render methods treat as absent.
     * fillDataFromFile can replace any field with null when its key is missing, and
     * TextUtils.isEmpty treats null the same way.
     */
    private String produceDate = "";
    private String make = "";
    private String module = "";
    private String originalID = "";
    private String engineID = "";
    private String moduleID = "";
    private String functionID = "";
    private String expireDate = "";
    private String vin = "";
    private String licensePlate = "";
    private String odo = "";
    private String color = "";
    private String state = "";
    private String epipodiumWeight = "";
    private String rearAxleWeight = "";
    private String fuel = "";

    /**
     * Guards every file name used under JPCertDatas. Both paths are made canonical, so ".."
     * segments and symbolic links are resolved before the prefix check. The separator added to the
     * base means the target must lie strictly inside the directory: "../x", or a name resolving to
     * a sibling such as JPCertDatas2, fails. An empty name resolves to the directory itself and
     * also fails. Null, or an IOException during resolution, returns false.
     */
    private static boolean isInsideCertDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(StoragePaths.getRootPath() + "JPCertDatas/").getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads fields from JPCertDatas/<fileName>, which saveToLocalStorage writes. Returns false for a
     * name outside that directory, a missing file or an I/O error.
     */
    public final boolean fillDataFromFile(String fileName) {
        if (!isInsideCertDir(fileName)) {
            return false;
        }
        try {
            // The same path is rebuilt for the existence check, the length and the stream. That
            // length sizes a buffer that receives the file in a single read.
            if (new File(StoragePaths.getRootPath() + "JPCertDatas/" + fileName).exists()) {
                int length = (int) new File(StoragePaths.getRootPath() + "JPCertDatas/" + fileName).length();
                FileInputStream fileInputStream = new FileInputStream(StoragePaths.getRootPath() + "JPCertDatas/" + fileName);
                byte[] bArr = new byte[length];
                try {
                    fileInputStream.read(bArr);
                } finally {
                    fileInputStream.close();
                }
                // Decoding as UTF-8 and loading through a Reader keeps the kanji era names intact,
                // where Properties.load(InputStream) would assume ISO-8859-1. This matches the
                // UTF-8 bytes that saveToLocalStorage writes.
                StringReader stringReader = new StringReader(new String(bArr, "UTF-8"));
                Properties properties = new Properties();
                properties.load(stringReader);
                // Each key overwrites its field. A key absent from the file sets the field to null
                // rather than keeping its previous value.
                this.produceDate = (String) properties.get("produceDate");
                this.make = (String) properties.get("make");
                this.module = (String) properties.get("module");
                this.originalID = (String) properties.get("originalID");
                this.engineID = (String) properties.get("engineID");
                this.moduleID = (String) properties.get("moduleID");
                this.functionID = (String) properties.get("functionID");
                this.expireDate = (String) properties.get("expireDate");
                this.vin = (String) properties.get("vin");
                this.licensePlate = (String) properties.get("licensePlate");
                this.odo = (String) properties.get("odo");
                this.color = (String) properties.get("color");
                this.state = (String) properties.get("state");
                this.epipodiumWeight = (String) properties.get("epipodiumWeight");
                this.rearAxleWeight = (String) properties.get("rearAxleWeight");
                this.fuel = (String) properties.get("fuel");
                Logger.log("jdoe", "fillDataFromFile" + toString());
                return true;
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses scanned text in two layouts: 3 entries, using entries 0 and 1 and ignoring entry 2,
     * or 5 entries, where entries 0-2 and 3-4 are joined before splitting. Null or empty input,
     * or text too short to read, returns false and changes nothing. Any other size returns true
     * and changes nothing.
     */
    public final boolean fillData(ArrayList<String> arrayList) {
        String[] certParts;
        String[] vehicleParts;
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        // In the 3-entry layout, entry 0 is the certificate line and entry 1 the vehicle line.
        // Certificate segment 3 holds the module and function IDs, 4 and 5 the two dates, 6 the
        // original ID, and 7 and 10 the two weights.
        if (arrayList.size() == 3) {
            certParts = arrayList.get(0).split("/");
            vehicleParts = arrayList.get(1).split("/");
            // A partial or misread scan gives fewer segments (split drops trailing empty ones). The
            // indices below need at least 11 and 6 segments, an ID segment of 9 characters, dates
            // that start with 2 digits and weights of digits alone; other text is not read.
            if (certParts.length < 11 || vehicleParts.length < 6 || certParts[3].length() < 9
                    || !certParts[4].matches("\\d\\d.*") || !certParts[5].matches("\\d\\d.*")
                    || !certParts[7].matches("\\d{0,8}") || !certParts[10].matches("\\d{0,8}")) {
                return false;
            }
            // Characters 0-4 give the module ID and 5-8 the function ID, and anything after is
            // ignored. For example, "ABCDE1234" gives "ABCDE" and "1234".
            setModuleID(certParts[3].substring(0, 5));
            setFunctionID(certParts[3].substring(5, 9));
            // The two-digit check above keeps convertDateToJPDate from failing on its year prefix.
            setExpireDate(convertDateToJPDate(certParts[4]));
            setProduceDate(convertDateToJPDate(certParts[5]));
            setOriginalID(certParts[6]);
            StringBuilder sb = new StringBuilder();
            // Appending "0" before parsing multiplies by ten and drops leading zeros: "0123"
            // becomes "1230kg".
            sb.append(Integer.valueOf(certParts[7] + "0"));
            sb.append("kg");
            setEpipodiumWeight(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            // At most 8 digits plus the added "0" is at most 999999990, which fits an int. An
            // empty segment becomes "0" and yields "0kg".
            sb2.append(Integer.valueOf(certParts[10] + "0"));
            sb2.append("kg");
            setRearAxleWeight(sb2.toString());
            // Vehicle segments 2, 4 and 5 hold the plate, VIN and engine ID. The plate later names
            // the storage file.
            setLicensePlate(vehicleParts[2]);
            setVin(vehicleParts[4]);
            setEngineID(vehicleParts[5]);
        } else {
            if (arrayList.size() != 5) {
                return true;
            }
            // The five entries are joined with no separator, so text split across entries becomes
            // one segment. Every index used below is one less than in the 3-entry layout.
            String certLine = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
            String vehicleLine = arrayList.get(3) + arrayList.get(4);
            certParts = certLine.split("/");
            vehicleParts = vehicleLine.split("/");
            if (certParts.length < 10 || vehicleParts.length < 5 || certParts[2].length() < 9
                    || !certParts[3].matches("\\d\\d.*") || !certParts[4].matches("\\d\\d.*")
                    || !certParts[6].matches("\\d{0,8}") || !certParts[9].matches("\\d{0,8}")) {
                return false;
            }
            setModuleID(certParts[2].substring(0, 5));
            setFunctionID(certParts[2].substring(5, 9));
            setExpireDate(convertDateToJPDate(certParts[3]));
            setProduceDate(convertDateToJPDate(certParts[4]));
            setOriginalID(certParts[5]);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Integer.valueOf(certParts[6] + "0"));
            sb3.append("kg");
            setEpipodiumWeight(sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(Integer.valueOf(certParts[9] + "0"));
            sb4.append("kg");
            setRearAxleWeight(sb4.toString());
            setLicensePlate(vehicleParts[1]);
            setVin(vehicleParts[3]);
            setEngineID(vehicleParts[4]);
        }
        // Reached only after a branch has assigned all ten parsed fields. make, module, odo,
        // color, state and fuel are never set by this method.
        return true;
    }

    /**
     * Writes every field to the file under JPCertDatas named after the license plate, which
     * fillDataFromFile(plate) reads back. Nothing is written for a null or empty plate, a plate
     * that resolves outside the directory, or a null from FileUtils.createFile. Failures are only
     * printed, so the caller gets no signal either way.
     */
    public final void saveToLocalStorage() {
        if (!isInsideCertDir(getLicensePlate())) {
            return;
        }
        File file = FileUtils.createFile(StoragePaths.getRootPath() + "JPCertDatas/", getLicensePlate());
        if (file == null) {
            return;
        }
        try {
            // Opening the stream truncates any earlier file for the same plate, so a later save
            // replaces it.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            StringWriter stringWriter = new StringWriter();
            Properties properties = new Properties();
            // Every field must be non-null here, because Properties, a Hashtable, throws
            // NullPointerException for a null value.
            properties.setProperty("produceDate", this.produceDate);
            properties.setProperty("make", this.make);
            properties.setProperty("module", this.module);
            properties.setProperty("originalID", this.originalID);
            properties.setProperty("engineID", this.engineID);
            properties.setProperty("moduleID", this.moduleID);
            properties.setProperty("functionID", this.functionID);
            properties.setProperty("expireDate", this.expireDate);
            properties.setProperty("vin", this.vin);
            properties.setProperty("licensePlate", this.licensePlate);
            properties.setProperty("odo", this.odo);
            properties.setProperty("color", this.color);
            properties.setProperty("state", this.state);
            properties.setProperty("epipodiumWeight", this.epipodiumWeight);
            properties.setProperty("rearAxleWeight", this.rearAxleWeight);
            properties.setProperty("fuel", this.fuel);
            // store(Writer) writes non-ASCII characters as they are and adds a timestamp comment
            // line. The UTF-8 encoding below matches the Reader-based load in fillDataFromFile.
            properties.store(stringWriter, null);
            try {
                fileOutputStream.write(stringWriter.toString().getBytes("UTF-8"));
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Converts a yyMM or yyMMdd date into a Japanese era date (Showa, Heisei or Reiwa),
    // choosing the century closest to the current year.
    public final String convertDateToJPDate(String sourceDate) {
        // The first two characters are the year. The input needs at least two characters, and both
        // must be digits or Integer.valueOf throws below.
        String substring = sourceDate.substring(0, 2);
        // Six characters add month and day as "MM月dd日", four add only "MM月", and any other length
        // adds nothing after the era year.
        String substring2 = sourceDate.length() == 6 ? new StringBuilder().append(sourceDate.substring(2, 4)).append("月").append(sourceDate.substring(4, 6)).append("日").toString() : sourceDate.length() == 4 ? new StringBuilder().append(sourceDate.substring(2, 4)).append("月").toString() : "";
        String currentYear = DateUtils.getCurrentDate("YYYY");
        // The year is read as 19yy unless 20yy is strictly closer to the current year, so a tie
        // keeps 19yy. 19yy before 1989 becomes Showa (year-1926+1). 19yy from 1989, or 20yy before
        // 2019, becomes Heisei (year-1989+1). 20yy from 2019 becomes Reiwa (year-2019+1). In 2024:
        // "0503" gives 平成17年03月, "2106" gives 令和3年06月, "8812" gives 昭和63年12月, and "74" ties at 50
        // and gives 昭和49年.
        String format = Math.abs(Integer.valueOf(new StringBuilder("19").append(substring).toString()).intValue() - Integer.valueOf(currentYear).intValue()) > Math.abs(Integer.valueOf(new StringBuilder("20").append(substring).toString()).intValue() - Integer.valueOf(currentYear).intValue()) ? Integer.valueOf(new StringBuilder("20").append(substring).toString()).intValue() - 2019 < 0 ? String.format("平成%1$s年", Integer.valueOf((Integer.valueOf(new StringBuilder("20").append(substring).toString()).intValue() - 1989) + 1)) : String.format("令和%1$s年", Integer.valueOf((Integer.valueOf(new StringBuilder("20").append(substring).toString()).intValue() - 2019) + 1)) : Integer.valueOf(new StringBuilder("19").append(substring).toString()).intValue() - 1989 < 0 ? String.format("昭和%1$s年", Integer.valueOf((Integer.valueOf(new StringBuilder("19").append(substring).toString()).intValue() - 1926) + 1)) : String.format("平成%1$s年", Integer.valueOf((Integer.valueOf(new StringBuilder("19").append(substring).toString()).intValue() - 1989) + 1));
        Logger.log("jdoe", "sourceDate=" + sourceDate + ", result=" + format + substring2);
        return String.valueOf(format) + substring2;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getEngineID() {
        return this.engineID;
    }

    public final String getEpipodiumWeight() {
        return this.epipodiumWeight;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }

    public final String getFuel() {
        return this.fuel;
    }

    public final String getFunctionID() {
        return this.functionID;
    }

    public final String getLicensePlate() {
        return this.licensePlate;
    }

    public final String getMake() {
        return this.make;
    }

    public final String getModule() {
        return this.module;
    }

    public final String getModuleID() {
        return this.moduleID;
    }

    public final String getOdo() {
        return this.odo;
    }

    public final String getOriginalID() {
        return this.originalID;
    }

    public final String getProduceDate() {
        return this.produceDate;
    }

    public final String getRearAxleWeight() {
        return this.rearAxleWeight;
    }

    public final String getState() {
        return this.state;
    }

    public final String getVin() {
        return this.vin;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setEngineID(String engineID) {
        this.engineID = engineID;
    }

    public final void setEpipodiumWeight(String epipodiumWeight) {
        this.epipodiumWeight = epipodiumWeight;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public final void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public final void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    /**
     * The plate is also the file name that saveToLocalStorage uses, so it must resolve inside
     * JPCertDatas for a save to happen.
     */
    public final void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public final void setMake(String make) {
        this.make = make;
    }

    public final void setModule(String module) {
        this.module = module;
    }

    public final void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public final void setOdo(String odo) {
        this.odo = odo;
    }

    public final void setOriginalID(String originalID) {
        this.originalID = originalID;
    }

    public final void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public final void setRearAxleWeight(String rearAxleWeight) {
        this.rearAxleWeight = rearAxleWeight;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Builds an HTML fragment in which each non-empty field adds two line breaks, a bold localized
     * label with a full-width colon, then the value. The license plate is left out, and the expire
     * date follows the produce date. The result starts with <br><br> when any field is set and is
     * empty when none is.
     */
    public final String toStringWithoutlicensePlate(Context context) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.produceDate)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_produce_date) + "：");
            sb.append("</b>");
            sb.append(this.produceDate);
        }
        if (!TextUtils.isEmpty(this.expireDate)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_expire_date) + "：");
            sb.append("</b>");
            sb.append(this.expireDate);
        }
        if (!TextUtils.isEmpty(this.make)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_make) + "：");
            sb.append("</b>");
            sb.append(this.make);
        }
        if (!TextUtils.isEmpty(this.module)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_module) + "：");
            sb.append("</b>");
            sb.append(this.module);
        }
        if (!TextUtils.isEmpty(this.originalID)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_original_id) + "：");
            sb.append("</b>");
            sb.append(this.originalID);
        }
        if (!TextUtils.isEmpty(this.engineID)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_engine_id) + "：");
            sb.append("</b>");
            sb.append(this.engineID);
        }
        if (!TextUtils.isEmpty(this.moduleID)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_module_id) + "：");
            sb.append("</b>");
            sb.append(this.moduleID);
        }
        if (!TextUtils.isEmpty(this.functionID)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_function_id) + "：");
            sb.append("</b>");
            sb.append(this.functionID);
        }
        if (!TextUtils.isEmpty(this.vin)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_vin) + "：");
            sb.append("</b>");
            sb.append(this.vin);
        }
        if (!TextUtils.isEmpty(this.odo)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_odo) + "：");
            sb.append("</b>");
            sb.append(this.odo);
        }
        if (!TextUtils.isEmpty(this.color)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_color) + "：");
            sb.append("</b>");
            sb.append(this.color);
        }
        if (!TextUtils.isEmpty(this.state)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_state) + "：");
            sb.append("</b>");
            sb.append(this.state);
        }
        if (!TextUtils.isEmpty(this.epipodiumWeight)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_epipodium_weight) + "：");
            sb.append("</b>");
            sb.append(this.epipodiumWeight);
        }
        if (!TextUtils.isEmpty(this.rearAxleWeight)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_rearAxle_weight) + "：");
            sb.append("</b>");
            sb.append(this.rearAxleWeight);
        }
        if (!TextUtils.isEmpty(this.fuel)) {
            sb.append("<br><br><b>");
            sb.append(context.getResources().getString(R.string.key_fuel) + "：");
            sb.append("</b>");
            sb.append(this.fuel);
        }
        return sb.toString();
    }

    /**
     * Builds plain text with one "label：value" line per non-empty field, each ending in a newline,
     * including the license plate. An empty or null produce date returns "" even when other fields
     * are set.
     */
    public final String toString(Context context) {
        if (TextUtils.isEmpty(this.produceDate)) {
            return "";
        }
        // The order differs from the HTML form: the expire date follows the function ID, and the
        // plate sits between the VIN and odo.
        return new StringBuilder().append(context.getResources().getString(R.string.key_produce_date)).append("：").append(this.produceDate).append("\n").append(TextUtils.isEmpty(this.make) ? "" : context.getResources().getString(R.string.key_make) + "：" + this.make + "\n").append(TextUtils.isEmpty(this.module) ? "" : context.getResources().getString(R.string.key_module) + "：" + this.module + "\n").append(TextUtils.isEmpty(this.originalID) ? "" : context.getResources().getString(R.string.key_original_id) + "：" + this.originalID + "\n").append(TextUtils.isEmpty(this.engineID) ? "" : context.getResources().getString(R.string.key_engine_id) + "：" + this.engineID + "\n").append(TextUtils.isEmpty(this.moduleID) ? "" : context.getResources().getString(R.string.key_module_id) + "：" + this.moduleID + "\n").append(TextUtils.isEmpty(this.functionID) ? "" : context.getResources().getString(R.string.key_function_id) + "：" + this.functionID + "\n").append(TextUtils.isEmpty(this.expireDate) ? "" : context.getResources().getString(R.string.key_expire_date) + "：" + this.expireDate + "\n").append(TextUtils.isEmpty(this.vin) ? "" : context.getResources().getString(R.string.key_vin) + "：" + this.vin + "\n").append(TextUtils.isEmpty(this.licensePlate) ? "" : context.getResources().getString(R.string.key_license_plate) + "：" + this.licensePlate + "\n").append(TextUtils.isEmpty(this.odo) ? "" : context.getResources().getString(R.string.key_odo) + "：" + this.odo + "\n").append(TextUtils.isEmpty(this.color) ? "" : context.getResources().getString(R.string.key_color) + "：" + this.color + "\n").append(TextUtils.isEmpty(this.state) ? "" : context.getResources().getString(R.string.key_state) + "：" + this.state + "\n").append(TextUtils.isEmpty(this.epipodiumWeight) ? "" : context.getResources().getString(R.string.key_epipodium_weight) + "：" + this.epipodiumWeight + "\n").append(TextUtils.isEmpty(this.rearAxleWeight) ? "" : context.getResources().getString(R.string.key_rearAxle_weight) + "：" + this.rearAxleWeight + "\n").append(TextUtils.isEmpty(this.fuel) ? "" : context.getResources().getString(R.string.key_fuel) + "：" + this.fuel + "\n").toString();
    }
}
