/*
 * Keeps one process-wide subject: post pushes a BusData to every current subscriber, and nothing
 * is replayed to later ones. The serialized wrapper lets post be called from several threads.
 */
package com.talletia.core.rxbus;

import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Application-wide event bus: every subscriber gets each BusData posted after it subscribed.
 */
public final class RxBus {
    private static final Subject<BusData, BusData> BUS =
            new SerializedSubject<>(PublishSubject.<BusData>create());

    private RxBus() {
    }

    public static void post(BusData data) {
        BUS.onNext(data);
    }

    /**
     * Delivery to the action continues until the returned Subscription is unsubscribed.
     */
    public static Subscription subscribe(Action1<BusData> action) {
        return BUS.subscribe(action);
    }
}
