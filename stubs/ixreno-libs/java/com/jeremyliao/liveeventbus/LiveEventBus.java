// Stand-in for LiveEventBus 1.x (com.jeremyliao.liveeventbus), whose get().with(key[, type]) / config() API
// Maven Central does not serve. Only the members the web-shell app calls. Events are really delivered
// in-process, on the main thread, through androidx LiveData/Observer: an observer hears only what is
// posted after it subscribed; with lifecycleObserverAlwaysActive(true) it hears them while its owner
// is stopped too, until the owner is destroyed.
package com.jeremyliao.liveeventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, BusObservable<Object>> bus = new HashMap<>();
    private final Config config = new Config();
    private boolean alwaysActive = true;

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        BusObservable<Object> observable = bus.get(key);
        if (observable == null) {
            observable = new BusObservable<>();
            bus.put(key, observable);
        }
        return (Observable<T>) observable;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    public Config config() {
        return config;
    }

    public class Config {

        /** Events stay inside this process; the context is not needed for that. */
        public Config supportBroadcast(Context context) {
            return this;
        }

        public Config lifecycleObserverAlwaysActive(boolean active) {
            alwaysActive = active;
            return this;
        }
    }

    public interface Observable<T> {
        void post(T value);

        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);
    }

    private class BusObservable<T> implements Observable<T> {
        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private int version = 0;

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                mainHandler.post(() -> set(value));
            }
        }

        private void set(T value) {
            version++;
            liveData.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            final int startVersion = version;
            final Observer<T> wrapper = value -> {
                if (version > startVersion) {
                    observer.onChanged(value);
                }
            };
            if (!alwaysActive) {
                liveData.observe(owner, wrapper);
                return;
            }
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            liveData.observeForever(wrapper);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    liveData.removeObserver(wrapper);
                }
            });
        }
    }
}
