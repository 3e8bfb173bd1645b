/*
 * Holds agent and queue status maps keyed by string. It can also return the queues as a list, with
 * each item tagged by its key.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgentStatus implements Serializable {

    private Map<String, AgentStatusItem> agents;
    private Map<String, QueueItem> queues;

    public Map<String, AgentStatusItem> getAgentStatus() {
        return agents;
    }

    public Map<String, QueueItem> getQueueStatus() {
        return queues;
    }

    /**
     * Copies the queue items into a new list, in the map's key order. Each item is tagged with its
     * key, for example key "q1" gives an item tagged "q1". Tagging changes the items stored in the
     * map as well, and a null queues map throws NullPointerException.
     */
    public List<QueueItem> getQueueStatusList() {

        List<QueueItem> returnQueues = new ArrayList<>();

        for (String key : queues.keySet()) {
            QueueItem queueItem = queues.get(key);
            queueItem.setTag(key);
            returnQueues.add(queueItem);
        }

        return returnQueues;
    }
}
