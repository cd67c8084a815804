// Stand-in for androidx.concurrent's CallbackToFutureAdapter (served only as an AAR): turns a callback into a
// ListenableFuture that the Completer sets or fails.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Imitates the androidx adapter with a CompletableFuture. Unlike the library, the value
 * attachCompleter returns is ignored, and a Completer dropped before it is set leaves its future
 * pending instead of failing it.
 */
public final class CallbackToFutureAdapter {

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        final SettableFuture<T> future = new SettableFuture<>();

        public boolean set(T value) {
            return future.inner.complete(value);
        }

        public boolean setException(Throwable t) {
            return future.inner.completeExceptionally(t);
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    static final class SettableFuture<T> implements ListenableFuture<T> {
        final CompletableFuture<T> inner = new CompletableFuture<>();

        @Override
        public void addListener(Runnable listener, Executor executor) {
            inner.whenComplete((v, t) -> executor.execute(listener));
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return inner.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return inner.isCancelled();
        }

        @Override
        public boolean isDone() {
            return inner.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            return inner.get();
        }

        @Override
        public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return inner.get(timeout, unit);
        }
    }
}
