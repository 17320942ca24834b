/*
 * A small event bus for the player. Observers register per event id; posting copies that id's
 * observer list under the lock and then calls each observer outside it. A post made off the main
 * thread is handed to DJStevens_s.applicationHandler and repeated there.
 */
package com.quaralio.djstevens_s.manager;

import android.os.Looper;

import com.quaralio.djstevens_s.DJStevens_s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's events, delivered to their observers on the main thread.
 */
public class NotificationManager {

    public static final int audioDidReset = 1;
    public static final int audioPlayStateChanged = 2;
    public static final int audioDidStarted = 3;
    public static final int audioProgressDidChanged = 4;
    public static final int newaudioloaded = 5;

    private static NotificationManager instance;
    /**
     * Maps each event id to its observers in registration order. A list stays in the map even
     * after its last observer is removed.
     */
    private final Map<Integer, List<NotificationCenterDelegate>> observers = new HashMap<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);

        void newSongLoaded(Object... args);
    }

    public static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // An observer added twice for the same id is kept once, so it is called once per post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            // Removing an observer that was never added does nothing.
            list.remove(observer);
        }
    }

    /**
     * newaudioloaded reaches observers through newSongLoaded, every other id through
     * didReceivedNotification.
     */
    public void postNotificationName(final int id, final Object... args) {
        // Off the main thread the whole post runs again later through the application handler and
        // this call returns at once. Delivery is therefore asynchronous there, but synchronous
        // when called on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DJStevens_s.applicationHandler.post(new Runnable() {
                @Override
                public void run() {
                    postNotificationName(id, args);
                }
            });
            return;
        }
        List<NotificationCenterDelegate> list;
        synchronized (this) {
            List<NotificationCenterDelegate> current = observers.get(id);
            // The snapshot lets observers add or remove themselves during delivery without
            // disturbing the loop, and the lock is not held during callbacks.
            list = current == null ? new ArrayList<NotificationCenterDelegate>() : new ArrayList<>(current);
        }
        for (NotificationCenterDelegate observer : list) {
            if (id == newaudioloaded) {
                observer.newSongLoaded(args);
            } else {
                observer.didReceivedNotification(id, args);
            }
        }
    }
}
