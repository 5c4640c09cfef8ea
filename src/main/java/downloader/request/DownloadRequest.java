/*
 * Carries one download's settings in public, mutable fields set by its only constructor. Equality
 * and hashing use only url, path, attempts and timeout, so requests that differ only in handler
 * class, callback, tag or enabled compare equal and hash alike.
 */
package downloader.request;

import downloader.callback.DownloadCallback;

public class DownloadRequest {

    /**
     * 下载地址
     */
    public String url;

    /**
     * 下载到本地保存文件路径
     */
    public String path;

    /**
     * 下载重试次数
     */
    public int attempts;

    /**
     * 下载请求超时时间
     */
    public int timeout;

    /**
     * 下载器类
     */
    public Class handlerClass;

    /**
     * 回调
     */
    public DownloadCallback callback;

    /**
     * 请求标签
     */
    public String tag = "";

    public boolean enabled;

    public DownloadRequest(String url, String path, int attempts, int timeout, Class handlerClass, String tag,
                           boolean enabled, DownloadCallback callback) {
        this.url = url;
        this.path = path;
        this.attempts = attempts;
        this.timeout = timeout;
        this.handlerClass = handlerClass;
        // Replaces the empty-string default above, so a null argument leaves tag null.
        this.tag = tag;
        this.enabled = enabled;
        this.callback = callback;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * Needs non-null url and path on this object, because their equals calls would otherwise throw
     * NullPointerException. The exact class check makes an argument of any subclass compare
     * unequal unless it is this same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DownloadRequest.class != o.getClass()) {
            return false;
        }
        DownloadRequest to = (DownloadRequest) o;
        if (this.attempts != to.attempts) {
            return false;
        }
        if (timeout != to.timeout) {
            return false;
        }
        if (!url.equals(to.url)) {
            return false;
        }
        return path.equals(to.path);
    }

    /**
     * Folds the same four fields used by equals, multiplying by 31 at each step and wrapping on
     * int overflow. For example, if url and path each hash to 1, attempts is 3 and timeout is 10,
     * the steps give 1, 32, 995 and 30855.
     */
    @Override
    public int hashCode() {
        int hashCode = url.hashCode();
        hashCode = 31 * hashCode + path.hashCode();
        hashCode = 31 * hashCode + attempts;
        hashCode = 31 * hashCode + timeout;
        return hashCode;
    }
}
