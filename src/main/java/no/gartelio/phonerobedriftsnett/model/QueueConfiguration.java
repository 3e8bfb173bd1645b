/*
 * Records which queues are hidden for each string key, keeping a duplicate-free list per key.
 * addItem creates a key's list on first use, removeItem drops the key once its list becomes empty,
 * and getHiddenQueues reads a key's list.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.util.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueueConfiguration implements Serializable {

    private ArrayMap<String, List<String>> hiddenQueues = new ArrayMap<>();

    /**
     * For an unknown key this returns a new empty list that is not stored, so adding to it changes
     * nothing. For a known key it returns the live stored list.
     */
    public List<String> getHiddenQueues(String key){
        List<String> hiddenKeyQueues = hiddenQueues.get(key);
        if (hiddenKeyQueues == null){
            return new ArrayList<>();
        }
        return hiddenKeyQueues;
    }

    public void addItem(String key, String queue) {
        if (!hiddenQueues.containsKey(key)){
            List<String> list = new ArrayList<>();
            list.add(queue);
            hiddenQueues.put(key, list);
        }else{
            List<String> list = hiddenQueues.get(key);
            if (!list.contains(queue)){
                list.add(queue);
            }
        }
    }

    public void removeItem(String key, String queue){
        List<String> list = hiddenQueues.get(key);
        if (list == null) return;
        if (list.size() > 0){
            list.remove(queue);
        }
        // Dropping an emptied key keeps containsKey in addItem true only for keys that still have
        // at least one queue.
        if (list.size() == 0){
            hiddenQueues.remove(key);
        }
    }
}
