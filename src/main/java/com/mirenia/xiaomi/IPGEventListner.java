/*
 * Single no-argument callback that PGEventDispatcher calls on each Trigger.
 */
package com.mirenia.xiaomi;

public interface IPGEventListner
{
    void Trigger();
}
