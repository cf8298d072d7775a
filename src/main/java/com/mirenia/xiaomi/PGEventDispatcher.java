/*
 * Keeps an ordered list of listeners and calls each one on Trigger, logging any exception under
 * the name given at construction rather than letting it stop the rest.
 */
package com.mirenia.xiaomi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class  PGEventDispatcher
{
    private List<IPGEventListner> listenersList;
    public  String TAG;

    public PGEventDispatcher(String name)
    {
        TAG = name;
        listenersList = new ArrayList<IPGEventListner>();
    }

    public void AddListener(IPGEventListner l)
    {
        if(l!=null)
            listenersList.add(l);
    }

    public void RemoveListener(IPGEventListner l)
    {
        if(l!=null)
            listenersList.remove(l);
    }

    public void Trigger()
    {
        // Walks from the last index down, so a listener that removes itself mid-call only shifts
        // entries already visited; with three listeners the order is 2, 1, 0.
        int count = listenersList.size() - 1;
        while (count >= 0)
        {
            try
            {

                   listenersList.get(count).Trigger();

            }
            catch (Exception ex)
            {
                Log.e(TAG, ex.toString());
            }

            count--;
        }
    }
}
