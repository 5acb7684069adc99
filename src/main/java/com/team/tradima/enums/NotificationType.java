/*
 * Notification kinds keyed by a 1-based id; get(1) gives NewJob, and any other id throws an index
 * exception.
 */
package com.team.tradima.enums;

public enum NotificationType
{
    NewJob;

    public static NotificationType get(int id)
    {
        return values()[id - 1];
    }
}
