// Stand-in for Play services tasks' OnCompleteListener, written for this project (not the vendor's code).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
