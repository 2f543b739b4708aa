package com.rensavio.www.util.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post from any thread, subscribers hear the events of their type on the main thread.
 */
public class RxBus2 {

    private static final RxBus2 INSTANCE = new RxBus2();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus2() {
    }

    public static RxBus2 getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Disposable toObservable(Class<T> type, Consumer<T> onEvent) {
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
    }
}
