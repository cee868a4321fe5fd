/*
 * Accepts a context and source label, and report calls carrying a card holder and two strings.
 */
package app.core;

import android.content.Context;

import payment.CardHolder;

public class EventReporter {
    public EventReporter(Context activity, String From) {

    }

    public void report(CardHolder cardPaymentListing, String fund_sent, String s) {
    }
}
