/*
 * Keeps a list of named countdown timers, each of which calls its handler every time enough
 * milliseconds have been fed in. Counter.process passes the same elapsed time to every child in
 * the order they were added. Each child subtracts that time, and when it crosses its period it
 * reloads and calls its handler with its own name. Name lookups ignore case. Duplicate names are
 * allowed: have and getChild stop at the first match, while clear removes every match.
 */
package com.melnevik.pandavsbugs_free.counter;

import java.util.ArrayList;

public final class Counter {

	public interface ICounterHandler {
		public void doAction(String nameCounter);
	}

	public static class CounterChild {
		public String name = null;
		public int fullMsecs = 0;
		public ICounterHandler callback = null;
		public int mCurrentMsecs = 0;

		public CounterChild() {
		}

		public CounterChild(String name, int baseMsec, ICounterHandler callback) {
			super();
			this.name = name;
			this.fullMsecs = baseMsec;
			this.callback = callback;
			// The count starts at the full period, so the first firing needs more than baseMsec:
			// with base 1000 and ticks of 500, the count hits 0 after two ticks and only fires on
			// the third.
			this.mCurrentMsecs = baseMsec;
		}

		public void process(int msec) {
			mCurrentMsecs -= msec;
			// Fires at most once per call, even when msec spans several periods, and only once the
			// count drops below zero, not at zero. The reload takes the overshoot off fullMsecs:
			// full 1000 at -20 gives 980.
			if (mCurrentMsecs < 0) {
				mCurrentMsecs = fullMsecs + mCurrentMsecs;
				if (callback != null) {
					callback.doAction(name);
				}
			}
		}
	}

	public ArrayList<CounterChild> counters = null;

	public Counter() {
		counters = new ArrayList<CounterChild>();
	}

	public void addCounter(String name, int baseMsec, ICounterHandler callback) {
		counters.add(new CounterChild(name, baseMsec, callback));
	}

	public int size() {
		return counters.size();
	}

	public boolean have(final String name) {
		for (int i = 0; i < counters.size(); ++i)
			if (counters.get(i).name.equalsIgnoreCase(name))
				return true;
		return false;
	}

	/**
	 * Moving the index back with i-- makes the loop recheck the slot that the next element shifts
	 * into, so adjacent matches at 0 and 1 are both removed.
	 */
	public void clear(final String name) {
		for (int i = 0; i < counters.size(); ++i)
			if (counters.get(i).name.equalsIgnoreCase(name))
				counters.remove(i--);
	}

	public CounterChild getChild(final String name) {
		for (int i = 0; i < counters.size(); ++i)
			if (counters.get(i).name.equalsIgnoreCase(name))
				return counters.get(i);
		return null;
	}

	/**
	 * size() is read again on each step, so a counter that a callback adds during this pass is
	 * also advanced in the same pass.
	 */
	public void process(int msec) {
		for (int i = 0; i < counters.size(); ++i) {
			counters.get(i).process(msec);
		}
	}
}
