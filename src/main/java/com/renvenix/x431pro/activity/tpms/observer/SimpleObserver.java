/*
 * Adapts an RxJava observer of Object values to three simpler abstract hooks, logging each event
 * under one tag. Completion goes to onCompleted, errors go to onFailed with the throwable's text,
 * and each non-null value goes to onValue. A null value is reported through onFailed with a fixed
 * message. Subscription is only logged, and the disposable is not kept.
 */
package com.renvenix.x431pro.activity.tpms.observer;

import com.renvenix.framework.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver implements Observer<Object> {

    private String tag ="jdoe";
    public abstract void onCompleted();
    public abstract void onValue(Object v);
    public abstract void onFailed(String error);

    @Override
    public void onComplete() {
        Logger.verbose(tag,"-------onComplete---------");
        onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        Logger.verbose(tag,"-------onError---------");
        onFailed(e.toString());
    }

    @Override
    public void onNext(Object value) {
        Logger.verbose(tag,"-------onNext---------");
        if(value != null){
            onValue(value);
        }
        else{
            onFailed("请求发生未知错误，请重试");
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.verbose(tag,"-------onSubscribe---------");
    }
}
