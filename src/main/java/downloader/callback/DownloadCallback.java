/*
 * Receives a request's outcome: a typed ResultValue through onSuccess, or a Throwable through
 * onFailure.
 */
package downloader.callback;

import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

public interface DownloadCallback<T> {

    void onSuccess(DownloadRequest request, ResultValue<T> value);

    void onFailure(DownloadRequest request, Throwable throwable);
}
