// Stand-in for Play services tasks' OnFailureListener, written for this project (not the vendor's code).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
