package com.zj.public_lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 运行时权限: checks and requests permissions, and once a request is granted runs the receiver's
 * method marked @AfterPermissionGranted with the same request code. When one is refused the
 * rationale given with the request is shown as a toast.
 */
public class PermissionUtils {

    /** The rationale given with each pending request, by request code. */
    private static final SparseArray<String> rationales = new SparseArray<>();

    /**
     * With no perms this returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // Checks against this process's own pid and uid.
            if (context.checkPermission(perm, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for perms on behalf of activity; its result comes back through the
     * activity's onRequestPermissionsResult. When all are already granted the activity's
     * @AfterPermissionGranted(requestCode) method runs at once instead.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            runAnnotatedMethods(activity, requestCode);
            return;
        }
        // Kept until the result arrives. A second request with the same code replaces the
        // rationale.
        rationales.put(requestCode, rationale);
        // Activity.requestPermissions exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Handles the system's answer: when every permission was granted the method marked
     * @AfterPermissionGranted(requestCode) runs on each receiver that has one; otherwise the
     * rationale is shown.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        // An empty grantResults counts as refused; Android sends one when the request dialog is
        // interrupted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        String rationale = rationales.get(requestCode);
        // Removed on every result, so each rationale is used for one answer only.
        rationales.remove(requestCode);
        if (allGranted) {
            for (Object receiver : receivers) {
                runAnnotatedMethods(receiver, requestCode);
            }
        } else if (rationale != null && receivers.length > 0) {
            // Only the first receiver supplies the toast's context. A fragment no longer attached
            // gives null, and no toast is shown.
            Context context = contextOf(receivers[0]);
            if (context != null) {
                Toast.makeText(context, rationale, Toast.LENGTH_LONG).show();
            }
        }
    }

    private static Context contextOf(Object receiver) {
        if (receiver instanceof Context) {
            return (Context) receiver;
        }
        if (receiver instanceof Fragment) {
            return ((Fragment) receiver).getActivity();
        }
        return null;
    }

    /**
     * Invokes every no-argument method of the receiver's class (or its superclasses) marked
     * @AfterPermissionGranted(requestCode), private ones included.
     */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Walks the class and its superclasses, stopping before Object. An annotated method at
        // every level runs, subclass first.
        for (Class<?> clazz = receiver.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                // A matching method with parameters fails loudly rather than being skipped.
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName()
                            + " because it has parameters.");
                }
                try {
                    // Lets private annotated methods be called too.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    // Unwraps the invocation wrapper so the method's own RuntimeException surfaces
                    // unchanged. Checked exceptions are wrapped.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }
}
