/*
 * Combines the three outcome callbacks so that one object, such as LatchListener, can be
 * registered for all of them.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCanceledListener;

interface TaskListener extends OnSuccessListener, OnFailureListener, OnCanceledListener {}
