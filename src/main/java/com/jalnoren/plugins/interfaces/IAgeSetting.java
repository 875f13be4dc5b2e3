/*
 * Contract behind AgeSettingPao: whether the child is of low age, and a stored age time.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The age setting plugin: the child's stored age.
 */
public interface IAgeSetting {

    boolean isLowAge();

    long getAgeTime();
}
