/*
 * Maps job status codes 1 to 4 to constants; value searches linearly and returns null for any
 * other code, such as 0 or 5.
 */
package com.team.tradima.enums;

public enum JobStatus
{
    PENDING(1),
    PROCESSING(2),
    CANCELED(3),
    COMPLETED(4);

    public final int mStatus;

    JobStatus(int status)
    {
        mStatus = status;
    }

    public static JobStatus value(int status)
    {
        for (JobStatus statusEnum : values())
        {
            if (statusEnum.mStatus == status)
                return statusEnum;
        }
        return null;
    }
}
