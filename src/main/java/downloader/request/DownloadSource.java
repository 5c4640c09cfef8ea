/*
 * Names a list of download address strings alongside a count; the constructor stores the caller's
 * list itself, not a copy.
 */
package downloader.request;

import java.util.ArrayList;

/**
 * 下载源定义
 */
public class DownloadSource {

    /**
     * 下载地址
     */
    public ArrayList<String> items;

    /**
     * 下载源名称
     */
    public String name;

    public int count;

    public DownloadSource(ArrayList<String> items, String name, int count) {
        this.items = items;
        this.name = name;
        this.count = count;
    }
}
