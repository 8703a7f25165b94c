/*
 * PagingRequestHelper: the helper class of Google's PagingWithNetwork sample, which apps copy into their own
 * sources under androidx.paging (no androidx artifact ships it). Written here from its callers,
 * util/PagingRequestHelperExt.kt and DatabasePagedListBoundaryCallback.kt: it runs at most one request of
 * each type at a time, keeps the failed ones for retryAllFailed() (run on the given executor) and reports
 * the status of every type to its listeners.
 */
package androidx.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class PagingRequestHelper {
    /**
     * Only INITIAL and AFTER exist here, while the sample's RequestType also has BEFORE.
     */
    public enum RequestType { INITIAL, AFTER }

    enum Status { RUNNING, SUCCESS, FAILED }

    public interface Request {
        void run(Callback callback);

        final class Callback {
            private final AtomicBoolean called = new AtomicBoolean();
            private final RequestType type;
            private final Request request;
            private final PagingRequestHelper helper;

            Callback(RequestType type, Request request, PagingRequestHelper helper) {
                this.type = type;
                this.request = request;
                this.helper = helper;
            }

            /**
             * A second recordSuccess or recordFailure call is silently ignored in this stub,
             * whereas the sample's helper throws IllegalStateException.
             */
            public void recordSuccess() {
                if (called.compareAndSet(false, true)) helper.finish(type, null, null);
            }

            /**
             * A null throwable is accepted here and recorded as SUCCESS while the request is kept
             * for retry; the sample's helper throws IllegalArgumentException instead.
             */
            public void recordFailure(Throwable throwable) {
                if (called.compareAndSet(false, true)) helper.finish(type, request, throwable);
            }
        }
    }

    public interface Listener {
        void onStatusChange(StatusReport report);
    }

    public static final class StatusReport {
        private final Status[] status;
        private final Throwable[] errors;

        StatusReport(Status[] status, Throwable[] errors) {
            this.status = status;
            this.errors = errors;
        }

        public boolean hasRunning() {
            for (Status s : status) if (s == Status.RUNNING) return true;
            return false;
        }

        public boolean hasError() {
            for (Status s : status) if (s == Status.FAILED) return true;
            return false;
        }

        public Throwable getErrorFor(RequestType type) {
            return errors[type.ordinal()];
        }
    }

    private final Executor retryService;
    private final Status[] status = new Status[RequestType.values().length];
    private final Request[] failed = new Request[RequestType.values().length];
    private final Throwable[] errors = new Throwable[RequestType.values().length];
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public PagingRequestHelper(Executor retryService) {
        this.retryService = retryService;
    }

    public boolean addListener(Listener listener) {
        return listeners.add(listener);
    }

    public boolean runIfNotRunning(RequestType type, Request request) {
        StatusReport report;
        synchronized (this) {
            if (status[type.ordinal()] == Status.RUNNING) return false;
            status[type.ordinal()] = Status.RUNNING;
            failed[type.ordinal()] = null;
            errors[type.ordinal()] = null;
            report = report();
        }
        dispatch(report);
        request.run(new Request.Callback(type, request, this));
        return true;
    }

    public boolean retryAllFailed() {
        Request[] toRetry;
        synchronized (this) {
            toRetry = failed.clone();
            java.util.Arrays.fill(failed, null);
        }
        boolean retried = false;
        for (RequestType type : RequestType.values()) {
            Request request = toRetry[type.ordinal()];
            if (request == null) continue;
            retryService.execute(() -> runIfNotRunning(type, request));
            retried = true;
        }
        return retried;
    }

    private void finish(RequestType type, Request failedRequest, Throwable throwable) {
        StatusReport report;
        synchronized (this) {
            status[type.ordinal()] = throwable == null ? Status.SUCCESS : Status.FAILED;
            failed[type.ordinal()] = failedRequest;
            errors[type.ordinal()] = throwable;
            report = report();
        }
        dispatch(report);
    }

    private StatusReport report() {
        return new StatusReport(status.clone(), errors.clone());
    }

    private void dispatch(StatusReport report) {
        for (Listener listener : listeners) listener.onStatusChange(report);
    }
}
