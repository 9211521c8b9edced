// Stand-in for the store's billing service: it says whether the premium item is owned. It answers
// unpaid; only a test's own call to setPremiumOwned makes it answer paid.
package com.android.vending.billing;

public final class StoreBilling {
	private static boolean premiumOwned;

	private StoreBilling() {
	}

	public static boolean isPremiumOwned() {
		return premiumOwned;
	}

	public static void setPremiumOwned(boolean owned) {
		premiumOwned = owned;
	}
}
