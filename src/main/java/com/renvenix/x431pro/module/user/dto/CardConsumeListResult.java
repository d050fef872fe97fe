/*
 * Carries a list of CardConsumeRecord items as the payload of a CloudResponse. The getter and
 * setter hand over the same list reference with no copying.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class CardConsumeListResult extends CloudResponse {

    private static final long serialVersionUID = -2407217813289095599L;
    /**
     * Null until setCardConsumeRecordList runs, so check it before iterating.
     */
    private List<CardConsumeRecord> cardConsumeRecordList;

    public List<CardConsumeRecord> getCardConsumeRecordList() {
        return cardConsumeRecordList;
    }

    public void setCardConsumeRecordList(List<CardConsumeRecord> cardConsumeRecordList) {
        this.cardConsumeRecordList = cardConsumeRecordList;
    }

    @Override
    public String toString() {
        // Each record prints through its own toString, and an unset list prints as null.
        return "CardConsumeListResult{" +
                "cardConsumeRecordList=" + cardConsumeRecordList +
                '}';
    }
}
