/*
 * Priority levels with codes HIGH 1, MEDIUM 2, LOW 3; declaration order differs, so ordinal() does
 * not equal the code.
 */
package com.team.tradima.enums;

public enum Priority
{
    LOW(3), HIGH(1), MEDIUM(2);
    private final int mPriority;

    Priority(int priority)
    {
        mPriority = priority;
    }

    public static Priority getPriority(int priority)
    {
        Priority[] priorities = Priority.values();
        for (Priority p : priorities)
        {
            if (p.mPriority == priority)
                return p;
        }
        // Unknown codes, such as 0 or 7, fall back to LOW instead of null.
        return Priority.LOW;
    }

    public int getPriority()
    {
        return mPriority;
    }
}
