package no.gartelio.phonerobedriftsnett.model;

import java.util.List;

/**
 * Helper class that wraps a list of DirectoryLookup results together with an error
 */
public class DirectoryLookupLink {
    /**
     * Both fields stay null unless assigned or filled by deserialisation.
     */
    public String error;
    public List<DirectoryLookup> result;
}
