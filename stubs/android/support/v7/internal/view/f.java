package android.support.v7.internal.view;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;

/**
 * Stand-in for appcompat's obfuscated internal menu inflater; the work is done by the served
 * android.support.v7.view.SupportMenuInflater.
 */
public class f extends SupportMenuInflater {
    public f(Context context) {
        super(context);
    }
}
