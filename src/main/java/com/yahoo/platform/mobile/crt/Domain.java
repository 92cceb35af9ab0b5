package com.yahoo.platform.mobile.crt;

/**
 * Names a group of tasks that run one after another on the dispatcher. Two domains with the same
 * name are the same domain, so their tasks share one queue.
 */
public class Domain {
    private final String name;

    public Domain(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Domain && name.equals(((Domain) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
