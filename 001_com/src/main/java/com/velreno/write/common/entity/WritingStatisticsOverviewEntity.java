/*
 * Holds one writing-statistics summary: raw counters and millisecond durations set through
 * setters, plus display strings derived from them. Callers fill count, copyCount, typeTime,
 * restTime and thinkingTime and then call calData, which computes the hourly speed, formats the
 * three durations through Companion.getTimeString, and finally subtracts copyCount from count.
 * Because calData changes count in place, it should run once per set of counters; a second call
 * would subtract copyCount again and base the speed on the reduced count.
 */
package com.velreno.write.common.entity;

public final class WritingStatisticsOverviewEntity {
    public int count;
    public int copyCount;
    @org.jetbrains.annotations.NotNull()
    public java.lang.String typeString = "\u4eca\u65e5";
    public long typeTime;
    @org.jetbrains.annotations.NotNull()
    public java.lang.String hourSpeedString = "";
    @org.jetbrains.annotations.NotNull()
    public java.lang.String typeTimeString = "";
    public int cartonCount;
    @org.jetbrains.annotations.NotNull()
    public java.lang.String thinkingTimeString = "";
    public int thinkingTime;
    public int leaveCount;
    @org.jetbrains.annotations.NotNull()
    public java.lang.String restTimeString = "";
    public long restTime;
    /**
     * No NotNull mark and no initial value, so it stays null until setDat is called.
     */
    public java.lang.String dat;
    @org.jetbrains.annotations.NotNull()
    public static final com.velreno.write.common.entity.WritingStatisticsOverviewEntity.Companion Companion = new Companion();
    
    public WritingStatisticsOverviewEntity() {
        super();
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void setCount(int count) {
        this.count = count;
    }
    
    public final int getCopyCount() {
        return copyCount;
    }
    
    public final void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTypeString() {
        return typeString;
    }
    
    public final void setTypeString(@org.jetbrains.annotations.NotNull()
    java.lang.String typeString) {
        this.typeString = typeString;
    }
    
    public final long getTypeTime() {
        return typeTime;
    }
    
    public final void setTypeTime(long typeTime) {
        this.typeTime = typeTime;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getHourSpeedString() {
        return hourSpeedString;
    }
    
    public final void setHourSpeedString(@org.jetbrains.annotations.NotNull()
    java.lang.String hourSpeedString) {
        this.hourSpeedString = hourSpeedString;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTypeTimeString() {
        return typeTimeString;
    }
    
    public final void setTypeTimeString(@org.jetbrains.annotations.NotNull()
    java.lang.String typeTimeString) {
        this.typeTimeString = typeTimeString;
    }
    
    public final int getCartonCount() {
        return cartonCount;
    }
    
    public final void setCartonCount(int cartonCount) {
        this.cartonCount = cartonCount;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getThinkingTimeString() {
        return thinkingTimeString;
    }
    
    public final void setThinkingTimeString(@org.jetbrains.annotations.NotNull()
    java.lang.String thinkingTimeString) {
        this.thinkingTimeString = thinkingTimeString;
    }
    
    public final int getThinkingTime() {
        return thinkingTime;
    }
    
    public final void setThinkingTime(int thinkingTime) {
        this.thinkingTime = thinkingTime;
    }
    
    public final int getLeaveCount() {
        return leaveCount;
    }
    
    public final void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getRestTimeString() {
        return restTimeString;
    }
    
    public final void setRestTimeString(@org.jetbrains.annotations.NotNull()
    java.lang.String restTimeString) {
        this.restTimeString = restTimeString;
    }
    
    public final java.lang.String getDat() {
        return dat;
    }

    public final void setDat(java.lang.String dat) {
        this.dat = dat;
    }

    public final long getRestTime() {
        return restTime;
    }
    
    public final void setRestTime(long restTime) {
        this.restTime = restTime;
    }
    
    public final void calData() {
        // A zero or negative typing time yields the speed "0" instead of dividing by zero.
        // Example: count 1200, copyCount 200, typeTime 1800000 ms gives 1000 * 3600000 / 1800000 =
        // 2000. Multiplying by 1000L turns the product into a long, so it does not overflow int.
        long typeTime = this.typeTime;
        // characters typed per hour, excluding copied text
        hourSpeedString = typeTime <= 0L ? "0" : String.valueOf((count - copyCount) * 1000L * 60 * 60 / typeTime);
        typeTimeString = Companion.getTimeString(this.typeTime);
        restTimeString = Companion.getTimeString(restTime);
        thinkingTimeString = Companion.getTimeString(thinkingTime);
        // Runs last so the speed above still uses the original count; afterwards count holds only
        // non-copied characters.
        count -= copyCount;
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        /**
         * Treats time as milliseconds and picks a branch by size: under a minute shows seconds,
         * under an hour shows whole minutes, otherwise whole hours followed by the remainder. A
         * negative time falls into the seconds branch.
         */
        public final java.lang.String getTimeString(long time) {
            long minuteMillis = 60000;
            java.lang.String result;
            if (time < minuteMillis) {
                // Integer division truncates, so 59999 ms shows as 59 followed by the seconds
                // unit.
                result = time / 1000 + "\u79d2";
            } else {
                long hourMillis = 3600000;
                if (time < hourMillis) {
                    // Leftover seconds are dropped: 150000 ms gives 2 followed by the minutes
                    // unit.
                    result = time / 1000 / 60 + "\u5206\u949f";
                } else {
                    // whole hours, followed by the remainder formatted recursively
                    long remainder = time % hourMillis;
                    StringBuilder builder = new StringBuilder();
                    long seconds = time / 1000;
                    long sixty = 60;
                    // Dividing the seconds by 60 twice gives whole hours, the same value as time /
                    // 3600000.
                    result = builder.append(seconds / sixty / sixty).append("\u5c0f\u65f6")
                            .append(remainder < minuteMillis ? "" : getTimeString(remainder)).toString();
                }
            }
            return result;
        }
    }
}
