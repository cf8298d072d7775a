/*
 * Checks the dispatcher's call order and robustness with listeners that record their names in
 * calls; JUnit makes a new test instance per test, so each test has its own dispatcher and list.
 */
package com.mirenia.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PGEventDispatcherTest
{
    /**
     * The name given here is the tag the dispatcher logs under, as the throwing-listener test
     * reads it back.
     */
    private final PGEventDispatcher dispatcher = new PGEventDispatcher("TestEvent");
    private final List<String> calls = new ArrayList<>();

    private IPGEventListner Listener(final String name)
    {
        return new IPGEventListner() {
            @Override
            public void Trigger() {
                calls.add(name);
            }
        };
    }

    @Test
    public void ListenersRunLastAddedFirstAndRemovedOnesDoNot()
    {
        IPGEventListner first = Listener("first");
        dispatcher.AddListener(first);
        dispatcher.AddListener(Listener("second"));
        dispatcher.AddListener(Listener("third"));
        dispatcher.Trigger();
        // Trigger runs listeners from the last added to the first.
        assertEquals("[third, second, first]", calls.toString());
        // Removing first leaves only the other two for the next Trigger.
        dispatcher.RemoveListener(first);
        dispatcher.Trigger();
        assertEquals("[third, second, first, third, second]", calls.toString());
    }

    @Test
    public void AThrowingListenerIsLoggedAndTheRestStillRun()
    {
        dispatcher.AddListener(Listener("first"));
        dispatcher.AddListener(new IPGEventListner() {
            @Override
            public void Trigger() {
                throw new IllegalStateException("broken listener");
            }
        });
        // The thrower was added last, so it runs first; first still being called shows the loop
        // goes on past the exception.
        dispatcher.Trigger();
        assertEquals("[first]", calls.toString());
        assertTrue(ShadowLog.getLogsForTag("TestEvent").get(0).msg.contains("broken listener"));
    }

    @Test
    public void AListenerMayRemoveItselfDuringTrigger()
    {
        dispatcher.AddListener(Listener("first"));
        dispatcher.AddListener(new IPGEventListner() {
            @Override
            public void Trigger() {
                calls.add("once");
                dispatcher.RemoveListener(this);
            }
        });
        dispatcher.AddListener(Listener("third"));
        dispatcher.Trigger();
        dispatcher.Trigger();
        // In the first Trigger all three run, so removing the current listener skips none of the
        // others; the second runs only third and first.
        assertEquals("[third, once, first, third, first]", calls.toString());
    }
}
