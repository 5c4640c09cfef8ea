/*
 * Pairs a File with an Exception; both stay null until assigned.
 */
package downloader.result;

import java.io.File;

public class DownloadResult {

    public File file;

    public Exception exception;

    public Exception getException() {
        return exception;
    }

}
