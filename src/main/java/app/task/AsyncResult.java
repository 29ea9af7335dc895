package app.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a task that finishes later. It completes once, successful or not, and every
 * listener hears of it, also one added after completion.
 */
public class AsyncResult<T> {

    public interface ResultListener<T> {
        void onResult(AsyncResult<T> result);
    }

    private final List<ResultListener<T>> listeners = new ArrayList<>();
    private boolean completed;
    private boolean successful;
    private T value;

    public AsyncResult<T> addListener(ResultListener<T> listener) {
        synchronized (this) {
            if (!completed) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onResult(this);
        return this;
    }

    /**
     * Only the first call counts; later ones are ignored.
     */
    public void complete(boolean successful, T value) {
        List<ResultListener<T>> toNotify;
        synchronized (this) {
            if (completed) return;
            completed = true;
            this.successful = successful;
            this.value = value;
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultListener<T> listener : toNotify) {
            listener.onResult(this);
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getValue() {
        return value;
    }
}
