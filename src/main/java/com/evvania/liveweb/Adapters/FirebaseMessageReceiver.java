/*
 * Passes the title and body of each incoming push notification to MainActivity.Notify, along with
 * the application context that MainActivity keeps in a static field; messages without a
 * notification part are not shown.
 */
package com.evvania.liveweb.Adapters;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvania.liveweb.Activities.MainActivity;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage.getNotification() != null)
            MainActivity.Notify(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    MainActivity.contextOfApplication
            );
    }
}
