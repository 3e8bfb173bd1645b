/*
 * Groups calls under a header call. Calls are appended in order, and a candidate call belongs to
 * the group when its name and number match the header's.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class CallGroup
{
    private Call                mGroupHeader;
    private ArrayList<Call> mCalls;

    public CallGroup()
    {
        mCalls = new ArrayList<>();
    }

    public Call getGroup() {
        return mGroupHeader;
    }

    public void setGroup(Call groupHeader) {
        this.mGroupHeader = groupHeader;
    }

    public ArrayList<Call> getCalls() {
        return mCalls;
    }

    public void addCall(Call call)
    {
        mCalls.add(call);
    }

    /**
     * Takes a Call, so it overloads rather than overrides equals(Object). It calls getName and
     * getNumber on the header, so the header, its name and its number must be non-null.
     */
    public boolean equals(Call call)
    {
        return mGroupHeader.getName().equals(call.getName()) &&
                mGroupHeader.getNumber().equals(call.getNumber());
    }

}
