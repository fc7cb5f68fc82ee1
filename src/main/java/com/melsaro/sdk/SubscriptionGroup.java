/*
 * Wraps an RxJava CompositeSubscription so a screen can add its request subscriptions and cancel
 * them all at once. Once unsubscribe has run, the composite stays unsubscribed and any later add
 * is unsubscribed immediately.
 */
package com.melsaro.sdk;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The requests a screen has running, cancelled together when it closes.
 */
public class SubscriptionGroup {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean hasSubscriptions() {
        return subscriptions.hasSubscriptions();
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
