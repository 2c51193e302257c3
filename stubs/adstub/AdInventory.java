/*
 * Stand-in, not part of any ad SDK: the ads that the Facebook Audience Network and Google Mobile Ads
 * stand-ins in stubs/ serve, kept per placement or ad unit id. Only the example or a test fills it.
 */
package adstub;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdInventory {

    /** What a load gets: the ad (advertiser name, body text, call to action), or null for no fill. */
    public interface Answer {
        void answer(String[] ad);
    }

    private static final Map<String, List<String[]>> ADS = new HashMap<>();
    private static final Map<String, Integer> SERVED = new HashMap<>();

    private AdInventory() {
    }

    public static void add(String id, String advertiserName, String body, String callToAction) {
        ADS.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[]{advertiserName, body, callToAction});
    }

    public static void clear() {
        ADS.clear();
        SERVED.clear();
    }

    /** Answers later, on the main thread, with this id's ads in turn. */
    public static void load(final String id, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<String[]> ads = ADS.get(id);
            if (ads == null) {
                answer.answer(null);
                return;
            }
            int served = SERVED.merge(id, 1, Integer::sum);
            answer.answer(ads.get((served - 1) % ads.size()));
        });
    }
}
