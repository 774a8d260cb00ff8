// Stand-in for Google Analytics' HitBuilders (not served here), written from the project's callers: each builder collects a hit's parameters into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	@SuppressWarnings("unchecked")
	public static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> params = new HashMap<>();

		HitBuilder(String hitType) {
			params.put("hitType", hitType);
		}

		/**
		 * Keys here are plain names such as "category", "cd1" or "hitType", unlike the library's
		 * builders, which key hits by Measurement Protocol parameters such as "&ec", "&cd1" and
		 * "&t".
		 */
		T set(String key, Object value) {
			params.put(key, String.valueOf(value));
			return (T) this;
		}

		public T setCustomDimension(int index, String dimension) {
			return set("cd" + index, dimension);
		}

		public T setCustomMetric(int index, float metric) {
			return set("cm" + index, metric);
		}

		public T setNewSession() {
			return set("sessionControl", "start");
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder setValue(long value) {
			return set("value", value);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
		public TransactionBuilder() {
			super("transaction");
		}

		public TransactionBuilder setTransactionId(String id) {
			return set("transactionId", id);
		}

		public TransactionBuilder setCurrencyCode(String code) {
			return set("currencyCode", code);
		}

		public TransactionBuilder setRevenue(double revenue) {
			return set("revenue", revenue);
		}
	}

	public static class ItemBuilder extends HitBuilder<ItemBuilder> {
		public ItemBuilder() {
			super("item");
		}

		public ItemBuilder setTransactionId(String id) {
			return set("transactionId", id);
		}

		public ItemBuilder setCurrencyCode(String code) {
			return set("currencyCode", code);
		}

		public ItemBuilder setQuantity(long quantity) {
			return set("quantity", quantity);
		}

		public ItemBuilder setPrice(double price) {
			return set("price", price);
		}

		public ItemBuilder setSku(String sku) {
			return set("sku", sku);
		}

		public ItemBuilder setName(String name) {
			return set("name", name);
		}
	}
}
