/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TaskIterator implements Iterator<Task> {
    private final List<Task> tasks;
    private int next;

    public TaskIterator(Task... tasks) {
        this.tasks = new ArrayList<Task>(Arrays.asList(tasks));
    }

    @Override
    public boolean hasNext() {
        return next < tasks.size();
    }

    @Override
    public Task next() {
        return tasks.get(next++);
    }
}
