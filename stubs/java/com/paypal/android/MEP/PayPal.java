// Stand-in for the PayPal Mobile Payments Library's PayPal: set up without the library, it takes no payment.
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {
    private String language;

    public static PayPal initWithAppID(Context context, String appId, int server) {
        return new PayPal();
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
