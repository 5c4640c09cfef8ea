// Stand-in for Dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker 1.x API), written for this project;
// not the vendor's code. The picker is treated as a device: start() asks the system, through an implicit
// Intent (ACTION_PICK_IMAGE, the options as extras), for a picked image with REQUEST_CODE; whoever answers
// (on a device a picker app, in tests the test) returns the file's path in the EXTRA_FILE_PATH extra,
// or RESULT_ERROR with a message in EXTRA_ERROR.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;

    public static final String ACTION_PICK_IMAGE = "com.github.dhaval2404.imagepicker.PICK";
    public static final String EXTRA_CROP = "extra.crop";
    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    public static final String EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size";
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    public static final String EXTRA_ERROR = "extra.error";

    public static final Companion Companion = new Companion();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getFilePath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_FILE_PATH);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    /** The Kotlin companion object, as Java callers of the real library reach it. */
    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return ImagePicker.with(activity);
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean crop;
        private int maxWidth;
        private int maxHeight;
        private long maxSize;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        /** @param maxSize the largest file size, in KB */
        public Builder compress(int maxSize) {
            this.maxSize = maxSize * 1024L;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start() {
            Intent intent = new Intent(ACTION_PICK_IMAGE);
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            intent.putExtra(EXTRA_IMAGE_MAX_SIZE, maxSize);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
