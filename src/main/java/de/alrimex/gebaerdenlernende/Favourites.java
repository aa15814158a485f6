/*
 * Keeps the user's favourite expressions. Membership is read from FavouritesDb into a cached list,
 * which add and remove discard before writing so the next read reloads it. Two flags gate
 * behaviour: editable blocks changes when false, and active tells listeners such as the adapter
 * whether to show only favourites. Every effective change is announced to weakly held listeners
 * with one of the three state constants.
 */
package de.alrimex.gebaerdenlernende;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Favourites implements ExpressionSelection {
    public static final int ITEMS_STATE = 1; // Items have changed
    public static final int ACTIVE_STATE = 2; // State of filter has changed
    public static final int EDITABLE_STATE = 3; // Editability has changed

    private static String LOG_TAG = "GL_Favourites";

    Favourites(FavouritesDb favouritesDb, boolean active, boolean editable) {
        this.favouritesDb = favouritesDb;
        this.active = active;
        this.editable = editable;
        stateChangedListeners = new ArrayList<>();
    }

    @Override
    public void add(int id) {
        if (!editable) {
            Log.w(LOG_TAG, "Attempt to add to locked favourites");
            return;
        }
        // Dropping the cache before the write and the notification means listeners that call
        // contains during the callback read the updated database.
        cachedFavourites = null;
        favouritesDb.setFavourite(id, true);
        propagateStateChange(ITEMS_STATE);
    }

    public void remove(int id) {
        if (!editable) {
            Log.w(LOG_TAG, "Attempt to remove from locked favourites");
            return;
        }
        cachedFavourites = null;
        favouritesDb.setFavourite(id, false);
        propagateStateChange(ITEMS_STATE);
    }

    public boolean contains(int id) {
        // The cache loads on the first query after construction or after an edit. contains scans
        // the list and compares against the boxed id.
        if (cachedFavourites == null) {
            cachedFavourites = favouritesDb.getFavourites();
        }
        return cachedFavourites.contains(id);
    }

    public long count() {
        if (cachedFavourites == null) {
            cachedFavourites = favouritesDb.getFavourites();
        }
        return cachedFavourites.size();
    }

    public boolean empty() {
        if (cachedFavourites == null) {
            cachedFavourites = favouritesDb.getFavourites();
        }
        return cachedFavourites.isEmpty();
    }

    public void setActive(boolean active) {
        // Setting the same value again sends no notification.
        if (this.active != active) {
            this.active = active;
            propagateStateChange(ACTIVE_STATE);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setEditable(boolean editable) {
        if (this.editable != editable) {
            this.editable = editable;
            propagateStateChange(EDITABLE_STATE);
        }
    }

    public boolean isEditable() { return editable; }

    /**
     * Null is ignored and duplicates are not detected, so a listener registered twice gets two
     * calls per change. With callForInitialState the listener hears ITEMS, ACTIVE and EDITABLE
     * right away, in that order.
     */
    public void addStateChangedListener(StateChangedListener listener, boolean callForInitialState) {
        if (listener != null) {
            stateChangedListeners.add(new WeakReference<>(listener));

            if (callForInitialState) {
                listener.onFavouritesStateChanged(ITEMS_STATE);
                listener.onFavouritesStateChanged(ACTIVE_STATE);
                listener.onFavouritesStateChanged(EDITABLE_STATE);
            }
        }
    }

    interface StateChangedListener {
        void onFavouritesStateChanged(int type);
    }

    private void propagateStateChange(int type) {
        // Listeners whose referent has been collected are skipped but stay in the list.
        for (WeakReference<StateChangedListener> listener: stateChangedListeners) {
            if (listener.get() != null) {
                listener.get().onFavouritesStateChanged(type);
            }
        }
    }

    private final FavouritesDb favouritesDb;

    private ArrayList<Integer> cachedFavourites = null;
    private boolean active;
    private boolean editable;

    private ArrayList<WeakReference<StateChangedListener>> stateChangedListeners = null;
}
