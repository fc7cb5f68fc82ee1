/*
 * Collects each recharge request's Subscription into one static CompositeSubscription, which every
 * caller shares for the life of the process.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the running recharge requests.
 */
public class RetrofitHelper {
    private static final CompositeSubscription subscriptions = new CompositeSubscription();

    public static void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
