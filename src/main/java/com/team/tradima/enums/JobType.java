package com.team.tradima.enums;

/**
 * The enum Job type.
 */
public enum JobType
{
    /**
     * Contact job type.
     */
    Contact(1),
    /**
     * Request job type.
     */
    Request(2),
    /**
     * Complaint job type.
     */
    Complaint(3),
    /**
     * Suggestion job type.
     */
    Suggestion(4);

    private final int mType;

    /**
     * Instantiates a new Job type.
     *
     * @param type the type
     */
    JobType(int type)
    {
        mType = type;
    }

    /**
     * Returns enum value from the given integer.
     *
     * @param type the type
     * @return the casted job type
     */
    public static JobType value(int type)
    {
        for (JobType jobType : values())
        {
            if (jobType.mType == type)
                return jobType;
        }
        // Any code outside 1 to 4 returns null rather than throwing.
        return null;
    }

    /**
     * Returns integer value for the current enum.
     *
     * @return the type
     */
    public int getType()
    {
        return mType;
    }

    /**
     * Returns the constant name as declared, e.g. "Complaint", not the numeric code.
     */
    @Override
    public String toString()
    {
        return super.name();
    }


}
