package com.velreno.write

import com.velreno.write.receiver.TimerReceiver

/**
 * Creates the application's timer receiver.
 */
val timerReceiverFactory: () -> TimerReceiver = {
    TimerReceiver()
}
