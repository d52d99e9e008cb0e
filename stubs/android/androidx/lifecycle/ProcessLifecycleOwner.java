// Stand-in for androidx.lifecycle:lifecycle-process (served only as an AAR): the whole app's
// lifecycle. ON_START when its first activity starts, ON_STOP when its last one stops, dispatched to
// observers wrapped by lifecycle-common's own Lifecycling.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner owner;

    private final Application application;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private Lifecycle.State state = Lifecycle.State.CREATED;
    private int started;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            // A late observer gets only ON_START here, whereas the real registry first replays
            // ON_CREATE to it.
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    dispatch(Lifecycle.State.STARTED, Lifecycle.Event.ON_START);
                }
            }

            public void onActivityStopped(Activity activity) {
                // ON_STOP goes out as soon as the last activity stops. The real owner waits about
                // 700 ms first, so that a configuration change does not produce a stop and a
                // start.
                if (--started == 0) {
                    dispatch(Lifecycle.State.CREATED, Lifecycle.Event.ON_STOP);
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void dispatch(Lifecycle.State newState, Lifecycle.Event event) {
        state = newState;
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(this, event);
        }
    }

    /** The owner of the running application's process. */
    public static ProcessLifecycleOwner get() {
        Application application = ActivityThread.currentApplication();
        if (owner == null || owner.application != application) {
            owner = new ProcessLifecycleOwner(application);
        }
        return owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
