/*
 * Keeps its elements in one LinkedList ordered by descending priority and guarded by a single
 * ReentrantLock. offer() inserts each element at its sorted place and signals notEmpty, and every
 * removal takes from the head, so the head is always the next element to hand out. take() and the
 * timed poll() wait on notEmpty, while put() and the timed offer() never block because there is no
 * capacity limit. Pool threads take from the head; DownloadNewTask.pause() pulls one queued worker
 * out through the executor's remove(), which ends in remove(Object).
 */
package com.lzy.okserver.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.AbstractQueue;

/**
 * An unbounded blocking queue for XExecutor that hands out the element with the highest priority
 * first and, among equal priorities, the one that came first. An element states its priority by
 * implementing {@link Prioritized}; any other element has priority 0.
 */
public class PriorityNewBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    /** An element that has a priority (higher runs earlier). */
    public interface Prioritized {
        int getPriority();
    }

    private final LinkedList<E> items = new LinkedList<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    private static int priorityOf(Object element) {
        return element instanceof Prioritized ? ((Prioritized) element).getPriority() : 0;
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException();
        }
        lock.lock();
        try {
            int priority = priorityOf(e);
            // After the last element whose priority is at least as high.
            ListIterator<E> it = items.listIterator(items.size());
            // Walks back from the tail. Example: with priorities [5,3,3,1], offering 3 steps back
            // over 1, stops at the second 3 and steps forward, so add() gives [5,3,3,3,1]. If no
            // element is at least as high, or the list is empty, the cursor ends at the front and
            // the new element becomes the head.
            while (it.hasPrevious()) {
                if (priorityOf(it.previous()) >= priority) {
                    // Moves the cursor back over the element just found, so that add() places the
                    // new one after it rather than before it.
                    it.next();
                    break;
                }
            }
            it.add(e);
            // A single signal is enough, because each offer adds exactly one item that one waiting
            // taker can consume.
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(E e) {
        offer(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return offer(e);
    }

    @Override
    public E take() throws InterruptedException {
        // Taken interruptibly so that a pool thread being shut down can stop waiting for the lock.
        lock.lockInterruptibly();
        try {
            while (items.isEmpty()) {
                notEmpty.await();
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (items.isEmpty()) {
                if (nanos <= 0) {
                    return null;
                }
                // awaitNanos returns the time left, so after a wakeup the loop checks the list
                // again and returns null once the budget has run out.
                nanos = notEmpty.awaitNanos(nanos);
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll() {
        lock.lock();
        try {
            return items.isEmpty() ? null : items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        lock.lock();
        try {
            return items.isEmpty() ? null : items.getFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean remove(Object o) {
        lock.lock();
        try {
            return items.remove(o);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return items.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        // Unbounded, so offer() never refuses and ThreadPoolExecutor never falls back to extra
        // threads or to its rejection handler because the queue is full.
        return Integer.MAX_VALUE;
    }

    /** Iterates over a snapshot; removing through it removes from the queue. */
    @Override
    public Iterator<E> iterator() {
        // Iterating over a copy means the iterator holds no lock and does not see later changes.
        final List<E> snapshot;
        lock.lock();
        try {
            snapshot = new ArrayList<>(items);
        } finally {
            lock.unlock();
        }
        final Iterator<E> it = snapshot.iterator();
        return new Iterator<E>() {
            private E last;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public E next() {
                last = it.next();
                return last;
            }

            @Override
            public void remove() {
                // last is reset after each removal, so calling remove() twice without next()
                // throws, as the Iterator contract requires.
                if (last == null) {
                    throw new IllegalStateException();
                }
                PriorityNewBlockingQueue.this.remove(last);
                last = null;
            }
        };
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        // Draining into itself is refused, as the BlockingQueue contract requires.
        if (c == this) {
            throw new IllegalArgumentException();
        }
        lock.lock();
        try {
            int n = 0;
            while (n < maxElements && !items.isEmpty()) {
                c.add(items.removeFirst());
                n++;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }
}
