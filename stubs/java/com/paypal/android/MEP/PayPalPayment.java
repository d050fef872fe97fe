// Stand-in for the PayPal Mobile Payments Library's PayPalPayment: the data of a payment.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Setters only; PayPal's own PayPalPayment also has getters and takes invoice data.
 */
public class PayPalPayment {
    private BigDecimal subtotal;
    private String currencyType;
    private String recipient;
    private String merchantName;
    private String memo;

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
