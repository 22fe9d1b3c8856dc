/*
 * Builds a NotificationChannel from an id, a display name and an importance level; the no-argument
 * method does nothing.
 */
package com.evvania.liveweb.Activities;

import android.app.NotificationChannel;

public final /* synthetic */ class Home$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void m() {
    }
}
