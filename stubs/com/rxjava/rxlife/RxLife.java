// Stand-in for RxLife (com.rxjava.rxlife): results on the main thread, disposed once the lifecycle
// is destroyed or the view leaves its window; only what this app calls. Written for this project.
package com.rxjava.rxlife;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Both converters give back a plain Observable, unlike RxLife, whose toMain yields its own
 * ObservableLife type to subscribe on.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> new Life<>(upstream, owner, null);
    }

    public static <T> ObservableConverter<T, Observable<T>> toMain(View view) {
        return upstream -> new Life<>(upstream, null, view);
    }

    private static final class Life<T> extends Observable<T> {
        final Observable<T> source;
        final LifecycleOwner owner;
        final View view;

        Life(Observable<T> source, LifecycleOwner owner, View view) {
            this.source = source;
            this.owner = owner;
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.observeOn(AndroidSchedulers.mainThread()).subscribe(new LifeObserver<>(observer, owner, view));
        }
    }

    /** Forwards events until disposed; the scope's end disposes it. Subscribed on the main thread. */
    private static final class LifeObserver<T> implements Observer<T>, Disposable,
            LifecycleEventObserver, View.OnAttachStateChangeListener {
        final Observer<? super T> downstream;
        final LifecycleOwner owner;
        final View view;
        Disposable upstream;
        volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, LifecycleOwner owner, View view) {
            this.downstream = downstream;
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            if (disposed) return;
            if (owner != null) {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) dispose();
                else owner.getLifecycle().addObserver(this);
            } else {
                if (!view.isAttachedToWindow()) dispose();
                else view.addOnAttachStateChangeListener(this);
            }
        }

        @Override
        public void onNext(@NonNull T t) {
            if (!disposed) downstream.onNext(t);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (disposed) return;
            disposed = true;
            unregister();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (disposed) return;
            disposed = true;
            unregister();
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (disposed) return;
            disposed = true;
            upstream.dispose();
            unregister();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private void unregister() {
            if (owner != null) owner.getLifecycle().removeObserver(this);
            else view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dispose();
        }
    }
}
