/*
 * Plain data bean for one expense record, holding car name, vin, amount and time as strings plus a
 * boolean checked flag.
 */
package com.renvenix.x431pro.module.iot.model;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * 消费记录实体类
 * 通过该类查看消费记录相关信息
 */
public final class ExpenseRecordModel extends BaseItem {
    private String carName;
    private String vin;
    /**
     * The amount is kept as the text it was given, with no parsing or rounding in this class.
     */
    private String expenseAmmount;
    private String expenseTime;
    private boolean isChecked;

    public final String getCarName() {
        return this.carName;
    }

    public final String getExpenseAmmount() {
        return this.expenseAmmount;
    }

    public final String getExpenseTime() {
        return this.expenseTime;
    }

    public final String getVin() {
        return this.vin;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setCarName(String carName) {
        this.carName = carName;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setExpenseAmmount(String expenseAmmount) {
        this.expenseAmmount = expenseAmmount;
    }

    public final void setExpenseTime(String expenseTime) {
        this.expenseTime = expenseTime;
    }

    public final void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Prints every field, including the checked flag, for logging.
     */
    @Override
    public final String toString() {
        return "ExpenseRecordModel{carName='" + this.carName + '\'' + ", vin='" + this.vin + '\'' + ", expenseAmmount='" + this.expenseAmmount + '\'' + ", expenseTime='" + this.expenseTime + '\'' + ", isChecked=" + this.isChecked + '}';
    }
}
