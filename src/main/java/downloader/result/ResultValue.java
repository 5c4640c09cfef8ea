/*
 * Wraps one value of type T handed to DownloadCallback.onSuccess.
 */
package downloader.result;

public class ResultValue<T> {

    public T value;

    public ResultValue(int code, T value, long timestamp) {
        this.value = value;
    }
}
