package FenviDor;

/**
 * Header values stored in indexed fields.
 */
class HeaderFlags extends FilterNode
{
    /** Field 0. */
    public long getBaseTime()
    {
        return toLong(getField(0), 0L);
    }

    /** Field 1. */
    public long getDuration()
    {
        return toLong(getField(1), 0L);
    }

    /** Field 4. */
    public boolean isFlagA()
    {
        return toBoolean(getField(4), false);
    }

    /** Field 5. */
    public boolean isFlagB()
    {
        return toBoolean(getField(5), false);
    }

    /** Field 6. */
    public int getLimit()
    {
        return toInt(getField(6));
    }

    /** Checks whether field 5 is present. */
    public boolean hasFlagB()
    {
        return hasField(5);
    }

    public void setBaseTime(long timestamp)
    {
        setField(wrapLong(timestamp), 0);
    }

    public void setDuration(long duration)
    {
        setField(wrapLong(duration), 1);
    }

    public void setSalt(byte[] saltBits)
    {
        setField(wrapBytes(saltBits), 2);
    }

    public void setExpiry(long expiry)
    {
        setField(wrapLong(expiry), 3);
    }

    public void setFlagA(boolean value)
    {
        setField(wrapBoolean(value), 4);
    }

    public void setFlagB(boolean value)
    {
        setField(wrapBoolean(value), 5);
    }

    public void setLimit(int limit)
    {
        setField(wrapInt(limit), 6);
    }

    public void setFlagC(boolean value)
    {
        setField(wrapBoolean(value), 9);
    }

    public void setFlagD(boolean value)
    {
        setField(wrapBoolean(value), 10);
    }

    public HeaderFlags()
    {
        setDescriptor(wrapULong(20L));
        setTypeCode(LIST);
        setFlagD(true);
        setExpiry(0L);
    }
}
