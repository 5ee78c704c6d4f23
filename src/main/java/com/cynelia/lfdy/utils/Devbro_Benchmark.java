/*
 * Collects named timing samples with System.nanoTime through static calls on one lazily created
 * shared instance. markStart records a start time. markEnd adds the elapsed time to a running
 * total, count and maximum for that name, and mark toggles between the two. print_report logs
 * every name in sorted order with its total, average and maximum in seconds, then clears all data.
 */
package com.cynelia.lfdy.utils;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Devbro_Benchmark
{
	public static Devbro_Benchmark master_instance = null;

	Map<String, Long> listStart = new HashMap<String, Long>();
	Map<String, Long> listTime  = new HashMap<String, Long>();
	Map<String, Integer> listIteration = new HashMap<String, Integer>();
	Map<String, Long> listMax = new HashMap<String, Long>();

	public Devbro_Benchmark()
	{
		// getInstance relies on this assignment, and every new instance replaces the shared one.
		master_instance = this;
	}

	public static void markStart(String str){
		Devbro_Benchmark bm = Devbro_Benchmark.getInstance();
		bm.listStart.put(str, Devbro_Benchmark.getTime());
	}
	public static void markEnd(String str){
		Devbro_Benchmark bm = Devbro_Benchmark.getInstance();
		if(bm.listStart.containsKey(str))
		{
			Long end = Devbro_Benchmark.getTime();
			// Removing the start lets the same name be timed again; a second markEnd without a new
			// start only logs a warning.
			Long start = bm.listStart.remove(str);
			// The first sample for a name seeds all three maps, and later samples add to them.
			if(bm.listTime.get(str) == null)
			{
				bm.listTime.put(str, end-start);
				bm.listMax.put(str, end-start);
				bm.listIteration.put(str, 1);
			}else 
			{
				bm.listTime.put(str, (end-start) + bm.listTime.get(str));
				bm.listMax.put(str, Math.max(bm.listMax.get(str), end-start));
				bm.listIteration.put(str, bm.listIteration.get(str)+1);
			} 
		}
		else {
			Gdx.app.log("Devbro_Benchmark", "Marker " + str + " was not started.");
		}
	}
	public static void mark(String str){
		Devbro_Benchmark bm = Devbro_Benchmark.getInstance();
		if(bm.listStart.containsKey(str))
		{
			markEnd(str);
		}else 
			markStart(str);
	}
	public static Long getTime(){
		return System.nanoTime();
	}
	public static void print_report()
	{
		Devbro_Benchmark bm = Devbro_Benchmark.getInstance();
		ArrayList<String> keys = new ArrayList<String>(bm.listTime.keySet());
		Collections.sort(keys);
		Gdx.app.log("Devbro_Benchmark", "|-----------------------------");
		for(String key : keys)
		{
			Long value = bm.listTime.get(key);
			// The average uses integer nanosecond division before scaling: 3 samples totaling
			// 1,000,000,001 ns give 333,333,333 ns, shown as about 0.333 s.
			Gdx.app.log("Devbro_Benchmark", "|" + key + ": " + (value / 1000000000f) + " | " + (value / bm.listIteration.get(key) / 1000000000f) + " | " + (bm.listMax.get(key) / 1000000000f) );
		}
		Devbro_Benchmark.reset();
	}
	public static Devbro_Benchmark getInstance(){
		Devbro_Benchmark rc = master_instance;
		if(rc == null)
			rc = new Devbro_Benchmark();
		return rc;
	}
	public static void reset(){
		Devbro_Benchmark bm = Devbro_Benchmark.getInstance();
		bm.listStart.clear();
		bm.listTime.clear();
		bm.listIteration.clear();
		bm.listMax.clear();
	}
}
