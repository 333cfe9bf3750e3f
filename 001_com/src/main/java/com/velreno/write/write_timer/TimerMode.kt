/*
 * Selects whether the writing timer counts up or counts down.
 */
package com.velreno.write.write_timer

/**
 * 码字计时的方式：正计时（可设定自动停止的时间）和倒计时
 */
enum class TimerMode {
    Normal, CountDown
}
