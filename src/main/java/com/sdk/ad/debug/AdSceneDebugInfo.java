/*
 * Collects per-scene debug records of ad requests and renders them as text. Bidding requests go
 * into a scene-wide list, while other requests are grouped by tag into PlacementRequestLog
 * objects. Each record moves from waiting to success or failure as addSuccess or addError report
 * back. Every public method first checks mDebugMode, which is fixed from DEBUG_LOG when the single
 * instance is built, so with DEBUG_LOG false nothing is recorded and the getters return null.
 * Records are matched by getId(), so addSuccess only changes a record created by an earlier
 * addRequest for the same request.
 */
package com.sdk.ad.debug;

import adsdk.AdCache;
import adsdk.AdRequest;
import adsdk.CachedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSceneDebugInfo {
    private static final boolean DEBUG_LOG = false;

    /**
     * Created lazily by getInstance; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static AdSceneDebugInfo sInstance;

    /**
     * Maps a scene name to its records; an entry is created on the first add call for that scene
     * and dropped by reset.
     */
    private HashMap<String, SceneDebugEntry> mInfoMap;
    private boolean mDebugMode;

    private AdSceneDebugInfo() {
        mInfoMap = new HashMap<>();
        mDebugMode = DEBUG_LOG;
    }

    public static AdSceneDebugInfo getInstance() {
        if (sInstance == null) {
            synchronized (AdSceneDebugInfo.class) {
                if (sInstance == null) {
                    sInstance = new AdSceneDebugInfo();
                }
            }
        }
        return sInstance;
    }

    public void addError(String scene, AdRequest request, String sceneTag, int errCode) {
        if (!mDebugMode) {
            return;
        }
        // The entry is created here too, so an error for a scene that was never requested still
        // gets an entry, though it holds no record to mark.
        if (!mInfoMap.containsKey(scene)) {
            mInfoMap.put(scene, new SceneDebugEntry(scene));
        }
        mInfoMap.get(scene).recordError(request, sceneTag, errCode);
    }

    public void addRequest(String scene, AdRequest request, String sceneTag) {
        if (!mDebugMode) {
            return;
        }
        if (!mInfoMap.containsKey(scene)) {
            mInfoMap.put(scene, new SceneDebugEntry(scene));
        }
        mInfoMap.get(scene).recordRequest(request, sceneTag);
    }

    public void addSuccess(String scene, AdRequest request, String sceneTag, float priceIntP) {
        if (!mDebugMode) {
            return;
        }
        if (!mInfoMap.containsKey(scene)) {
            mInfoMap.put(scene, new SceneDebugEntry(scene));
        }
        mInfoMap.get(scene).recordSuccess(request, sceneTag, priceIntP);
    }

    /**
     * An unknown scene gives an empty string here, while the other getters return null for it;
     * with debug mode off the result is null.
     */
    public String getBiddingInfo(String scene) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugEntry entry = mInfoMap.get(scene);
        if (entry != null) {
            return entry.describeBids();
        }
        return "";
    }

    public String getCacheInfo(String scene) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugEntry entry = mInfoMap.get(scene);
        if (entry != null) {
            return entry.getCacheInfo2();
        }
        return null;
    }

    public String getNoBidInfo(String scene, String tag) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugEntry entry = mInfoMap.get(scene);
        if (entry != null) {
            return entry.describePlacement(tag);
        }
        return null;
    }

    /**
     * Drops all records for the scene; the next add call for it starts a fresh entry.
     */
    public void reset(String scene) {
        if (!mDebugMode) {
            return;
        }
        if (mInfoMap.containsKey(scene)) {
            mInfoMap.remove(scene);
        }
    }

    /**
     * Expects the scene to have an entry from an earlier add call; otherwise mInfoMap.get returns
     * null and the markFinished call throws NullPointerException.
     */
    public void setFinished(String scene, String sceneTag) {
        if (!mDebugMode) {
            return;
        }
        SceneDebugEntry entry = mInfoMap.get(scene);
        entry.markFinished(sceneTag);
    }

    /**
     * Base record for one request attempt: timestamp is the creation time, and status stays 0
     * until markFailed or markSucceeded sets it. A later mark overwrites an earlier one.
     */
    public static class AttemptRecord {
        public AdRequest ad;
        public long timestamp;
        public int status = 0; // 1 success 0 waiting -1 fail
        public int errorCode = 0;
        public float price;

        public AttemptRecord(AdRequest request) {
            ad = request;
            timestamp = System.currentTimeMillis();
        }

        public void markFailed(int errorCode) {
            this.errorCode = errorCode;
            status = -1;
        }

        public void markSucceeded(float price) {
            status = 1;
            this.price = price;
        }
    }

    public static class BiddingRecord extends AttemptRecord {
        public BiddingRecord(AdRequest channelInfo) {
            super(channelInfo);
        }

        @Override
        public void markSucceeded(float priceIntP) {
            super.markSucceeded(priceIntP);
        }

        /**
         * Output is platform-codeId followed by the state; the success price is divided by 100, so
         * a recorded price of 1250 renders as "-bid 12.5".
         */
        public String describe() {
            if (status < 0) {
                return ad.getPlatform() + "-" + ad.getCodeId() + "-bid err";
            }
            if (status == 0) {
                return ad.getPlatform() + "-" + ad.getCodeId() + "-bid req";
            }
            return ad.getPlatform() + "-" + ad.getCodeId() + "-bid " + price / 100.0f;
        }
    }

    public static class RequestRecord extends AttemptRecord {

        public RequestRecord(AdRequest result) {
            super(result);
        }

        /**
         * Shows the request's own getPrice() divided by 100, not the price passed to
         * markSucceeded, and labels error code -5442 as a timeout. For example, getPrice 300
         * failing with -5442 gives "3.0-err_timeout".
         */
        public String describe() {
            if (status < 0) {
                if (errorCode == -5442) {
                    return ad.getPrice()/100.0f + "-err_timeout";
                }
                return ad.getPrice()/100.0f + "-err";
            }
            if (status == 0) {
                return ad.getPrice()/100.0f + "-req";
            }
            return ad.getPrice()/100.0f + "-ok";
        }
    }

    public static class SceneDebugEntry {
        public String scene;
        public ArrayList<BiddingRecord> bids = new ArrayList<>();
        public HashMap<String, PlacementRequestLog> requests = new HashMap<>();

        public SceneDebugEntry(String scene) {
            this.scene = scene;
        }

        /**
         * Bidding requests join the scene-wide bids list whatever their tag; other requests go
         * into the tag's log, which is created the first time that tag is seen.
         */
        public void recordRequest(AdRequest result, String tag) {
            if (result.isBidding()) {
                bids.add(new BiddingRecord(result));
            }
            else {
                if (!requests.containsKey(tag)) {
                    requests.put(tag, new PlacementRequestLog(tag));
                }
                PlacementRequestLog.getRecords(requests.get(tag)).add(new RequestRecord(result));
            }
        }

        public void markFinished(String sceneTag) {
            PlacementRequestLog log = requests.get(sceneTag);
            if (log != null) {
                log.markFinished();
            }
        }

        /**
         * Reads the live AdCache for this scene rather than recorded data. Each cached ad becomes
         * platform_codeId-price followed by '|', so the string always ends in '|'. Returns null
         * when the cache has nothing.
         */
        public String getCacheInfo2() {
            List<CachedAd> caches = AdCache.getInstance().getCachedAds(scene);
            if (caches != null && caches.size() > 0) {
                String info = "";
                for (CachedAd item : caches) {
                    info += (item.getPlatform() + "_" + item.getCodeId() + "-" + item.getPrice() + "|");
                }
                return info;
            }
            return null;
        }

        /**
         * A failed bid with no matching record is ignored. For a non-bidding request the tag must
         * already have a log: a matching record is marked failed, otherwise a new record for the
         * request is appended with its initial status.
         */
        public void recordError(AdRequest result, String tag, int errorCode) {
            if (result.isBidding()) {
                BiddingRecord item = findBid(bids, result);
                if (item != null) {
                    item.markFailed(errorCode);
                }
            }
            else {
                if (requests != null && requests.get(tag) != null) {
                    ArrayList<RequestRecord> requestBids = PlacementRequestLog.getRecords(requests.get(tag));
                    RequestRecord item = findRequest(requestBids, result);
                    if (item != null) {
                        item.markFailed(errorCode);
                    }
                    else {
                        requestBids.add(new RequestRecord(result));
                    }
                }
            }
        }

        /**
         * Linear scan that returns the first record whose request getId() equals the given
         * request's, or null when none matches.
         */
        public final RequestRecord findRequest(ArrayList<RequestRecord> bids, AdRequest result) {
            for (RequestRecord item : bids) {
                if (item.ad.getId() == result.getId()) {
                    return item;
                }
            }
            return null;
        }

        /**
         * A bid success with no matching record is ignored. The non-bidding branch expects the tag
         * to have a log from recordRequest, because getRecords reads that log's list directly.
         */
        public void recordSuccess(AdRequest result, String tag, float priceIntP) {
            if (result.isBidding()) {
                BiddingRecord item = findBid(bids, result);
                if (item != null) {
                    item.markSucceeded(priceIntP);
                }
            }
            else {
                ArrayList<RequestRecord> requestBids = PlacementRequestLog.getRecords(requests.get(tag));
                AttemptRecord item = findRequest(requestBids, result);
                if (item != null) {
                    item.markSucceeded(priceIntP);
                }
            }
        }

        /**
         * Writes one line per bid in insertion order, each ended by the platform line separator;
         * the result is an empty string when there are no bids.
         */
        public String describeBids() {
            StringBuffer out = new StringBuffer();
            for (BiddingRecord item : bids) {
                out.append(item.describe());
                out.append(System.lineSeparator());
            }
            return out.toString();
        }

        /**
         * Null when no non-bidding request was ever recorded under this tag.
         */
        public String describePlacement(String sceneTag) {
            PlacementRequestLog log = requests.get(sceneTag);
            if (log != null) {
                return log.describe();
            }
            return null;
        }

        public final BiddingRecord findBid(ArrayList<BiddingRecord> bids, AdRequest result) {
            for (BiddingRecord item : bids) {
                if (item.ad.getId() == result.getId()) {
                    return item;
                }
            }
            return null;
        }

    }

    public static class PlacementRequestLog {
        public String placement;
        public ArrayList<RequestRecord> records;
        /**
         * Stays 0 until markFinished sets it to 1; describe appends Finished only in that state.
         */
        public int finished = 0;

        public PlacementRequestLog(String sceneTag) {
            records = new ArrayList<>();
            placement = sceneTag;
        }

        /**
         * Returns the log's own list rather than a copy, so callers add to and search the log's
         * records directly.
         */
        public static ArrayList getRecords(PlacementRequestLog log) {
            return log.records;
        }

        public void markFinished() {
            finished = 1;
        }

        /**
         * Each record gives a line such as "tag-3.0-ok"; when the log is marked finished, Finished
         * is appended last with no line separator after it.
         */
        public String describe() {
            StringBuffer buffer = new StringBuffer();
            if (records != null) {
                for (RequestRecord item : records) {
                    buffer.append(placement).append('-').append(item.describe());
                    buffer.append(System.lineSeparator());
                }
            }
            if (finished == 1) {
                buffer.append("Finished");
            }
            return buffer.toString();
        }
    }
}
