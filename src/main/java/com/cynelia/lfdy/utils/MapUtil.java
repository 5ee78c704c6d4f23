package com.cynelia.lfdy.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapUtil {

	private MapUtil() {}

	/**
	 * Returns a copy of the map whose iteration order is by ascending value.
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValueSmallestFirst(Map<K, V> map) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// List sort is stable, so entries with equal values keep the map's own order. A null value
		// throws here.
		entries.sort(Map.Entry.comparingByValue());
		// LinkedHashMap keeps insertion order, which is the sorted order.
		Map<K, V> result = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
}
