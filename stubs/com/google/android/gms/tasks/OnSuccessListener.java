// Stand-in for Play services tasks' OnSuccessListener, written for this project (not the vendor's code).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
