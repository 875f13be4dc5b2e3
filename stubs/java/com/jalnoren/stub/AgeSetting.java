// Stand-in for the age setting plugin: a stored age (older child, no age time) until a test sets one.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IAgeSetting;

public class AgeSetting extends RecordingPlugin implements IAgeSetting {

    private boolean lowAge;
    private long ageTime;

    public void setAge(boolean lowAge, long ageTime) {
        this.lowAge = lowAge;
        this.ageTime = ageTime;
    }

    @Override
    public boolean isLowAge() {
        record("isLowAge");
        return lowAge;
    }

    @Override
    public long getAgeTime() {
        record("getAgeTime");
        return ageTime;
    }
}
